package cn.zalvelio.www.ezonrunning.view.dataset;

/**
 * One slice of a zone pie (heart rate or pace zones): its share in thousandths, fill color, zone
 * range and title.
 */
public class DataEntry {
    private int progress;
    private final int fillColor;
    private final String sections;
    private final String title;

    public DataEntry(int progress, int fillColor, int sections, String title) {
        this.progress = progress;
        this.fillColor = fillColor;
        this.sections = String.valueOf(sections);
        this.title = title;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getFillColor() {
        return fillColor;
    }

    public String getSections() {
        return sections;
    }

    public String getTitle() {
        return title;
    }
}
