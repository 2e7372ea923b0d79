/*
 * Runs one request/response exchange with the watch on a background executor thread and reports
 * the outcome on the main handler. A subclass supplies the protobuf body, the command id and the
 * reply parser. onBodyData() frames the request as 'A', a package number, a varint length, a
 * two-byte command id, the body and a CRC16. addResultData() collects reply packets on the
 * parser's thread, and run() waits on syncObje until the declared frame length has arrived.
 * doneLoop() then checks prefix, package number, CRC and command id. It either parses the reply or
 * retries up to two times before failing. Each callback method fires at most once, guarded by
 * isCallbackResult.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.ErrorInfo;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.parser.ParserAction;
import com.zalvelio.sportwatch.ble.parser.ParserControl;
import com.zalvelio.sportwatch.ble.progress.ProgressListener;
import com.zalvelio.sportwatch.ble.util.Config;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;
import com.zalvelio.sportwatch.ble.util.ThreadHelper;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BleActionBase<T> implements ParserAction<T> {
    
	/**
	 * 后面单包的大小
	 */
	public static int singlePackageSize = PackageSizeConfig.packageSize;
	
    private int action;
	ProgressListener mOnProgressListener;
    protected ParserControl mParser;
	/**
	 * This is the monitor that run() waits on; addResultData and the timeout path call notifyAll
	 * on it to wake run().
	 */
	private final Object syncObje = new Object();
	/**
	 * This lock guards datas and recLen together, so the merge in doneLoop and the length check in
	 * run() see a consistent packet count and byte total.
	 */
	private final Object mAddSyncObj = new Object();
	/**
	 * isLoop stays true while run() still expects packets. doneLoop clears it, which lets the
	 * timeout path end the wait.
	 */
	private boolean isLoop = false;
	private Runnable pendingRunnable;
	/**
	 * This is set by the first success or failure callback; every later callback call returns
	 * early, and isComplete() makes addResultData drop late packets.
	 */
	boolean isCallbackResult = false;
	
	/**
	 * 后面多包的内容
	 */
	private List<byte[]> datas = Collections
			.synchronizedList(new ArrayList<byte[]>());

	/**
	 * 请求的数据包
	 */
	protected int pkgNo = -2;
	/**
	 * pkgNo -2 means no number has been assigned yet, and resultPkgNo -1 means no reply header has
	 * been read yet; run() resets resultPkgNo before each resend.
	 */
	protected int resultPkgNo = -1;

	protected String resultPkgPrefix = ""; //当前返回的包前缀
	private int recLen = 0;//接受多少数据了
	protected ResultCallback<T> callback;
	
	private boolean restart = false;
	/**
	 * This counts verification failures across retries, so with the limit of 2 a request is sent
	 * at most three times in total.
	 */
	private int errorResultNoCount = 0;
	private boolean isExecutedAction = false;
	private int preProgress = 0;
	
	/**
	 * This only acts while run() is still waiting. It finishes the loop with whatever has arrived,
	 * which usually leads to a retry or failure, and then wakes the waiting thread.
	 */
	private void callbackToSecondTimeOutImpl(){
		if (isLoop) {
			Logger.innerInfo("timeout doneLoop");
			doneLoop();
			notifyThread();
		}
	}
	
	private void cancelPendingUncallbackTask(){
		if(pendingRunnable != null){
			ThreadHelper.getMainHandler().removeCallbacks(pendingRunnable);
		}
	}

	/**
	 * Example: the first two failures see a count of 0 and then 1 and restart if still connected;
	 * the third sees 2 and reports failure.
	 */
	private void checkFailOrRestart() {
		restart = errorResultNoCount < 2 && mParser != null && mParser.isConnected();
		errorResultNoCount ++;
		Logger.innerInfo("BaseE2Action checkFailOrRestart restart:" + restart
				+ ", errorResultNoCount :" + errorResultNoCount + ",mParser != null:" + (mParser != null));
		if(!restart)
			callbackResultFail();
	}

	/**
	 * The reply frame matches onBodyData: byte 0 is the prefix, byte 1 the package number, then a
	 * varint L, L bytes of command id plus payload, and a 2-byte CRC. For example, L=10 with a
	 * 1-byte varint gives fullSize 2+10+1+2=15.
	 */
	private void doneLoop() {
		isLoop = false;
		Logger.info("BaseE2Action doneLoop");
		boolean crcVerifySuc = false;
		if (datas.size() != 0) {
			byte[] fisrtData = datas.get(0);

			// 获取整个包的长度
			byte[] bLen = new byte[9];
			// At most 9 bytes after the header are copied, which is enough for the varint; if the
			// first packet is shorter, the rest of bLen stays zero.
			System.arraycopy(fisrtData, 2, bLen, 0, Math.min(bLen.length, Math.max(0, fisrtData.length - 2)));
			int[] outNum = new int[1];
			int innerLen = ByteUtils.decodeVarint(bLen, outNum);// outNum 表示占用的字节数
			// 整个包的长度
			long fullSize = 2L + innerLen + outNum[0] + 2;

			// =============== 是否是最后一个包，如果body还没加载完，不检验 =====================
			if (innerLen >= 2 && recLen >= fullSize && "A".equals(resultPkgPrefix)
					&& pkgNo == resultPkgNo) {

				byte[] bodydata;
				// The merge runs under the add lock so a packet arriving mid-copy cannot change
				// datas or recLen between sizing and copying.
				synchronized (mAddSyncObj) {
					bodydata = new byte[recLen];
					int index = 0;
					for (int i = 0; i < datas.size(); i++) {
						byte[] body = datas.get(i);
						System.arraycopy(body, 0, bodydata, index, body.length);// 合并
						index += body.length;
					}
				}

				// /============== 读取数据内容 ================
				byte[] resultDatas = new byte[innerLen - 2];// 不包含 功能编码
				// The payload starts after the header, the varint and the command id, at offset
				// 2+varintLen+2, and is L-2 bytes long.
				System.arraycopy(bodydata, 2 + outNum[0] + 2, resultDatas, 0,
						resultDatas.length);

				// ================ 校验 ===================
				byte[] _crcByte = new byte[innerLen + 2 + outNum[0]];
				System.arraycopy(bodydata, 0, _crcByte, 0, _crcByte.length);
				byte[] crcRealByte = new byte[2];
				System.arraycopy(bodydata, 2 + outNum[0] + innerLen, crcRealByte, 0, crcRealByte.length);
				int crcInt = ByteUtils.crc16Fold(_crcByte);
				int _crcShort = ByteArrayCodec.readUnsignedShortLittleEndian(crcRealByte, 0);
				Logger.innerInfo("BaseE2Action crcInt :" + crcInt
						+ ", crcShort:" + _crcShort);
				if (crcInt == _crcShort) {
					int cmdId = onProtoBufMsgType();
					short resultCmdIdGet = ByteArrayCodec.readShortLittleEndian(bodydata, 2 + outNum[0]);
					Logger.innerInfo("BaseE2Action  cmdId :" + cmdId
							+ ",resultCmdIdGet :" + resultCmdIdGet + " , crcInt :" + crcInt
							+ ",crcShort:" + _crcShort);
					// =============== 检查 功能编码 ===================
					if (cmdId == resultCmdIdGet) {
						try {
							onParserResultData(resultDatas);
							crcVerifySuc = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						
						// Command 0x99 carries an ErrorPull, which is parsed only to log it; the
						// reply is still treated as a failure below.
						if (resultCmdIdGet == 0x99) {
							try {
								ErrorInfo.ErrorPull errorPull = ErrorInfo.ErrorPull.parseFrom(resultDatas);
								Logger.innerInfo("errorPull >>>>>" + errorPull);
							} catch (InvalidProtocolBufferException e) {
								e.printStackTrace();
							}
						}
						
						checkFailOrRestart();
						return;
					}
				} else {
					Logger.innerError("BaseE2Action crcInt != crcShort readyFail crcInt :"
									+ crcInt + ",crcShort:" + _crcShort);
					checkFailOrRestart();
					return;
				}

			} else {
				Logger.innerError("BaseE2Action datas.size readyFail dataSize:"
								+ recLen + ",fullSize :" + fullSize
								+ ",resultPkgPrefix :" + resultPkgPrefix
								+ ",pkgNo :" + pkgNo + ",resultPkgNo :"
								+ resultPkgNo);
				checkFailOrRestart();
				return;
			}
		}
		// no data or the result could not be parsed
		if (!crcVerifySuc) {
			checkFailOrRestart();
			return;
		}
		// After the result is delivered, pendingRunnable is cancelled and then posted again to run
		// 5000 ms later on the main handler.
		if (!isCallbackResult) {
			notifyResult();
			
			cancelPendingUncallbackTask();
			
			pendingUncallbackTask();
		}
	}

	private void notifyThread() {
		Logger.info("notifyThread isLoop :" + isLoop);
		synchronized (syncObje) {
			syncObje.notifyAll();
		}
	}
	
	private void pendingUncallbackTask(){
		if(pendingRunnable == null)
			pendingRunnable = new UncallbackRunnable(this);
		ThreadHelper.getMainHandler().postDelayed(pendingRunnable, 5000L);
	}

	final void performUncallback() {
		mParser.onReadTimeout();
	}

	/**
	 * This waits with no timeout, so only notifyThread wakes it; an interrupt is logged and the
	 * caller rechecks its loop condition.
	 */
	private void waitThread() {
		synchronized (syncObje) {
			try {
				Logger.info("wait");
				syncObje.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int action() {
		return action;
	}

	@Override
	public void addResultData(byte[] resultData) {
		Logger.info("BaseE2Action addResultData ...");
		if (isComplete()) {
			Logger.info("BaseE2Action isComplete datas :" + datas.size());
			return;
		}
		synchronized (mAddSyncObj) {
			// ====== 第一个包 =========================
			if (datas.size() == 0) {
				String flagStr = (resultData != null && resultData.length >= 2)
						? String.valueOf((char) resultData[0]) : "";
				if ("A".equals(flagStr)) {
					datas.add(resultData);
					recLen = recLen + resultData.length;
				} else {// 其它的包
					Logger.innerError("BaseE2Action Invalid First Package");
				}
			} else {
				datas.add(resultData);
				recLen = recLen + resultData.length;// 多包的内容 , 读取进来。
			}
		}
		// Waking run() here lets it recompute whether the frame is now complete.
		if (datas.size() > 0) {
			notifyThread();
		}
	}
	
	@Override
	public synchronized void callbackActionResultFail() {
		if(isCallbackResult)
			return;
		
		isCallbackResult = true;
		
		cancelPendingUncallbackTask();
		
		Logger.innerError("callbackResultFail..............");
		
		callbackProgressEnd(false);
		
		callbackToSecondTimeOutImpl();
		
		ThreadHelper.getMainHandler().post(new CallbackErrorRunnable(this));
		
	}
	
	/**
	 * Repeated values are skipped, so listeners only see changes; for example, 66, 66 and 80 posts
	 * 66 and then 80.
	 */
	protected void callbackProgressChanged(int progress){
		if(preProgress == progress)
			return;
		
		preProgress = progress;
		
		ThreadHelper.getMainHandler().post(new ProgressRunnable(this,progress));
	}
	
	protected void callbackProgressEnd(boolean callbackResultSuccess){
		ThreadHelper.getMainHandler().post(new ProgressFinishRunnable(this, callbackResultSuccess));
	}
	
	protected void callbackProgressStart(){
		ThreadHelper.getMainHandler().post(new ProgressStartRunnable(this));
	}
	
	/**
	 * This tells the parser the write failed before posting the failure to the main handler.
	 */
	public synchronized void callbackResultFail() {
		if(isCallbackResult)
			return;
		
		isCallbackResult = true;
		
		cancelPendingUncallbackTask();
		
		callbackProgressEnd(false);
		
		if(mParser != null)
			mParser.sendWriteFail();
			
		ThreadHelper.getMainHandler().post(new CallbackFailRunnable(this));
	}
	
	/**
	 * On success the parser's onReadTimeout is invoked before CallbackSuccessRunnable is posted.
	 */
	protected synchronized void callbackResultSuccess(T result) {
		if(isCallbackResult)
			return;

		isCallbackResult = true;
		
		cancelPendingUncallbackTask();
		
		Logger.info("callbackResultSuccess..............");
		
		callbackProgressEnd(true);
		
		if(mParser != null)
			mParser.onReadTimeout();
		
		ThreadHelper.getMainHandler().post(new CallbackSuccessRunnable(this, result));
	}
	
	@Override
	public void callbackToSecondTimeout() {
		Logger.info("callbackToSecondTimeout");
		callbackToSecondTimeOutImpl();
	}

	@Override
	public synchronized void executedAction() {
		if (!isExecutedAction && !Config.executionDisabled) {
			isExecutedAction = true;
			Logger.info("executedAction");
			ThreadHelper.getExecutor().submit(this);
		}
	}

	protected abstract T getResult();

	public boolean isComplete() {
		return isCallbackResult;
	}
	
	protected boolean isGoon(){
		return true;
	}
	
	@Override
	public final boolean isMultileResult() {
		return true;
	}

	@Override
	public final boolean isValidResultCode(byte[] resultCode) {
		return true;
	}

	/**
	 * A null result from the subclass is reported as a failure, and any non-null value as a
	 * success.
	 */
	protected void notifyResult() {
		T objResult = getResult();
		if (objResult != null)
			callbackResultSuccess(objResult);
		else
			callbackResultFail(); 
	}

	@Override
	public byte[] onBodyData() {
		byte[] msgData = onProtoBufMsgData();
		int cmdId = onProtoBufMsgType();
		// 包编码
		if (pkgNo == -2) {
			this.pkgNo = PkgNoGenerator.getInstance().nextSequence() % 255;
		} 
		byte[] msgDataHead = new byte[msgData.length + 2];
		// The command id goes through Short.parseShort, so an id outside -32768..32767 throws
		// NumberFormatException.
		ByteArrayCodec.writeShortLittleEndian(msgDataHead, Short.parseShort(String.valueOf(cmdId), 10), 0);
		System.arraycopy(msgData, 0, msgDataHead, 2, msgData.length);

		// protobuf 的长度
		byte bLen[] = ByteUtils.encodeVarint(msgDataHead.length);

		byte[] resultData = new byte[2 + bLen.length + msgDataHead.length];
		resultData[0] = 'A';
		resultData[1] = ByteUtils.toByte(pkgNo);
		System.arraycopy(bLen, 0, resultData, 2, bLen.length);
		System.arraycopy(msgDataHead, 0, resultData, 2 + bLen.length,
				msgDataHead.length);

		byte[] resultDataCrc = new byte[resultData.length + 2];

		int crcInt = ByteUtils.crc16Fold(resultData);
		System.arraycopy(resultData, 0, resultDataCrc, 0, resultData.length);
		// The CRC is truncated to 16 bits and appended little-endian, which is the order doneLoop
		// reads it back in.
		ByteArrayCodec.writeShortLittleEndian(resultDataCrc, (short) crcInt, resultData.length);

		Logger.innerInfo("onBodyData  pkgNo :" + pkgNo + ", cmdId :" + cmdId + " , resultData.length :" + resultDataCrc.length);
		return resultDataCrc;
	}
	
	public abstract void onParserResultData(byte[] resultData) throws Exception;
	public abstract byte[] onProtoBufMsgData();
	public abstract int onProtoBufMsgType();

	@Override
	public void readyWrite() {
		callbackProgressStart();
	}

	@Override
	public void run() {
		do {
			Logger.innerInfo("BaseE2Action restart :" + restart);
			if (restart) {
				datas.clear();
				recLen = 0;
				resultPkgNo = -1;
				byte[] datas = onBodyData();
				writeChildAction(datas);
	        }
			restart = false;
			
			isLoop = isMultileResult();
			
			if (mParser != null && !mParser.isConnected()) {
                callbackActionResultFail();
                return;
            }
			
			synchronized (syncObje) {
				// This blocks until a first packet arrives or a timeout clears isLoop.
				while (datas.size() == 0 && isLoop) {
					waitThread();
				}
			}
			// With no data, doneLoop has already run from the timeout path; continue jumps to the
			// restart check, which either resends or ends the thread.
			if (datas.size() == 0) {
				continue;
			}

			// 获取首包
			byte[] fisrtData = datas.get(0);

			// The prefix and package number are kept for doneLoop, which compares them with 'A'
			// and pkgNo.
			resultPkgPrefix = String.valueOf((char) fisrtData[0]);
			resultPkgNo = ByteUtils.toUnsignedInt(fisrtData[1]);

			// 获取第一个包的长度
			byte[] bLen = new byte[9];
			System.arraycopy(fisrtData, 2, bLen, 0, Math.min(bLen.length, Math.max(0, fisrtData.length - 2)));
			int[] outNum = new int[1];
			long dataLen = ByteUtils.decodeVarint(bLen, outNum);// outNum 表示占用的字节数

			int len = outNum[0];
			
			Logger.innerInfo("BaseE2Action firstPkg len :" + fisrtData.length + " , dataLen:" + dataLen);
			do {
				Logger.innerInfo("run len :" + len + ",dataLen:" + dataLen
						+ ",datas.size():" + datas.size());

				long fullLen;
				synchronized (mAddSyncObj) {
					long _recLen = recLen;
					// fullLen is header(2) + varint + L + CRC(2); for example, a 1-byte varint and
					// L=10 give 15.
					fullLen = len + 2 + dataLen + 2;
					isLoop = _recLen < fullLen;
				}
				
				// Progress is capped at 99 so that 100% is never reported before verification; for
				// example, 10 of 15 bytes gives 66.
				callbackProgressChanged(fullLen > 0 ? Math.min(99, (int) (recLen * 100L / fullLen)) : 0);
				
				if (isLoop) {
					synchronized (mAddSyncObj) {
						// This is rechecked under the lock because a packet may have arrived since
						// the first check, which would otherwise mean waiting for a notify that
						// already fired.
						isLoop = recLen < fullLen;
					}
					if (isLoop) {
						waitThread();
						// Inside a do-while, continue jumps to the isLoop test, so if a timeout
						// has already run doneLoop and cleared isLoop, the loop exits instead of
						// waiting again.
						continue;
					}
				}
				Logger.innerInfo("do end doneLoop");
				doneLoop();
			} while (isLoop);
			Logger.info("run end");
		} while (restart);
		Logger.info("thread end");
		
	}
	
	
	protected void setAction( int act ) {
		this.action = act;
	}
    
    @Override
    public void setBluetoothDataParser( ParserControl parser ) {
        mParser = parser;
    }
    
    public void setOnBleProgressListener(ProgressListener listener){
    	mOnProgressListener = listener;
    }

	@Override
	public void setOnBleRequestCallback(ResultCallback<T> bleRequestCallback) {
		callback = bleRequestCallback;
	}
	
	/**
	 * The parser must be set before a retry, or this throws a NullPointerException.
	 */
	protected void writeChildAction(byte[] bodyData) {
		mParser.onWriteResult(bodyData, true);
	}
}
