/*
 * Wraps one live room's chat group on the V2TIM SDK: it works out the group id, joins the group,
 * sends text or custom messages and reports each result as a (success, message) callback. Every
 * send first runs the join checks and calls joinGroup, and only on success hands the message to
 * the message manager. No joined state is cached between sends. The companion holds a process-wide
 * set of active group ids, shared by all instances and threads.
 */
package com.callanex.uikit.livekit.common

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageManager
import com.tencent.imsdk.v2.V2TIMSendCallback
import java.util.concurrent.ConcurrentHashMap

class LiveChatGroupSession(
    private val roomId: String,
    requestedGroupId: String? = null
) {
    companion object {
        private const val GROUP_SUFFIX = "_im"
        const val META_KEY_GROUP_ID = "groupId"

        private val MENTION_TOKEN = Regex("@[^\\s@]+")
        private val activeLiveGroupIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

        @JvmStatic
        fun groupId(roomId: String): String = "$roomId$GROUP_SUFFIX"

        @JvmStatic
        fun groupId(roomId: String, requestedGroupId: String?): String {
            // A null or blank requested id falls back to the suffixed room id, e.g. room "r1" with
            // " " gives "r1_im".
            return requestedGroupId?.takeIf { it.isNotBlank() } ?: groupId(roomId)
        }

        @JvmStatic
        fun hasCommentBody(text: String): Boolean {
            // "@bob @ann" leaves only a space, so it returns false; "@bob hi" returns true.
            return text.trim().replace(MENTION_TOKEN, "").isNotBlank()
        }

        @JvmStatic
        fun registerActiveGroup(groupId: String?) {
            // Trimming makes " g1 " and "g1" the same entry; null or blank ids are ignored.
            groupId?.trim()?.takeIf { it.isNotBlank() }?.let(activeLiveGroupIds::add)
        }

        @JvmStatic
        fun unregisterActiveGroup(groupId: String?) {
            groupId?.trim()?.takeIf { it.isNotBlank() }?.let(activeLiveGroupIds::remove)
        }

        @JvmStatic
        fun isActiveGroup(groupId: String?): Boolean {
            // A null id returns false, and a blank id is never stored, so it is never found.
            return groupId?.trim()?.let(activeLiveGroupIds::contains) == true
        }

        @JvmStatic
        fun leave(roomId: String, requestedGroupId: String? = null, callback: V2TIMCallback? = null) {
            // A blank room id reports code -1 without calling the SDK, even when a requested group
            // id was given.
            if (roomId.isBlank()) {
                callback?.onError(-1, "直播间 ID 为空")
                return
            }
            V2TIMManager.getInstance().quitGroup(groupId(roomId, requestedGroupId), callback)
        }
    }

    private val groupId: String = Companion.groupId(roomId, requestedGroupId)
    /**
     * Only a caller-supplied, non-blank id enables joining; otherwise ensureJoined always fails,
     * so sends never reach the default suffixed group.
     */
    private val useBackendGroup: Boolean = !requestedGroupId.isNullOrBlank()
    private val messageManager: V2TIMMessageManager = V2TIMManager.getMessageManager()

    fun addMessageListener(listener: V2TIMAdvancedMsgListener) {
        messageManager.addAdvancedMsgListener(listener)
    }

    fun removeMessageListener(listener: V2TIMAdvancedMsgListener) {
        messageManager.removeAdvancedMsgListener(listener)
    }

    fun ensureJoined(callback: (Boolean, String) -> Unit) {
        if (roomId.isBlank() || V2TIMManager.getInstance().loginUser.isNullOrBlank()) {
            callback(false, "IM 未登录或直播间 ID 为空")
            return
        }
        if (!useBackendGroup) {
            callback(false, "直播间聊天群信息异常")
            return
        }
        // Called on every send, so a join request goes out each time.
        joinExistingGroup(callback)
    }

    fun sendText(text: String, callback: (Boolean, String) -> Unit) {
        val body = text.trim()
        if (body.isEmpty()) {
            callback(false, "消息不能为空")
            return
        }
        sendMessage(messageManager.createTextMessage(body), callback)
    }

    fun sendCustom(data: ByteArray, description: String) {
        // Results are discarded through a no-op callback.
        sendCustom(data, description) { _, _ -> }
    }

    fun sendCustom(
        data: ByteArray,
        description: String,
        callback: (Boolean, String) -> Unit
    ) {
        if (data.isEmpty() || description.isBlank()) {
            callback(false, "自定义消息内容或类型不能为空")
            return
        }
        sendMessage(messageManager.createCustomMessage(data, description, null), callback)
    }

    private fun joinExistingGroup(callback: (Boolean, String) -> Unit) {
        // Joins with an empty request message.
        V2TIMManager.getInstance().joinGroup(groupId, "", joinCallback(callback))
    }

    private fun joinCallback(callback: (Boolean, String) -> Unit): V2TIMCallback {
        return object : V2TIMCallback {
            override fun onSuccess() {
                callback(true, "")
            }

            override fun onError(code: Int, desc: String?) {
                val message = desc.orEmpty()
                // Being a member of the group already counts as a successful join
                if (message.contains("already", ignoreCase = true) || message.contains("已在", ignoreCase = true)) {
                    callback(true, "")
                } else {
                    callback(false, "加入直播群失败($code): $message")
                }
            }
        }
    }

    /**
     * A null message means creation failed, and this is reported before any join attempt.
     */
    private fun sendMessage(message: V2TIMMessage?, callback: (Boolean, String) -> Unit) {
        if (message == null) {
            callback(false, "创建消息失败")
            return
        }
        ensureJoined { joined, error ->
            if (!joined) {
                // The join error text is passed to the caller unchanged.
                callback(false, error)
                return@ensureJoined
            }
            // Receiver is null and the group id is set, so the message goes to the group with
            // default priority.
            messageManager.sendMessage(
                message,
                null,
                groupId,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                false,
                null,
                object : V2TIMSendCallback<V2TIMMessage> {
                    override fun onProgress(progress: Int) {}

                    override fun onSuccess(result: V2TIMMessage?) {
                        callback(true, "")
                    }

                    override fun onError(code: Int, desc: String?) {
                        // The error code is dropped, and only the description is passed on, with
                        // null becoming "".
                        callback(false, desc.orEmpty())
                    }
                }
            )
        }
    }
}
