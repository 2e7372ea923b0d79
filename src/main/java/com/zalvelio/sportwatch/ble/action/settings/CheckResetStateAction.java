/*
 * Asks the watch for its state with request 0x43 0x00 and delivers true only when the reply shows
 * a reset. isValidResultCode accepts every reply, so each reply is parsed. isReset starts false
 * and is never cleared, so one matching reply keeps the result true.
 */
package com.zalvelio.sportwatch.ble.action.settings;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

public class CheckResetStateAction extends BaseAction<Boolean> {
    private boolean isReset = false;
    
	public CheckResetStateAction() {
		super();
		setActionMode(2);
	}

    @Override
    public void parseResponse(byte[] value) {
        byte[] first = new byte[4];
        System.arraycopy(value, 0, first , 0, 4);
        StringBuffer sb = new StringBuffer();
        sb.append(new String(first));
        // Integer.toHexString on a signed byte adds no padding: byte 2 gives "2" and a negative
        // byte gives eight hex digits. The text can therefore match only when bytes 4-7 are each
        // 0-15.
        sb.append(Integer.toHexString(value[4]));
        sb.append(Integer.toHexString(value[5]));
        sb.append(Integer.toHexString(value[6]));
        sb.append(Integer.toHexString(value[7]));
        StringBuffer result = new StringBuffer();
        result.append(ByteUtils.bytesToString(value, 8, 2));
        Logger.innerError("CheckS3IsResetStateAction result :" + result.toString() + ", watchSb:" + sb);
        // Needs bytes 8-9 to read "PR" and the first eight characters to form the fixed
        // identifier.
        if("PR".equals(result.toString()) && sb.toString().equals("EZON0002")) {
        	isReset = true;
        }
    }

	@Override
	public void fillRequest(byte[] cmdBuffer) {
		cmdBuffer[0] = 0x43;
		cmdBuffer[1] = 0x00;
	}

	@Override
	protected void deliver() {
		setResult(isReset);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		return true;
	}

}
