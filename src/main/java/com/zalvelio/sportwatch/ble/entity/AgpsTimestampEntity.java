/*
 * Mutable holder for two int values, agpsTime and agpsCalTime, with plain getters and setters;
 * both start at 0 and nothing checks their range.
 */
package com.zalvelio.sportwatch.ble.entity;

public class AgpsTimestampEntity {
    private int agpsTime;
    private int agpsCalTime;
    public AgpsTimestampEntity() {
        super();
    }

    public int getAgpsCalTime() {
        return agpsCalTime;
    }

    public void setAgpsCalTime(int agpsCalTime) {
        this.agpsCalTime = agpsCalTime;
    }

    public int getAgpsTime() {
        return agpsTime;
    }

    public void setAgpsTime(int agpsTime) {
        this.agpsTime = agpsTime;
    }

    @Override
    public String toString() {
        // The log label spells the class as AGPSTimestampEntity, which differs from its declared
        // name.
        return "AGPSTimestampEntity{" +
                "agpsTime=" + agpsTime +
                ", agpsCalTime=" + agpsCalTime +
                '}';
    }
}
