// Stand-in for the DCloud uniMP SDK (io.dcloud), which no registry serves. The members keep the
// short names the app's code calls them by. No mini-app engine runs here: a released package is
// unpacked and an app "started" is recorded as running, but no page is shown.
// Engine set-up: capsule button, its font and the capsule menu items. Built by a_2.
package io.dcloud.feature.sdk;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private boolean capsule;
    private boolean fontFromOs;
    private String fontSize;
    private String fontColor;
    private String fontWeight;
    private List<q> menuItems = new ArrayList<>();

    private b_2() {
    }

    public static class a_2 {
        private final b_2 config = new b_2();

        /** Shows the capsule button. */
        public a_2 a(boolean capsule) {
            config.capsule = capsule;
            return this;
        }

        /** Uses the system font for the capsule menu. */
        public a_2 b(boolean fontFromOs) {
            config.fontFromOs = fontFromOs;
            return this;
        }

        public a_2 b(String fontSize) {
            config.fontSize = fontSize;
            return this;
        }

        public a_2 a(String fontColor) {
            config.fontColor = fontColor;
            return this;
        }

        public a_2 c(String fontWeight) {
            config.fontWeight = fontWeight;
            return this;
        }

        public a_2 a(List<q> items) {
            config.menuItems = new ArrayList<>(items);
            return this;
        }

        public b_2 a() {
            return config;
        }
    }
}
