package com.zalvelio.sportwatch.ble.action.gpscheckin;

/**
 * <pre>
 * data = [a, b, c, d] ;
 * 
 *  ->
 *  
 * packet = [0x43, 0x06, a, b, c, d] ;
 * </pre>
 */
public class PacketWrapper {
	/**
	 * @param data 数据区
	 * @return 包含固定前缀
	 */
	public static byte[] wrapPayload(byte[] data) {
		final byte CMD_HEAD = 0x43;// "C"
		final byte CMD_FOOT = 0x06;
		final int GTM_LEN = 20;
		
		// Always 20 bytes: data longer than 18 bytes throws, and shorter data leaves zeros after
		// it.
		byte[] packet = new byte[GTM_LEN];
		packet[0] = CMD_HEAD;
		packet[1] = CMD_FOOT;
		System.arraycopy(data, 0, packet, 2, data.length);
		return packet;
	}
}
