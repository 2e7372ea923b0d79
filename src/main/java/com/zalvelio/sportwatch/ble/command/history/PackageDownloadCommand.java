/*
 * Downloads the packages of one step file from the device into stepIndex, keyed by package number
 * as a decimal string. The request names the file by the summary's five-byte code. Each "P" reply
 * adds one package and reports progress out of 80. When all 80 are held, or when the base class
 * calls callbackToSecondTimeout, the missing numbers are gathered and requested again through
 * PacketBuilder, up to 18 at a time. With none missing, the base handling runs, and deliver
 * returns the index tagged with the summary.
 */
package com.zalvelio.sportwatch.ble.command.history;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.filestep.FileStepIndex;
import com.zalvelio.sportwatch.ble.filestep.FileStepSummary;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PackageDownloadCommand extends BaseAction<FileStepIndex> {
	
	/**
	 * Count of distinct packages received, re-read from the index size after each new package.
	 */
	private int packageCount = 0;
	
	private boolean useLowSpeed = false;
	
	/**
	 * Copy of the previous resend packet, compared with the next one to tell whether the missing
	 * set has stopped shrinking.
	 */
	private byte[] lastCmds;
	
	private FileStepSummary command;
	
	private final int totalPackages = 80;
	
	private FileStepIndex stepIndex;
	
	private PackageDownloadCommand() {
		super();
		setTimeoutCount(4);
		stepIndex = new FileStepIndex();
	}

	public static PackageDownloadCommand create(FileStepSummary summary, boolean sw) {
		PackageDownloadCommand b = new PackageDownloadCommand();
		b.command = summary;
		b.useLowSpeed = sw;
		return b;
	}

	@Override
	public void parseResponse(byte[] data) {
		String prefix = ByteUtils.leadingBytesToString(data, 1);
		Logger.innerInfo("prefix :" + prefix);
		if ("P".equals(prefix)) {
			int packageNo = ByteUtils.byteToInt(data[1]);
			String k = (packageNo + "");
			// A package number already stored is ignored, so a repeated reply changes neither
			// packageCount nor progress.
			if (!stepIndex.contains(k)) {
				List<Integer> list = new ArrayList<Integer>(18);
				for (int i = 2; i < data.length; i++) {
					int int1 = ByteUtils.byteToInt(data[i]);
					list.add(int1);
				}
				stepIndex.put(k , list);
				
				packageCount = stepIndex.getValuesByKey().size();
				Logger.innerInfo("packageSum :" + packageCount + ", packageNo:" + packageNo);
				
				// Integer percentage, e.g. 20 of 80 packages gives 20*100/80 = 25.
				int progress = packageCount * 100 / totalPackages;
				callbackProgress(progress);
			}
		}

		// Reaching 80 runs the missing-package check at once instead of waiting for a timeout.
		if (packageCount == totalPackages) {
			callbackToSecondTimeout();
		}
	}

	@Override
	public void fillRequest(byte[] data) {
		data[0] = 0x43;
		data[1] = useLowSpeed ? (byte) 0x02 : (byte) 0x12;
		byte[] fileNameCode = command.getFileNameCode();
		System.arraycopy(fileNameCode, 0, data, 2, 5);
	}

	@Override
	protected void deliver() {
		stepIndex.setSummary(command);
		setResult(stepIndex);
	}

	@Override
	public boolean isMultileResult() {
		return true;
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		String oper = ByteUtils.leadingBytesToString(data, 13);
		if ("FILENAMEERROR".equals(oper)) {
			return false;
		}
		
		String prefix = ByteUtils.leadingBytesToString(data, 1);
		return "P".equals(prefix);
	}

	@Override
	public void readyWrite() {
		// Clears packages from any earlier attempt before the base class prepares the request.
		packageCount = 0;
		stepIndex.clear();
		super.readyWrite();
	}

	private int reSendCount = 0;
	
	@Override
	public void callbackToSecondTimeout() {
		byte[] misPkgs = new byte[18];
		
		int position = 0;
		// Scans 0..79 in ascending order and stops at 18 numbers, the room left in a 20-byte
		// packet after two header bytes; unused slots stay zero.
		for (int i = 0; i < totalPackages; i++) {
			if (stepIndex.getValuesByKey().get((i + "")) == null) {
				Logger.innerError("misStepPkg :" + i);
				misPkgs[position] = ByteUtils.toByte(i);
				position++;
			}
			
			if (position >= 18) {
				break;
			}
		}
		
		if (position != 0) {
			
			byte[] sendCmds = PacketBuilder.buildPacket(useLowSpeed, misPkgs);
			// 多次重发后缺包仍未变化则判定失败
			if (lastCmds != null && reSendCount > 3) {
				
				// Checked only once reSendCount exceeds 3, so a fifth call with the same missing
				// numbers as the fourth fails; any change resets the count to 0 and the resend
				// goes ahead.
				int errorCount = 0;
				for (int i = 0; i < lastCmds.length; i++) {
					if (sendCmds[i] != lastCmds[i]) {
						errorCount ++;
					}
				}
				
				if (errorCount == 0) {
					Logger.innerError("misStepPkg retry :" + reSendCount + ", fail");
					callbackFailed();
					return;
				} else {
					reSendCount = 0;
				}
			}
			
			// Stores a separate array so the next call compares against the bytes actually sent.
			lastCmds = new byte[sendCmds.length];
			System.arraycopy(sendCmds, 0, lastCmds, 0, sendCmds.length);
			sendPayload(sendCmds);
			
			reSendCount ++;
			
		} else {
			// No package in 0..79 is missing, so control passes to the base timeout handling.
			super.callbackToSecondTimeout();
		}
	}
	
	

}
