/*
 * Passes IM group events to another V2TIMGroupListener with unchanged arguments, nulls included,
 * and looks the target up again for each event. Only the ten callbacks overridden here reach the
 * target; any other group callback keeps the base class behaviour. The manager only sees the
 * wrapper, so an explicit removal has to pass this instance, not the target.
 */
package listeners

import com.tencent.imsdk.v2.V2TIMGroupChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import java.lang.ref.WeakReference

/**
 * Only this wrapper is registered with the IM manager. The target is held weakly, so its owner
 * must keep it reachable; once it is collected, the next event unregisters the wrapper and is
 * dropped.
 */
class WeakGroupListener(target: V2TIMGroupListener) : V2TIMGroupListener() {
    private val listenerRef = WeakReference(target)

    /**
     * Reads the reference once into a local, so the null check and the returned value agree even
     * if the target is collected in between. On null it unregisters this wrapper, and the caller's
     * ?. then skips the event.
     */
    private fun target(): V2TIMGroupListener? {
        val listener = listenerRef.get()
        if (listener == null) V2TIMManager.getInstance().removeGroupListener(this)
        return listener
    }

    /**
     * Each override has the same shape: it looks up the target and calls the same method with the
     * arguments it received.
     */
    override fun onMemberEnter(groupID: String?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
        target()?.onMemberEnter(groupID, memberList)
    }

    override fun onMemberLeave(groupID: String?, member: V2TIMGroupMemberInfo?) {
        target()?.onMemberLeave(groupID, member)
    }

    override fun onMemberInvited(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
        target()?.onMemberInvited(groupID, opUser, memberList)
    }

    override fun onMemberKicked(groupID: String?, opUser: V2TIMGroupMemberInfo?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
        target()?.onMemberKicked(groupID, opUser, memberList)
    }

    override fun onGroupCreated(groupID: String?) {
        target()?.onGroupCreated(groupID)
    }

    override fun onGroupDismissed(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
        target()?.onGroupDismissed(groupID, opUser)
    }

    override fun onGroupRecycled(groupID: String?, opUser: V2TIMGroupMemberInfo?) {
        target()?.onGroupRecycled(groupID, opUser)
    }

    override fun onQuitFromGroup(groupID: String?) {
        target()?.onQuitFromGroup(groupID)
    }

    override fun onGroupInfoChanged(groupID: String?, changeInfos: MutableList<V2TIMGroupChangeInfo>?) {
        target()?.onGroupInfoChanged(groupID, changeInfos)
    }

    override fun onReceiveJoinApplication(groupID: String?, member: V2TIMGroupMemberInfo?, opReason: String?) {
        target()?.onReceiveJoinApplication(groupID, member, opReason)
    }
}
