package app.contact

import error.ErrorInfo
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import kotlinx.coroutines.flow.update
import app.contact2.GroupStoreImpl

class UpdateSelfNameCardAction(
    private val repository: GroupStoreImpl,
    private val nameCard: String,
    private val callback: CompletionHandler?,
) {
    suspend fun invoke() {
        try {
            // Both local writes below happen only after setSelfGroupNameCardInternal returns; on
            // ErrorInfo neither runs.
            repository.setSelfGroupNameCardInternal(nameCard)
            repository.selfNameCardFlow.value = nameCard
            // Reflect the new name card on the logged-in user's member entry
            repository.memberListFlow.update { members ->
                members.map { member ->
                    if (member.userID == repository.getLoginUserId()) {
                        // copy changes only nameCard; if no entry matches the login user, the list
                        // is left as it was.
                        member.copy(nameCard = nameCard)
                    } else {
                        member
                    }
                }
            }
            callback?.onSuccess()
        } catch (e: ErrorInfo) {
            callback?.onFailure(e.code, e.message)
        }
    }
}
