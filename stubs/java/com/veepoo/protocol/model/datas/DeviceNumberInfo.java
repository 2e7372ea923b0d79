// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// The band model number and test version.
package com.veepoo.protocol.model.datas;

public class DeviceNumberInfo {
    protected int deviceNumber;
    protected String testVersion;

    public int getDeviceNumber() { return deviceNumber; }
    public String getTestVersion() { return testVersion; }
}
