// Stand-in for the veepoo band protocol models (com.veepoo.protocol), which no registry serves.
// The obfuscated class and member names are the ones the app's code uses.
// Answer to the pairing password check: outcome and band versions.
package com.veepoo.protocol.model.datas;

import com.veepoo.protocol.model.enums.EPwdStatus;

public class PwdData extends DeviceNumberInfo {
    private int deviceId;
    private String deviceVersion;
    private String subVersion;
    private EPwdStatus status;

    public int getDeviceId() { return deviceId; }
    public String getDeviceVersion() { return deviceVersion; }
    public String getSubVersion() { return subVersion; }
    public EPwdStatus getStatus() { return status; }

    // The short names the app's connector reads.
    public EPwdStatus f() { return status; }
    public int a() { return deviceNumber; }
    public String b() { return testVersion; }
    public String c() { return deviceVersion; }
}
