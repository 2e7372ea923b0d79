/*
 * Hex-encodes bytes, high nibble first.
 */
package com.cyrorio.lib.base.common.util

object HexUtils {
    /** Two lower-case hex digits per byte. */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // Masking after the shift drops sign bits: byte -6 gives 15 then 10, so "fa".
            sb.append(Character.forDigit((b.toInt() shr 4) and 0xf, 16))
            sb.append(Character.forDigit(b.toInt() and 0xf, 16))
        }
        return sb.toString()
    }
}
