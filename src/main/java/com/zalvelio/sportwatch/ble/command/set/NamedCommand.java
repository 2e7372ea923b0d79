/*
 * Writes a request made of the name's characters, an optional code byte, optional suffix
 * characters and an optional trailer byte, in that order. The command succeeds when the reply
 * begins with the expected text given at creation. The three create overloads differ only in which
 * of code, trailer and suffix they set. The fields they leave out keep their -1 or null defaults.
 */
package com.zalvelio.sportwatch.ble.command.set;

import android.text.TextUtils;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

/**
 *  设置类命令:发送名称、代码及可选后缀,并以返回码校验结果
 */
public class NamedCommand extends BaseAction<Boolean> {

	private String name;
	private String suffix;
	/**
	 * -1 means no code byte is written; trailer uses the same rule.
	 */
	private int code = -1;
	private int trailer = -1;
	private boolean success = false;
	private boolean hasOffset;
	private String expectedCode;

	private NamedCommand() {
		super();
	}
	
	public static NamedCommand create(String name, int code, int trailer, String output){
		NamedCommand b = new NamedCommand();
		b.name = name;
		b.code = code;
		b.trailer = trailer;
		b.expectedCode = output;
		return b;
	}
	
	public static NamedCommand create(String name, int code, String output){
		NamedCommand b = new NamedCommand();
		b.name = name;
		b.code = code;
		b.expectedCode = output;
		return b;
	}
	
	public static NamedCommand create(String name, int code, String suffix, String output){
		NamedCommand b = new NamedCommand();
		b.name = name;
		b.code = code;
		b.suffix = suffix;
		b.expectedCode = output;
		return b;
	}

	@Override
	public void parseResponse(byte[] data) {
		// expectedCode must not be null; its length sets how many leading reply bytes are
		// compared.
		String hexString = ByteUtils.leadingBytesToString(data, expectedCode.length());
		if (hexString.equals(expectedCode)) {
			success = true;
		}
	}

	@Override
	public void fillRequest(byte[] data) {
		int index = 0;
		for (int i = 0; i < name.length(); i++) {
			// Each char is cast to one byte, so characters above 0xFF lose their high bits.
			data[index] = (byte) name.charAt(i);
			index++;
		}

		if (this.code != -1) {
			
			// Adds 0x10 when hasOffset is set, e.g. code 5 becomes 0x15.
			int actualCode = hasOffset ? 0x10 + this.code : this.code;
			data[index++] = ByteUtils.toByte(actualCode);
		}

		if (!TextUtils.isEmpty(this.suffix)) {
			for (int i = 0; i < suffix.length(); i++) {
				data[index] = (byte) suffix.charAt(i);
				index++;
			}
		} 
		
		// index is not advanced because the trailer is the last byte, e.g. name "AB", code 5 and
		// trailer 1 fill 'A', 'B', 5, 1.
		if (this.trailer != -1) {
			data[index] = ByteUtils.toByte(this.trailer);
		}
		
	}

	@Override
	protected void deliver() {
		setResult(success);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		String hexString = ByteUtils.leadingBytesToString(data, expectedCode.length());
		return hexString.equals(expectedCode);
	}
	
}
