/*
 * Wraps a JSONObject as a key lookup; missing keys give an empty string.
 */
package com.ss.android.dypay.model

import org.json.JSONObject

internal class JsonValueLookup(val json: JSONObject) : (String) -> String {
  override fun invoke(key: String): String {
    return json.optString(key)
  }
}
