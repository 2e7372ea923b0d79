// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// The user profile sent to the band.
package com.veepoo.protocol.model.datas;

import com.veepoo.protocol.model.enums.ESex;

public class J extends PersonInfoData {
    public J(ESex sex, int height, int weight, int age, int targetStep) {
        super(sex, height, weight, age, targetStep);
    }
}
