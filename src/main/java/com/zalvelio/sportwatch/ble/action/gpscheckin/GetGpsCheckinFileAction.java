/*
 * Downloads a GPS check-in file from the watch and turns it into a list of GpsCheckinHolder
 * records. fillRequest names the file, and readyWrite allocates the receive buffer. parseResponse
 * copies each numbered 18-byte packet into place, and callbackToSecondTimeout asks again for
 * missing packets until none remain. deliver then cuts the buffer into fixed-length records, drops
 * those that fail parseGpsPosition, and fills the time, pause and metric fields for the rest.
 * setRecordSize must run before readyWrite, because the record length sets both the packet count
 * and the buffer size.
 */
package com.zalvelio.sportwatch.ble.action.gpscheckin;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.gps.file.GpsCheckinHolder;
import com.zalvelio.sportwatch.ble.gps.file.GpsEntity;
import com.zalvelio.sportwatch.ble.gps.file.GpsSummaryHolder;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GetGpsCheckinFileAction extends BaseAction<List<GpsCheckinHolder>> {
	/**
	 * Supplies the 7-byte file name code for the request and the start time that record durations
	 * are added to.
	 */
	private GpsSummaryHolder mFileEntity; // gpschckin 的索引
	private byte[] mCheckinData;
	/**
	 * Packet numbers already stored, kept as strings, used to drop duplicate packets and to find
	 * gaps when the timeout fires.
	 */
	private List<String> mCheckinPkgIndexList = new ArrayList<String>();
	/**
	 * Number of accepted packets, used only to compute the progress percentage.
	 */
	private int mReviceCount = 0;
	/**
	 * With 22-byte records this is 1100 bytes, which needs 62 packets of 18 bytes; with 26-byte
	 * records it is 1300 bytes, which needs 73 packets.
	 */
	private int mRecordCount = 50; // 记录条数
	private final int SHORT_DATA_RECORD_LEN = 22; // checkin文件，每条记录长度 (22 26)长度的checkin
	private final int LONG_DATA_RECORD_LEN = 26; // checkin文件，每条记录长度 (22 26)长度的checkin
	private int DATA_RECORD_LEN = SHORT_DATA_RECORD_LEN; // checkin文件，每条记录长度
	private SimpleDateFormat sdf = new SimpleDateFormat("ddHHmmss", Locale.US);
	/**
	 * Running sum of record durations in seconds; deliver resets it, so each record's time is the
	 * summary date plus the durations of every valid record up to and including it.
	 */
	private int seconds = 0;
	
	private GetGpsCheckinFileAction() {
		super();
		setActionMode(8);
	}
	
	public static GetGpsCheckinFileAction create(GpsSummaryHolder file) {
		GetGpsCheckinFileAction action = new GetGpsCheckinFileAction();
		action.mFileEntity = file;
		
		return action;
	}
	
	// 距离以百米为单位
	private void fillMetrics(byte[] data, GpsCheckinHolder fileGpsCheckinHolder) {
		int index = 16;
		// Bytes 16-17 are a little-endian short scaled by 100, so a raw 25 becomes 2500.
		fileGpsCheckinHolder.setInstance(ByteArrayCodec.readShortLittleEndian(data, index) * 100);// 16,17
		index += 2;
		fileGpsCheckinHolder.setKal(ByteArrayCodec.readIntLittleEndian(data, index)); // 18,19,20,21
	}
	
	private void fillDuration(byte[] data, GpsCheckinHolder fileGpsCheckinHolder) {
		ByteUtils.toUnsignedInt(data[22]);
		// Bytes 23-25 are the hours, minutes and seconds of pause, so 0, 2, 5 gives 125.
		int pauseSec = ByteUtils.toUnsignedInt(data[23]) * 60 * 60 +
				   ByteUtils.toUnsignedInt(data[24]) * 60 + 
				   ByteUtils.toUnsignedInt(data[25]);
		fileGpsCheckinHolder.setPauseDuration(pauseSec);
	}
	
	private void fillTimestamp(byte[] data, GpsCheckinHolder fileGpsCheckinHolder) {
		ByteUtils.toUnsignedInt(data[12]);
		// Bytes 13-15 are hours, minutes and seconds, so 0, 1, 30 gives 90.
		int runSec = ByteUtils.toUnsignedInt(data[13]) * 60 * 60 +
						  ByteUtils.toUnsignedInt(data[14]) * 60 + 
						  ByteUtils.toUnsignedInt(data[15]);

		seconds += runSec;
		fileGpsCheckinHolder.setDuration(runSec);
		// The "ddHHmmss" pattern keeps only the day of month and the clock time.
		fileGpsCheckinHolder.setDateTime(sdf.format(new Date(mFileEntity.getDate().getTime() + seconds * 1000)));
	}
	
	private boolean parseGpsPosition(byte[] data, GpsCheckinHolder fileGpsCheckinHolder) {
		GpsEntity entity = new GpsEntity();
		// Bit 7 of byte 0 marks a paused point, and its low 7 bits are the latitude degrees.
		entity.setPaused(((data[0] & 0x80) > 0));
		int index = 0;
		int latD = (data[index] & 0x7f);
		index++;

		int latM = ByteUtils.toUnsignedInt(data[index]);
		index++;

		int latM2 = ByteUtils.toUnsignedInt(data[index]);
		index++;

		int latM3 = ByteUtils.toUnsignedInt(data[index]);
		index++;

		// Hemisphere letters sit at bytes 4 and 9, with the top bit masked off.
		char latNS = ((char) (data[index] & 0x7f));
		index++;

		int lngD = ByteUtils.toUnsignedInt(data[index]);
		index++;

		int lngM = ByteUtils.toUnsignedInt(data[index]);
		index++;

		int lngM2 = ByteUtils.toUnsignedInt(data[index]);
		index++;

		int lngM3 = ByteUtils.toUnsignedInt(data[index]);
		index++;

		char lngEW = ((char) (data[index] & 0x7f));
		index++;

		// Bytes 10-11 are read little-endian and stored through setSequence.
		short hdop = ByteArrayCodec.readShortLittleEndian(data, index);
		
		// Minutes are rebuilt as decimal text: the whole minutes, then the two fraction bytes,
		// each padded to two digits. For example, degrees 22 with bytes 33, 5, 12 give "33.0512";
		// 33.0512 / 60 is about 0.5508533, so the latitude is 22.5508533.
		StringBuffer sb0 = new StringBuffer();
		sb0.append(latM);
		sb0.append(".");
		if (latM2 < 10) {
			sb0.append("0");
		}
		sb0.append(latM2);

		if (latM3 < 10) {
			sb0.append("0");
		}
		sb0.append(latM3);
		double Num0 = Double.parseDouble(sb0.toString());
		double Num1 = ((Num0 / 60D));
		double latitude = (latD + Num1);

		StringBuffer sb1 = new StringBuffer();
		sb1.append(lngM);
		sb1.append(".");
		if (lngM2 < 10) {
			sb1.append("0");
		}
		sb1.append(lngM2);

		if (lngM3 < 10) {
			sb1.append("0");
		}
		sb1.append(lngM3);
		double Num2 = Double.parseDouble(sb1.toString());
		double Num3 = ((Num2 / 60D));
		double longitude = (lngD + Num3);
		if (latNS == 'N' || latNS == 'S') {
			if (lngEW == 'E' || lngEW == 'W') {
				double lng = -1;
				double lat = -1;
				// Rounds to 8 decimals with US symbols so parseDouble reads a dot. A failed parse
				// leaves -1, which the range check below rejects.
				DecimalFormat df = new DecimalFormat("###.00000000", DecimalFormatSymbols.getInstance(Locale.US));
				try {
					lng = Double.parseDouble(df.format(longitude));
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					lat = Double.parseDouble(df.format(latitude));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Checked before the sign is applied, so the magnitudes must lie in 0..180 and
				// 0..90; a failure drops the whole record.
				if (lng > 180 || lng < 0 || lat > 90 || lat < 0) {
					entity.setValid(false);
					Logger.innerInfo("GetFileGpsCheckin notifyResult longitude > 180 || longitude < 0 || latitude > 90 || latitude < 0 return");
					return false;
				}
				entity.setValid(true);
				entity.setSequence(hdop);
				// W and S are stored as negative values.
				entity.setLng((lngEW == 'E') ? lng : -lng);
				entity.setLat((latNS == 'N') ? lat : -lat);
				fileGpsCheckinHolder.setGpsEntity(entity);
			} else {
				entity.setValid(false);
				Logger.innerInfo("GetFileGpsCheckin notifyResult lonEw != 'E' && lonEw != 'W' return");
				return false;
			}
		}else{
			entity.setValid(false);
			Logger.innerInfo("GetFileGpsCheckin notifyResult latNs != 'N' && latNs != 'S' return");
			return false;
		}
		return true;
	}
	
	private int getPacketCount() {
		// Ceiling of the total record bytes divided by 18.
		return (DATA_RECORD_LEN * mRecordCount % 18 == 0) 
				? DATA_RECORD_LEN * mRecordCount / 18 
				: DATA_RECORD_LEN * mRecordCount / 18 + 1;
	}

	@Override
	public void parseResponse(byte[] value) {
		// Only "P" packets are stored; byte 1 is the packet number (0-255) and bytes 2-19 are the
		// payload.
		String prefix = ByteUtils.leadingBytesToString(value, 1);
        Logger.innerInfo("GetFileGpsCheckin prefix :" + prefix);
        if ("P".equals(prefix)) {
        	int index = 1;
        	int packageNo = ByteUtils.toUnsignedInt(value[index]);
            Logger.innerInfo("GetFileGpsCheckin packageNo :" + packageNo);
            
        	index+=1;
        	try {
                // Skips duplicates and numbers at or past the packet count. A copy exception, from
                // a short packet or an unallocated buffer, is caught and the packet is ignored.
                if (!mCheckinPkgIndexList.contains(packageNo + "") && packageNo < getPacketCount()) {
                	System.arraycopy(value, index, mCheckinData, packageNo * 18, 18);
                	
                	// Computed before the increment, so the first packet reports 0; with 62
                	// packets the 62nd reports 61*100/61 = 100.
                	int progress = (mReviceCount * 100 / (getPacketCount() - 1));
					mReviceCount++;
					
					mCheckinPkgIndexList.add(packageNo + "");
					callbackProgress(progress);
				}
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
	}
	
	/**
	 * True selects 26-byte records, which also carry pause time.
	 */
	public void setRecordSize(boolean is3S) {
		DATA_RECORD_LEN = is3S ? LONG_DATA_RECORD_LEN : SHORT_DATA_RECORD_LEN;
	}

	@Override
	public void fillRequest(byte[] cmdBuffer) {
		// 0x43 0x05, then the 7-byte file code at bytes 2-8.
		cmdBuffer[0] = 0x43;
		cmdBuffer[1] = 0x05;
		System.arraycopy(mFileEntity.getFileNameCode(), 0, cmdBuffer, 2, 7);
	}
	
	@Override
	public void callbackToSecondTimeout() {
        // Collects up to 18 missing packet numbers, lowest first, one byte each, and sends them as
        // a single 0x43 0x06 request through PacketWrapper. Only when nothing is missing does the
        // base timeout handling run.
        byte[] missIndex = new byte[18];
        Logger.innerInfo("revice mCheckinData :" + mCheckinPkgIndexList.size());
        int missLen = 0;
        for (int i = 0; i < getPacketCount(); i++) {
            if (!mCheckinPkgIndexList.contains(i + "")) {
                Logger.innerError("misCheckPkg :" + i);
                missIndex[missLen++] = ByteUtils.toByte(i);
            }
            if (missLen >= 18) {
                break;
            }
        }
        if (missLen != 0) {
            sendPayload(PacketWrapper.wrapPayload(missIndex));
        } else {
        	super.callbackToSecondTimeout();
        }
    }

	@Override
	protected void deliver() {
		List<GpsCheckinHolder> checkins = new ArrayList<GpsCheckinHolder>();
		// The whole buffer divided by the record length, rounded down: 1116 / 22 = 50 and 1314 /
		// 26 = 50, so padding in the last packet never adds a record.
		int recordNum = getPacketCount() * 18 / DATA_RECORD_LEN;
		Logger.innerInfo("GetFileGpsCheckin notifyResult  index :" + recordNum);
		seconds = 0;
		for (int i = 0; i < recordNum; i++) {
			GpsCheckinHolder item = new GpsCheckinHolder();
			item.setSummary(mFileEntity);
			byte[] data = new byte[DATA_RECORD_LEN];
			System.arraycopy(mCheckinData, data.length * i, data, 0, data.length);
							
			// A record with a bad position is skipped entirely, and its duration is not added to
			// seconds.
			if (!parseGpsPosition(data, item)) {
				Logger.innerInfo("GetFileGpsCheckin notifyResult setCheckinGpsEntity Invalid");
				continue ;
			}
			
			fillTimestamp(data, item);
			// Only 26-byte records carry the pause bytes 22-25.
			if (DATA_RECORD_LEN == LONG_DATA_RECORD_LEN) {
            	fillDuration(data, item);
            }
			fillMetrics(data, item);
			
			Logger.innerInfo("GetFileGpsCheckin notifyResult  FileGpsCheckinHolder :" + item);
			checkins.add(item);
		}
		setResult(checkins);
		setCompleted(true);
	}

	@Override
	public boolean isMultileResult() {
		return true;
	}
	
	@Override
	public boolean isValidResultCode(byte[] data) {
        // The 13-byte error reply is checked before the "P" prefix.
        if ("FILENAMEERROR".equals(ByteUtils.leadingBytesToString(data, 13))) {
            return false;
        }
        return "P".equals(ByteUtils.leadingBytesToString(data, 1));
	}
	
	@Override
	public void readyWrite() {
		mReviceCount = 0;
        mCheckinPkgIndexList.clear();
        // Sized from the current DATA_RECORD_LEN, which is why setRecordSize must come first.
        mCheckinData = new byte[getPacketCount() * 18];
		super.readyWrite();
	}

}
