/*
 * Reads the watch name. fillRequest writes a two-byte command, and a reply is valid only when its
 * first two bytes read "RN". parseResponse takes the 16 bytes after that prefix as the name, and
 * deliver returns it as the result.
 */
package com.zalvelio.sportwatch.ble.action.query;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

/**
 * 获取手表名
 */
public class GetNameAction extends BaseAction<String> {

	/**
	 * Stays null when no reply carries the prefix, so deliver then hands null to setResult.
	 */
	private String rnName;

	@Override
	public void parseResponse(byte[] response) {
		String headerStr = ByteUtils.leadingBytesToString(response, 2);
		Logger.innerInfo("prefix :" + headerStr);
		if ("RN".equals(headerStr)) {
			byte[] rnNameBytes = new byte[16];
			System.arraycopy(response, 2, rnNameBytes, 0, 16);
			this.rnName = ByteUtils.leadingBytesToString(rnNameBytes, rnNameBytes.length);
		}
	}

	@Override
	public void fillRequest(byte[] request) {
		request[0] = (byte) 0x52;
		request[1] = (byte) 0x4e;
	}

	@Override
	protected void deliver() {
		this.setResult(rnName);
	}

	@Override
	public boolean isValidResultCode(byte[] response) {
		// 如果返回的前两个字母是RN就属实有效的
		String responseStr = ByteUtils.leadingBytesToString(response, 2);
		if ("RN".equals(responseStr)) {
			return true;
		}
		return false;
	}
}
