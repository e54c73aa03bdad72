/*
 * Copies the logged-in user's profile into the self entry. Null values are ignored, and an
 * unchanged id, name and avatar returns early. Otherwise the id is set, the name falls back to the
 * user id when the nickname is null, and the avatar falls back to an empty string.
 */
package app.call

import io.trtc.tuikit.atomicxcore.api.login.UserProfile

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.updateAndGet

class SelfProfileCollector(val store: CallParticipantManager) : FlowCollector<UserProfile?> {
    override suspend fun emit(value: UserProfile?) {
        value?.let {
            if (store.selfInfoFlow.value.id == it.userID && store.selfInfoFlow.value.name == it.nickname &&
                store.selfInfoFlow.value.avatarUrl == it.avatarURL) return
            Logger.log(
                0,
                "self info changed, id:${it.userID} name:${it.nickname} avatar:${it.avatarURL}"
            ) 
            store.selfInfoFlow.updateAndGet { info -> 
                info.copy(id = it.userID, name = it.nickname ?: it.userID, avatarUrl = it.avatarURL ?: "") 
            }
        }
    }
}
