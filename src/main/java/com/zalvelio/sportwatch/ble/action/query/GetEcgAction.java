/*
 * Collects a reply that arrives over several packets and decodes it into an ECGData result.
 * parseResponse stores every packet and takes the body length from a packet that starts with 0x81.
 * Once the received byte count reaches that length plus five, decodeFrames joins the packets,
 * checks a CRC over the body and reads up to three tagged sections. Packets, counters and the
 * length are private state that nothing in the class clears between requests. deliver is empty, so
 * the result is set, or failure reported, from inside decodeFrames.
 */
package com.zalvelio.sportwatch.ble.action.query;

import android.util.Log;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.protocol.action.entity.ECGData;
import com.zalvelio.sportwatch.ble.protocol.action.entity.ECGValueEntity;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class GetEcgAction extends BaseAction<ECGData> {

	/**
	 * Stays -1 until a header packet arrives; until then parseResponse only buffers packets.
	 */
	private short frameLen = -1;
	private int receivedLen = 0;
	private int dataType = 0;

	/**
	 * Raw packets in arrival order; decodeFrames places each one into its own 20-byte slot.
	 */
	private List<byte[]> packets = new ArrayList<>();

	public static GetEcgAction newInstance() {
		return new GetEcgAction();
	}

	/**
	 * A section is a tag byte at pos, a little-endian length at pos+1, then that many payload
	 * bytes. The check passes only if the length is at least minLen and the payload ends inside b;
	 * for example, pos 10 with length 20 in a 40-byte array passes because 10+3+20=33 ≤ 40.
	 */
	private static boolean isSectionInBounds(byte[] b, int pos, int minLen) {
		if (pos + 3 > b.length) {
			return false;
		}
		short len = ByteArrayCodec.readShortLittleEndian(b, pos + 1);
		return len >= minLen && pos + 3 + len <= b.length;
	}

	private void decodeFrames() {
		byte[] bodyData;
		// Each packet takes a fixed 20-byte slot, so offsets assume full packets; a shorter packet
		// leaves zero bytes in its slot and a longer one is cut to 20.
		byte[] b = new byte[packets.size() * 20];
		for (int i = 0; i < packets.size(); i++) {
			byte[] tmp = packets.get(i);
			System.arraycopy(tmp, 0, b, i * 20, Math.min(tmp.length, 20));
		}

		// The frame needs 3 header bytes, frameLen body bytes and 2 CRC bytes; for example,
		// frameLen 30 needs 35 bytes, which is two slots.
		if (frameLen < 0 || frameLen + 5 > b.length) {
			callbackFailed();
			return;
		}
		bodyData = new byte[frameLen];
		System.arraycopy(b, 3, bodyData, 0, bodyData.length);
		short genCrc = ByteUtils.crc16Nibble(bodyData);
		// The CRC is stored little-endian directly after the body.
		short crc = ByteArrayCodec.readShortLittleEndian(b, frameLen + 3);
		Log.d("GetECGAction", "genCrc :" + genCrc + ",crc :" + crc);
		if (crc == genCrc) {
			ECGData ecgData = new ECGData();
			// 查找各数据段标识的位置
			int pos_id20 = -1;
			int pos_id22 = -1;
			int pos_id27 = -1;
			// Walks the body one section at a time. On a known tag it records the position and
			// then jumps 2+len, and the loop's own i++ lands on the next tag. Other bytes advance
			// one at a time. A repeated tag overwrites the earlier position, and a section that
			// runs past the buffer ends the scan.
			for (int i = 3; i < frameLen + 3; i++) {
				int value = b[i];
				if (value == 0x20) {
					pos_id20 = i;
				} else if (value == 0x22) {
					pos_id22 = i;
				} else if (value == 0x27) {
					pos_id27 = i;
				} else {
					continue;
				}
				if (!isSectionInBounds(b, i, 0)) {
					break;
				}
				i += 2 + ByteArrayCodec.readShortLittleEndian(b, i + 1);
			}
			if (pos_id20 != -1) {
				// The scan only required a length of at least 0; here each section needs its
				// minimum payload (3 bytes for 0x20 and 0x22, 4 for 0x27), and a shorter one fails
				// the whole action.
				if (!isSectionInBounds(b, pos_id20, 3)) {
					callbackFailed();
					return;
				}
				short len = ByteArrayCodec.readShortLittleEndian(b, pos_id20 + 1);
				byte[] id20Data = new byte[len];
				System.arraycopy(b, pos_id20 + 3, id20Data, 0, id20Data.length);
				// The mask keeps only bits 7 and 0 of the first payload byte.
				byte hrIndex = ByteUtils.toByte((int) (0x81 & id20Data[0]));
				byte quality = ByteUtils.toByte((int) (id20Data[1]));
				byte value = ByteUtils.toByte(id20Data[2]);
				ecgData.setHrIndex(hrIndex);
				ecgData.setHrQuality(quality);
				ecgData.setHrValue(value);
				Log.d("GetECGAction", "id20DataLen :" + len + ",id20Index :" + hrIndex + ",quality :" + quality + ",value :" + value);
			}

			if (pos_id22 != -1) {
				if (!isSectionInBounds(b, pos_id22, 3)) {
					callbackFailed();
					return;
				}
				short len = ByteArrayCodec.readShortLittleEndian(b, pos_id22 + 1);
				byte[] id22Data = new byte[len];
				System.arraycopy(b, pos_id22 + 3, id22Data, 0, id22Data.length);
				byte skinIndex = ByteUtils.toByte((int) (0x81 & id22Data[0]));
				byte quality = ByteUtils.toByte((int) (id22Data[1]));
				byte value = ByteUtils.toByte((int) (id22Data[2]));
				ecgData.setSkinIndex(skinIndex);
				ecgData.setSkinQuality(quality);
				ecgData.setSkinValue(value);
				Log.d("GetECGAction", "id22DataLen :" + len + ",id22Index :" + skinIndex + ",quality :" + quality + ",value :" + value);
			}

			if (pos_id27 != -1) {
				if (!isSectionInBounds(b, pos_id27, 4)) {
					callbackFailed();
					return;
				}
				short len = ByteArrayCodec.readShortLittleEndian(b, pos_id27 + 1);
				byte[] id27Data = new byte[len];
				System.arraycopy(b, pos_id27 + 3, id27Data, 0, id27Data.length);
				byte ecgIndex = ByteUtils.toByte((int) (0x81 & id27Data[0]));
				byte quality = ByteUtils.toByte((int) (id27Data[1]));
				byte mValue = ByteUtils.toByte(id27Data[2]);
				byte bpValue = ByteUtils.toByte(id27Data[3]);
				ecgData.setEcgIndex(ecgIndex);
				ecgData.setEcgQuality(quality);
				ecgData.setEcgMValue(mValue);
				ecgData.setEcgBpValue(bpValue);
				Log.d("GetECGAction", "id27DataLen :" + len + ",id27Index :" + ecgIndex + ",quality :" + quality + ",mValue :" + mValue + ",bpValue :" + bpValue);
				// mValue counts 8-byte records after the 4 fixed bytes: a quality byte, a
				// big-endian int at offset 1 and a type at offset 7, with offsets 5 and 6 not
				// read. For example, mValue 2 needs len of at least 20. A negative signed mValue
				// skips the records.
				if (mValue > 0) {
					int mLen = len - 4;
					if (mValue * 8 > mLen) {
						callbackFailed();
						return;
					}
					byte[] mData = new byte[mLen];
					List<ECGValueEntity> list = new ArrayList<>();
					System.arraycopy(id27Data, 4, mData, 0, mData.length);
					for (int i = 0; i < mValue; i++) {
						int startIndex = 8 * i;
						byte mQuality = mData[startIndex + 0];
						int time = ByteArrayCodec.readIntBigEndian(mData, startIndex + 1);
						int type = ByteUtils.toUnsignedInt(mData[startIndex + 7]);
						ECGValueEntity ecgValueEntity = new ECGValueEntity();
						ecgValueEntity.setQuality(mQuality);
						ecgValueEntity.setTime(time);
						ecgValueEntity.setType(type);
						list.add(ecgValueEntity);
						Log.d("GetECGAction", "mQuality :" + mQuality + ",time :" + time + ",type :" + type);
					}
					ecgData.setEcgValueEntityList(list);
				}
			}
			setResult(ecgData);
		} else {
			callbackFailed();// 校验失败
			return;
		}
	}

	@Override
	public void parseResponse(byte[] response) {
		// Only a packet of at least 5 bytes that starts with 0x81 counts as the header; every
		// other packet is treated as continuation data. The header's own bytes are still added to
		// receivedLen.
		if (response.length >= 5 && response[0] == (byte) 0x81) {
			frameLen = ByteArrayCodec.readShortLittleEndian(response, 1);
			dataType = ByteUtils.toUnsignedInt(response[4]);
		}
		receivedLen += response.length;
		packets.add(response);

		Log.d("GetECGAction", "dataLen :" + receivedLen + ",len :" + frameLen);
		if (frameLen == -1) {
			return;
		} else {
			// The extra 5 covers the 3 header bytes and the 2 CRC bytes.
			if (receivedLen >= (frameLen + 5)) {
				decodeFrames();
			}
		}
	}
	
	@Override
	protected void deliver() {

	}

	@Override
	public void fillRequest(byte[] request) {
		request[0] = 0x43;
		request[1] = 0x24;
	}

	@Override
	public boolean isMultileResult() {
		return true;
	}

	@Override
	public boolean isValidResultCode(byte[] response) {
		// Every packet is accepted here; all validation happens in decodeFrames.
		return true;
	}
}
