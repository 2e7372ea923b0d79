/*
 * Pushes the AGPS data file and, on devices that need it, the calendar file to the connected watch
 * over BLE, reporting progress and a final result. run drives the steps in order: optional offset,
 * log and time setup; high-speed mode on; the empty-packet check and location data; the AGPS retry
 * loop; the calendar retry loop; high-speed mode off. Each file phase compares the watch's stored
 * update time with the local file's download time. When they match, it skips the push; otherwise
 * it sends the file in 200-byte packets, each carrying the packet count and a CRC of the whole
 * file. retryCount, sending, the failed flag and the packet indexes are shared between the retry
 * loops and the push methods.
 */
package com.zalvelio.sportwatch.ble.sync2;

import android.text.TextUtils;

import cn.zalvelio.www.ble.BLEDataCache;
import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.entity.LocationData;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.database.CodeTokenSaver;

import com.zalvelio.protocbuf.entity.Agps;
import com.zalvelio.protocbuf.entity.DeviceInfo;
import com.zalvelio.sportwatch.agps.AgpsFileManager;
import com.zalvelio.sportwatch.agps.FileInfo;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.entity.OffsetEntity;
import com.zalvelio.sportwatch.ble.progress.ProgressListener;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.cyrorio.lib.base.common.util.HashUtils;
import com.cyrorio.lib.base.log.SyncLoger;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;

public class AgpsSyncer extends BleSyncTask {

	/**
	 * Largest packet payload in bytes; a file is cut into ceil(length / 200) packets, with the
	 * last one holding the remainder.
	 */
	private final int SEND_MAX_LEN = 200;
	/**
	 * When true, run skips the offset message, the log, the time sync and the final result
	 * callback.
	 */
	private boolean silent;
	private SyncLoger logger;
	private ResultCallback<Integer> resultCallback;
	private ProgressListener progressListener;
	// 1 when the watch already had the latest file, 0 after the file was pushed
	private int syncState = 0;

	/**
	 * Watch state that decides AGPS support and supplies the update times to compare; while it is
	 * null, the progress reports return early and both file phases end at once.
	 */
	DeviceInfo.DeviceInfoPull deviceInfo;
	
	/**
	 * Built once from the cached location by prepareLocationInfo; left null when no location is
	 * cached.
	 */
	Agps.AGPSLocationInfo locationInfo = null;

	/**
	 * Counts interrupted attempts of the current phase; markDone sets it to BLE_MAX_RETRY so the
	 * do-while in run or syncSonyCalIfNeeded stops.
	 */
	private int retryCount = 0;

	/**
	 * Reset to true before each attempt; a packet loop stops when it is false, and an attempt that
	 * ends with it false is retried.
	 */
	boolean sending = true;

	/**
	 * Byte offset in the file of the next packet to send.
	 */
	int sendDataIndex;

	/**
	 * Number of packets already sent; the progress reports turn it into a percentage.
	 */
	int sendFileIndex;

	/**
	 * Last value passed to the listener, so a repeated value is not reported again.
	 */
	private int lastProgress = 0;

	/**
	 * Only checkNeedEmptyData sets it, and nothing in this class clears it afterwards.
	 */
	private boolean needEmptyData = false;
	
	/**
	 * Serves both as the attempt limit of each phase and as the retry count handed to every BLE
	 * task.
	 */
	private final int BLE_MAX_RETRY = 2;

	public AgpsSyncer(ResultCallback<Integer> callback) {
		this(false, callback);
	}

	public AgpsSyncer(boolean silent, ResultCallback<Integer> callback) {
		this(silent, callback, null);
	}

	public AgpsSyncer(boolean silent, ResultCallback<Integer> callback, ProgressListener progressListener) {
		super();
		this.silent = silent;
		this.resultCallback = callback;
		this.progressListener = progressListener;
	}
	
