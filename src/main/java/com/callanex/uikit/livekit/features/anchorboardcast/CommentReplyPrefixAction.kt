/*
 * Opens the anchor's comment composer, prefilled with a reply prefix built from the user's name
 * and the target id.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.callanex.uikit.livekit.common.LivePinnedCommentActions

internal class CommentReplyPrefixAction(
    private val userInfo: TUIRoomDefine.UserInfo,
    private val targetId: String,
    private val view: AnchorView
) : () -> Unit {

    override fun invoke() {
        // A null user name becomes an empty string.
        view.openAnchorCommentComposer(LivePinnedCommentActions.replyPrefix(userInfo.userName.orEmpty(), targetId))
    }
}
