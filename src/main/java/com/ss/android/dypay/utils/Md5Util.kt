/*
 * Computes the lowercase hexadecimal MD5 of a string's UTF-8 bytes, returning an empty string for
 * null or empty input or when MD5 is unavailable.
 */
package com.ss.android.dypay.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Util {
  @JvmStatic
  fun md5(s: String?): String {
    if (s == null || s.isEmpty()) {
      return ""
    }
    var md5HexString: String
    try {
      val md5 = MessageDigest.getInstance("MD5")
      val builder = StringBuilder()
      for (b in md5.digest(s.toByteArray())) {
        var cs = Integer.toHexString(b.toInt() and 0xFF)
        // Pads one-digit bytes, e.g. 0x0A becomes "0a", so a digest always yields 32 characters.
        if (cs.length == 1) {
          cs = "0$cs"
        }
        builder.append(cs)
      }
      md5HexString = builder.toString()
    } catch (e: NoSuchAlgorithmException) {
      e.printStackTrace()
      md5HexString = ""
    }
    return md5HexString
  }
}
