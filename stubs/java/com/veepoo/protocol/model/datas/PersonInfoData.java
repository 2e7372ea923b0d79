// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// The user profile the band counts for.
package com.veepoo.protocol.model.datas;

import com.veepoo.protocol.model.enums.ESex;

public class PersonInfoData {
    private final ESex sex;
    private final int height;
    private final int weight;
    private final int age;
    private final int targetStep;

    public PersonInfoData(ESex sex, int height, int weight, int age, int targetStep) {
        this.sex = sex;
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.targetStep = targetStep;
    }

    /** The profile as stored text: sex,height,weight,age,target steps. */
    public String getProfile() {
        return sex + "," + height + "," + weight + "," + age + "," + targetStep;
    }

    @Override
    public String toString() {
        return getProfile();
    }
}
