/*
 * Opens the local camera for a co-guest and unlocks a remote user's camera, logging every step
 * through LiveTrace under one trace id per request. openLocalWithRetry starts attempt 1, and
 * openAttempt calls DeviceStore.openLocalCamera. When a failure passes isCameraLockError and
 * attempts remain, openAttempt schedules the next attempt on the main looper with a growing delay.
 * Any other failure, a failure on the last attempt, or a thrown exception ends in onError.
 * unlockRemote makes a single request through LiveSeatStore and reports a Boolean to onDone.
 */
package com.callanex.uikit.livekit.common

import android.os.Handler
import android.os.Looper
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.DeviceControlPolicy
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import java.util.UUID

/**
 * Open local camera for the co-guest (连麦观众), retrying briefly when SDK reports a lock error.
 */
object CoGuestCameraOpen {

    /**
     * Retries are posted here, so attempt 1 runs on the caller's thread and every later attempt
     * runs on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This caps the total number of openLocalCamera calls, including the first one.
     */
    private const val MAX_ATTEMPTS = 4

    /**
     * Exactly one of onSuccess or onError is reached, either after the first attempt or after a
     * retry.
     */
    fun openLocalWithRetry(
        deviceStore: DeviceStore,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) {
        // The first 8 characters of a random UUID tag every log line of this request, and the same
        // id is reused across all of its retries.
        val traceId = "camera-open-" + UUID.randomUUID().toString().take(8)
        LiveTrace.info(
            "coguest.camera.open.request",
            traceId = traceId,
            data = "frontCamera=${deviceStore.deviceState.isFrontCamera.value} maxAttempts=$MAX_ATTEMPTS"
        )
        openAttempt(deviceStore, attempt = 1, traceId = traceId, onSuccess, onError)
    }

    fun unlockRemote(
        roomId: String,
        userId: String,
        onDone: (Boolean) -> Unit,
    ) {
        val traceId = "camera-unlock-" + UUID.randomUUID().toString().take(8)
        LiveTrace.info(
            "coguest.camera.unlock.request",
            roomId = roomId,
            traceId = traceId,
            data = "targetUserId=$userId policy=UNLOCK_ONLY"
        )
        // Blank ids are rejected before any store is created, and the caller gets false without an
        // SDK call.
        if (roomId.isBlank() || userId.isBlank()) {
            LiveTrace.warn(
                "coguest.camera.unlock.invalid_args",
                roomId = roomId,
                traceId = traceId,
                data = "roomIdBlank=${roomId.isBlank()} userIdBlank=${userId.isBlank()}"
            )
            onDone(false)
            return
        }
        try {
            // With the UNLOCK_ONLY policy, the SDK result maps directly to onDone, true on success
            // and false on failure.
            LiveSeatStore.create(roomId).openRemoteCamera(
                userId,
                DeviceControlPolicy.UNLOCK_ONLY,
                object : CompletionHandler {
                    override fun onSuccess() {
                        LiveTrace.info(
                            "coguest.camera.unlock.success",
                            roomId = roomId,
                            traceId = traceId,
                            data = "targetUserId=$userId"
                        )
                        onDone(true)
                    }
                    override fun onFailure(code: Int, desc: String) {
                        LiveTrace.error(
                            "coguest.camera.unlock.failure",
                            roomId = roomId,
                            traceId = traceId,
                            data = "targetUserId=$userId code=$code desc=${desc.take(160)}"
                        )
                        onDone(false)
                    }
                }
            )
        } catch (e: Throwable) {
            LiveTrace.error(
                "coguest.camera.unlock.exception",
                roomId = roomId,
                traceId = traceId,
                data = "targetUserId=$userId message=${e.message?.take(160)}",
                throwable = e
            )
            // A synchronous throw from store creation or the call is also reported as false, so
            // the caller still gets an answer.
            onDone(false)
        }
    }

    private fun openAttempt(
        deviceStore: DeviceStore,
        attempt: Int,
        traceId: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) {
        // The camera facing is read again on each attempt, so a camera switch made between retries
        // is used by the next call.
        val frontCamera = deviceStore.deviceState.isFrontCamera.value
        LiveTrace.info(
            "coguest.camera.open.attempt",
            traceId = traceId,
            data = "attempt=$attempt/$MAX_ATTEMPTS frontCamera=$frontCamera"
        )
        try {
            deviceStore.openLocalCamera(frontCamera, object : CompletionHandler {
                override fun onSuccess() {
                    LiveTrace.info(
                        "coguest.camera.open.success",
                        traceId = traceId,
                        data = "attempt=$attempt frontCamera=$frontCamera"
                    )
                    onSuccess()
                }

                override fun onFailure(code: Int, desc: String) {
                    // A failure is retried only while attempts remain and the error looks like a
                    // lock error. Attempt 4 therefore always ends in a final failure.
                    val retry = attempt < MAX_ATTEMPTS && isCameraLockError(code, desc)
                    LiveTrace.warn(
                        "coguest.camera.open.failure",
                        traceId = traceId,
                        data = "attempt=$attempt/$MAX_ATTEMPTS code=$code retryable=$retry desc=${desc.take(160)}"
                    )
                    if (retry) {
                        // The delay grows linearly with the attempt number: 250 ms, then 500 ms,
                        // then 750 ms, which adds up to at most 1.5 s of waiting across the four
                        // attempts.
                        val delayMs = 250L * attempt
                        LiveTrace.info(
                            "coguest.camera.open.retry_scheduled",
                            traceId = traceId,
                            data = "nextAttempt=${attempt + 1} delayMs=$delayMs"
                        )
                        mainHandler.postDelayed(
                            { openAttempt(deviceStore, attempt + 1, traceId, onSuccess, onError) },
                            delayMs
                        )
                    } else {
                        LiveTrace.error(
                            "coguest.camera.open.final_failure",
                            traceId = traceId,
                            data = "attempt=$attempt code=$code desc=${desc.take(160)}"
                        )
                        // The SDK description goes to the caller as it is, while the logs keep
                        // only its first 160 characters.
                        onError(desc)
                    }
                }
            })
        } catch (e: Throwable) {
            LiveTrace.error(
                "coguest.camera.open.exception",
                traceId = traceId,
                data = "attempt=$attempt message=${e.message?.take(160)}",
                throwable = e
            )
            // A synchronous exception is never retried, even on attempt 1, and the caller receives
            // the exception's message instead of an SDK description.
            onError(e.message ?: "")
        }
    }

    private fun isCameraLockError(code: Int, desc: String): Boolean {
        // These two codes count as retryable whatever the description says.
        if (code == -2370 || code == -2371) return true
        // The check lowercases the description and looks for any of several keywords, some of them
        // non-English, so matching does not depend on the exact wording.
        val lower = desc.lowercase()
        return lower.contains("unlock") || lower.contains("lock") ||
            lower.contains("permission") || lower.contains("锁定") || lower.contains("解禁") || lower.contains("权限") ||
            lower.contains("封禁")
    }
}
