package cn.zalvelio.www.ezonrunning.ui.entity;

/**
 * One coloured section of HrCountView's shade: its colour and the share of the width it covers
 * (the sections' shares add up in order).
 */
public class PercentStruct {
    private final int color;
    private final float percent;

    public PercentStruct(int color, float percent) {
        this.color = color;
        this.percent = percent;
    }

    public int getColor() {
        return color;
    }

    public float getPercent() {
        return percent;
    }
}
