package cn.zalvelio.www.ble.entity;

import java.util.Collections;
import java.util.List;

/** The sport-page setting cell's value (JSON): one page list per sport type. */
public class SportPageSettingConfig {
    private List<SportPageConfig> config;

    public SportPageSettingConfig(List<SportPageConfig> config) {
        this.config = config;
    }

    public List<SportPageConfig> getConfig() {
        return config;
    }

    /** Puts each sport type's shown pages before its hidden ones, keeping their order otherwise. */
    public void sortPageConfig() {
        for (SportPageConfig c : config) {
            Collections.sort(c.getPages(), new PageInfoComparator<SportPageInfo>());
        }
    }
}
