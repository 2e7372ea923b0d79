package cn.zalvelio.www.encrypt;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds a request URL from its parameters and signs it.
 */
public class EncryptUtils {

    /**
     * Appends the parameters in key order as a query string, values as given (the caller has
     * already encoded any that need it), then "sig": the MD5 hex of that query string.
     */
    public static String genURLString(String url, TreeMap<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        String sig = md5(query.toString());
        return url + (url.contains("?") ? "&" : "?") + query + (query.length() > 0 ? "&" : "") + "sig=" + sig;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
