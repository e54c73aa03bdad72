/*
 * Writes diagnostic lines about the profile fields shown for a live room (user id, name and
 * avatar) to logcat under one fixed tag. snapshot puts three sources side by side in one line: the
 * logged-in user, the room engine's self info and the current live's owner. logOwner checks one
 * LiveInfo and logs a warning instead of an info line when display fields are absent. Every value
 * passes through desc, so null and blank values print the same way.
 */
package com.callanex.uikit.livekit.common

import android.util.Log
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.qcloud.tuicore.TUILogin
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import kotlin.jvm.JvmStatic

/**
 * 直播资料展示字段链路排查 - 专用 logcat 过滤 tag: LIVE_PROFILE_DIAG
 *
 * 用法: adb logcat -s LIVE_PROFILE_DIAG
 */
object LiveProfileDiag {
    const val TAG = "LIVE_PROFILE_DIAG"

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun snapshot(trigger: String) {
        // Each source is read inside its own try-catch on Throwable, so one failing getter gives
        // null (printed as <EMPTY>) without hiding the other values.
        val tuiId = try { TUILogin.getUserId() } catch (e: Throwable) { null }
        val tuiName = try { TUILogin.getNickName() } catch (e: Throwable) { null }
        val tuiAvatar = try { TUILogin.getFaceUrl() } catch (e: Throwable) { null }

        val roomSelf = try { TUIRoomEngine.getSelfInfo() } catch (e: Throwable) { null }

        val current = try { LiveListStore.shared().liveState.currentLive.value } catch (e: Throwable) { null }
        val owner = current?.liveOwner

        Log.i(TAG,
            "snapshot[$trigger]" +
            " tuiLogin{id=${desc(tuiId)}, name=${desc(tuiName)}, avatar=${desc(tuiAvatar)}}" +
            " roomSelf{id=${desc(roomSelf?.userId)}, name=${desc(roomSelf?.userName)}, avatar=${desc(roomSelf?.avatarUrl)}}" +
            " currentLive{id=${desc(current?.liveID)}, ownerId=${desc(owner?.userID)}, ownerName=${desc(owner?.userName)}, ownerAvatar=${desc(owner?.avatarURL)}}"
        )
    }

    @JvmStatic
    fun logOwner(trigger: String, liveInfo: LiveInfo?) {
        val owner = liveInfo?.liveOwner
        // The owner ID is not checked, so only a null owner, a blank name or a blank avatar sends
        // the line down the warning path.
        val missing = owner == null
            || owner.userName.isNullOrBlank()
            || owner.avatarURL.isNullOrBlank()
        val msg = "owner[$trigger] liveID=${desc(liveInfo?.liveID)}, ownerId=${desc(owner?.userID)}, ownerName=${desc(owner?.userName)}, ownerAvatar=${desc(owner?.avatarURL)}"
        if (missing) warn("$msg <-- 展示字段缺失") else log(msg)
    }

    @JvmStatic
    fun desc(value: String?): String = if (value.isNullOrBlank()) "<EMPTY>" else value
}
