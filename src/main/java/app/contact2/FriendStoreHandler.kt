/*
 * Each friendship callback builds a new list from the flow's current value and assigns it back, so
 * collectors see a fresh list. A null list from the SDK changes nothing. Friend and blacklist
 * entries are matched by contactID, and applications by applicationID.
 */
package app.contact2

import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendshipListener

/**
 * Keeps the contact store's friend, blacklist and friend-application flows in step with the SDK's
 * friendship events.
 */
internal class FriendStoreHandler(private val store: ContactStoreImpl) : V2TIMFriendshipListener() {

    override fun onFriendListAdded(users: MutableList<V2TIMFriendInfo>?) {
        users ?: return
        val added = users.map { ContactStoreImpl.friendToContactInfo(it) }
        val ids = added.map { it.contactID }.toSet()
        // Added entries replace any entry with the same contactID and go to the end. With [a, b]
        // and a new b, the list becomes [a, b'], where b' holds the new info.
        store.friendList.value = store.friendList.value.filterNot { it.contactID in ids } + added
    }

    override fun onFriendListDeleted(userList: MutableList<String>?) {
        userList ?: return
        store.friendList.value = store.friendList.value.filterNot { it.contactID in userList }
    }

    override fun onFriendInfoChanged(infoList: MutableList<V2TIMFriendInfo>?) {
        infoList ?: return
        val changed = infoList.associate { it.userID to ContactStoreImpl.friendToContactInfo(it) }
        // Only friends already in the list are updated, and they keep their place. A changed
        // userID that is not listed is not added.
        store.friendList.value = store.friendList.value.map { changed[it.contactID] ?: it }
    }

    override fun onBlackListAdd(infoList: MutableList<V2TIMFriendInfo>?) {
        infoList ?: return
        val added = infoList.map { ContactStoreImpl.friendToContactInfo(it) }
        val ids = added.map { it.contactID }.toSet()
        store.blackList.value = store.blackList.value.filterNot { it.contactID in ids } + added
    }

    override fun onBlackListDeleted(userList: MutableList<String>?) {
        userList ?: return
        store.blackList.value = store.blackList.value.filterNot { it.contactID in userList }
    }

    /** New incoming applications go to the front; one already listed is replaced. */
    override fun onFriendApplicationListAdded(applicationList: MutableList<V2TIMFriendApplication>?) {
        applicationList ?: return
        val added = store.buildFriendApplicationInfos(applicationList)
        if (added.isEmpty()) return
        val ids = added.map { it.applicationID }.toSet()
        store.friendApplicationList.value =
            added + store.friendApplicationList.value.filterNot { it.applicationID in ids }
        // The unread count grows by every application built, also one that replaced an entry
        // already listed. Two re-sent applications add 2.
        store.friendApplicationUnreadCount.value = store.friendApplicationUnreadCount.value + added.size
    }

    override fun onFriendApplicationListDeleted(userIDList: MutableList<String>?) {
        userIDList ?: return
        // An entry is dropped when its applicationID equals one of the given IDs.
        store.friendApplicationList.value =
            store.friendApplicationList.value.filterNot { it.applicationID in userIDList }
    }

    override fun onFriendApplicationListRead() {
        store.friendApplicationUnreadCount.value = 0
    }
}
