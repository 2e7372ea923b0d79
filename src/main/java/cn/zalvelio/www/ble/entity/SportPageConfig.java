package cn.zalvelio.www.ble.entity;

import java.util.List;

/** The sport pages of one sport type, in the order the watch shows them. */
public class SportPageConfig {
    private List<SportPageInfo> pages;
    private int sport_type;

    public SportPageConfig(List<SportPageInfo> pages, int sport_type) {
        this.pages = pages;
        this.sport_type = sport_type;
    }

    public List<SportPageInfo> getPages() {
        return pages;
    }

    public void setPages(List<SportPageInfo> pages) {
        this.pages = pages;
    }

    public int getSport_type() {
        return sport_type;
    }
}
