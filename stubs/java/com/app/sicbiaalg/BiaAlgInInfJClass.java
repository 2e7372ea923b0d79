// Stand-in for the scale vendor's BIA body-composition library (com.app.sicbiaalg), which no registry
// serves.
// Inputs of one reading: age in tenths of a year, height in cm, sex (0 man, 1 woman), weight in
// hundredths of a kg (the scale's tenths times 10) and the impedance in ohms measured by the scale.
package com.app.sicbiaalg;

public class BiaAlgInInfJClass {
    private short age;
    private short height;
    private byte sex;
    private short weight;
    private int impedance;

    public short getAge() {
        return age;
    }

    public void setAge(short age) {
        this.age = age;
    }

    public short getHeight() {
        return height;
    }

    public void setHeight(short height) {
        this.height = height;
    }

    public byte getSex() {
        return sex;
    }

    public void setSex(byte sex) {
        this.sex = sex;
    }

    public short getWeight() {
        return weight;
    }

    public void setWeight(short weight) {
        this.weight = weight;
    }

    public int getImpedance() {
        return impedance;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }
}
