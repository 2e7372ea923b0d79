package cn.zalvelio.www.ezonrunning.view.dataset;

/**
 * One point of a workout chart: its value at a time, and its place on the view once the chart has
 * given it the drawing geometry. A value at or below invalidValue is not drawn.
 *
 * y is measured up from the bottom of the drawing area (topOffset + drawHeight), where min sits.
 * In a range chart the height is made of three bands, each with its own pixels per unit: below
 * bottom, from bottom to top, and above top. Otherwise one scale runs up from min.
 */
public class DataEntity {
    private final float value;
    private final float invalidValue;
    private final float timeSec;

    private boolean isRange;
    private float min;
    private float top;
    private float bottom;
    private float drawHeight;
    private float topOffset;
    private float xStep;
    private float topUnit;
    private float centerUnit;
    private float bottomUnit;
    private float leftOffset;

    public DataEntity(float value, float invalidValue, float timeSec) {
        this.value = value;
        this.invalidValue = invalidValue;
        this.timeSec = timeSec;
    }

    public float getValue() {
        return value;
    }

    public float getTimeSec() {
        return timeSec;
    }

    public boolean isInValidData() {
        return value <= invalidValue;
    }

    public void setMin(boolean isRange, float min, float top, float bottom) {
        this.isRange = isRange;
        this.min = min;
        this.top = top;
        this.bottom = bottom;
    }

    public void setDrawHeightAndTopOffset(float drawHeight, float topDrawHeight, float topOffset) {
        this.drawHeight = drawHeight;
        this.topOffset = topOffset;
    }

    public void setPointXYOffset(float xStep, float topUnit, float centerUnit, float bottomUnit) {
        this.xStep = xStep;
        this.topUnit = topUnit;
        this.centerUnit = centerUnit;
        this.bottomUnit = bottomUnit;
    }

    public void setLeftOffset(float leftOffset) {
        this.leftOffset = leftOffset;
    }

    public float getX() {
        return leftOffset + timeSec * xStep;
    }

    public float getY() {
        if (!isRange || value < bottom) {
            return topOffset + drawHeight - (value - min) * bottomUnit;
        }
        float bottomBand = (bottom - min) * bottomUnit;
        if (value < top) {
            return topOffset + drawHeight - bottomBand - (value - bottom) * centerUnit;
        }
        float centerBand = (top - bottom) * centerUnit;
        return topOffset + drawHeight - bottomBand - centerBand - (value - top) * topUnit;
    }
}