	/**
	 * Maps AGPS packet progress into the 50..100 range: a first attempt spreads 40 points over the
	 * packets, and a retry spreads 10 points on top of 40. With 10 packets and sendFileIndex 4, a
	 * first attempt gives 5*40/10+50 = 70 and a retry gives 5*10/10+40+50 = 95. Integer division
	 * truncates, and the result is capped at 100.
	 */
	void reportAgpsProgress(int length) {
		if (deviceInfo == null || !deviceInfo.getIsSupportAgps()) {
			return;
		}
		int ratio = 40;
		if (retryCount == 1) {
			ratio = ratio / 4;
		}
		int currentProgress = (sendFileIndex + 1) * ratio / length;
		if (retryCount == 1) {
			currentProgress += 40;
		}
		currentProgress += 50;
		if (currentProgress > 100) {
			currentProgress = 100;
		}
		setProgress(currentProgress);
	}
	
	/**
	 * true fires onStart; false fires onFinished with the negation of the failed flag.
	 */
	private void notifyState(boolean isStart){
		if(progressListener!=null){
			if(isStart){
				progressListener.onStart();
			}else{
				progressListener.onFinished(!failed);
			}
		}
	}
	
	/**
	 * Uses the same scale as reportAgpsProgress but without the 50-point offset, and is capped at
	 * 50. With 10 packets and sendFileIndex 4, a first attempt gives 20 and a retry gives 5+40 =
	 * 45.
	 */
	void reportSonyProgress(int length) {
		if (deviceInfo == null || !deviceInfo.getIsSupportAgps()) {
			return;
		}
		int ratio = 40;
		if (retryCount == 1) {
			ratio = ratio / 4;
		}
		int currentProgress = (sendFileIndex + 1) * ratio / length;
		if (retryCount == 1) {
			currentProgress += 40;
		}
		if (currentProgress > 50) {
			currentProgress = 50;
		}
		
		setProgress(currentProgress);
	}

	/**
	 * Switches the watch's high-speed mode through one AgpsSwitchSyncTask. It then reports start
	 * when enabling and finish when disabling, so the listener sees onStart before any file and
	 * onFinished after both phases.
	 */
	private void syncAgps(boolean enable) {
		EZLog.dFile("Syncer syncAGPS " + (enable ? "开启" : "关闭") + "高速模式");
		new AgpsSwitchSyncTask(AgpsSyncer.this, BLE_MAX_RETRY, this, false,
				enable).execute();
		notifyState(enable);
	}

	/**
	 * lastProgress changes only after a value has actually been sent to a listener.
	 */
	private void setProgress(int progress) {
		if (progressListener == null) {
			return;
		}
		if (lastProgress == progress) {
			return;
		}
		progressListener.onProgress(progress);
		lastProgress = progress;
	}

	/**
	 * Reports (-1, -1) after a failure, otherwise (0, syncState). syncState holds whatever the
	 * last phase wrote, so a calendar phase that ran overrides the AGPS value. Clearing both
	 * references makes a second call do nothing.
	 */
	private void finishSync() {
		if (resultCallback != null) {
			resultCallback.onCallback(failed ? -1 : 0, failed ? -1
					: syncState);
		}
		resultCallback = null;
		progressListener = null;
	}

	/**
	 * Sets needEmptyData when exactly one of the two local files matches the watch's stored time,
	 * for example AGPS times equal but calendar times different. Both file infos must exist for
	 * this check to run. A phase whose file is already current later reads the flag to decide
	 * whether to send an empty packet.
	 */
	private void checkNeedEmptyData() {
		if (deviceInfo != null && deviceInfo.getIsSupportAgps()) {
			BLEDeviceScanResult result = BLEManager.getInstance()
					.getConnectedDeviceResult();
			String address = BLEManager.getInstance().getConnectedDeviceAddress();
			AgpsFileManager.getInstance().setWatchVersion(result, address);
			FileInfo agpsFile = AgpsFileManager.getInstance().getAgpsFileInfo();
			FileInfo sonyFile = AgpsFileManager.getInstance().getSonyCalFileInfo();
			if (agpsFile != null && sonyFile != null) {
				int aTime = (int) agpsFile.downloadTime;
				int sTime = (int) sonyFile.downloadTime;
				if ((aTime == deviceInfo.getAgpsUpdateTime() && sTime != deviceInfo
						.getGpsCalUpdateTime())
						|| (aTime != deviceInfo.getAgpsUpdateTime() && sTime == deviceInfo
								.getGpsCalUpdateTime())) {
					needEmptyData = true;
				}
			}
		}

		EZLog.d("Syncer checkNeedSendEmptyData 是否需要发送空包 sendEmptyData :"
				+ needEmptyData);
	}

