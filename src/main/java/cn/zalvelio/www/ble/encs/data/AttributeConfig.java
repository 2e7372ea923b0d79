/*
 * Loads a table from an XML resource that maps app package names to a category id and an event
 * flag, and answers lookups on it. loadAttributes walks the parser events. It builds one
 * AttributeInfo per attribute element and stores a copy under each '|'-separated name.
 * loadAttributesAsync hands that work to an AttributeLoadTask. Every read and write of the map
 * locks the single shared instance, so lookups can run while a load is filling it.
 */
package cn.zalvelio.www.ble.encs.data;

import android.content.Context;
import android.content.res.XmlResourceParser;

import cn.zalvelio.www.ble.encs.entity.AttributeInfo;
import cn.zalvelio.www.mqtt.R;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AttributeConfig {

    private static AttributeConfig instance;

    private AttributeConfig() {
    }

    public static AttributeConfig getInstance() {
        if (instance == null) {
            instance = new AttributeConfig();
        }

        return instance;
    }

    /**
     * Keyed by exact package name; each value is a separate AttributeInfo, even when several names
     * came from one XML entry.
     */
    private HashMap<String, AttributeInfo> attributes = new HashMap<>();
    private final String qqPackageName   = "com.tencent.mobileqq";
    private final String wechatPackageName = "com.tencent.mm";

    void loadAttributes(Context context) throws XmlPullParserException, IOException{
        synchronized (this) {
            // The map is cleared under the lock and then refilled one entry at a time, so a lookup
            // during a load can see only part of the table.
            attributes.clear();
        }
        XmlResourceParser parser = context.getResources().getXml(R.xml.attribute);
        try {
        AttributeInfo attributeInfoTemp = null;
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String nodeName = parser.getName();
                    // The root tag needs no action. categoryID and eventFlag read their integer
                    // from their own name attribute and apply only while an attribute element is
                    // open; a non-numeric value throws NumberFormatException out of this method.
                    if (nodeName.equalsIgnoreCase("AttributeSet")) {} else if (nodeName.equalsIgnoreCase("attribute")) {
                        attributeInfoTemp = new AttributeInfo();
                        attributeInfoTemp.setName(parser.getAttributeValue(null, "name"));
                    } else if (attributeInfoTemp != null) {
                        if (nodeName.equalsIgnoreCase("categoryID")) {
                            int categoryId = Integer.valueOf(parser.getAttributeValue(null, "name"));
                            attributeInfoTemp.setCategoryId(categoryId);
                        } else if (nodeName.equalsIgnoreCase("eventFlag")) {
                            int evetnFlag = Integer.valueOf(parser.getAttributeValue(null, "name"));
                            attributeInfoTemp.setEventFlag(evetnFlag);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equalsIgnoreCase("attribute") && attributeInfoTemp != null) {
                        // one entry per package name in the '|'-separated list
                        String[] names = attributeInfoTemp.getName().split("\\|");
                        for (String name : names) {
                            // A copy per name keeps entries independent; for name "a|b" with
                            // categoryID 3, keys a and b each get their own AttributeInfo with
                            // category 3.
                            AttributeInfo info = new AttributeInfo(attributeInfoTemp);
                            synchronized (this) {
                                attributes.put(name, info);
                            }
                        }

                        // Reset so that child tags between attribute elements are ignored.
                        attributeInfoTemp = null;
                    }
                    break;
            }
            eventType = parser.next();
        }
        } finally {
            parser.close();
        }

    }
    public synchronized int getCategoryId(String packageName) {
        if (hasAttribute(packageName)) {
            return attributes.get(packageName).getCategoryId();
        }else {
            // Fallback category for any package not in the table, null included.
            return 10;
        }
    }

    public void loadAttributesAsync(Context context) {
        AttributeLoadTask loadTask = new AttributeLoadTask(this, context);
        loadTask.start();
    }

    public synchronized boolean hasAttribute(String packageName) {
        return  attributes.containsKey(packageName);
    }

    public boolean isQqPackage(String pckName) {
        return qqPackageName.equals(pckName);
    }

    public boolean isWechatPackage(String pckName) {
        return  wechatPackageName.equals(pckName);
    }
}
