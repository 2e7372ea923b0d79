/*
 * md5 and sha256 run a fresh MessageDigest over the whole array, so calls share no state, and pass
 * the digest bytes to HexUtils.bytesToHex.
 */
package com.cyrorio.lib.base.common.util

import java.security.MessageDigest

/** Digests as lower-case hex. */
object HashUtils {
    @JvmStatic
    fun md5(data: ByteArray): String = digest("MD5", data)

    @JvmStatic
    fun sha256(data: ByteArray): String = digest("SHA-256", data)

    private fun digest(algorithm: String, data: ByteArray): String =
        HexUtils.bytesToHex(MessageDigest.getInstance(algorithm).digest(data))
}
