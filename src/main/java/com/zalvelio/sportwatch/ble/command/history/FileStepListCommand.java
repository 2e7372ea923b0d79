package com.zalvelio.sportwatch.ble.command.history;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.filestep.FileStepSummary;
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
 * Reads the list of step files on the watch. Each reply packet names one file: 'C', the mode
 * byte echoed, the file's number, the five-byte file name code (year - 2000, month and day
 * first) and the time zone in minutes (little-endian). The list ends when the watch falls silent;
 * it is delivered oldest first.
 */
public class FileStepListCommand extends BaseAction<List<FileStepSummary>> {

	private boolean useLowSpeed = false;

	private final List<String> fileIndexes = new ArrayList<String>();

	private final List<FileStepSummary> summaries = new ArrayList<FileStepSummary>();

	private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyMMdd", Locale.US);

	private FileStepListCommand() {
		super();
		setTimeoutCount(2);
	}

	public static FileStepListCommand create(boolean sw) {
		FileStepListCommand command = new FileStepListCommand();
		command.useLowSpeed = sw;
		return command;
	}

	private byte modeByte() {
		return useLowSpeed ? (byte) 0x01 : (byte) 0x11;
	}

	@Override
	public void parseResponse(byte[] data) {
		String k = ByteUtils.toUnsignedInt(data[2]) + "";
		// Number 0xFF names no file: the watch sends it alone when it holds none.
		if (ByteUtils.toUnsignedInt(data[2]) == 0xFF) {
			return;
		}
		// A file sent again after a retry is counted once.
		if (fileIndexes.contains(k)) {
			return;
		}
		fileIndexes.add(k);
		byte[] fileNameCode = new byte[5];
		System.arraycopy(data, 3, fileNameCode, 0, 5);
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(2000 + ByteUtils.toUnsignedInt(fileNameCode[0]), ByteUtils.toUnsignedInt(fileNameCode[1]) - 1,
				ByteUtils.toUnsignedInt(fileNameCode[2]));
		FileStepSummary summary = new FileStepSummary();
		summary.setFileNameCode(fileNameCode);
		summary.setDate(dayFormat, calendar.getTime());
		summary.setTimezone(ByteArrayCodec.readShortLittleEndian(data, 8));
		summary.logDetails();
		summaries.add(summary);
	}

	@Override
	public void fillRequest(byte[] data) {
		data[0] = 0x43;
		// isValidResultCode expects the same mode byte echoed back at data[1].
		data[1] = modeByte();
	}

	@Override
	protected void deliver() {
		List<FileStepSummary> list = new ArrayList<FileStepSummary>(summaries);
		Collections.sort(list, new RecordDateComparator(this));
		Logger.innerInfo("FileStepListCommand files :" + list.size());
		setResult(list);
	}

	@Override
	public boolean isMultileResult() {
		return true;
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		return "C".equals(ByteUtils.leadingBytesToString(data, 1)) && data[1] == modeByte();
	}

	@Override
	public void readyWrite() {
		// A retry reads the whole list again.
		fileIndexes.clear();
		summaries.clear();
		super.readyWrite();
	}
}
