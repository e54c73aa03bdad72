package com.callanex.uikit.livekit.common.storage

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Live room types (categories) kept in SharedPreferences, so the prepare page and the live list
 * tabs can show them before the server list arrives.
 */
object LiveTypeStorage {
    private const val PREF_NAME = "livekit_live_types"
    private const val KEY_TYPES = "live_types"

    data class LiveTypeInfo @JvmOverloads constructor(
        val id: Long,
        val typeName: String,
        val description: String = "",
    )

    /** Each save replaces the whole list; entries with a blank name are dropped. */
    @JvmStatic
    fun save(context: Context, types: List<LiveTypeInfo>?) {
        val array = JSONArray()
        types.orEmpty().filter { it.typeName.isNotBlank() }.forEach {
            array.put(
                JSONObject()
                    .put("id", it.id)
                    .put("typeName", it.typeName)
                    .put("description", it.description)
            )
        }
        prefs(context).edit().putString(KEY_TYPES, array.toString()).apply()
    }

    /** The stored list in saved order; empty when nothing was saved or the data is unreadable. */
    @JvmStatic
    fun load(context: Context): MutableList<LiveTypeInfo> {
        val raw = prefs(context).getString(KEY_TYPES, null)
        val result = mutableListOf<LiveTypeInfo>()
        if (raw.isNullOrBlank()) return result
        runCatching {
            val array = JSONArray(raw)
            for (i in 0 until array.length()) {
                val json = array.optJSONObject(i) ?: continue
                val name = json.optString("typeName")
                if (name.isBlank()) continue
                result.add(LiveTypeInfo(json.optLong("id"), name, json.optString("description")))
            }
        }
        return result
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
}
