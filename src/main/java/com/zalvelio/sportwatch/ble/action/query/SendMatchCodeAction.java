/*
 * Sends a pairing code and returns it when the watch confirms. fillRequest writes two command
 * bytes followed by the code digits; it generates four random digits on first use and reuses the
 * stored code afterwards. parseResponse reads reply bytes 0, 2 and 3 as text. deliver returns the
 * code only if that text equals "COK", ignoring case, and reports failure otherwise.
 */
package com.zalvelio.sportwatch.ble.action.query;

import android.text.TextUtils;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.security.SecureRandom;

/**
 * 发送匹配码
 */
public class SendMatchCodeAction extends BaseAction<String> {

	/**
	 * Each entry equals its index, so a lookup with a random index from 0 to 9 yields that digit
	 * itself.
	 */
	private static byte[] bData = new byte[] {0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09};
	private static final SecureRandom RANDOM = new SecureRandom();

	private String matchCode;
	private String result;
	public SendMatchCodeAction() {
		super();
		setActionMode(1);
	}

	@Override
	public void parseResponse(byte[] response) {
		byte[] res = new byte[]{ response[0], response[2], response[3]};
		result = new String(res);
	}

	@Override
	public void fillRequest(byte[] request) {
		request[0] = (byte) 0x43;
		request[1] = (byte) 0x00;
		byte[] code =new byte[4];
		if (TextUtils.isEmpty(matchCode)) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < 4; i ++) {
				int index = RANDOM.nextInt(10);
				byte temp = bData[index];
				sb.append(temp);
				code[i]= (byte)temp;
			}
			matchCode = sb.toString();
		} else {
			// A stored code is expanded to one byte per decimal character and written from request
			// offset 2; for example, "4071" gives 4,0,7,1. A character that is not a digit makes
			// parseInt throw NumberFormatException.
			code =new byte[matchCode.length()];
			for (int i = 0; i < matchCode.length(); i ++) {
				int temp = Integer.parseInt(matchCode.substring(i, i + 1));
				code[i]= (byte)temp;
			}
		}
		System.arraycopy(code, 0, request, 2, code.length);
	}

	@Override
	protected void deliver() {
		Logger.info("SendMatchCodeAction notifyResult result:"+result+",callback :"+("COK".equalsIgnoreCase(result)));
		if("COK".equalsIgnoreCase(result)){
			this.setResult(this.matchCode);
		}else{
			callbackFailed();
		}
	}

	@Override
	public boolean isValidResultCode(byte[] response) {
		if(response[0]==0x43){
			return true;
		}
		return false;
	}

}
