/*
 * Turns the engine's gift-list reply into the public GiftCategory and Gift model, publishes it on
 * the store's usableGifts flow, and then tells the optional completion handler how the request
 * ended. On success, a null list gives an empty state. On error, only a level-2 log entry is
 * written and the code and message are passed on, so usableGifts keeps its previous value.
 */
package app.gift.store

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.gift.Gift
import io.trtc.tuikit.atomicxcore.api.gift.GiftCategory

/**
 * Handles gift list callbacks and updates usable gifts.
 */
internal class GiftListLoadCallback(
    private val store: GiftStoreImpl,
    private val completion: CompletionHandler?,
) : TUILiveGiftManager.GetGiftListCallback {
    override fun onSuccess(giftList: MutableList<TUILiveGiftManager.GiftCategory>?) {
        store.logger.log(0, "Response: refreshUsableGifts success")
        // Null category entries are dropped. Each engine gift is copied field by field in the same
        // order the Gift constructor takes them. For example, a reply of three categories where
        // one is null publishes two categories.
        val categories =
            giftList?.filterNotNull()?.map { category ->
                GiftCategory(
                    category.categoryId,
                    category.name,
                    category.desc,
                    category.extensionInfo,
                    category.giftList.map { gift ->
                        Gift(
                            gift.giftId,
                            gift.name,
                            gift.desc,
                            gift.iconUrl,
                            gift.resourceUrl,
                            gift.level,
                            gift.coins,
                            gift.extensionInfo,
                        )
                    },
                )
            }
        // The state is set before completion fires, so a caller that reads giftState inside
        // onSuccess already sees the new list.
        store.usableGifts.value = categories ?: emptyList()
        completion?.onSuccess()
    }

    override fun onError(
        error: TUICommonDefine.Error,
        message: String,
    ) {
        val text = "Response: refreshUsableGifts failed code=" + error.value + ", message=" + message
        store.logger.log(2, text)
        completion?.onFailure(error.value, message)
    }
}
