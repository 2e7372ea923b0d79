/*
 * Plain mutable holder of string and int values, with a no-argument constructor and a getter and
 * setter for each field; nothing is computed, validated or converted. Fields, getters and setters
 * all follow the alphabetical order of field names. It has no DatabaseField annotations and does
 * not implement Serializable, unlike BPMCount, so TableHelper.getColumnDefinitions finds no
 * columns in it.
 */
package cn.zalvelio.www.ezonrunning.migrate.entity;

public class DeviceDataItem{
     /**
      * String fields start as null and their getters have no fallback, unlike BPMCount's summary
      * getters, so callers get null until a setter runs.
      */
     private String alarmList;     private int autoCheckIn = 0;     private String autoCheckInKm;     private String birthdayAlarm;
     /**
      * The has* values are int, not boolean. The explicit = 0 matches Java's default, and a setter
      * keeps any int it is given, not just 0 or 1.
      */
     private String email;     private int hasFaceBook = 0;     private int hasIncomingCall = 0;     private int hasInstagram = 0;
     private int hasKakaoTalk = 0;     private int hasLine = 0;     private int hasLinkedIn = 0;     private int hasMms = 0;     private int hasOther = 0;
     private int hasQq = 0;     private int hasSkype = 0;     private int hasTwitter = 0;     private int hasWechat = 0;     private int hasWhatApp = 0;
     /**
      * lastBattery and the other int fields here accept any int, negatives included, since no
      * setter checks a range.
      */
     private int is24Hour = 0;     private int isAutoMeasureHeart = 0;     private int isDelete = 0;     private int lastBattery = 0;
     /**
      * Time values such as lastSyncTime, and updateTime further down, are plain strings with no
      * parsing or format check.
      */
     private String lastSyncTime;     private String longSitAlarm;     private String loopSetting;     private String maxMinHeartAlarm;
     private String minMaxPace;     private String name;     private int openBirthday = 0;     private int openHeartAlarmZoom = 0;
     private int openLongSitAlarm = 0;     private int openPaceSetting = 0;     private int openSportAlarm = 0;     private int openWholeTimeAlarm = 0;
     private int realStep = 0;     private String sportAlarm;     private String storeUiSet;     private String type;
     private int uiLight = 0;     private String updateTime;     private String watchId;     private int watchViewId = 0;

    /**
     * Leaves every field at its initializer, so a new item has 0 in each int field and null in
     * each String field.
     */
    public DeviceDataItem() {}

    public String getAlarmList() {
        return alarmList;
    }

    public int getAutoCheckIn() {
        return autoCheckIn;
    }

    public String getAutoCheckInKm() {
        return autoCheckInKm;
    }

    public String getBirthdayAlarm() {
        return birthdayAlarm;
    }

    public String getEmail() {
        return email;
    }

    public int getHasFaceBook() {
        return hasFaceBook;
    }

    public int getHasIncomingCall() {
        return hasIncomingCall;
    }

    public int getHasInstagram() {
        return hasInstagram;
    }

    public int getHasKakaoTalk() {
        return hasKakaoTalk;
    }

    public int getHasLine() {
        return hasLine;
    }

    public int getHasLinkedIn() {
        return hasLinkedIn;
    }

    public int getHasMms() {
        return hasMms;
    }

    public int getHasOther() {
        return hasOther;
    }

    public int getHasQq() {
        return hasQq;
    }

    public int getHasSkype() {
        return hasSkype;
    }

    public int getHasTwitter() {
        return hasTwitter;
    }

    public int getHasWechat() {
        return hasWechat;
    }

    public int getHasWhatApp() {
        return hasWhatApp;
    }

    /**
     * Returns the raw int rather than a boolean, so each caller must decide how to treat values
     * other than 0 and 1.
     */
    public int getIs24Hour() {
        return is24Hour;
    }

    public int getIsAutoMeasureHeart() {
        return isAutoMeasureHeart;
    }

    /**
     * Only stores the value; nothing in this class filters or removes items based on it.
     */
    public int getIsDelete() {
        return isDelete;
    }

    public int getLastBattery() {
        return lastBattery;
    }

    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public String getLongSitAlarm() {
        return longSitAlarm;
    }

    public String getLoopSetting() {
        return loopSetting;
    }

    public String getMaxMinHeartAlarm() {
        return maxMinHeartAlarm;
    }

    public String getMinMaxPace() {
        return minMaxPace;
    }

    public String getName() {
        return name;
    }

    public int getOpenBirthday() {
        return openBirthday;
    }

    public int getOpenHeartAlarmZoom() {
        return openHeartAlarmZoom;
    }

    public int getOpenLongSitAlarm() {
        return openLongSitAlarm;
    }

