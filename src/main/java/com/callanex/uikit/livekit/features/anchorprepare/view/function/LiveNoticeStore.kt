package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The anchor's live notices kept on the device (server notices are cached too, so the list opens
 * with content), and the conversion of the host app's notice list.
 */
object LiveNoticeStore {
    private const val PREFS_NAME = "livekit_live_notice"
    private const val KEY_NOTICES = "notices"
    private const val LOCAL_PREFIX = "local_"
    private const val TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /** Server ids are positive numbers. */
    fun isServerId(id: String?): Boolean = (id?.trim()?.toLongOrNull() ?: 0L) > 0L

    fun newId(): String = LOCAL_PREFIX + UUID.randomUUID().toString()

    fun load(context: Context): List<LiveScheduleState> {
        val raw = prefs(context).getString(KEY_NOTICES, null) ?: return emptyList()
        val array = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        val result = ArrayList<LiveScheduleState>()
        for (i in 0 until array.length()) {
            val obj = array.optJSONObject(i) ?: continue
            result.add(
                LiveScheduleState(
                    id = obj.optString("id"),
                    content = obj.optString("content"),
                    startTimeMillis = obj.optLong("startTime"),
                    weekdayMask = obj.optInt("weekdayMask"),
                    expireTimeMillis = obj.optLong("expireTime"),
                    reserveCount = obj.optInt("reserveCount"),
                    isPriority = obj.optBoolean("isPriority"),
                )
            )
        }
        return result
    }

    /** Replaces the notice with the same id, or adds it. */
    fun upsert(context: Context, notice: LiveScheduleState) {
        val list = load(context).filterNot { it.id == notice.id } + notice
        save(context, list)
    }

    fun remove(context: Context, id: String) {
        save(context, load(context).filterNot { it.id == id })
    }

    /** The server's list replaces the cached server notices; local-only notices stay. */
    fun replaceServerNotices(context: Context, notices: List<LiveScheduleState>) {
        save(context, load(context).filterNot { isServerId(it.id) } + notices)
    }

    fun parseRemote(json: String): List<LiveNoticeRemoteItem> {
        val array = runCatching { JSONArray(json) }.getOrNull() ?: return emptyList()
        val result = ArrayList<LiveNoticeRemoteItem>()
        for (i in 0 until array.length()) {
            val obj = array.optJSONObject(i) ?: continue
            val id = obj.optLong("id")
            if (id <= 0) continue
            val days = obj.optJSONArray("repeatWeekdays")
            result.add(
                LiveNoticeRemoteItem(
                    id = id.toString(),
                    reservationTime = obj.optString("reservationTime"),
                    content = obj.optString("reservationContent"),
                    repeatWeekdays = (0 until (days?.length() ?: 0)).map { days!!.optInt(it) },
                    expireTime = obj.optString("expireTime").takeIf { it != "null" }.orEmpty(),
                    redPacketId = obj.optLong("redPacketId"),
                    isPriority = obj.optBoolean("isPriority"),
                    subscriberCount = obj.optInt("subscriberCount"),
                )
            )
        }
        return result
    }

    fun formatTime(millis: Long): String =
        if (millis <= 0L) "" else SimpleDateFormat(TIME_PATTERN, Locale.US).format(Date(millis))

    /** 0 for blank or unreadable text. */
    fun parseTime(text: String?): Long {
        val value = text?.trim().orEmpty()
        if (value.isEmpty() || value == "null") return 0L
        return runCatching {
            SimpleDateFormat(TIME_PATTERN, Locale.US).parse(value.replace('T', ' ').take(19))?.time ?: 0L
        }.getOrDefault(0L)
    }

    private fun save(context: Context, list: List<LiveScheduleState>) {
        val array = JSONArray()
        list.forEach {
            array.put(
                JSONObject()
                    .put("id", it.id)
                    .put("content", it.content)
                    .put("startTime", it.startTimeMillis)
                    .put("weekdayMask", it.weekdayMask)
                    .put("expireTime", it.expireTimeMillis)
                    .put("reserveCount", it.reserveCount)
                    .put("isPriority", it.isPriority)
            )
        }
        prefs(context).edit().putString(KEY_NOTICES, array.toString()).apply()
    }

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
