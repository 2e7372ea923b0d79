// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// A phone notification shown on the band.
package com.htsmart.wristband2.bean;

public class WristbandNotification {
    private String name;
    private String content;
    private byte type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }
}
