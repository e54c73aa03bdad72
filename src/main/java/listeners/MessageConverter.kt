/*
 * Converts instant-messaging SDK messages into the UI layer's MessageInfo model. It maps delivery
 * status and element type, then builds a MessageBody that matches the element's kind.
 * toMessageInfo is the entry point: it calls buildRecallMessage for locally revoked messages,
 * getMemberDisplayName to name the people in group tips, and resolveMediaPath to find local copies
 * of images, sound, video and files. The logged-in user is read from LoginStore to decide isSelf.
 * Media paths are filled in only when the file is actually on disk, while sizes, durations and
 * dimensions are always copied.
 */
package listeners

import com.tencent.imsdk.common.IMContext
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMUserInfo

import io.trtc.tuikit.atomicxcore.api.contact.GroupJoinOption
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.message.CustomMessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageBody
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.SystemMessageInfo

import java.io.File

import kotlin.jvm.internal.Ref

/**
 * Holds no state of its own. Every result is computed from the arguments plus the current login
 * state and the SDK's application context.
 */
object MessageConverter {
    /** 将 IM SDK 的 V2TIMMessage 转换为 UI 层 MessageInfo */
    fun toMessageInfo(imMessage: V2TIMMessage): MessageInfo {
        // The message ID, sender, conversation IDs, timestamp and raw message are carried
        // unchanged into every MessageInfo this method returns, including the early returns with a
        // null body.
        val messageID = imMessage.msgID

        // status 映射
        val status = when {
            // Risk content takes priority over the delivery status, so a message that was sent
            // successfully but flagged still maps to VIOLATION.
            imMessage.hasRiskContent() -> io.trtc.tuikit.atomicxcore.api.message.MessageStatus.VIOLATION
            else -> when (imMessage.status) {
                V2TIMMessage.V2TIM_MSG_STATUS_SENDING -> io.trtc.tuikit.atomicxcore.api.message.MessageStatus.SENDING
                V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC -> io.trtc.tuikit.atomicxcore.api.message.MessageStatus.SEND_SUCCESS
                V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL -> io.trtc.tuikit.atomicxcore.api.message.MessageStatus.SEND_FAIL
                // The raw status value 4 has no named constant here and maps directly to DELETED.
                // Any status not listed, including future SDK values, falls back to INIT.
                4 -> io.trtc.tuikit.atomicxcore.api.message.MessageStatus.DELETED
                V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED -> io.trtc.tuikit.atomicxcore.api.message.MessageStatus.LOCAL_IMPORTED
                V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED -> io.trtc.tuikit.atomicxcore.api.message.MessageStatus.RECALLED
                else -> io.trtc.tuikit.atomicxcore.api.message.MessageStatus.INIT
            }
        }

        // When no user is logged in, the right side is null, so only a message whose sender is
        // also null counts as self.
        val isSelf = imMessage.sender == LoginStore.shared.loginState.loginUserInfo.value?.userID

        // 系统消息按 status 判断，其余按 elemType 判断
        val messageType = if (imMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            io.trtc.tuikit.atomicxcore.api.message.MessageType.SYSTEM
        } else when (imMessage.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> io.trtc.tuikit.atomicxcore.api.message.MessageType.TEXT
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> io.trtc.tuikit.atomicxcore.api.message.MessageType.CUSTOM
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> io.trtc.tuikit.atomicxcore.api.message.MessageType.IMAGE
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> io.trtc.tuikit.atomicxcore.api.message.MessageType.SOUND
            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> io.trtc.tuikit.atomicxcore.api.message.MessageType.VIDEO
            V2TIMMessage.V2TIM_ELEM_TYPE_FILE -> io.trtc.tuikit.atomicxcore.api.message.MessageType.FILE
            V2TIMMessage.V2TIM_ELEM_TYPE_FACE -> io.trtc.tuikit.atomicxcore.api.message.MessageType.FACE
            V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS -> io.trtc.tuikit.atomicxcore.api.message.MessageType.SYSTEM
            else -> io.trtc.tuikit.atomicxcore.api.message.MessageType.UNKNOWN
        }

        // 处理消息内容
        val content = if (imMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            // 撤回消息
            MessageBody(
                systemMessage = listOf(buildRecallMessage(imMessage, null, null))
            )
        } else when (imMessage.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                // A missing text element yields a body whose text is null rather than an early
                // return.
                val text = imMessage.textElem?.text
                MessageBody(text = text)
            }

            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                // In every media and tips branch, a missing element returns at once with the
                // computed type and status but a null messageBody. Callers must therefore handle a
                // typed message without a body.
                val customElem = imMessage.customElem ?: return MessageInfo(
                    msgID = messageID,
                    sender = imMessage.sender,
                    isSelf = isSelf,
                    userID = imMessage.userID,
                    groupID = imMessage.groupID,
                    timestamp = imMessage.timestamp,
                    status = status,
                    messageType = messageType,
                    messageBody = null,
                    rawMessage = imMessage
                )
                // The custom data, description and extension are passed through as-is. No parsing
                // of the custom payload happens here.
                val customData = customElem.data
                val customDescription = customElem.description
                val customExtension = customElem.extension
                MessageBody(customMessage = CustomMessageInfo(
                    data = customData,
                    description = customDescription,
                    extensionInfo = customExtension
                ))
            }

            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
                val imageElem = imMessage.imageElem ?: return MessageInfo(
                    msgID = messageID,
                    sender = imMessage.sender,
                    isSelf = isSelf,
                    userID = imMessage.userID,
                    groupID = imMessage.groupID,
                    timestamp = imMessage.timestamp,
                    status = status,
                    messageType = messageType,
                    messageBody = null,
                    rawMessage = imMessage
                )
                // A single body collects all image variants. Each entry in imageList fills a
                // different group of fields depending on its type.
                val body = MessageBody()
                // If the list is empty, the body stays default and the message still returns as
                // IMAGE.
                for (image in imageElem.imageList) {
                    // A Ref.BooleanRef is a mutable box that the lambda can write to.
                    // resolveMediaPath calls the callback synchronously before it returns, so the
                    // flag is already set when it is read on the next lines.
                    val isLocalExist = Ref.BooleanRef()
                    // The image type is passed as the extension, so for uuid "abc" and type 0 the
                    // fallback path is ".../image/abc_0".
                    val imagePath = resolveMediaPath(
                        io.trtc.tuikit.atomicxcore.api.message.MessageType.IMAGE,
                        imageElem.path, image.uuid, image.type.toString(),
                        { isLocalExist.element = it },
                    )
                    // Type 0 is the only variant whose size and dimensions are copied. They are
                    // set even when no local file exists, so the UI can lay out the image before
                    // it downloads.
                    if (image.type == 0) {
                        if (isLocalExist.element) {
                            body.originalImagePath = imagePath
                        }
                        body.originalImageSize = image.size
                        body.originalImageWidth = image.width
                        body.originalImageHeight = image.height
                    } else if (image.type == 1) {
                        if (isLocalExist.element) {
                            body.thumbImagePath = imagePath
                        }
                    } else if (image.type == 2) {
                        if (isLocalExist.element) {
                            body.largeImagePath = imagePath
                        }
                    }
                }
                body
            }

            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> {
                val soundElem = imMessage.soundElem ?: return MessageInfo(
                    msgID = messageID,
                    sender = imMessage.sender,
                    isSelf = isSelf,
                    userID = imMessage.userID,
                    groupID = imMessage.groupID,
                    timestamp = imMessage.timestamp,
                    status = status,
                    messageType = messageType,
                    messageBody = null,
                    rawMessage = imMessage
                )
                // Size and duration come straight from the element, so they are available even
                // when the audio is not on disk yet.
                val dataSize = soundElem.dataSize
                val duration = soundElem.duration
                val body = MessageBody(
                    soundDuration = duration,
                    soundSize = dataSize,
                )
                val isLocalExist = Ref.BooleanRef()
                // The extension is fixed as "amr", so uuid "s1" falls back to ".../voice/s1.amr".
                val soundPath = resolveMediaPath(
                    io.trtc.tuikit.atomicxcore.api.message.MessageType.SOUND,
                    soundElem.path, soundElem.uuid, "amr",
                    { isLocalExist.element = it },
                )
                // If the file is absent, soundPath keeps the MessageBody default instead of being
                // set to an unusable path.
                if (isLocalExist.element) {
                    body.soundPath = soundPath
                }
                body
            }

            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> {
                val videoElem = imMessage.videoElem ?: return MessageInfo(
                    msgID = messageID,
                    sender = imMessage.sender,
                    isSelf = isSelf,
                    userID = imMessage.userID,
                    groupID = imMessage.groupID,
                    timestamp = imMessage.timestamp,
                    status = status,
                    messageType = messageType,
                    messageBody = null,
                    rawMessage = imMessage
                )
                // All sizes, the duration and the snapshot dimensions are copied without checking
                // for local files.
                val videoSize = videoElem.videoSize
                val duration = videoElem.duration
                val videoSnapshotSize = videoElem.snapshotSize
                val videoSnapshotWidth = videoElem.snapshotWidth
                val videoSnapshotHeight = videoElem.snapshotHeight
                val body = MessageBody(
                    videoSnapshotSize = videoSnapshotSize,
                    videoSize = videoSize,
                    videoDuration = duration,
                    videoSnapshotWidth = videoSnapshotWidth,
                    videoSnapshotHeight = videoSnapshotHeight,
                )

                // The snapshot and the video each get their own flag, so the result of one lookup
                // cannot leak into the other.
                val isLocalExist = Ref.BooleanRef()
                // A null extension means the fallback name is just the UUID, for example
                // ".../video/snap1", with no dot.
                val snapshotPath = resolveMediaPath(
                    io.trtc.tuikit.atomicxcore.api.message.MessageType.VIDEO,
                    videoElem.snapshotPath, videoElem.snapshotUUID, null,
                    { isLocalExist.element = it },
                )
                if (isLocalExist.element) {
                    body.videoSnapshotPath = snapshotPath
                }

                val isLocalExist2 = Ref.BooleanRef()
                // The video file is resolved independently of the snapshot. Either, both or
                // neither may end up set.
                val videoPath = resolveMediaPath(
                    io.trtc.tuikit.atomicxcore.api.message.MessageType.VIDEO,
                    videoElem.videoPath, videoElem.videoUUID, null,
                    { isLocalExist2.element = it },
                )
                if (isLocalExist2.element) {
                    body.videoPath = videoPath
                }
                body
            }

            V2TIMMessage.V2TIM_ELEM_TYPE_FILE -> {
                val fileElem = imMessage.fileElem ?: return MessageInfo(
                    msgID = messageID,
                    sender = imMessage.sender,
                    isSelf = isSelf,
                    userID = imMessage.userID,
                    groupID = imMessage.groupID,
                    timestamp = imMessage.timestamp,
                    status = status,
                    messageType = messageType,
                    messageBody = null,
                    rawMessage = imMessage
                )
                // The name and size are copied unconditionally. Only the path depends on the file
                // being present.
                val fileName = fileElem.fileName
                val fileSize = fileElem.fileSize
                val body = MessageBody(
                    fileSize = fileSize,
                    fileName = fileName,
                )
                val isLocalExist = Ref.BooleanRef()
                // The file name is used as the extension and is appended straight after the UUID
                // with no separator, so uuid "f1" with name "a.pdf" falls back to
                // ".../file/f1a.pdf".
                val filePath = resolveMediaPath(
                    io.trtc.tuikit.atomicxcore.api.message.MessageType.FILE,
                    fileElem.path, fileElem.uuid, fileElem.fileName,
                    { isLocalExist.element = it }
                )
                if (isLocalExist.element) body.filePath = filePath
                body
            }

            V2TIMMessage.V2TIM_ELEM_TYPE_FACE -> {
                val faceElem = imMessage.faceElem ?: return MessageInfo(
                    msgID = messageID,
                    sender = imMessage.sender,
                    isSelf = isSelf,
                    userID = imMessage.userID,
                    groupID = imMessage.groupID,
                    timestamp = imMessage.timestamp,
                    status = status,
                    messageType = messageType,
                    messageBody = null,
                    rawMessage = imMessage
                )
                // The face index is copied as-is.
                val faceIndex = faceElem.index
                // The optional byte data is decoded as a UTF-8 string and exposed as faceName.
                // Null data leaves faceName null.
                val faceData = faceElem.data?.let { String(it) }
                MessageBody(
                    faceIndex = faceIndex,
                    faceName = faceData,
                )
            }

            V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS -> {
                val tipsElem = imMessage.groupTipsElem ?: return MessageInfo(
                    msgID = messageID,
                    sender = imMessage.sender,
                    isSelf = isSelf,
                    userID = imMessage.userID,
                    groupID = imMessage.groupID,
                    timestamp = imMessage.timestamp,
                    status = status,
                    messageType = messageType,
                    messageBody = null,
                    rawMessage = imMessage
                )
                // Tip types outside this list return early with type SYSTEM and a null body, the
                // same as a missing element.
                val supportedTypes = listOf(1, 2, 4, 7, 3, 10, 11, 8, 5, 6)
                if (tipsElem.type !in supportedTypes) return MessageInfo(
                    msgID = messageID,
                    sender = imMessage.sender,
                    isSelf = isSelf,
                    userID = imMessage.userID,
                    groupID = imMessage.groupID,
                    timestamp = imMessage.timestamp,
                    status = status,
                    messageType = messageType,
                    messageBody = null,
                    rawMessage = imMessage
                )
                // A null group ID becomes an empty groupId in every system message built below.
                val gid = imMessage.groupID
                // The operator's name and the member names are resolved once and shared by every
                // tip variant. A null operator gives "".
                val opName = getMemberDisplayName(tipsElem.opMember)
                // A null memberList is treated as empty, so the joins below produce "" rather than
                // failing.
                val memberNames = tipsElem.memberList.orEmpty().map { getMemberDisplayName(it) }

                // Each branch returns a list because one tips element can describe several
                // changes. Type 7 in particular can yield zero or more entries.
                val systemMessages: List<SystemMessageInfo> = when (tipsElem.type) {
                    // Member names are joined with ", ". When there are none, the operator's own
                    // name is used, so a member joining alone still gets a name.
                    1 -> listOf(
                        SystemMessageInfo.JoinGroup(
                            groupId = gid ?: "",
                            userName = memberNames.takeIf { it.isNotEmpty() }?.joinToString(", ") ?: opName
                        )
                    )

                    // This branch and the kick and admin branches join target names with "、". For
                    // members "a" and "b", the result is "a、b".
                    2 -> listOf(
                        SystemMessageInfo.InviteToGroup(
                            groupId = gid ?: "",
                            opUserName = opName,
                            userName = memberNames.joinToString("、")
                        )
                    )

                    // The quitting user is taken from the operator, not from memberList.
                    3 -> listOf(
                        SystemMessageInfo.QuitGroup(
                            groupId = gid ?: "",
                            userName = opName
                        )
                    )

                    4 -> listOf(
                        SystemMessageInfo.KickedFromGroup(
                            groupId = gid ?: "",
                            opUserName = opName,
                            userName = memberNames.joinToString("、")
                        )
                    )

                    5 -> listOf(
                        SystemMessageInfo.SetGroupAdmin(
                            groupId = gid ?: "",
                            opUserName = opName,
                            userName = memberNames.joinToString("、")
                        )
                    )

                    6 -> listOf(
                        SystemMessageInfo.CancelGroupAdmin(
                            groupId = gid ?: "",
                            opUserName = opName,
                            userName = memberNames.joinToString("、")
                        )
                    )

                    7 -> {
                        // Each change entry maps to at most one system message. mapNotNull drops
                        // unrecognized change types and empty name or introduction values, so the
                        // result can be empty.
                        tipsElem.groupChangeInfoList.orEmpty().mapNotNull { info ->
                            when (info.type) {
                                1 -> {
                                    // Name and introduction changes with a null or empty value are
                                    // dropped entirely. In contrast, the notification and avatar
                                    // branches keep an empty value as "".
                                    if (info.value.isNullOrEmpty()) null
                                    else SystemMessageInfo.ChangeGroupName(
                                        groupId = gid ?: "",
                                        opUserName = opName,
                                        groupName = info.value
                                    )
                                }

                                2 -> {
                                    if (info.value.isNullOrEmpty()) null
                                    else SystemMessageInfo.ChangeGroupIntroduction(
                                        groupId = gid ?: "",
                                        opUserName = opName,
                                        groupIntroduction = info.value
                                    )
                                }

                                3 -> {
                                    SystemMessageInfo.ChangeGroupNotification(
                                        groupId = gid ?: "",
                                        opUserName = opName,
                                        groupNotification = info.value ?: ""
                                    )
                                }

                                4 -> {
                                    SystemMessageInfo.ChangeGroupAvatar(
                                        groupId = gid ?: "",
                                        opUserName = opName,
                                        groupAvatar = info.value ?: ""
                                    )
                                }

                                5 -> {
                                    // The new owner's name comes from the first tip member when
                                    // there is one. Otherwise the raw change value is used, and
                                    // that falls back to "" when it is null.
                                    val nickName = if (memberNames.isNotEmpty()) memberNames.first() else info.value ?: ""
                                    SystemMessageInfo.ChangeGroupOwner(
                                        groupId = gid ?: "",
                                        opUserName = opName,
                                        nickName = nickName
                                    )
                                }

                                8 -> {
                                    // The mute-all flag is read from boolValue, not from the
                                    // string value.
                                    SystemMessageInfo.ChangeGroupMuteAll(
                                        groupId = gid ?: "",
                                        opUserName = opName,
                                        isMute = info.boolValue
                                    )
                                }

                                11 -> {
                                    // The integer option maps as 0 to FORBID and 1 to AUTH. Any
                                    // other number, for example 2 or -1, becomes ANY.
                                    val option = when (info.intValue) {
                                        0 -> GroupJoinOption.FORBID
                                        1 -> GroupJoinOption.AUTH
                                        else -> GroupJoinOption.ANY
                                    }
                                    SystemMessageInfo.ChangeJoinGroupApproval(gid ?: "", opName, option)
                                }

                                12 -> {
                                    // This uses the same three-way mapping as the join-approval
                                    // branch, applied to the invite-approval setting.
                                    val option = when (info.intValue) {
                                        0 -> GroupJoinOption.FORBID
                                        1 -> GroupJoinOption.AUTH
                                        else -> GroupJoinOption.ANY
                                    }
                                    SystemMessageInfo.ChangeInviteToGroupApproval(gid ?: "", opName, option)
                                }

                                else -> null
                            }
                        }
                    }

                    8 -> {
                        // Only the first member change entry is used. Any further entries in the
                        // list are ignored.
                        val changeInfo = tipsElem.memberChangeInfoList?.firstOrNull()
                        if (changeInfo == null) {
                            // A null or empty change list yields no system message but still a
                            // non-null body.
                            emptyList<SystemMessageInfo>()
                        } else {
                            val userId = changeInfo.userID
                            // isSelf here marks whether the muted user is the logged-in user, not
                            // whether the message was sent by them.
                            val isSelfTarget = userId == LoginStore.shared.loginState.loginUserInfo.value?.userID
                            // The muted user's display name is found by matching userID in
                            // memberList. If there is no match or the user ID is null, it becomes
                            // "".
                            val memberName = userId?.let { muteUserId ->
                                tipsElem.memberList?.firstOrNull { it.userID == muteUserId }?.let { getMemberDisplayName(it) }
                            }.orEmpty()
                            listOf(
                                SystemMessageInfo.MuteGroupMember(
                                    groupId = gid ?: "",
                                    opUserName = opName,
                                    isSelf = isSelfTarget,
                                    userName = memberName,
                                    seconds = changeInfo.muteTime
                                )
                            )
                        }
                    }

                    // Pin and unpin tips carry only the group and the operator, with no member
                    // names.
                    10 ->
                        listOf(SystemMessageInfo.PinGroupMessage(groupId = gid ?: "", opUserName = opName))

                    11 ->
                        listOf(SystemMessageInfo.UnpinGroupMessage(groupId = gid ?: "", opUserName = opName))

                    else -> emptyList<SystemMessageInfo>()
                }
                // The body carries the list even when it is empty, so a supported tip type always
                // returns a non-null body.
                MessageBody(systemMessage = systemMessages)
            }

            else -> {
                // Element types with no branch return type UNKNOWN and a null body.
                return MessageInfo(
                    msgID = messageID,
                    sender = imMessage.sender,
                    isSelf = isSelf,
                    userID = imMessage.userID,
                    groupID = imMessage.groupID,
                    timestamp = imMessage.timestamp,
                    status = status,
                    messageType = messageType,
                    messageBody = null,
                    rawMessage = imMessage
                )
            }
        }

        // This is the normal exit. Every branch that did not return early reaches this point with
        // its content.
        return MessageInfo(
            msgID = messageID,
            sender = imMessage.sender,
            isSelf = isSelf,
            userID = imMessage.userID,
            groupID = imMessage.groupID,
            timestamp = imMessage.timestamp,
            status = status,
            messageType = messageType,
            messageBody = content,
            rawMessage = imMessage
        )
    }

    /**
     * toMessageInfo passes null for both userInfo and revokeText, so in that path only the
     * message's own revoker, nickname and sender fields decide the result.
     */
    fun buildRecallMessage(message: V2TIMMessage, userInfo: V2TIMUserFullInfo?, revokeText: String?): SystemMessageInfo.RecallMessage {
        // A revoker with a non-empty userID replaces the userInfo argument. The caller's user info
        // is only a fallback.
        var info: V2TIMUserInfo? = userInfo
        // 有撤回者信息时优先使用撤回者
        if (!message.revokerInfo?.userID.isNullOrEmpty()) {
            info = message.revokerInfo
        }

        // The sender ID serves both as the last name fallback and as the identity the revoker is
        // compared against.
        val chatId = message.sender ?: ""
        // The name falls back step by step: revoker nickname, then revoker userID, then the
        // message's nickname, then the sender, then "". For example, a revoker with an empty
        // nickname and userID "u2" gives "u2".
        val name: String = info?.nickName.takeIf { !it.isNullOrEmpty() }
            ?: info?.userID.takeIf { !it.isNullOrEmpty() }
            ?: message.nickName.takeIf { !it.isNullOrEmpty() }
            ?: message.sender
            ?: ""
        // A message counts as a group message only when its group ID is non-empty.
        val isGroupMessage = !message.groupID.isNullOrEmpty()
        // When a revoker is known, the recall counts as self only if the revoker is the sender and
        // the message is the user's own. For example, the user's own message revoked by "u2" gives
        // false.
        val isSelf = if (!info?.userID.isNullOrEmpty()) {
            info?.userID == chatId && message.isSelf
        } else {
            message.isSelf
        }
        // A null revokeText becomes "" in withMessageKey.
        return SystemMessageInfo.RecallMessage(
            groupId = message.groupID.orEmpty(),
            name = name,
            isSelf = isSelf,
            isGroupMessage = isGroupMessage,
            withMessageKey = revokeText ?: "",
        )
    }

    /**
     * A null member gives "".
     */
    fun getMemberDisplayName(info: V2TIMGroupMemberInfo?): String {
        if (info == null) return ""
        // The name card wins, then the nickname, then the user ID. For example, nameCard "" and
        // nickName "n1" gives "n1", and if both are empty the raw userID is returned.
        return info.nameCard.takeIf { !it.isNullOrEmpty() }
            ?: info.nickName.takeIf { !it.isNullOrEmpty() }
            ?: info.userID
    }

    /**
     * 解析消息媒体（图片/视频/语音/文件）的本地路径，并通过回调返回本地文件是否存在。
     * @param messageType 消息类型
     * @param path 配置路径
     * @param uuid UUID
     * @param extName 文件名或扩展名
     * @param isLocalExistRef 本地文件是否存在回调
     * @return 最终使用的本地路径；若无拼接路径则返回空串
     */
    fun resolveMediaPath(
        messageType: io.trtc.tuikit.atomicxcore.api.message.MessageType,
        path: String?,
        uuid: String?,
        extName: String?,
        isLocalExistRef: (Boolean) -> Unit
    ): String {
        // The base directory sits under the SDK application context's files directory, in a fixed
        // "atomicx_core_data" folder.
        val imSDKContext = IMContext.getInstance().applicationContext
        val baseDir = imSDKContext?.filesDir?.absolutePath + "/atomicx_core_data"
        // Each media kind has its own subfolder. Any other message type shares the file folder.
        val directory = when (messageType) {
            io.trtc.tuikit.atomicxcore.api.message.MessageType.IMAGE -> "$baseDir/image/"
            io.trtc.tuikit.atomicxcore.api.message.MessageType.VIDEO -> "$baseDir/video/"
            io.trtc.tuikit.atomicxcore.api.message.MessageType.SOUND -> "$baseDir/voice/"
            io.trtc.tuikit.atomicxcore.api.message.MessageType.FILE -> "$baseDir/file/"
            else -> "$baseDir/file/"
        }

        // A caller-supplied path is tried first and is kept only if it names an existing regular
        // file. A directory or a missing file falls through to the constructed path.
        var finalPath = path.orEmpty()
        var isLocalExist = !finalPath.isNullOrEmpty() && File(finalPath).let { it.exists() && it.isFile }
        if (!isLocalExist) {
            finalPath = when (messageType) {
                // The naming rules differ by type. Images use uuid_ext, video and sound use
                // uuid.ext or the bare UUID when the extension is null, and files append the
                // extension directly. For example, image uuid "a" with ext "2" gives
                // ".../image/a_2".
                io.trtc.tuikit.atomicxcore.api.message.MessageType.IMAGE -> "${directory}${uuid.orEmpty()}_${extName.orEmpty()}"
                io.trtc.tuikit.atomicxcore.api.message.MessageType.VIDEO, io.trtc.tuikit.atomicxcore.api.message.MessageType.SOUND ->
                    "${directory}${uuid.orEmpty()}${if (extName != null) ".$extName" else ""}"

                io.trtc.tuikit.atomicxcore.api.message.MessageType.FILE -> "$directory${uuid.orEmpty()}${extName.orEmpty()}"
                else -> ""
            }
            isLocalExist = File(finalPath).let { it.exists() && it.isFile }
        }
        // The callback is invoked exactly once, before returning, and reports whether the returned
        // path really exists.
        isLocalExistRef.invoke(isLocalExist)
        // The path is returned even when no file exists there. toMessageInfo only stores it when
        // the callback reported true.
        return finalPath
    }
}
