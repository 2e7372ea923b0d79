/*
 * Turns an image file into one byte per pixel, with each channel cut to 2 bits, and wraps a list
 * of such byte arrays behind a 52-byte header. encodeBitmapFile decodes the file, walks it row by
 * row and passes every pixel through encodePixel. packCompressFile then joins the arrays into one
 * body and fills the header with two version strings, two fixed words, the body length and a
 * checksum of the body. An optional StringBuilder collects a text line per pixel.
 */
package cn.zalvelio.www.ezonrunning.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec
import com.zalvelio.sportwatch.ble.util.ByteUtils
import com.cyrorio.lib.base.utils.EZLog

object ImageBitmapEncoder {

    // Reduces each channel to 2 bits and packs them as alpha, red, green, blue
    private fun encodePixel(pixel: Int, builder: StringBuilder?): Byte {
        // Adding 42 before dividing by 85 rounds 0..255 to the nearest of 0..3: 0 gives 0, 127
        // gives 1, 128 gives 2, 255 gives 3.
        val red = (Color.red(pixel) + 42) / 85
        val green = (Color.green(pixel) + 42) / 85
        val blue = (Color.blue(pixel) + 42) / 85
        // The signed shift keeps the sign, so an opaque pixel gives -1 here. The mask below turns
        // that into 3, and the builder logs both values.
        val alpha = pixel shr 30
        if (builder != null) {
            builder.append(red).append(",").append(green).append(",").append(blue).append(",")
                .append(alpha and 0x03).append(",").append(alpha).append(",\n")
        }
        // Opaque white packs as 3 shl 6, 3 shl 4, 3 shl 2 and 3, which is 0xFF.
        return ByteUtils.toByte(((alpha and 0x03) shl 6) or (red shl 4) or (green shl 2) or blue)
    }

    fun packCompressFile(
        fileVersion: String,
        ressVersion: String,
        bytesList: List<ByteArray>
    ): ByteArray {
        // 52-byte header: file version, resource version, two fixed words, body size and checksum
        val headByte = ByteArray(52)
        // Bytes 0..3 hold the first four characters of fileVersion, and shorter strings are padded
        // with zeros. toByte keeps only the low 8 bits of each char.
        for (index in 0..3) {
            if (index >= fileVersion.length) headByte[index] = 0 else headByte[index] =
                fileVersion[index].toByte()
        }
        var index = 0
        // Bytes 4..19 hold up to 16 characters of ressVersion, with the same zero padding and
        // cut-off.
        while (index < 16) {
            if (index >= ressVersion.length) headByte[index + 4] = 0 else headByte[index + 4] =
                ressVersion[index].toByte()
            index++
        }
        ByteArrayCodec.writeIntLittleEndian(headByte, 15216640, 20)
        ByteArrayCodec.writeIntLittleEndian(headByte, 22081536, 24)
        var bodySize = 0
        for (b in bytesList) {
            bodySize += b.size
        }
        // The body length goes at offset 28. Bytes 36..51 stay zero.
        ByteArrayCodec.writeIntLittleEndian(headByte, bodySize, 28)
        val bodyByte = ByteArray(bodySize)
        var position = 0
        for (b in bytesList) {
            System.arraycopy(b, 0, bodyByte, position, b.size)
            position += b.size
        }
        // The checksum covers only the joined body, so it can be computed only after every array
        // has been copied in. It is stored at offset 32.
        val crc = ByteUtils.crc16Fold(bodyByte)
        ByteArrayCodec.writeIntLittleEndian(headByte, crc, 32)
        EZLog.d(
            "genCompressFile headByte :" + ByteUtils.toHexDump(headByte, headByte.size) + " allSize :" +
                    (headByte.size + bodyByte.size) + " "
        )
        return headByte + bodyByte
    }

    fun encodeBitmapFile(filePath: String, builder: StringBuilder? = null): ByteArray {
        val bitmap: Bitmap = BitmapFactory.decodeFile(filePath)
        val w = bitmap.width
        val h = bitmap.height
        // Pixels are stored row by row, so pixel (x, y) lands at index y * w + x.
        val byteList = ByteArray(w * h)
        var pixel: Int
        for (y in 0 until h) {
            for (x in 0 until w) {
                pixel = bitmap.getPixel(x, y)
                byteList[y * w + x] = encodePixel(pixel, builder)
            }
        }
        // The bitmap is released once every pixel has been read and must not be used after this
        // call.
        bitmap.recycle()
        return byteList
    }

}
