// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// The band's version string and what it supports. Built from the raw version text the band
// reports; an empty text (no band read yet) supports nothing.
package com.htsmart.wristband2.bean;

public class WristbandVersion {
    private final String rawVersion;

    public WristbandVersion(String rawVersion) {
        this.rawVersion = rawVersion == null ? "" : rawVersion;
    }

    public String getRawVersion() { return rawVersion; }

    // The raw text is read as dot-separated parts: project.hardware.patch.flash.app.serial.extension
    private String part(int index) {
        String[] parts = rawVersion.split("\\.");
        return index < parts.length ? parts[index] : "";
    }

    public String getProject() { return part(0); }
    public String getHardware() { return part(1); }
    public String getPatch() { return part(2); }
    public String getFlash() { return part(3); }
    public String getApp() { return part(4); }
    public String getSerial() { return part(5); }
    public String getExtension() { return part(6); }

    // Feature bits are carried in the extension part as a hexadecimal mask.
    private boolean feature(int bit) {
        try {
            return (Long.parseLong(getExtension(), 16) & (1L << bit)) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean isHeartRateEnabled() { return feature(0); }
    public boolean isDynamicHeartRateEnabled() { return feature(1); }
    public boolean isSportEnabled() { return feature(2); }
    public boolean isWeatherEnabled() { return feature(3); }
    public boolean isExtNotDisturb() { return feature(4); }
    public boolean isExtWarnHeartRate() { return feature(5); }
    public boolean isExtStepExtra() { return feature(6); }

    /** Mask of the pages the band can show (bits 8 and up of the feature mask). */
    public int getPageSupport() {
        try {
            return (int) (Long.parseLong(getExtension(), 16) >>> 8);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String toString() { return rawVersion; }
}
