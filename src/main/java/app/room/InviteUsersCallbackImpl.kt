/*
 * Converts the engine's invite-users result for the optional handler. Errors pass through as a
 * code and message. On success, each user's engine code is mapped to the matching api
 * InvitationCode under the same key and handed over as a new mutable map.
 */
package app.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager

import io.trtc.tuikit.atomicxcore.api.room.CallUserToRoomCompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.InvitationCode

class InviteUsersCallbackImpl(
  val handler: CallUserToRoomCompletionHandler?,
) : TUIConferenceInvitationManager.InviteUsersCallback {
  override fun onError(error: TUICommonDefine.Error, message: String) {
    handler?.onFailure(error.value, message)
  }

  override fun onSuccess(resultMap: MutableMap<String, TUIConferenceInvitationManager.InvitationCode>) {
    val mapping = resultMap.mapValues { (_, code) ->
      when (code) {
        TUIConferenceInvitationManager.InvitationCode.SUCCESS -> InvitationCode.SUCCESS
        TUIConferenceInvitationManager.InvitationCode.ALREADY_IN_INVITATION_LIST -> InvitationCode.ALREADY_IN_INVITATION_LIST
        TUIConferenceInvitationManager.InvitationCode.ALREADY_IN_CONFERENCE -> InvitationCode.ALREADY_IN_CONFERENCE
      }
    }
    handler?.onSuccess(mapping.toMutableMap())
  }
}
