/*
 * Persists watch alarms for every device address as one JSON array string in preferences under the
 * key "multialarm". Each public operation loads the whole string, changes it with a private JSON
 * helper, and writes the result back, so every change rewrites the full array. An entry's identity
 * is its MAFlag, built as address plus "-" plus alarm id, and that key links insert, update and
 * remove. The singleton keeps the first Context it receives, and all preference reads and writes
 * use it.
 */
package app.userinfo;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import watch.sdk.core.storage.Prefs;
import watch.sdk.core.model.setting.AlarmEntry;

public class AlarmStorage {

    /**
     * Read outside the lock in getInstance, so volatile makes a fully built instance visible to
     * other threads.
     */
    private static volatile AlarmStorage instance;
    /**
     * Assigned only when the instance is first created; contexts passed to later getInstance calls
     * are ignored.
     */
    private static Context appContext;

    /**
     * 获取单例对象
     *
     * @param context 上下文
     */
    public static AlarmStorage getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (AlarmStorage.class) {
                if (instance == null) {
                    appContext = context;
                    instance = new AlarmStorage();
                }
            }
        }
        return instance;
    }

    /**
     * Save data.
     *
     * @param value the value
     */
    private void saveJson(String value) {
        // Null and empty both become "", which loadJson also returns when nothing is stored, and
        // every helper treats "" as an empty list.
        if (value == null || TextUtils.isEmpty(value)) {
            value = "";
        }
        Prefs.putString(appContext, "multialarm", value);
    }

    /**
     * 获取该mac地址的全部闹钟
     *
     * @param mac mac地址
     */
    public List<AlarmEntry> getAlarms(String mac) {
        // Keeps only entries whose BluetoothAddress equals mac; a JSON failure is printed and
        // gives an empty list, so the result is never null.
        String dataStr = loadJson();
        List<AlarmEntry> data = null;
        try {
            data = filterAlarmsByAddress(dataStr, mac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Collections.emptyList is immutable, while the success path returns a new ArrayList.
        return data == null ? Collections.<AlarmEntry>emptyList() : data;
    }

    /**
     * Inserts the alarm, or replaces the stored entry with the same address-and-id key.
     */
    public void addAlarm(AlarmEntry alarm) {
        String json = loadJson();
        String newJson = null;
        try {
            newJson = insertAlarmJson(json, alarm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If insertAlarmJson threw, newJson is still null here, and saveJson stores "".
        saveJson(newJson);
    }

    public void removeAlarm(String mAddress, int alarmId) {
        String json = loadJson();
        String newJson = null;
        try {
            newJson = removeAlarmJson(json, mAddress, alarmId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveJson(newJson);
    }

    /**
     * The save sits inside the try, so on a JSON error nothing is written and the stored string
     * keeps its old value.
     */
    public void removeAllForAddress(String mAddress) {
        String json = loadJson();
        try {
            String newJson = removeByAddress(json, mAddress);
            saveJson(newJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @NonNull
    private AlarmEntry parseAlarm(JSONObject object) throws JSONException {
        AlarmEntry alarm = new AlarmEntry();
        String bluetoothAddress = object.getString("BluetoothAddress");
        alarm.setBluetoothAddress(bluetoothAddress);
        // The stored MAFlag is read back as it is, not rebuilt from address and id.
        String ket = object.getString("MAFlag");
        alarm.setFlag(ket);
        int alarmId = object.getInt("alarmId");
        alarm.setAlarmId(alarmId);
        int alarmHour = object.getInt("alarmHour");
        alarm.setAlarmHour(alarmHour);
        int alarmMinute = object.getInt("alarmMinute");
        alarm.setAlarmMinute(alarmMinute);
        String repeatStatus = object.getString("repeatStatus");
        alarm.setRepeatStatus(repeatStatus);
        int scene = object.getInt("scene");
        alarm.setScene(scene);
        String unRepeatDate = object.getString("unRepeatDate");
        alarm.setUnRepeatDate(unRepeatDate);
        boolean isOpen = object.getBoolean("isOpen");
        alarm.setOpen(isOpen);
        return alarm;
    }

    private List<AlarmEntry> filterAlarmsByAddress(String json, String mac) throws JSONException {
        List<AlarmEntry> alarmEntries = new ArrayList<AlarmEntry>();
        if (TextUtils.isEmpty(json)) {
            return alarmEntries;
        }
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            // The cast assumes every array element is a JSON object.
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            String bluetoothAddress = jsonObject.getString("BluetoothAddress");
            // equals is called on mac, so mac must not be null once any entry is stored.
            if (mac.equals(bluetoothAddress)) {
                alarmEntries.add(parseAlarm(jsonObject));
            }
        }
        return alarmEntries;
    }


    private String loadJson() {
        return Prefs.getString(appContext, "multialarm", "");
    }

    /**
     * put overwrites existing keys, so when a stored entry is passed in it is updated in place
     * inside its array.
     */
    private JSONObject toJson(AlarmEntry alarm, JSONObject json) throws JSONException {
        if (json == null) {
            json = new JSONObject();
        }
        // For address "dev1" and id 3 the key is "dev1-3", the same form that insertAlarmJson and
        // removeAlarmJson search for.
        json.put("MAFlag", alarm.getBluetoothAddress() + "-" + alarm.getAlarmId());
        json.put("BluetoothAddress", alarm.getBluetoothAddress());
        json.put("alarmId", alarm.getAlarmId());
        json.put("alarmHour", alarm.getAlarmHour());
        json.put("alarmMinute", alarm.getAlarmMinute());
        json.put("repeatStatus", alarm.getRepeatStatus());
        json.put("scene", alarm.getScene());
        json.put("unRepeatDate", alarm.getUnRepeatDate());
        json.put("isOpen", alarm.isOpen());
        return json;
    }

    private String insertAlarmJson(String json, AlarmEntry alarm) throws JSONException {
        // The stored list is returned unchanged, so addAlarm saves it back as it was.
        if (alarm == null|| TextUtils.isEmpty(alarm.getBluetoothAddress())) {
            return json;
        }
        // With nothing stored yet, the result is a one-element array.
        if (TextUtils.isEmpty(json)){
            JSONObject object = toJson(alarm, null);
            JSONArray array = new JSONArray();
            array.put(object);
            return array.toString();
        }
        String key = alarm.getBluetoothAddress() + "-" + alarm.getAlarmId();

        JSONArray array = new JSONArray(json);
        boolean isFind = false;
        int index = 0;
        // Stops at the first matching key, so only that entry is updated and it keeps its
        // position; otherwise the alarm is appended.
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = (JSONObject) array.get(i);
            String flag = item.getString("MAFlag");
            if (flag.equals(key)) {
                isFind = true;
                index = i;
                break;
            }
        }
        if (isFind) {
            JSONObject itemJson = (JSONObject) array.get(index);
            // toJson changes the object that the array already holds, so array.toString reflects
            // the update without putting it again.
            toJson(alarm, itemJson);
        } else {
            array.put(toJson(alarm, null));
        }
        return array.toString();
    }

    /**
     * Removes only the first entry whose key matches; an empty store gives "".
     */
    private String removeAlarmJson(String json, String address, int alarmId) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        String key = address + "-" + alarmId;
        JSONArray array = new JSONArray(json);
        boolean isFind = false;
        int j = 0;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = (JSONObject) array.get(i);
            String value = item.getString("MAFlag");
            if (value.equals(key)) {
                isFind = true;
                j = i;
                break;
            }
        }

        if (isFind) {
            array.remove(j);
        }
        return array.toString();
    }


    /**
     * Drops every entry for the address and keeps all others; an empty store gives "".
     */
    private String removeByAddress(String json, String address) throws JSONException {
        if (TextUtils.isEmpty(json))
            return "";
        JSONArray jsonArray = new JSONArray(json);
        JSONArray newJsonArray = new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = (JSONObject) jsonArray.get(i);
            String bluetoothAddress = object.getString("BluetoothAddress");
            // A null address matches no entry, so every entry is kept.
            if (!bluetoothAddress.equals(address))
                newJsonArray.put(object);
        }
        return newJsonArray.toString();
    }

}
