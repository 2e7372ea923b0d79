/*
 * Asks the watch for its device code. fillRequest writes a two-byte command. isValidResultCode
 * accepts a reply only when its first four bytes read as the expected text prefix. parseResponse
 * builds the code string, and deliver hands it to the base class as the result.
 */
package com.zalvelio.sportwatch.ble.action.query;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;

/**
 * 获取设备编号
 */
public class DeviceCodeAction extends BaseAction<String> {

	private String code;

	public DeviceCodeAction() {
		super();
		setActionMode(2);
	}

	@Override
	public void parseResponse(byte[] response) {
		byte[] code = new byte[4];
		System.arraycopy(response, 0, code, 0, 4);
		StringBuffer sb = new StringBuffer();
		sb.append(new String(code));
		// Bytes 4 to 7 are each written as unpadded hex of the signed byte, so 0x05 gives "5",
		// while a byte such as 0x9A sign-extends to "ffffff9a".
		sb.append(Integer.toHexString(response[4]));
		sb.append(Integer.toHexString(response[5]));
		sb.append(Integer.toHexString(response[6]));
		sb.append(Integer.toHexString(response[7]));
		this.code = sb.toString();
	}

	@Override
	public void fillRequest(byte[] request) {
		request[0] = (byte) 0x43;
		request[1] = (byte) 0x00;
	}

	@Override
	protected void deliver() {
		this.setResult(code);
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

}