	/**
	 * Runs only when the AGPS phase did not fail. Devices that need no calendar file jump straight
	 * to 100 percent; the others get the same two-attempt loop as the AGPS phase.
	 */
	private void syncSonyCalIfNeeded() {
		String address = BLEManager.getInstance()
				.getConnectedDeviceAddress();
		BLEDeviceScanResult result = BLEManager.getInstance()
				.getConnectedDeviceResult();
		if (!failed) {
			if (BleDeviceUtils.needsSonyCalSync(result, address)) {
				// 同步日历文件
				retryCount = 0;
				do {
					sending = true;
					syncSonyCalFiles();
				} while (retryCount < BLE_MAX_RETRY);
			} else {
				setProgress(100);
			}
		}
	}

	/**
	 * Ends the current phase's do-while by raising retryCount to the limit, whether the phase
	 * succeeded, skipped or failed.
	 */
	private void markDone() {
		retryCount = BLE_MAX_RETRY;
	}

	/**
	 * Splits each coordinate into whole degrees and the fraction multiplied by 600000, so latitude
	 * 31.5 gives degree 31 and minute 300000. For negative coordinates both parts keep the minus
	 * sign. The object is built only on the first call that finds cached data, so the later call
	 * in syncAgpsFiles reuses it.
	 */
	private void prepareLocationInfo() {
		LocationData locationData = BLEDataCache.getInstance()
				.getLocationData();
		EZLog.dFile("Syncer syncAGPS readyLocationInfo locationData :"
				+ locationData);
		if (locationData == null) {
			return;
		}
		if (locationInfo == null) {
			locationInfo = Agps.AGPSLocationInfo.newBuilder()
					.setLatDegree((int) locationData.getLatitude())
					.setLatMinute(
							(int) ((locationData.getLatitude() - (int) locationData
									.getLatitude()) * (10 * 60 * 1000)))
					.setLonDegree((int) locationData.getLongitude())
					.setLonMinute(
							(int) ((locationData.getLongitude() - (int) locationData
									.getLongitude()) * (10 * 60 * 1000)))
					.setTimezone(locationData.getTimeZone())
					.setCurrTime((int) locationData.getTime()).build();
		}
	}

	/**
	 * Starts the sync log for the current user under the connected device's name, or "no name"
	 * when the device has none.
	 */
	private void openLog() {
		logger = SyncLoger.getInstance();
		String userId = CodeTokenSaver.getInstance().getUserId();
		BLEDeviceScanResult result = BLEManager.getInstance()
				.getConnectedDeviceResult();
		String fileName = TextUtils.isEmpty(result.getName()) ? "no name"
				: result.getName();
		logger.start(ConstantValue.DIR_LOG_CACHES, userId, fileName, false);
	}

	private void closeLog() {
		if (this.logger != null) {
			logger.finish(false);
			logger = null;
		}
	}

