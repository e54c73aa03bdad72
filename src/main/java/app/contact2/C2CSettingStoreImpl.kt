/*
 * Keeps the one-to-one chat settings for a single user as state flows and hands them out read-only
 * through C2CSettingState. Loads and changes run as action objects launched on the main
 * dispatcher, and those actions receive this store so they can write the public flows; the
 * blacklist check instead goes straight to the SDK with a callback. Mute changes also arrive
 * through the observer registry and conversation changes through a conversation listener, both
 * registered once at construction.
 */
package app.contact2

import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMManager

import app.contact.AddToBlacklistAction
import app.contact.DeleteFriendAction
import app.contact.LoadContactInfoAction
import app.contact.RemoveFromBlackListAction
import app.contact.UpdateRemarkAction

import listeners.DataObserver
import listeners.ObserverRegistry
import listeners.WeakConversationListener

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.C2CSettingState
import io.trtc.tuikit.atomicxcore.api.contact.C2CSettingStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class C2CSettingStoreImpl(internal val userID: String) : C2CSettingStore(userID) {

    /**
     * Actions launched here start on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @JvmField val nickname = MutableStateFlow("")
    @JvmField val avatarUrl = MutableStateFlow("")
    @JvmField val signature = MutableStateFlow("")
    @JvmField val remark = MutableStateFlow("")
    @JvmField val muted = MutableStateFlow(false)
    @JvmField val pinned = MutableStateFlow(false)
    @JvmField val isContact = MutableStateFlow(false)
    @JvmField val isInBlacklist = MutableStateFlow(false)

    /**
     * The store holds its own references to the listeners it registers in init.
     */
    @Volatile private var conversationListener = ConversationStateListener(this)
    @Volatile private var mutedChangedListener =
        DataObserver { _, data ->
            val map = data as? Map<*, *> ?: return@DataObserver
            val conversationID = map["conversationID"] as? String ?: return@DataObserver
            val mutedValue = map["mute"] as? Boolean
            // Matches only this user's conversation: for userID alice the ID must be c2c_alice.
            if (mutedValue != null && conversationID == "c2c_$userID") {
                muted.value = mutedValue
            }
        }

    // The flows hold, in order: nickname, avatar URL, signature, friend remark, do-not-disturb,
    // pinned, is-friend and in-blacklist (see LoadContactInfoAction and the callbacks).
    private val state = C2CSettingState(
        nickname = nickname.asStateFlow(),
        avatarURL = avatarUrl.asStateFlow(),
        signature = signature.asStateFlow(),
        remark = remark.asStateFlow(),
        isNotDisturb = muted.asStateFlow(),
        isPinned = pinned.asStateFlow(),
        isContact = isContact.asStateFlow(),
        isInBlacklist = isInBlacklist.asStateFlow()
    )

    /**
     * Registration happens per instance, so each store that is created adds another listener and
     * another observer.
     */
    init {
        V2TIMManager.getConversationManager().addConversationListener(
            WeakConversationListener(conversationListener)
        )
        ObserverRegistry.observe(
            "onConversationMutedChanged",
            mutedChangedListener
        )
    }

    override fun getC2cSettingState(): C2CSettingState = state

    override fun getUserID(): String = userID

    override fun fetchUserInfo(completion: CompletionHandler?) {
        // Each call launches a new coroutine; concurrent fetches are not merged.
        scope.launch { LoadContactInfoAction(this@C2CSettingStoreImpl, completion).run() }
    }

    override fun addToBlacklist(completion: CompletionHandler?) {
        scope.launch { AddToBlacklistAction(this@C2CSettingStoreImpl, completion).run() }
    }

    override fun removeFromBlacklist(completion: CompletionHandler?) {
        scope.launch { RemoveFromBlackListAction(this@C2CSettingStoreImpl, completion).invoke() }
    }

    override fun setUserRemark(remark: String, completion: CompletionHandler?) {
        scope.launch { UpdateRemarkAction(this@C2CSettingStoreImpl, remark, completion).invoke() }
    }

    override fun deleteFriend(completion: CompletionHandler?) {
        scope.launch { DeleteFriendAction(this@C2CSettingStoreImpl, completion).run() }
    }

    override fun checkBlacklistStatus(completion: CompletionHandler?) {
        // Not launched in scope; the SDK callback receives this store and the completion directly.
        V2TIMManager.getFriendshipManager().getBlackList(BlacklistStatusCallback(this, completion))
    }

    /**
     * Suspends until the callback resumes cont. It uses the userID argument, not the store's own,
     * and does not update the remark flow itself.
     */
    suspend fun setRemarkSuspend(userID: String, remark: String): Unit =
        suspendCancellableCoroutine { cont ->
            val info = V2TIMFriendInfo().apply {
                this.userID = userID
                this.friendRemark = remark
            }
            V2TIMManager.getFriendshipManager().setFriendInfo(
                info,
                UnitContinuationCallback(cont)
            )
        }
}
