/*
 * Sends the same two-byte query as the device-code request but reports only whether GPS is on. A
 * reply must start with the expected four-character prefix. parseResponse sets gpsOpen when bytes
 * 8 and 9 match a fixed pair, and deliver returns the flag. readyWrite clears the flag before each
 * request, so a reply without that pair reads as off.
 */
package com.zalvelio.sportwatch.ble.action.query;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;

/**
 * 获取设备是否GPS开启
 */
public class GpsStateAction extends BaseAction<Boolean> {

	private boolean gpsOpen;

	public GpsStateAction() {
		super();
		setActionMode(2);
	}

	@Override
	public void parseResponse(byte[] response) {
		byte[] code = new byte[4];
		System.arraycopy(response, 0, code, 0, 4);
		String readCode = new String(code);
		if(readCode.startsWith("EZON")) {
			if (response[8] == (byte)0x4F && response[9] == (byte)0x4E) {
				gpsOpen = true;
			}
		}
	}

	@Override
	public void fillRequest(byte[] request) {
		request[0] = (byte) 0x43;
		request[1] = (byte) 0x00;
	}

	@Override
	protected void deliver() {
		this.setResult(Boolean.valueOf(gpsOpen));
	}

	@Override
	public boolean isValidResultCode(byte[] response) {
		byte[] code = new byte[4];
		System.arraycopy(response, 0, code, 0, 4);
		String readCode = new String(code);
		if(readCode.startsWith("EZON")) {
			return true;
		}
		return false;
	}

	@Override
	public void readyWrite() {
		super.readyWrite();
		gpsOpen = false;
	}
}
