// Stands in for Tray's ContentProviderStorage (net.grandcentrix.tray, not served): SPUtils names it
// only as the storage type of its preferences; the values live in SharedPreferences here.
package net.grandcentrix.tray.provider;

public class ContentProviderStorage {
}