	/**
	 * Makes one AGPS attempt. It ends the phase without sending when AGPS is unsupported, no file
	 * info exists or no data is returned. When the watch's time equals the file's download time,
	 * it marks the file current with progress 50 and syncState 1. Otherwise it streams the file
	 * packet by packet, resetting both indexes to zero so that a retry resends from the first
	 * packet.
	 */
	private void syncAgpsFiles() {
		int attempt = retryCount + 1;
		EZLog.dFile("Syncer syncAGPS 同步AGPS 第 " + attempt + " 次");

		if (deviceInfo != null && deviceInfo.getIsSupportAgps()) {
			int time = deviceInfo.getAgpsUpdateTime();
			EZLog.dFile("Syncer syncAGPS pushAGPSData deviceInfoPull :"
					+ deviceInfo + ",time :" + time);
			BLEDeviceScanResult result = BLEManager.getInstance()
					.getConnectedDeviceResult();
			String address = BLEManager.getInstance()
					.getConnectedDeviceAddress();
			AgpsFileManager.getInstance().setWatchVersion(result, address);
			FileInfo fileInfo = AgpsFileManager.getInstance()
					.getAgpsFileInfo();

			if (fileInfo == null) {
				EZLog.dFile("Syncer syncAGPS pushAGPSData fileInfo is null");
				markDone();
				return;
			}
			if (fileInfo.downloadTime <= 0) {
				EZLog.dFile("Syncer syncAGPS pushAGPSData fileInfo.srcDownloadTime :"
						+ fileInfo.downloadTime);
			}
			// Cast to int so it can be compared with the watch's int timestamp and passed to the
			// push tasks.
			int agpsTime = (int) fileInfo.downloadTime;
			if (time == agpsTime) {
				EZLog.dFile("Syncer syncAGPS time == agpsTime return");
				// The empty packet is sent only to devices that accept one, and only when
				// checkNeedEmptyData found the two files out of step.
				if (BleDeviceUtils.isEmptyPacketSupported(result)
						&& needEmptyData) {
					// 给手表发送一个无用数据
					EZLog.dFile("Syncer syncAGPS 发送空包给937");
					new AgpsEmptyPacketSyncTask(AgpsSyncer.this,
							BLE_MAX_RETRY, this, false, agpsTime).execute();
				}
				setProgress(50);
				syncState = 1;
				markDone();
				return;// 直接返回不需要继续了
			}
			prepareLocationInfo();// 设置定位点数据
			// The data is requested with the watch's own update time, not with the local download
			// time.
			byte[] agpsData = AgpsFileManager.getInstance().getAgpsData(time);
			EZLog.dFile("Syncer syncAGPS pushAGPSData deviceInfoPull deviceAgpsTime :"
					+ time
					+ ", agpsTime:"
					+ agpsTime
					+ ",agpsData is null :" + (agpsData == null));
			if (agpsData != null) {
				EZLog.dFile("Syncer syncAGPS pushAGPSData agpsData len : "
						+ agpsData.length + ", md5 :"
						+ HashUtils.md5(agpsData));
				int cacheDay = AgpsFileManager.getInstance().getFileType();
				// Devices using the new CRC method get crc16Fold over the whole file, the others
				// get crc16Nibble; every packet carries this one value.
				int fullCrc = BleDeviceUtils.isNewCrcMethod(
						BLEManager.getInstance()
								.getConnectedDeviceResult(), address) ? ByteUtils.crc16Fold(agpsData) : (int) ByteUtils
						.crc16Nibble(agpsData);
				sendDataIndex = 0;
				sendFileIndex = 0;
				EZLog.dFile("Syncer syncAGPS pushAGPSData cacheDay : "
						+ cacheDay + ", fullCrc :" + fullCrc);

				// Rounds the packet count up: 450 bytes gives 450/200+1 = 3 packets of 200, 200
				// and 50 bytes.
				int fileLength = agpsData.length % SEND_MAX_LEN == 0 ? agpsData.length
						/ SEND_MAX_LEN
						: agpsData.length / SEND_MAX_LEN + 1;

				while ((sendDataIndex < agpsData.length) && sending) {
					int readLen = Math.min(SEND_MAX_LEN, agpsData.length
							- sendDataIndex);
					byte[] packet = new byte[readLen];
					EZLog.dFile("Syncer syncAGPS pushAGPSData  sendFileIndex :"
							+ sendFileIndex + ",sendDataIndex :"
							+ sendDataIndex + ",fileLength :"
							+ fileLength + ",agpsTime:" + agpsTime
							+ ",readLen :" + readLen);
					System.arraycopy(agpsData, sendDataIndex, packet, 0,
							readLen);

					AgpsFilePushTask agpsFilePushTask = new AgpsFilePushTask(
							AgpsSyncer.this, BLE_MAX_RETRY, this, false,
							fileLength, agpsTime, packet, cacheDay,
							fullCrc, readLen);
					agpsFilePushTask.execute();
					// failed is checked right after each push. On failure the indexes stay on the
					// failing packet and the phase ends without a retry.
					if (failed) {
						sending = false;
						markDone();
						return;
					} else {
						sendDataIndex += readLen;
						sendFileIndex += 1;
					}
				}
				// If sending is still true, every packet went out. If it is false, the loop
				// stopped without taking the failed branch, so retryCount grows and the caller
				// repeats the attempt, at most twice in all.
				if (sending) {// 发送数据完成
					EZLog.dFile("Syncer syncAGPS AGPS 正常结束");
					markDone();
					syncState = 0;
				} else {// 发送数据失败
					EZLog.dFile("Syncer syncAGPS fileSendLoop = false 需要重试");
					retryCount++;
				}
			} else {
				markDone();
			}
		} else {
			markDone();
		}
		EZLog.dFile("Syncer syncAGPS 同步AGPS 第 " + attempt + " 次结束");
	}