    public int getOpenPaceSetting() {
        return openPaceSetting;
    }

    public int getOpenSportAlarm() {
        return openSportAlarm;
    }

    public int getOpenWholeTimeAlarm() {
        return openWholeTimeAlarm;
    }

    public int getRealStep() {
        return realStep;
    }

    public String getSportAlarm() {
        return sportAlarm;
    }

    public String getStoreUiSet() {
        return storeUiSet;
    }

    public String getType() {
        return type;
    }

    public int getUiLight() {
        return uiLight;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWatchId() {
        return watchId;
    }

    public int getWatchViewId() {
        return watchViewId;
    }

    /**
     * Setters store the argument as given, with no trim or null check, and return void, so calls
     * cannot be chained.
     */
    public void setAlarmList(String alarmList) {
        this.alarmList = alarmList;
    }

    public void setAutoCheckIn(int autoCheckIn) {
        this.autoCheckIn = autoCheckIn;
    }

    public void setAutoCheckInKm(String autoCheckInKm) {
        this.autoCheckInKm = autoCheckInKm;
    }

    public void setBirthdayAlarm(String birthdayAlarm) {
        this.birthdayAlarm = birthdayAlarm;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHasFaceBook(int hasFaceBook) {
        this.hasFaceBook = hasFaceBook;
    }

    public void setHasIncomingCall(int hasIncomingCall) {
        this.hasIncomingCall = hasIncomingCall;
    }

    public void setHasInstagram(int hasInstagram) {
        this.hasInstagram = hasInstagram;
    }

    public void setHasKakaoTalk(int hasKakaoTalk) {
        this.hasKakaoTalk = hasKakaoTalk;
    }

    public void setHasLine(int hasLine) {
        this.hasLine = hasLine;
    }

    public void setHasLinkedIn(int hasLinkedIn) {
        this.hasLinkedIn = hasLinkedIn;
    }

    public void setHasMms(int hasMms) {
        this.hasMms = hasMms;
    }

    public void setHasOther(int hasOther) {
        this.hasOther = hasOther;
    }

    public void setHasQq(int hasQq) {
        this.hasQq = hasQq;
    }

    public void setHasSkype(int hasSkype) {
        this.hasSkype = hasSkype;
    }

    public void setHasTwitter(int hasTwitter) {
        this.hasTwitter = hasTwitter;
    }

    public void setHasWechat(int hasWechat) {
        this.hasWechat = hasWechat;
    }

    public void setHasWhatApp(int hasWhatApp) {
        this.hasWhatApp = hasWhatApp;
    }

    public void setIs24Hour(int is24Hour) {
        this.is24Hour = is24Hour;
    }

    public void setIsAutoMeasureHeart(int isAutoMeasureHeart) {
        this.isAutoMeasureHeart = isAutoMeasureHeart;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setLastBattery(int lastBattery) {
        this.lastBattery = lastBattery;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setLongSitAlarm(String longSitAlarm) {
        this.longSitAlarm = longSitAlarm;
    }

    public void setLoopSetting(String loopSetting) {
        this.loopSetting = loopSetting;
    }

    public void setMaxMinHeartAlarm(String maxMinHeartAlarm) {
        this.maxMinHeartAlarm = maxMinHeartAlarm;
    }

    public void setMinMaxPace(String minMaxPace) {
        this.minMaxPace = minMaxPace;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenBirthday(int openBirthday) {
        this.openBirthday = openBirthday;
    }

    public void setOpenHeartAlarmZoom(int openHeartAlarmZoom) {
        this.openHeartAlarmZoom = openHeartAlarmZoom;
    }

    public void setOpenLongSitAlarm(int openLongSitAlarm) {
        this.openLongSitAlarm = openLongSitAlarm;
    }

    public void setOpenPaceSetting(int openPaceSetting) {
        this.openPaceSetting = openPaceSetting;
    }

    public void setOpenSportAlarm(int openSportAlarm) {
        this.openSportAlarm = openSportAlarm;
    }

    public void setOpenWholeTimeAlarm(int openWholeTimeAlarm) {
        this.openWholeTimeAlarm = openWholeTimeAlarm;
    }

    public void setRealStep(int realStep) {
        this.realStep = realStep;
    }

    public void setSportAlarm(String sportAlarm) {
        this.sportAlarm = sportAlarm;
    }

    public void setStoreUiSet(String storeUiSet) {
        this.storeUiSet = storeUiSet;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUiLight(int uiLight) {
        this.uiLight = uiLight;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWatchId(String watchId) {
        this.watchId = watchId;
    }

    /**
     * Like every other setter it overwrites without checking, so the last call wins.
     */
    public void setWatchViewId(int watchViewId) {
        this.watchViewId = watchViewId;
    }
}
