/*
 * Wraps a string map as a key lookup, returning an empty string for missing keys.
 */
package com.ss.android.dypay.model

internal class MapValueLookup(val map: Map<String, String>) : (String) -> String {
  override fun invoke(key: String): String {
    return map[key] ?: ""
  }
}
