/*
 * Stores a minimum and a maximum int offset, set directly or through the nested Builder; neither
 * path checks that min is at most max.
 */
package com.zalvelio.sportwatch.ble.entity;

public class OffsetEntity {

    private int fallbackOffset = -200;
    private int minOffset;
    private int maxOffset;

    public int getMaxOffset() {
        return maxOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public int getMinOffset() {
        return minOffset;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public static class Builder{
        private OffsetEntity entity;
        public Builder(){
            entity = new OffsetEntity();
        }

        public Builder maxOffset(int offset){
            entity.setMaxOffset(offset);
            return this;
        }

        /**
         * Returns the builder's single instance, so calling build twice gives the same object and
         * later builder calls still change it.
         */
        public OffsetEntity build(){
            return this.entity;
        }

        public Builder minOffset(int offset) {
            entity.setMinOffset(offset);
            return this;
        }
    }
}
