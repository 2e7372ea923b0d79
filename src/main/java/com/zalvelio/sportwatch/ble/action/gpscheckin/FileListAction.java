package com.zalvelio.sportwatch.ble.action.gpscheckin;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.gps.file.GpsSummaryHolder;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Reads the list of GPS workout files on the watch. Each reply packet names one file: 'C', 0x04,
 * the file's number, the seven-byte file name code (year - 2000, month, day, hour, minute,
 * second first) and the time zone in minutes (little-endian). The list ends when the watch falls
 * silent; it is delivered oldest first.
 */
public class FileListAction extends BaseAction<List<GpsSummaryHolder>> {

	private final List<String> fileIndexes = new ArrayList<String>();

	private final List<GpsSummaryHolder> holders = new ArrayList<GpsSummaryHolder>();

	private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

	private FileListAction() {
		super();
		setTimeoutCount(2);
	}

	public static FileListAction create() {
		return new FileListAction();
	}

	@Override
	public void parseResponse(byte[] data) {
		int packageIndex = ByteUtils.toUnsignedInt(data[2]);
		// Number 0xFF names no file: the watch sends it alone when it holds none.
		if (ByteUtils.toUnsignedInt(data[2]) == 0xFF) {
			return;
		}
		// A file sent again after a retry is counted once.
		if (fileIndexes.contains(packageIndex + "")) {
			return;
		}
		fileIndexes.add(packageIndex + "");
		byte[] fileNameCode = new byte[7];
		System.arraycopy(data, 3, fileNameCode, 0, 7);
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(2000 + ByteUtils.toUnsignedInt(fileNameCode[0]), ByteUtils.toUnsignedInt(fileNameCode[1]) - 1,
				ByteUtils.toUnsignedInt(fileNameCode[2]), ByteUtils.toUnsignedInt(fileNameCode[3]),
				ByteUtils.toUnsignedInt(fileNameCode[4]), ByteUtils.toUnsignedInt(fileNameCode[5]));
		GpsSummaryHolder holder = new GpsSummaryHolder();
		holder.setPackageIndex(packageIndex);
		holder.setFileNameCode(fileNameCode);
		holder.updateDate(timeFormat, calendar.getTime());
		holder.setTimezone(ByteArrayCodec.readShortLittleEndian(data, 10));
		holder.describe();
		holders.add(holder);
	}

	@Override
	public void fillRequest(byte[] data) {
		data[0] = 0x43;
		data[1] = 0x04;
	}

	@Override
	protected void deliver() {
		List<GpsSummaryHolder> list = new ArrayList<GpsSummaryHolder>(holders);
		Collections.sort(list, new DateComparator(this));
		Logger.innerInfo("FileListAction files :" + list.size());
		setResult(list);
	}

	@Override
	public boolean isMultileResult() {
		return true;
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		return "C".equals(ByteUtils.leadingBytesToString(data, 1)) && data[1] == 0x04;
	}

	@Override
	public void readyWrite() {
		// A retry reads the whole list again.
		fileIndexes.clear();
		holders.clear();
		super.readyWrite();
	}
}
