package com.callanex.uikit.livekit.common

import com.callanex.uikit.livekit.features.anchorprepare.view.function.LiveAccountAreaStyle
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareSession
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.MetaDataCompletionHandler
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The live room's metadata as the kit writes and reads it. Business keys (groupId, intro, roomType,
 * seatTemplate ...) are plain entries; the kit's own settings travel as two JSON entries, [KEY_CFG]
 * (room behaviour) and [KEY_UI] (what viewers see), so each can be patched in one write.
 */
object LiveRoomMeta {
    const val KEY_CFG = "cfg"
    const val KEY_UI = "ui"
    const val KEY_SEAT_TEMPLATE = "seatTemplate"

    /** Keys [read] asks the room for. */
    private val READ_KEYS = listOf(
        KEY_CFG,
        KEY_UI,
        KEY_SEAT_TEMPLATE,
        LiveCommentPolicy.META_KEY,
        LiveViewerAnonymous.META_KEY,
        LivePinnedCommentSync.META_KEY,
    )

    private val LOGGER = LiveKitLogger.getCommonLogger("LiveRoomMeta")

    /** The last cfg / ui written per room, newer than a room snapshot that has not caught up yet. */
    private val writtenCfg = ConcurrentHashMap<String, Cfg>()
    private val writtenUi = ConcurrentHashMap<String, Ui>()

    data class Cfg(
        val anonymous: Boolean = false,
        /** [LiveAccountAreaStyle.wireOf] of the account area mode. */
        val accountAreaMode: Int = 1,
        /** The paused live was taken over from another device. */
        val isTakeOver: Boolean = false,
        /** A paused live ends by itself after the pause timeout. */
        val enablePauseTimeout: Boolean = true,
    )

    data class Ui(
        /** [LiveCommentPolicy.encodeMeta] wire text, e.g. "1,3". */
        val comment: String = "",
        /** Public screen height code 1..3; 0 when not set. */
        val screenHeight: Int = 0,
        /** Public screen font code 1..3; 0 when not set. */
        val fontSize: Int = 0,
    )

    @JvmStatic
    fun decodeCfg(map: Map<String, String>?): Cfg {
        val json = map?.get(KEY_CFG)?.takeIf { it.isNotBlank() }
            ?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return Cfg()
        val defaults = Cfg()
        return Cfg(
            anonymous = json.optBoolean("anonymous", defaults.anonymous),
            accountAreaMode = json.optInt("accountAreaMode", defaults.accountAreaMode),
            isTakeOver = json.optBoolean("takeOver", defaults.isTakeOver),
            enablePauseTimeout = json.optBoolean("pauseTimeout", defaults.enablePauseTimeout),
        )
    }

    @JvmStatic
    fun decodeUi(map: Map<String, String>?): Ui {
        val json = map?.get(KEY_UI)?.takeIf { it.isNotBlank() }
            ?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return Ui()
        return Ui(
            comment = json.optString("comment"),
            screenHeight = json.optInt("screenHeight"),
            fontSize = json.optInt("fontSize"),
        )
    }

    @JvmStatic
    fun anonymous(meta: Map<String, String>?): Boolean = decodeCfg(meta).anonymous

    /** The comment wire text: the ui entry's when set, else the plain "comment" entry. */
    @JvmStatic
    fun commentWire(map: Map<String, String>?): String? =
        decodeUi(map).comment.takeIf { it.isNotBlank() } ?: map?.get(LiveCommentPolicy.META_KEY)

    @JvmStatic
    fun seatTemplate(meta: Map<String, String>?): String = meta?.get(KEY_SEAT_TEMPLATE)?.trim().orEmpty()

    /**
     * The metadata a new live starts with: the business entries plus cfg and ui built from the
     * prepare session.
     */
    @JvmStatic
    fun packForWrite(business: Map<String, String>?, roomId: String): HashMap<String, String> {
        val cfg = Cfg(
            anonymous = LivePrepareSession.anonymousEnabled,
            accountAreaMode = LiveAccountAreaStyle.wireOf(LivePrepareSession.accountAreaStyle),
        )
        val ui = Ui(comment = LiveCommentPolicy.encodeMeta())
        if (roomId.isNotBlank()) {
            writtenCfg[roomId] = cfg
            writtenUi[roomId] = ui
        }
        val meta = HashMap<String, String>()
        business?.forEach { (key, value) -> meta[key] = value }
        meta[KEY_CFG] = encodeCfg(cfg)
        meta[KEY_UI] = encodeUi(ui)
        return meta
    }

    /** Rewrites the current live's cfg entry; does nothing outside a live. */
    @JvmStatic
    fun patchCfg(transform: (Cfg) -> Cfg) {
        val live = currentLive() ?: return
        val next = transform(writtenCfg[live.first] ?: decodeCfg(live.second))
        writtenCfg[live.first] = next
        write(live.first, KEY_CFG, encodeCfg(next))
    }

    /** Rewrites the current live's ui entry; does nothing outside a live. */
    @JvmStatic
    fun patchUi(transform: (Ui) -> Ui) {
        val live = currentLive() ?: return
        val next = transform(writtenUi[live.first] ?: decodeUi(live.second))
        writtenUi[live.first] = next
        write(live.first, KEY_UI, encodeUi(next))
    }

    /**
     * Reads the room's metadata from the server. When the query fails, the current live's last
     * known metadata is passed instead, so the callback always runs once.
     */
    @JvmStatic
    fun read(callback: (Map<String, String>) -> Unit) {
        val fallback = currentLive()?.second ?: emptyMap()
        runCatching {
            LiveListStore.shared().queryMetaData(READ_KEYS, object : MetaDataCompletionHandler {
                override fun onSuccess(metaData: HashMap<String, String>) {
                    callback(fallback + metaData)
                }

                override fun onFailure(code: Int, desc: String) {
                    LOGGER.warn("queryMetaData failed code=$code desc=$desc")
                    callback(fallback)
                }
            })
        }.onFailure { callback(fallback) }
    }

    /** Forgets what was written for a room once its live is over. */
    @JvmStatic
    fun clear(roomId: String) {
        writtenCfg.remove(roomId)
        writtenUi.remove(roomId)
    }

    private fun currentLive(): Pair<String, Map<String, String>>? {
        val live = runCatching { LiveListStore.shared().liveState.currentLive.value }.getOrNull() ?: return null
        if (live.liveID.isBlank()) return null
        return live.liveID to live.metaData
    }

    private fun write(roomId: String, key: String, value: String) {
        runCatching {
            LiveListStore.shared().updateLiveMetaData(hashMapOf(key to value), object : CompletionHandler {
                override fun onSuccess() {}

                override fun onFailure(code: Int, desc: String) {
                    LOGGER.warn("updateLiveMetaData $key failed roomId=$roomId code=$code desc=$desc")
                }
            })
        }.onFailure { LOGGER.warn("updateLiveMetaData $key failed roomId=$roomId ${it.message}") }
    }

    private fun encodeCfg(cfg: Cfg): String = JSONObject()
        .put("anonymous", cfg.anonymous)
        .put("accountAreaMode", cfg.accountAreaMode)
        .put("takeOver", cfg.isTakeOver)
        .put("pauseTimeout", cfg.enablePauseTimeout)
        .toString()

    private fun encodeUi(ui: Ui): String = JSONObject()
        .put("comment", ui.comment)
        .put("screenHeight", ui.screenHeight)
        .put("fontSize", ui.fontSize)
        .toString()
}
