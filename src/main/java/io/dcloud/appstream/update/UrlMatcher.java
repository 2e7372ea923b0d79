/*
 * Holds one shared URL in a lazily created singleton and answers whether a given URL equals it,
 * ignoring case.
 */
package io.dcloud.appstream.update;

import android.text.TextUtils;

public class UrlMatcher {
    String url;

    private UrlMatcher() {
    }

    public static UrlMatcher getInstance() {
        return Holder.instance;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null or empty argument gives false, and so does any argument while the stored url is still
     * null.
     */
    public boolean matchesUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.equalsIgnoreCase(this.url);
    }

    private static class Holder {
        public static final UrlMatcher instance = new UrlMatcher();
    }
}
