/*
 * Runs as a started Android service that turns each start intent into one Bluetooth request to the
 * watch and reports the outcome back by broadcast. onStartCommand reads the "request_key" extra
 * and then dispatches on it, pulling arguments from typed extras such as "type_int",
 * "type_boolean", "type_String", "type_Parcel" and "type_Serializable" before calling
 * BluetoothLERequest, Syncer or DataSyncRequests. Each call gets a BroadcastCallback bound to the
 * same key, so its result comes back as an ACTION_REQUEST_CALLBACK broadcast with "request_key"
 * and "callback_status". broadcastCallback maps each result value onto the same typed extra names.
 * RequestHandler first asks the watch for its type and GPS state, and runs its subclass step only
 * when GPS is reported off.
 */
package com.zalvelio.sportwatch.ble;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.zalvelio.www.ble.ArrayListHolder;
import cn.zalvelio.www.ble.BLEManager;

import com.zalvelio.protocbuf.entity.AdvanceSettings;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.protocbuf.entity.DeviceUiSettings;
import com.zalvelio.protocbuf.entity.IntervalTimer;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;
import com.zalvelio.sportwatch.ble.entity.AlarmEntityList;
import com.zalvelio.sportwatch.ble.entity.DisplayNodeEntityList;
import com.zalvelio.sportwatch.ble.entity.HandOnScreenEntity;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;
import com.zalvelio.sportwatch.ble.entity.LapSettingEntity;
import com.zalvelio.sportwatch.ble.entity.LongSeatSettings;
import com.zalvelio.sportwatch.ble.entity.MensesInfo;
import com.zalvelio.sportwatch.ble.entity.NewSportSettingEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.entity.VPOCustomSettings;
import com.zalvelio.sportwatch.ble.entity.WarnBloodPressureEntity;
import com.zalvelio.sportwatch.ble.entity.WeatherEntity;
import com.zalvelio.sportwatch.ble.protocol.action.entity.WatchTypeHolder;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.request.DataSyncRequests;
import com.zalvelio.sportwatch.ble.request.Syncer;
import com.zalvelio.sportwatch.ble.service.BleServiceActions;
import com.zalvelio.sportwatch.ble.service.CommandReceiver;
import com.zalvelio.sportwatch.ble.util.Logger;
import com.cyrorio.lib.base.app.LibAppHelper;

/**
 * 运动手环交互系列-蓝牙请求系
 */
public class RequestService extends Service {

