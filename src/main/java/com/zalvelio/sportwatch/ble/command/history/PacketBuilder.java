/*
 * Builds the 20-byte resend request: two header bytes, the second chosen by speed, then the
 * missing package numbers; more than 18 makes arraycopy throw.
 */
package com.zalvelio.sportwatch.ble.command.history;

public class PacketBuilder {
	
	/**
	 * 构造丢包指令
	 */
	public static byte[] buildPacket(boolean useLowSpeed, byte[] misPkgs) {
		byte[] sendCmds = new byte[20];
		sendCmds[0] = 0x43;
		sendCmds[1] = useLowSpeed ? (byte) 0x03 : (byte) 0x13;

		System.arraycopy(misPkgs, 0, sendCmds, 2, misPkgs.length);
		
		return sendCmds;
	}

}
