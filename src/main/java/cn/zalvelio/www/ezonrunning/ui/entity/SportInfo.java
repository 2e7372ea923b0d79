package cn.zalvelio.www.ezonrunning.ui.entity;

/**
 * One statistic tile of a sport summary: its title, the value text, an optional unit and the icon.
 */
public class SportInfo {
    private String title;
    private String value;
    private String unit;
    private int img;

    public SportInfo(String title, String value, int img) {
        this(title, value, null, img);
    }

    public SportInfo(String title, String value, String unit, int img) {
        this.title = title;
        this.value = value;
        this.unit = unit;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public int getImg() {
        return img;
    }
}