	/**
	 * Works like syncAgpsFiles, with the same skip, empty-packet and retry rules. It differs in
	 * four ways: it compares against the watch's calendar update time, fetches the data without a
	 * time argument, uses crc16Fold whatever the device's CRC method, and reports 99 both when the
	 * file is current and after a full push.
	 */
	private void syncSonyCalFiles() {
		int attempt = retryCount + 1;
		EZLog.dFile("Syncer syncSonyAgpsCal 同步年历文件 第 " + attempt
				+ " 次");
		if (deviceInfo != null && deviceInfo.getIsSupportAgps()) {
			int time = deviceInfo.getGpsCalUpdateTime();// 设备对应的时间
			EZLog.dFile("Syncer syncSonyAgpsCal pushAGPSData deviceInfoPull :"
					+ deviceInfo + ",time :" + time);
			String address = BLEManager.getInstance()
					.getConnectedDeviceAddress();
			BLEDeviceScanResult result = BLEManager.getInstance()
					.getConnectedDeviceResult();
			AgpsFileManager.getInstance().setWatchVersion(result, address);
			FileInfo fileInfo = AgpsFileManager.getInstance()
					.getSonyCalFileInfo();
			if (fileInfo == null) {
				EZLog.dFile("Syncer syncSonyAgpsCal pushAGPSData fileInfo is null");
				markDone();
				return;
			}
			if (fileInfo.downloadTime <= 0) {
				EZLog.dFile("Syncer syncSonyAgpsCal pushAGPSData fileInfo.srcDownloadTime :"
						+ fileInfo.downloadTime);
			}
			int agpsTime = (int) fileInfo.downloadTime;
			if (time == agpsTime) {
				EZLog.dFile("Syncer syncSonyAgpsCal time == agpsTime return");
				if (BleDeviceUtils.isEmptyPacketSupported(result)
						&& needEmptyData) {
					// 给手表发送一个无用数据
					EZLog.dFile("Syncer syncSonyAgpsCal 发送空包给937");
					new CalendarEmptyPacketSyncTask(AgpsSyncer.this,
							BLE_MAX_RETRY, this, false, agpsTime).execute();
				}
				setProgress(99);
				syncState = 1;
				markDone();
				return;// 直接返回不需要继续了
			}
			byte[] agpsData = AgpsFileManager.getInstance().getSonyCalData();
			EZLog.dFile("Syncer syncSonyAgpsCal pushAGPSData deviceInfoPull deviceAgpsTime :"
					+ time
					+ ", agpsTime:"
					+ agpsTime
					+ ",agpsData is null :" + (agpsData == null));
			if (agpsData != null) {
				EZLog.dFile("Syncer syncSonyAgpsCal pushAGPSData agpsData len : "
						+ agpsData.length + ", sha256 :"
						+ HashUtils.sha256(agpsData));
				int cacheDay = AgpsFileManager.getInstance().getFileType();
				EZLog.d("Syncer syncSonyAgpsCal isNewCrcMethon :"
						+ BleDeviceUtils.isNewCrcMethod(BLEManager
								.getInstance().getConnectedDeviceResult(),
								address));
				int fullCrc = ByteUtils.crc16Fold(agpsData);
				sendDataIndex = 0;
				sendFileIndex = 0;
				EZLog.dFile("Syncer syncSonyAgpsCal pushAGPSData cacheDay : "
						+ cacheDay + ", fullCrc :" + fullCrc);

				int fileLength = agpsData.length % SEND_MAX_LEN == 0 ? agpsData.length
						/ SEND_MAX_LEN
						: agpsData.length / SEND_MAX_LEN + 1;
				EZLog.dFile("BluetoothleConnector onCharacteristicWrite : syncSonyAgpsCal start agpsTime:"
						+ agpsTime);
				while ((sendDataIndex < agpsData.length) && sending) {
					int readLen = Math.min(SEND_MAX_LEN, agpsData.length
							- sendDataIndex);
					byte[] packet = new byte[readLen];
					EZLog.dFile("Syncer syncSonyAgpsCal pushAGPSData  sendFileIndex :"
							+ sendFileIndex
							+ ",sendDataIndex :"
							+ sendDataIndex
							+ ",fileLength :"
							+ fileLength
							+ ",agpsTime:"
							+ agpsTime
							+ ",readLen :" + readLen);
					System.arraycopy(agpsData, sendDataIndex, packet, 0,
							readLen);
					CalendarFilePushTask sonyCalFilePushTask = new CalendarFilePushTask(
							AgpsSyncer.this, BLE_MAX_RETRY, this, false,
							fileLength, agpsTime, packet, cacheDay,
							fullCrc, readLen);
					sonyCalFilePushTask.execute();
					if (failed) {
						sending = false;
						markDone();
						return;
					} else {
						sendDataIndex += readLen;
						sendFileIndex += 1;
					}
				}
				EZLog.dFile("BluetoothleConnector onCharacteristicWrite : syncSonyAgpsCal done agpsTime:"
						+ agpsTime);
				if (sending) {
					setProgress(99);
					EZLog.dFile("Syncer syncSonyAgpsCal 年历文件 正常结束");
					markDone();
					syncState = 0;
				} else {
					EZLog.dFile("Syncer syncSonyAgpsCal fileSendLoop = false 需要重试");
					retryCount++;
				}
			} else {
				markDone();
			}
		} else {
			markDone();
		}

		EZLog.dFile("Syncer syncSonyAgpsCal 同步年历文件 第 " + attempt
				+ " 次结束");
	}

