// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// What the vendor server allowed for a band on a day (kept serialized between runs).
package com.veepoo.protocol.model.datas;

import java.io.Serializable;

public class UserDateInfo implements Serializable {
    private int deviceNubmer;
    private String updateDate;
    private String expireDate;
    private String basicType;
    private String oxygenType;
    private String hrvType;
    private String femaleType;
    private String ecgDisearseType;

    public int getDeviceNubmer() { return deviceNubmer; }
    public void setDeviceNubmer(int deviceNubmer) { this.deviceNubmer = deviceNubmer; }
    public String getUpdateDate() { return updateDate; }
    public void setUpdateDate(String updateDate) { this.updateDate = updateDate; }
    public void setExpireDate(String expireDate) { this.expireDate = expireDate; }
    public void setBasicType(String basicType) { this.basicType = basicType; }
    public void setOxygenType(String oxygenType) { this.oxygenType = oxygenType; }
    public void setHrvType(String hrvType) { this.hrvType = hrvType; }
    public void setFemaleType(String femaleType) { this.femaleType = femaleType; }
    public void setEcgDisearseType(String ecgDisearseType) { this.ecgDisearseType = ecgDisearseType; }

    @Override
    public String toString() {
        return "UserDateInfo{" + deviceNubmer + " " + updateDate + " expire " + expireDate + "}";
    }
}
