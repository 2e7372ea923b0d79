/*
 * Fetches the distance and calorie totals for one step file named by the summary's five-byte code.
 * Only a reply starting with "C" is accepted, and its second byte must echo the request variant:
 * 0x07 at low speed, 0x17 otherwise. A file-name error reply is rejected. The parsed values and
 * the summary go into one FileStepCountData that deliver returns.
 */
package com.zalvelio.sportwatch.ble.command.history;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.filestep.FileStepCountData;
import com.zalvelio.sportwatch.ble.filestep.FileStepSummary;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

public class StepDataCommand extends BaseAction<FileStepCountData> {

	private FileStepSummary command;
	private FileStepCountData countData;
	
	private boolean useLowSpeed = false;
	
	private StepDataCommand() {
		super();
		setTimeoutCount(9);
		countData = new FileStepCountData();
	}

	public static StepDataCommand create(FileStepSummary summary, boolean sw) {
		StepDataCommand action = new StepDataCommand();
		action.command = summary;
		action.useLowSpeed = sw;
		return action;
	}

	@Override
	public void parseResponse(byte[] data) {
		String prefix = ByteUtils.leadingBytesToString(data, 1);
		Logger.innerInfo("prefix :" + prefix);
		if ("C".equals(prefix)) {
			// Unsigned little-endian short at offset 2 scaled by 100, e.g. bytes 0x10 0x00 give 16
			// and a distance of 1600; calories are a little-endian int at offset 4.
			int nDistancePerFilePkg = ByteArrayCodec.readShortLittleEndian(data, 2) & 0xFFFF;
			int nCaloriePerFilePkg = ByteArrayCodec.readIntLittleEndian(data, 4);
			countData.setDistance(nDistancePerFilePkg * 100);
			countData.setKcal(nCaloriePerFilePkg);
			// Success is set only here, so a reply without the "C" prefix leaves the flag
			// unchanged.
			countData.setSuccess(true);
		}
	}

	@Override
	public void fillRequest(byte[] data) {
		data[0] = 0x43;
		data[1] = useLowSpeed ? (byte) 0x07 : (byte) 0x17;
		byte[] fileNameCode = command.getFileNameCode();
		System.arraycopy(fileNameCode, 0, data, 2, 5);
	}

	@Override
	protected void deliver() {
		setResult(countData);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		
		String oper = ByteUtils.leadingBytesToString(data, 13);
		if ("FILENAMEERROR".equals(oper)) {
			return false;
		}
		
		String prefix = ByteUtils.leadingBytesToString(data, 1);
		if (useLowSpeed) {
			return "C".equals(prefix) && data[1] == 0x07;
		} else {
			return "C".equals(prefix) && data[1] == 0x17;
		}
	}

	@Override
	public void readyWrite() {
		// Attaches the summary to the result object each time the request is prepared.
		countData.setSummary(command);
	}

}