	/**
	 * Returning null from onBind means clients cannot bind to this service; it is driven only
	 * through startService intents, and answers go out only as broadcasts.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String key;
		// A null intent reaches a START_STICKY service when the system recreates it after killing
		// it, so there is no request to serve and the service just stays sticky.
		if(null == intent) // intent == null
			return START_STICKY;
		// 获得消息分类
		String bundleKey;
		// The same extra name is written back into every reply broadcast, so a receiver can match
		// a reply to the request that caused it.
		bundleKey = "request_key";

		key = intent.getStringExtra(bundleKey);
		// A missing or empty key falls through to the final return without any broadcast, so the
		// sender gets no reply at all.
		if (!TextUtils.isEmpty(key)) {
			Logger.info("RequestService onStartCommand  key :" + key);
			// 如果正在运动，不允许响应同步请求
			if(BLEManager.getInstance().isSporting())
			{
				// The sporting check runs before any key is matched. While sporting, every
				// non-empty key gets status -3 with no other extras. That includes keys whose
				// branches below do nothing, such as "otaVersion" or "STARTSEARCH_AND_CONNECT",
				// which would otherwise reply with status 0.
				broadcastCallback(key, -3);
				return START_STICKY;
			}
			if ("sendMatchCode".equals(key)) {
				// Each branch creates its own BroadcastCallback with the current key. Whatever
				// status and result the request later reports is broadcast under that key.
				BluetoothLERequest.sendMatchCode(new BroadcastCallback<>(key));
			} else if ("clearMatchCode".equals(key)) {
				BluetoothLERequest.sendTimeStringRequest(new BroadcastCallback<>(key));
			} else if ("getDeviceTypeCode".equals(key)) {
				BluetoothLERequest.requestWatchType(new BroadcastCallback<>(key));
			} else if ("getGpsOpenState".equals(key)) {
				BluetoothLERequest.requestGpsState(new BroadcastCallback<>(key));
			}  else if ("getECGData".equals(key)) {
				BluetoothLERequest.requestEcgData(new BroadcastCallback<>(key));
			} else if ("newPhoneInfo".equals(key)) {
				BluetoothLERequest.sendFactoryRequest(new BroadcastCallback<>(key));
			} else if ("userSetWeight".equals(key)) {
				// A missing "type_int" extra sends 0, and the weight value is passed through
				// unchecked.
				int weight = intent.getIntExtra("type_int", 0);
				BluetoothLERequest.sendUwValue(weight, new BroadcastCallback<>(key));
			} else if ("userSetHeight".equals(key)) {
				int height = intent.getIntExtra("type_int", 0);
				BluetoothLERequest.sendUhValue(height, new BroadcastCallback<>(key));
			} else if ("userSetStepLen".equals(key)) {
				int stepLen = intent.getIntExtra("type_int", 0);
				String deviceId = intent.getStringExtra("type_String");
				// A missing "type_String" device id is sent as an empty string rather than null.
				BluetoothLERequest
						.sendUpRequest(stepLen, null == deviceId ? "" : deviceId, new BroadcastCallback<>(key));
			} else if ("userSetSex".equals(key)) {
				boolean sex = intent.getBooleanExtra("type_boolean", false);
				BluetoothLERequest.sendUserSex(sex, new BroadcastCallback<>(key));
			} else if ("userSetHeartMonitorSwitch".equals(key)) {
				boolean onOff = intent.getBooleanExtra("type_boolean", false);
				BluetoothLERequest.sendHeartAutoSwitch(onOff, new BroadcastCallback<>(key));
			} else if ("userSetTime".equals(key)) {
				BluetoothLERequest.sync24TimeFormat(new BroadcastCallback<>(key));
			} else if ("userSetClock".equals(key)) {
				boolean onOff = intent.getBooleanExtra("type_boolean", false);
				String data = intent.getStringExtra("type_String");
				BluetoothLERequest.sendAlarmSetting(onOff, data, new BroadcastCallback<>(key));
			} else if ("userSetNewClock".equals(key)) {
				// Alarm clocks arrive wrapped in a Parcelable list holder, and only the inner list
				// is handed to the request.
				AlarmEntityList listHolder = intent.getParcelableExtra("type_Parcel");
				BluetoothLERequest.sendAlarmClocks(listHolder.getAlarmEntityList(), new BroadcastCallback<>(key));
			} else if ("userSetC1DeviceUI".equals(key)) {
				String showIndexStr = intent.getStringExtra("type_String");
				BluetoothLERequest.sendUuicValue(showIndexStr, new BroadcastCallback<>(key));
			} else if ("userANCSSet".equals(key)) {
				ANCSEntity ancsEntity = intent.getParcelableExtra("type_Parcel");
				BluetoothLERequest.sendAncsEntity(ancsEntity, new BroadcastCallback<>(key));
			} else if ("syncNewProtoUserEntity".equals(key)) {
				// The entity is Parcelable, so BleRequestProxy puts it under type_Parcel.
				UserInfoEntity userInfoEntity = intent.getParcelableExtra("type_Parcel");
				// When the Parcelable is absent, neither a request nor a broadcast is made for
				// this key, so the sender gets no reply.
				if (userInfoEntity != null) {
					Syncer.syncUserInfoSet(userInfoEntity, new BroadcastCallback<>(key));
				}
			} else if ("setVPOCustomSettings".equals(key)) {
				VPOCustomSettings userSportEntity = intent.getParcelableExtra("type_Parcel");
				// Same rule as the user-info branch: an absent entity means no request and no
				// broadcast.
				if (userSportEntity != null) {
					Syncer.setVPOCustomSettings(userSportEntity, new BroadcastCallback<>(key));
				}
				// 拍照
			} else if ("enterTakePhone".equals(key)) {
				boolean onOff = intent.getBooleanExtra("type_boolean", false);
				BluetoothLERequest.sendTakePhoneEnter(onOff, new BroadcastCallback<>(key));
			} else if ("syncNewIndicator".equals(key)) {
				Syncer.syncIndicators(new BroadcastCallback<>(key));
			} else if ("fileTransmission".equals(key)) {
				ArrayListHolder holder = intent.getParcelableExtra("type_Parcel");
				// The holder's two lists, from getArrayList and getTypeArrayList, are passed
				// together to the file sync.
				Syncer.startFileSync(holder.getArrayList(), holder.getTypeArrayList(), new BroadcastCallback<>(key));
			} else if ("syncAgps".equals(key)) {
				DataSyncRequests.requestAgps(new BroadcastCallback<>(key));
			} else if ("userC1DeviceUILightSet".equals(key)) {
				// This branch defaults to 128 when "type_int" is missing, unlike the 0 default
				// used by most other int extras here.
				int showIndex = intent.getIntExtra("type_int", 128);
				BluetoothLERequest.sendDisplay(showIndex, new BroadcastCallback<>(key));
			} else if ("userWeatherSet".equals(key)) {
				// With failReturn false, a missing or unreadable serializable extra broadcasts
				// status -2 with "type_boolean" false and returns null. The null check then skips
				// the send, so exactly one reply goes out either way.
				WeatherEntity entity = getSerializableOrFail(intent, key, false);
				if (entity != null) {
					BluetoothLERequest.sendWeather(entity, new BroadcastCallback<>(key));
				}
			} else if ("userSetBirthdayClock".equals(key)) {
				boolean onOff = intent.getBooleanExtra("type_boolean", false);
				String data = intent.getStringExtra("type_String");
				BluetoothLERequest.sendReminderTime(onOff, data, new BroadcastCallback<>(key));
			} else if ("userOpenGiveTime".equals(key)) {
				boolean onOff = intent.getBooleanExtra("type_boolean", false);
				BluetoothLERequest.sendAccNotify(onOff, new BroadcastCallback<>(key));
			} else if ("userOpenCall".equals(key)) {
				boolean onOff = intent.getBooleanExtra("type_boolean", false);
				BluetoothLERequest.sendAutoSuspend(onOff, new BroadcastCallback<>(key));
			} else if ("sendDeviceCountDown".equals(key)) {
				boolean onOff = intent.getBooleanExtra("type_boolean", false);
				int duration = intent.getIntExtra("type_int", 0);
				BluetoothLERequest.sendDeviceCountDown(onOff, duration, new BroadcastCallback<>(key));
			} else if ("sendDeviceLightSettings".equals(key)) {
				boolean onOff = intent.getBooleanExtra("type_boolean", false);
				int colour = intent.getIntExtra("type_int", 0);
				BluetoothLERequest.sendDeviceLightSettings(onOff, colour, new BroadcastCallback<>(key));
			} else if ("REQUEST_KEY_SEND_WEAR_MONITOR".equals(key)) {
				boolean wearMonitor = intent.getBooleanExtra("type_boolean", false);
				BluetoothLERequest.sendWearMonitor(wearMonitor, new BroadcastCallback<>(key));
			} else if ("REQUEST_KEY_SEND_VPO_MENSES_REMINDER".equals(key)) {
				MensesInfo mensesInfo = intent.getParcelableExtra("type_Parcel");
				BluetoothLERequest.sendMensesReminder(mensesInfo, new BroadcastCallback<>(key));
			} else if ("resetDevice".equals(key)) {
				BluetoothLERequest.restartDevice(new BroadcastCallback<>(key));
			} else if ("userLostRemind".equals(key)) {
				boolean onOff = intent.getBooleanExtra("type_boolean", false);
				BluetoothLERequest.sendLostRemind(onOff, new BroadcastCallback<>(key));
				// 久坐提醒扩展
			} else if ("setSeatNotify".equals(key)) {
				LongSeatSettings entity = intent.getParcelableExtra("type_Parcel");
				BluetoothLERequest.sendSeatNotify(entity, new BroadcastCallback<>(key));
			} else if ("readWatchTime".equals(key)) {
				BluetoothLERequest.requestTime(new BroadcastCallback<>(key));
			} else if ("readE1PayBalance".equals(key)) {
				BluetoothLERequest.readPayBalance(new BroadcastCallback<>(key));
			} else if ("readWatchIdName".equals(key)) {
				BluetoothLERequest.requestName(new BroadcastCallback<>(key));
			} else if ("changeWatchId".equals(key)) {
				BluetoothLERequest.sendStringRequest(intent.getStringExtra("type_String"), new BroadcastCallback<>(key));
			} else if("checkS3IsResultState".equals(key)){
				BluetoothLERequest.sendSimpleRequest(new BroadcastCallback<>(key));
			} else if("userSetTimeExt".equals(key)){
				BluetoothLERequest.sendFourIntSetting(intent.getIntExtra("type_int", 0),
						intent.getIntExtra("type_int1", 0),
						intent.getIntExtra("type_int2", 0),
						intent.getIntExtra("type_int3", 0), new BroadcastCallback<>(key));
			} else if ("userSet1KMRemind".equals(key)) {
				// These keys are handled by request objects built from this service, the intent
				// and the key. Their execute call starts the request, and replies come back
				// through the same broadcast path.
				new BooleanRequest(this, intent, key).execute();
			} else if ("userSetAltitute".equals(key)) {
				new IntRequest(this, intent, key).execute();
			} else if ("userSetAutoKMCheckin".equals(key)) {
				new FloatBooleanRequest(this, intent, key).execute();
			} else if ("setSportTime".equals(key)) {
				new StringRequest(this, intent, key).execute();
			} else if("setE2SportTarget".equals(key)){
				// Each missing int extra falls back to its own default: 5000 for "type_int", 5000
				// for "type_int1" and 2000 for "type_int2".
				BluetoothLERequest.sendE2SportTarget(intent.getBooleanExtra("type_boolean", false), intent.getIntExtra("type_int", 5000), intent.getIntExtra("type_int1", 5000), intent.getIntExtra("type_int2", 2000), new BroadcastCallback<>(key));
			} else if ("setSportTarget".equals(key)) {
				new StringIntRequest(this, intent, key).execute();
			} else if ("userSetSpeed".equals(key)) {
				new TwoIntRequest(this, intent, key).execute();
			} else if ("userSetHRWarning".equals(key)) {
				HrWarningSetEntity hrEntity = intent.getParcelableExtra("type_Parcel");
				BluetoothLERequest.sendHrWarning(hrEntity, new BroadcastCallback<>(key));
			} else if ("userSetSportType".equals(key)) {
				new IntOnlyRequest(this, intent, key).execute();
			}else if("otaVersion".equals(key)) {
				// nothing to do here
			} else if ("userSetSportIntervalTime".equals(key)) {
				// Same pattern as the weather branch: failure has already been broadcast as -2
				// with false, so only a non-null push is sent.
				IntervalTimer.SetIntervalTimerPush push = getSerializableOrFail(intent, key, false);
				if(push != null) {
					BluetoothLERequest.sendIntervalTimer(push, new BroadcastCallback<>(key));
				}
			} else if( "STOPSEARCH_AND_CONNECT".equals(key)) {
				// The key is written at error level although nothing has failed at this point.
				Logger.error("key :" + key);
				// The task is posted on the application's main looper and runs 800 ms later.
				// onStartCommand returns at once without waiting for it or broadcasting anything
				// itself.
				Handler handler = new Handler(LibAppHelper.getApplicationNonNull().getMainLooper());
				handler.postDelayed(
						new ServiceCallTask(this, key),
						800);
			} else if("STARTSEARCH_AND_CONNECT".equals(key)) {
				Logger.error("key :" + key);
				// No Bluetooth request is made here. The reply is sent at once with status 0 and
				// "type_boolean" true.
				broadcastCallback(key, 0, true);
			} else if ("setDeviceStyle".equals(key)) {
				BluetoothLERequest.sendDeviceStyle(intent.getIntExtra("type_int", 0), new BroadcastCallback<>(key));
			} else if ("setHandOnScreen".equals(key)) {
				HandOnScreenEntity entity = intent.getParcelableExtra("type_Parcel");
				BluetoothLERequest.sendHandOnScreen(entity, new BroadcastCallback<>(key));
			} else if ("setNewHrMonitor".equals(key)) {
				// The boolean and the int go to the monitor request in that order, with defaults
				// false and 0.
				BluetoothLERequest.sendNewHrMonitor(intent.getBooleanExtra("type_boolean", false),intent.getIntExtra("type_int", 0), new BroadcastCallback<>(key));
			} else if ("setNewTempUnit".equals(key)) {
				BluetoothLERequest.sendTempUnit(intent.getBooleanExtra("type_boolean", false), new BroadcastCallback<>(key));
			} else if ("setNewSportSetting".equals(key)) {
				NewSportSettingEntity entity = intent.getParcelableExtra("type_Parcel");
				BluetoothLERequest.sendNewSportSetting(entity, new BroadcastCallback<>(key));
			} else if ("setNewWaterRemind".equals(key)) {
				boolean open = intent.getBooleanExtra("type_boolean", false);
				int value = intent.getIntExtra("type_int", 0);
				String timesPeriod = intent.getStringExtra("type_String");
				String startEnd = intent.getStringExtra("type_String1");
				// The argument order differs from the extra names: open, then "type_String", then
				// "type_String1", with the "type_int" value last.
				BluetoothLERequest.sendNewWaterRemind(open, timesPeriod, startEnd, value , new BroadcastCallback<>(key));
			} else if ("setNewDeviceDisplay".equals(key)) {
				DisplayNodeEntityList entity = intent.getParcelableExtra("type_Parcel");
				// Display nodes arrive in a Parcelable list holder, and only the node list is
				// sent.
				BluetoothLERequest.sendDisplayNodes(entity.getNodeEntityList(), new BroadcastCallback<>(key));
			} else if ("sendDeviceDefaultSet".equals(key)){
				AdvanceSettings.DeviceDefaultSetPush push = getSerializableOrFail(intent, key, false);
				if(push != null) {
					BluetoothLERequest.sendDeviceDefaultSet(push, new BroadcastCallback<>(key));
				}
			} else if ("setAutoPageTurning".equals(key)) {
				BluetoothLERequest.sendAutoPageTurning(intent.getIntExtra("type_int", 0), new BroadcastCallback<>(key));
			} else if ("setBtnVoice".equals(key)) {
				BluetoothLERequest.sendBtnVoice(intent.getBooleanExtra("type_boolean", false), new BroadcastCallback<>(key));
			} else if ("setDoNotDisturbAction".equals(key)){
				boolean open = intent.getBooleanExtra("type_boolean", false);
				String startTime = intent.getStringExtra("type_String");
				String endTime = intent.getStringExtra("type_String1");
				// Start and end times come before the on/off flag in this call, although the flag
				// is read first.
				BluetoothLERequest.sendDoNotDisturb(startTime, endTime, open, new BroadcastCallback<>(key));
			} else if ("setLockScreen".equals(key)) {
				BluetoothLERequest.sendLockScreen(intent.getIntExtra("type_int", 0), new BroadcastCallback<>(key));
			} else if ("sendHrChartLength".equals(key)) {
				BluetoothLERequest.sendHrChartLength(intent.getBooleanExtra("type_boolean", false), intent.getIntExtra("type_int", 0), new BroadcastCallback<>(key));
			} else if ("sendThemeColor".equals(key)) {
				BluetoothLERequest.sendThemeColor(intent.getIntExtra("type_int", 0), new BroadcastCallback<>(key));
			}  else if ("sendBackgroundColor".equals(key)) {
				BluetoothLERequest.sendBackgroundColor(intent.getIntExtra("type_int", 0), new BroadcastCallback<>(key));
			} else if ("sendAutoSuspend".equals(key)) {
				BluetoothLERequest.sendAutoSuspend(intent.getBooleanExtra("type_boolean", false), new BroadcastCallback<>(key));
			} else if ("sendSwitchSetting".equals(key)) {
				BluetoothLERequest.sendIndicatorSwitch(intent.getBooleanExtra("type_boolean", false), new BroadcastCallback<>(key));
			} else if ("sendSportLock".equals(key)) {
				BluetoothLERequest.sendSportLock(intent.getBooleanExtra("type_boolean", false), new BroadcastCallback<>(key));
			} else if ("setMensesReminder".equals(key)) {
				boolean open = intent.getBooleanExtra("type_boolean", false);
				String time = intent.getStringExtra("type_String");
				String message = intent.getStringExtra("type_String1");
				// Here the time ("type_String") and the message ("type_String1") precede the flag
				// in the request call.
				BluetoothLERequest.sendMensesTextReminder(time, message, open, new BroadcastCallback<>(key));
			}else if ("setNightSportLight".equals(key)) {
				boolean open = intent.getBooleanExtra("type_boolean", false);
				String timePeriod = intent.getStringExtra("type_String");
				String timeType = intent.getStringExtra("type_String1");
				// The period ("type_String") comes first, then the type ("type_String1"), then the
				// flag.
				BluetoothLERequest.sendNightSportLight(timePeriod, timeType, open, new BroadcastCallback<>(key));
			}else if ("setPowerSaving".equals(key)) {
				boolean open = intent.getBooleanExtra("type_boolean", false);
				BluetoothLERequest.sendPowerSaving(open, new BroadcastCallback<>(key));
			} else if ("setAutoSport".equals(key)) {
				boolean open = intent.getBooleanExtra("type_boolean", false);
				BluetoothLERequest.sendAutoSport(open, new BroadcastCallback<>(key));
			} else if ("sendDeviceVirtualRabbit".equals(key)) {
				int layer = intent.getIntExtra("type_int", 0);
				int type = intent.getIntExtra("type_int1", 0);
				// "type_int" is passed as the layer and "type_int1" as the type, both defaulting
				// to 0.
				BluetoothLERequest.sendDeviceVirtualRabbit(layer, type, new BroadcastCallback<>(key));
			}else if ("sendDeviceLapSet".equals(key)) {
				LapSettingEntity entity = intent.getParcelableExtra("type_Parcel");
				// The lap entity is flattened into three separate values (open, distance lap and
				// value) for the request.
				BluetoothLERequest.sendDeviceLapSet(entity.getOpen(), entity.getDistanceLap(), entity.getValue(), new BroadcastCallback<>(key));
			} else if ( "sendDeviceSportConfigTips".equals(key) ) {
				// Each protobuf push below is read through getSerializableOrFail, so a missing
				// extra gives a -2 reply and no send.
				DeviceTrainingPlan.SportTipsSettingPush push = getSerializableOrFail(intent, key, false);
				if(push != null) {
					BluetoothLERequest.sendSportTipsSetting(push, new BroadcastCallback<>(key));
				}
			} else if ( "sendDeviceSportUIStyle".equals(key) ) {
				DeviceUiSettings.DeviceSportUIStylePush push = getSerializableOrFail(intent, key, false);
				if(push != null) {
					BluetoothLERequest.sendSportUiStyle(push, new BroadcastCallback<>(key));
				}
			} else if ("sendDeviceTrainingPlan".equals(key)  ) {
				DeviceTrainingPlan.DeviceTrainingPlanPush push = getSerializableOrFail(intent, key, false);
				if(push != null) {
					BluetoothLERequest.sendTrainingPlan(push, new BroadcastCallback<>(key));
				}
			} else if("sendDeviceTrainingScope".equals(key)  ) {
				DeviceTrainingPlan.DeviceTrainingScopePush push = getSerializableOrFail(intent, key, false);
				if(push != null) {
					BluetoothLERequest.sendTrainingScope(push, new BroadcastCallback<>(key));
				}
			} else if ( "sendDeviceTrainingReminder".equals(key)  ) {
				String bizType =  intent.getStringExtra("type_String");
				int status =  intent.getIntExtra("type_int", 0);
				boolean vibration =  intent.getBooleanExtra("type_boolean", false);
				// The string, int and boolean go to the request in that order, with defaults null,
				// 0 and false.
				BluetoothLERequest.sendStringIntBool(bizType, status, vibration,  new BroadcastCallback<>(key));
			} else if ( "singleHistory".equals(key) || "allHistory".equals(key) || "setTime".equals(key)  || "stopHistory".equals(key) ) {
				// do nothing
			} else if ( "Fit829Metric".equals(key) ) {
				boolean isMetric = intent.getBooleanExtra("type_boolean", false);
				// true or false is sent as read, and false is also used when the extra is missing.
				BluetoothLERequest.sendFit829Metric(isMetric, new BroadcastCallback<>(key));
			} else if ( "Fit829WearWay".equals(key) ) {
				boolean wear_hand = intent.getBooleanExtra("type_boolean", false);
				BluetoothLERequest.sendFit829WearWay(wear_hand, new BroadcastCallback<>(key));
			} else if ( "Fit829_Strengthen_Test".equals(key) ) {
				boolean wear_hand = intent.getBooleanExtra("type_boolean", false);
				BluetoothLERequest.sendFit829StrengthenTest(wear_hand, new BroadcastCallback<>(key));
			} else if ( "Fit829_Dfu".equals(key) ) {
				ArrayListHolder dfuEntity = intent.getParcelableExtra("type_Parcel");
				// Uses the same two-list holder layout as "fileTransmission", but starts the DFU
				// sync instead of the file sync.
				Syncer.startDfuSync(dfuEntity.getArrayList(), dfuEntity.getTypeArrayList(), new BroadcastCallback<>(key));
			} else if ( "Fit829_Find_Device".equals(key) ) {
				BluetoothLERequest.sendFit829FindDevice(new BroadcastCallback<>(key));
			} else if ( "FIT829_WARN_BLOOD_PRESSURE".equals(key) ) {
				// The explicit cast makes the generic getParcelableExtra result match the
				// request's parameter type.
				BluetoothLERequest.sendWarnBloodPressure(
						(WarnBloodPressureEntity) intent.getParcelableExtra("type_Parcel"),
						new BroadcastCallback<>(key)
				);
			}

		}
		// Every path that handles an intent returns START_STICKY, whether or not a request was
		// sent.
		return START_STICKY;
	}

	/**
	 * 获得指定的序列化对象或回调
	 */
	private <T, K> T getSerializableOrFail(Intent intent, String key, K failReturn) {
		// The cast to T is unchecked and erased, so this try only covers reading the extra. A
		// wrong payload type shows up as a ClassCastException at the caller's assignment, not
		// here.
		try {
			// Only the presence of "type_Serializable" is checked here, not its type or content.
			if (intent.hasExtra("type_Serializable")) {
				return (T) intent.getSerializableExtra("type_Serializable");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// failReturn is passed as the single vararg. For example, false becomes "type_boolean"
		// false next to status -2, so the sender sees both the failure and a typed value.
		broadcastCallback(key, -2, failReturn);
		return null;
	}

	/**
	 * Used when the watch reports GPS open. It replies with status -1 plus "gps_status" true so
	 * the sender can tell this refusal apart from other failures.
	 */
	private void broadcastGpsOff(String key) {
		Intent intent = new Intent(BleServiceActions.ACTION_REQUEST_CALLBACK);
		intent.putExtra("request_key", key);
		intent.putExtra("callback_status", -1);
		intent.putExtra("gps_status", true);
		sendBroadcast(intent);
	}

	<T> void broadcastCallback(final String key, final int callbackStatusRequestFail, final T... arg) {
		// Every reply uses this one action and carries both the original key and the status code.
		Intent intent = new Intent(BleServiceActions.ACTION_REQUEST_CALLBACK);
		intent.putExtra("request_key", key);
		intent.putExtra("callback_status", callbackStatusRequestFail);
		// A call with no extra arguments passes an empty array rather than null, so this check
		// only matters when null is passed explicitly.
		if(null != arg) {
			// The tests run in a fixed order: String, Boolean, Integer, then Parcelable. A null
			// value or any other type adds no extra, and a second value of the same kind
			// overwrites the first under the same name.
			for (T param : arg) { // 将param的类型映射到对应的类型
				if (param instanceof String) {
					intent.putExtra("type_String", (String) param);
				} else if (param instanceof Boolean) {
					intent.putExtra("type_boolean", (Boolean) param);
				} else if (param instanceof Integer) {
					intent.putExtra("type_int", (Integer) param);
				} else if (param instanceof Parcelable) {
					intent.putExtra("type_Parcel", (Parcelable) param);
				}
			}
		}
		// The broadcast is sent on whichever thread calls this method.
		sendBroadcast(intent);
	}

	/**
	 * 接收到对应的回调后，广播出去
	 */
	class BroadcastCallback<T> implements ResultCallback<T> {
		/**
		 * Set once from the constructor and copied into every reply this callback sends.
		 */
		String requestKey;
		/** The service that broadcasts this callback's results. */
		final RequestService service = RequestService.this;

		/**
		 * One instance is made per request, so each reply is tied to exactly one key.
		 */
		public BroadcastCallback(String requestKey) {
			this.requestKey = requestKey;
		}

		/**
		 * The status and result are forwarded unchanged. A single result becomes one typed extra
		 * through the mapping in broadcastCallback, for example a Boolean true becomes
		 * "type_boolean" true.
		 */
		@Override
		public void onCallback(final int callbackSatus, final T result) {
			// A thread without a looper has a null myLooper, which is never the main looper, so
			// replies from such threads are also moved to the main thread.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				// Posts made from the same thread run on the main queue in the order they were
				// posted, so replies keep the order their callbacks fired in.
				new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						// 广播回到主线程执行
						broadcastCallback(requestKey, callbackSatus, result);
					}
				});
			} else {
				// Already on the main thread, so the reply is broadcast directly without a post.
				broadcastCallback(requestKey, callbackSatus, result);
			}
		}

	}

	/**
	 * 先查询手表GPS状态，GPS关闭时才执行的请求
	 *
	 */
	abstract class RequestHandler {

		/**
		 * The original start intent is kept so the subclass can read its own extras once the GPS
		 * check passes.
		 */
		private Intent intent;
		private String key;
		private BroadcastCallback<Boolean> callback;

		public RequestHandler(Intent intent, String key) {
			this.intent = intent;
			this.key = key;
			// The callback is built once here and handed to onGpsChecked, so subclass replies use
			// this handler's key.
			callback = new BroadcastCallback<>(key);
		}

		/**
		 * 执行当前命令,根据GPS情况自动决定是否执行本次命令
		 */
		public void execute() {
			// Asks for the watch type first. Status 0 with a non-null result forwards that result
			// to CommandReceiver and then branches on GPS. Any other status, or a null result, is
			// broadcast with that status and "type_boolean" false. This lambda is not a
			// BroadcastCallback, so its broadcasts run on whichever thread delivers the result.
			BluetoothLERequest.requestWatchType(
					(callbackSatus, result) -> {
						if( callbackSatus  == 0 && result != null ) {
							// The watch type is forwarded before the GPS test, so it reaches
							// CommandReceiver even when the request is then refused.
							CommandReceiver.sendWatchType(result);
							if( result.isGpsOpen()) {
								// GPS open means the subclass step never runs. The sender gets
								// status -1 with "gps_status" true instead.
								broadcastGpsOff(key);
							} else {
								// GPS is off, so the subclass performs its request and reports
								// through the shared callback.
								onGpsChecked(intent, callback);
							}
						} else {
							// A nonzero status with a null result is passed on as-is. A zero
							// status with a null result is also broadcast as status 0, but carries
							// "type_boolean" false.
							broadcastCallback(key, callbackSatus, false);
						}
					}
			);
		}

		/**
		 * 当GPS检测通过时，子类实现具体的业务逻辑
		 */
		abstract void onGpsChecked(Intent intent, BroadcastCallback<Boolean> callback);

	}


}
