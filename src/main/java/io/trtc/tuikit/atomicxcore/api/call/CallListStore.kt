package io.trtc.tuikit.atomicxcore.api.call

import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import app.call.CallStore

/**
 * Call-control contract reached through shared. Every method returns Unit, so results arrive only
 * through the optional callback, and passing null drops them.
 */
abstract class CallListStore {

    /**
     * initiate a call
     *
     * @param userIdList list of participant user ids
     * @param mediaType call media type
     * @param params optional call parameters
     * @param callback optional result callback
     */
    abstract fun calls(
        userIdList: List<String>,
        mediaType: TUICallDefine.MediaType,
        params: TUICallDefine.CallParams?,
        callback: TUICommonDefine.Callback?
    )

    /**
     * invite users to the call
     *
     * @param participantIds list of invitee user ids
     * @param params optional call parameters
     * @param callback optional result callback
     */
    abstract fun invite(
        participantIds: List<String>,
        params: TUICallDefine.CallParams?,
        callback: TUICommonDefine.Callback?
    )

    /**
     * accept an incoming call
     *
     * @param callback optional result callback
     */
    abstract fun accept(callback: TUICommonDefine.Callback?)

    /**
     * reject an incoming call
     *
     * @param callback optional result callback
     */
    abstract fun reject(callback: TUICommonDefine.Callback?)

    /**
     * join an ongoing call
     *
     * @param callId call id to join
     * @param callback optional result callback
     */
    abstract fun join(callId: String, callback: TUICommonDefine.Callback?)

    /**
     * hang up the current call
     *
     * @param callback optional result callback
     */
    abstract fun hangup(callback: TUICommonDefine.Callback?)


    /**
     * enable picture-in-picture mode
     *
     * @param enable whether to enable picture-in-picture
     */
    abstract fun enablePIP(enable: Boolean)

    /**
     * query recent calls
     *
     * @param cursor pagination cursor
     * @param count number of records to fetch
     * @param callback optional result callback
     */
    abstract fun queryRecentCalls(cursor: String, count: Int, callback: TUICommonDefine.Callback?)

    /**
     * delete recent calls
     *
     * @param callIdList list of call ids to delete
     * @param callback optional result callback
     */
    abstract fun deleteRecentCalls(callIdList: List<String>, callback: TUICommonDefine.Callback?)

    /**
     * Declared var, so an implementation may replace the whole state object; read it through this
     * property each time instead of keeping an old reference.
     */
    abstract var observerState: CallListState

    companion object {
        @JvmStatic
        val shared: CallListStore =
            CallStore.instanceLazy
    }
}
