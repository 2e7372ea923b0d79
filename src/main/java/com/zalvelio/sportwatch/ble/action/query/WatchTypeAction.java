/*
 * Reads the device code, GPS state and watch type from one reply to the shared two-byte query.
 * parseResponse fills a WatchTypeHolder. The code is the text of bytes 0 to 3 followed by hex of
 * bytes 4 to 7. GPS counts as on when bytes 8 and 9 match a fixed pair, and the type is 1 when
 * byte 10 is 'C', otherwise 0. A reply must start with the expected four-character prefix, and
 * deliver returns the holder.
 */
package com.zalvelio.sportwatch.ble.action.query;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.protocol.action.entity.WatchTypeHolder;

/**
 * 获取设备是否GPS
 */
public class WatchTypeAction extends BaseAction<WatchTypeHolder> {

	private WatchTypeHolder holder;
	/**
	 * Set only by the second constructor; when true, fillRequest also sets request byte 7 to 1.
	 */
	private boolean fastMode = false;

	public WatchTypeAction() {
		super();
		this.holder = new WatchTypeHolder();
		setActionMode(2);
	}

	public WatchTypeAction(boolean fastMode) {
		super();
		this.holder = new WatchTypeHolder();
		setActionMode(2);
		this.fastMode = fastMode;
	}

	@Override
	public void parseResponse(byte[] response) {
		byte[] code = new byte[4];
		System.arraycopy(response, 0, code, 0, 4);
		StringBuffer sb = new StringBuffer();
		sb.append(new String(code));
		sb.append(Integer.toHexString(response[4]));
		sb.append(Integer.toHexString(response[5]));
		sb.append(Integer.toHexString(response[6]));
		sb.append(Integer.toHexString(response[7]));
		holder.setWatchCode(sb.toString());
		//获取GPS是否开启
		if (response[8] == (byte)0x4F && response[9] == (byte)0x4E) {
			holder.setGpsOpen(true);
		} else {
			holder.setGpsOpen(false);
		}
		
		if (response[10] == 'C') {
			holder.setType(1);
		}else {
			holder.setType(0);
		}
	}

	@Override
	public void fillRequest(byte[] request) {
		request[0] = (byte) 0x43;
		request[1] = (byte) 0x00;
		if (fastMode) {
			request[7] = (byte) 0x01;
		}
	}

	@Override
	protected void deliver() {
		this.setResult(holder);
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
