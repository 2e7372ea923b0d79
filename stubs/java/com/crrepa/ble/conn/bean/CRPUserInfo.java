// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// The user the band counts for.
package com.crrepa.ble.conn.bean;

public class CRPUserInfo {
    private int weight;
    private int height;
    private int gender;
    private int age;

    public CRPUserInfo(int weight, int height, int gender, int age) {
        this.weight = weight;
        this.height = height;
        this.gender = gender;
        this.age = age;
    }
}
