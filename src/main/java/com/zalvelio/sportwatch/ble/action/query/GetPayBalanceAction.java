/*
 * Reads the watch's payment balance: fillRequest writes the key, isValidResultCode accepts only
 * replies that begin with it, parseResponse keeps the balance and deliver hands it to setResult.
 */
package com.zalvelio.sportwatch.ble.action.query;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

/**
 * 读取手表支付余额: request "RPAY"; the reply is "RPAY" and the balance as a little-endian int
 * at bytes 4-7.
 */
public class GetPayBalanceAction extends BaseAction<Integer> {

	private static final String KEY = "RPAY";

	private int balance;

	public GetPayBalanceAction() {
		super();
	}

	@Override
	public void parseResponse(byte[] response) {
		balance = ByteArrayCodec.readIntLittleEndian(response, 4);
	}

	@Override
	public void fillRequest(byte[] request) {
		for (int i = 0; i < KEY.length(); i++) {
			// Each char is cast straight to a byte; bytes after the fourth are left as the caller
			// gave them.
			request[i] = (byte) KEY.charAt(i);
		}
	}

	@Override
	protected void deliver() {
		this.setResult(balance);
	}

	@Override
	public boolean isValidResultCode(byte[] response) {
		return KEY.equals(ByteUtils.leadingBytesToString(response, KEY.length()));
	}

}
