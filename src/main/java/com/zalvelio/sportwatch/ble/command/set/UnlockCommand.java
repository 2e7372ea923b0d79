/*
 * Sends "UN" followed by the given name, and succeeds when the reply starts with "UN" and its next
 * two bytes read "OK".
 */
package com.zalvelio.sportwatch.ble.command.set;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

public class UnlockCommand extends BaseAction<Boolean> {
	
	private String name;
	
	private boolean success = false;

	private UnlockCommand() {
		super();
	}
	
	public static UnlockCommand create(String name){
		UnlockCommand b = new UnlockCommand();
		b.name = name;
		return b;
	}

	@Override
	public void parseResponse(byte[] data) {
		// Copies bytes 2-3 so the leading-bytes helper can read them; a reply shorter than four
		// bytes throws.
		byte[] prefixBytes = new byte[2];
		prefixBytes[0] = data[2];
		prefixBytes[1] = data[3];
		String hexString = ByteUtils.leadingBytesToString(data, 2);
		String hexString2 = ByteUtils.leadingBytesToString(prefixBytes, 2);
		if (hexString.equals("UN") && hexString2.equals("OK")) {
			success = true;
		}
	}

	@Override
	public void fillRequest(byte[] data) {
		
		String prefix = "UN";
		prefix = prefix + name;
		
		for (int i = 0; i < prefix.length(); i++) {
			// Characters are cast to single bytes from index 0, so the name must fit in the buffer
			// after the two prefix bytes.
			data[i] = (byte) prefix.charAt(i);
		}
	}

	@Override
	protected void deliver() {
		setResult(success);
	}

	@Override
	public boolean isValidResultCode(byte[] data) {
		// Accepts any reply starting with "UN", including a failed unlock, so parseResponse
		// decides the result.
		String hexString = ByteUtils.leadingBytesToString(data, 2);
		return hexString.equals("UN");
	}
}