	/**
	 * Runs one AgpsVersionSyncTask with a retry count of 0, and only on non-silent runs.
	 */
	private void syncTime() {
		EZLog.dFile("Syncer syncAGPS 同步时间");
		new AgpsVersionSyncTask(AgpsSyncer.this, 0, this, false)
				.execute();
	}

	/**
	 * Order matters here: high-speed mode is switched on before any file is sent and off after
	 * both phases, and the empty-packet flag and location data are prepared before the AGPS loop
	 * starts.
	 */
	@Override
	public void run() {
		if (!silent) {
			// Only non-silent runs send the offset message, open the log and sync the time. Silent
			// runs also skip closeLog and finishSync below, so their result callback is never
			// called.
			BLEManager.getInstance().sendToWatch(
					new OffsetEntity.Builder().maxOffset(3).minOffset(5000)
							.build());
			openLog();
			// 同步时间
			syncTime();
		}

		syncAgps(true);

		checkNeedEmptyData();

		// 设置定位点数据
		prepareLocationInfo();

		// retryCount starts at 0; syncAgpsFiles either raises it to the limit when the phase is
		// done or adds one after an interrupted attempt.
		retryCount = 0;
		do {
			sending = true;
			// ************************同步AGPS*************************** //
			syncAgpsFiles();
		} while (retryCount < BLE_MAX_RETRY);

		// ************************同步日历文件*************************** //

		syncSonyCalIfNeeded();
		syncAgps(false);
		if (!silent) {
			closeLog();
			finishSync();
		}
	}

}
