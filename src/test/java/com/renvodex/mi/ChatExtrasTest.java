/*
 * Exercises the chat screen's extras against the IM SDK's V2TIMManager and the backend, reusing a
 * ChatTest instance for sign-in, teardown and opening chats, and ChatTest's static helpers for
 * peers, histories and visible rows. Each test drives views through the screen's ImChatBinding,
 * then uses NetworkTest.waitUntil to wait for the asynchronous result. It then checks that result
 * on screen and also by querying the message manager or a UserViewModel directly. The helpers
 * reactionsOf and lastGroupMessage turn SDK callbacks into blocking reads by storing the result in
 * an AtomicReference and polling it. Group tests all use group GRP10001, with member 10003 as the
 * other sender.
 */
package com.renvodex.mi;

import static com.renvodex.mi.ChatTest.findText;
import static com.renvodex.mi.ChatTest.history;
import static com.renvodex.mi.ChatTest.newPeer;
import static com.renvodex.mi.ChatTest.peerSends;
import static com.renvodex.mi.ChatTest.rowShowing;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.im.view.ChatForwardActivity;
import com.renvodex.mi.im.view.ChatMediaActivity;
import com.renvodex.mi.im.view.ChatMergerActivity;
import com.renvodex.mi.im.view.ChatSearchActivity;
import com.renvodex.mi.im.view.GroupManagementActivity;
import com.renvodex.mi.im.view.IMChatActivity;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageReactionResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ui.binding.ImChatBinding;

/**
 * The chat screen's emoji panel, reactions, multi-select with merged forward, @mention, and the
 * long-press panel's forward, favourite, pin and search.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatExtrasTest {

    /**
     * One ChatTest instance carries the signed-in state and the backend for this class, so
     * signIn() must run before openChat or openGroupChat.
     */
    final ChatTest chatTest = new ChatTest();

    @Before
    public void signIn() throws Exception {
        chatTest.signIn();
    }

    @After
    public void stopBackend() {
        chatTest.stopBackend();
    }

    IMChatActivity openChat(String peer) throws Exception {
        return chatTest.openChat(peer);
    }

    /** The row at a position, scrolled into view (the test window shows only a few rows). */
    static View rowAt(RecyclerView list, int position) throws InterruptedException {
        // scrollToPosition only requests a scroll, and the row's view exists only after the next
        // layout pass. Hence the wait: without it, findViewByPosition returns null for rows that
        // are off-screen.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void emojiFromThePanelIsSentInTheText() throws Exception {
        String peer = newPeer();
        IMChatActivity chat = openChat(peer);
        ImChatBinding b = chat.getBinding();
        b.ivEmoji.performClick();
        assertEquals(View.VISIBLE, b.emojiPanel.getRoot().getVisibility());
        RecyclerView grid = b.emojiPanel.emojiGrid;
        // Gives the grid a phone-sized 1080 by 1920 layout so that getChildAt can return its
        // tiles; an unlaid RecyclerView has no children.
        NetworkTest.layOut(grid, 1080, 1920);
        // The third tile puts its token "[大笑]" into the input, and the appended "好" follows it, so
        // the sent text is expected to be "[大笑]好".
        grid.getChildAt(2).performClick();
        b.etInput.append("好");
        b.tvSend.performClick();
        waitUntil("sent", () -> !history(peer).isEmpty());
        assertEquals("[大笑]好", history(peer).get(0).getTextElem().getText());
    }

    /** The users' reactions to the peer's message, as the IM stand-in holds them. */
    static List<V2TIMMessageReactionResult> reactionsOf(String peer) throws InterruptedException {
        AtomicReference<List<V2TIMMessageReactionResult>> result = new AtomicReference<>();
        // Asks for up to 10 users per reaction on the first message in the peer's history. onError
        // leaves the reference null, so a failure shows up as waitUntil timing out on "reactions".
        V2TIMManager.getMessageManager().getMessageReactions(Collections.singletonList(history(peer).get(0)), 10,
                new V2TIMValueCallback<List<V2TIMMessageReactionResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessageReactionResult> r) {
                        result.set(r);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        waitUntil("reactions", () -> result.get() != null);
        return result.get();
    }

    @Test
    public void reactionFromTheStripShowsOnTheRowAndATapOnItTakesItBack() throws Exception {
        String peer = newPeer();
        peerSends(peer, "明天见");
        IMChatActivity chat = openChat(peer);
        ImChatBinding b = chat.getBinding();
        waitUntil("row", () -> rowShowing(b.rvMessages, "明天见") != null);
        rowShowing(b.rvMessages, "明天见").performLongClick();
        // Strip slot 0 is the reaction whose chip reads "期待". The count of 1 shows that only the
        // signed-in user reacted.
        b.messageActionPanel.ivReactionStrip0.performClick();
        waitUntil("the chip", () -> rowShowing(b.rvMessages, "期待") != null);
        assertEquals(1, reactionsOf(peer).get(0).getReactionList().get(0).getTotalUserCount());

        // findText returns the label inside the chip, and its parent is the clickable chip view.
        // Tapping it withdraws the user's reaction, which empties the message's reaction list.
        View chip = (View) findText(rowShowing(b.rvMessages, "明天见"), "期待").getParent();
        chip.performClick();
        waitUntil("chip gone", () -> rowShowing(b.rvMessages, "期待") == null);
        assertEquals(0, reactionsOf(peer).get(0).getReactionList().size());
    }

    @Test
    public void likeFromTheActionPanelShowsTheLikeLineNotAChip() throws Exception {
        String peer = newPeer();
        peerSends(peer, "新头像好看吗");
        IMChatActivity chat = openChat(peer);
        ImChatBinding b = chat.getBinding();
        waitUntil("row", () -> rowShowing(b.rvMessages, "新头像好看吗") != null);
        rowShowing(b.rvMessages, "新头像好看吗").performLongClick();
        // A like is stored as a reaction with the ID "like", but the row shows it in layoutLike
        // and keeps the reaction chips hidden.
        b.messageActionPanel.actionLike.performClick();
        waitUntil("the like line", () -> rowShowing(b.rvMessages, "新头像好看吗")
                .findViewById(R.id.layoutLike).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rowShowing(b.rvMessages, "新头像好看吗").findViewById(R.id.layoutReactions).getVisibility());
        assertEquals("like", reactionsOf(peer).get(0).getReactionList().get(0).getReactionID());
    }

    @Test
    public void pickedMessagesForwardMergedAndTheRecordOpens() throws Exception {
        String peer = newPeer();
        String friend = newPeer();
        peerSends(peer, "甲");
        peerSends(peer, "乙");
        peerSends(peer, "不选");
        IMChatActivity chat = openChat(peer);
        ImChatBinding b = chat.getBinding();
        // Waiting for three rows ensures that positions 0 to 2 exist before they are tapped.
        waitUntil("rows", () -> b.rvMessages.getAdapter().getItemCount() == 3);
        // The long-pressed row 0 becomes the first pick when multi-select starts. Row 1 is then
        // picked, and row 2 is tapped twice so it ends unpicked. That leaves "甲" and "乙", which is
        // why the opened record shows exactly two entries.
        rowAt(b.rvMessages, 0).performLongClick();
        b.messageActionPanel.actionMultiSelect.performClick();
        assertEquals(View.VISIBLE, b.multiSelectBar.getRoot().getVisibility());
        rowAt(b.rvMessages, 1).performClick();
        // A second tap unpicks.
        rowAt(b.rvMessages, 2).performClick();
        rowAt(b.rvMessages, 2).performClick();
        b.multiSelectBar.tvMultiShareMerge.performClick();
        // The forward picker is started for a result, and receiveResult feeds back a RESULT_OK
        // intent listing the friend, as if the picker had returned normally.
        android.content.Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChatForwardActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent()
                .putStringArrayListExtra(ChatForwardActivity.EXTRA_USER_IDS, new ArrayList<>(List.of(friend))));
        assertEquals(View.GONE, b.multiSelectBar.getRoot().getVisibility());
        waitUntil("forwarded", () -> !history(friend).isEmpty());
        // The picked messages reach the friend as a single merger-type message, not as separate
        // texts.
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_MERGER, history(friend).get(0).getElemType());

        IMChatActivity friendChat = openChat(friend);
        RecyclerView rows = friendChat.getBinding().rvMessages;
        waitUntil("the merged card", () -> rows.getLayoutManager().findViewByPosition(0) != null);
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.layoutMergerCard).performClick();
        android.content.Intent open = shadowOf(friendChat).getNextStartedActivity();
        assertEquals(ChatMergerActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records started intents, so the recorded intent is built into a real
        // ChatMergerActivity to check what it shows.
        ChatMergerActivity record = Robolectric.buildActivity(ChatMergerActivity.class, open).setup().get();
        RecyclerView list = record.findViewById(R.id.rvMerger);
        waitUntil("the record", () -> list.getAdapter().getItemCount() > 0);
        List<com.renvodex.mi.im.entity.ChatMessageEntity> shown =
                ((com.renvodex.mi.im.adapter.IMChatMessageAdapter) list.getAdapter()).getList();
        assertEquals(2, shown.size());
        assertEquals("甲", shown.get(0).content);
        assertEquals("乙", shown.get(1).content);
    }

    /** The group chat with "@" typed and the first member picked from the list. */
    IMChatActivity groupChatWithMentionPicked() throws Exception {
        // Typing "@" opens the mention overlay. It lists 2 members because the signed-in user is
        // left out. Picking the first member closes the overlay again.
        IMChatActivity chat = chatTest.openGroupChat();
        ImChatBinding b = chat.getBinding();
        b.etInput.append("@");
        waitUntil("the member list", () -> b.mentionOverlay.getRoot().getVisibility() == View.VISIBLE);
        RecyclerView members = b.mentionOverlay.rvMentionMembers;
        assertEquals("the others, not me", 2, members.getAdapter().getItemCount());
        NetworkTest.layOut(members, 1080, 1920);
        members.getChildAt(0).performClick();
        assertEquals(View.GONE, b.mentionOverlay.getRoot().getVisibility());
        return chat;
    }

    static V2TIMMessage lastGroupMessage(String groupId) throws InterruptedException {
        // The same reference is shared across polls. Each poll asks for the newest single cloud
        // message, and the loop stops only once a non-empty list has been stored.
        AtomicReference<List<V2TIMMessage>> sent = new AtomicReference<>();
        com.tencent.imsdk.v2.V2TIMMessageListGetOption option = new com.tencent.imsdk.v2.V2TIMMessageListGetOption();
        option.setGetType(com.tencent.imsdk.v2.V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setGroupID(groupId);
        option.setCount(1);
        waitUntil("sent", () -> {
            V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onSuccess(List<V2TIMMessage> list) {
                    sent.set(list);
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
            return sent.get() != null && !sent.get().isEmpty();
        });
        return sent.get().get(0);
    }

    @Test
    public void mentionPickedAfterTypingAtIsSentWithTheMessage() throws Exception {
        ImChatBinding b = groupChatWithMentionPicked().getBinding();
        b.etInput.append("周六来吗");
        b.tvSend.performClick();
        V2TIMMessage sent = lastGroupMessage("GRP10001");
        // The picked mention sits in front of the typed words, hence the endsWith check with a
        // leading space. The @ list holds 10003, the member picked first.
        assertEquals(true, sent.getTextElem().getText().endsWith(" 周六来吗"));
        assertEquals(List.of("10003"), sent.getGroupAtUserList());
    }

    @Test
    public void mentionDeletedFromTheTextMentionsNobody() throws Exception {
        ImChatBinding b = groupChatWithMentionPicked().getBinding();
        // setText replaces the whole input, mention included, so the message goes out with an
        // empty @ list even though a member had been picked.
        b.etInput.setText("算了不叫了");
        b.tvSend.performClick();
        V2TIMMessage sent = lastGroupMessage("GRP10001");
        assertEquals("算了不叫了", sent.getTextElem().getText());
        assertEquals(List.of(), sent.getGroupAtUserList());
    }

    /** The chat with the peer's message, its long-press panel open. */
    IMChatActivity panelOn(String peer, String text) throws Exception {
        // The peer's message is sent before the chat opens, so it is already in the loaded history
        // when its row is long-pressed.
        peerSends(peer, text);
        IMChatActivity chat = openChat(peer);
        waitUntil("row", () -> rowShowing(chat.getBinding().rvMessages, text) != null);
        rowShowing(chat.getBinding().rvMessages, text).performLongClick();
        return chat;
    }

    @Test
    public void forwardFromTheActionPanelSendsTheMessageToThePickedFriend() throws Exception {
        String friend = newPeer();
        IMChatActivity chat = panelOn(newPeer(), "转给你看看");
        chat.getBinding().messageActionPanel.actionShare.performClick();
        android.content.Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChatForwardActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent()
                .putStringArrayListExtra(ChatForwardActivity.EXTRA_USER_IDS, new ArrayList<>(List.of(friend))));
        // A forward from the action panel sends the friend a copy of the text, unlike the
        // multi-select path, which sends a merger message.
        waitUntil("forwarded", () -> !history(friend).isEmpty());
        assertEquals("转给你看看", history(friend).get(0).getTextElem().getText());
    }

    @Test
    public void imageKeptFromTheActionPanelIsListedInTheGroupsFavourites() throws Exception {
        java.io.File image = java.io.File.createTempFile("photo", ".png");
        // Only a few bytes are written; the test needs a real, non-empty file whose path can be
        // sent as an image.
        java.nio.file.Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        IMChatActivity chat = chatTest.openGroupChat();
        ImChatBinding b = chat.getBinding();
        // Delivers the image into GRP10001 as if member 10003 had sent it, so the row is someone
        // else's message.
        V2TIMManager.getMessageManager().deliverFrom("10003",
                V2TIMManager.getMessageManager().createImageMessage(image.getAbsolutePath()), null, "GRP10001");
        waitUntil("the image row", () -> b.rvMessages.getAdapter().getItemCount() > 0);
        ChatPanelsTest.lastRow(b.rvMessages).performLongClick();
        assertEquals(View.VISIBLE, b.messageActionPanel.actionFavorite.getVisibility());
        b.messageActionPanel.actionFavorite.performClick();
        waitUntil("kept", () -> ShadowToast.showedToast("已收藏"));
        com.renvodex.mi.im.entity.GroupFavoriteListEntity kept = NetworkTest.await(
                new com.renvodex.mi.core.network.UserViewModel().loadGroupFavoriteList("GRP10001", "1,2", 1, 20));
        assertEquals(1, kept.items().size());
        // The kept item's file URL equals the local file path here, which is how the test ties the
        // favourite to the sent image.
        assertEquals(image.getAbsolutePath(), kept.items().get(0).getFileUrl());
        // The group is told.
        assertEquals("collect", lastGroupMessage("GRP10001").getCustomElem().getDescription());
    }

    @Test
    public void fileWhoseUploadFailsIsNotKept() throws Exception {
        java.io.File gone = java.io.File.createTempFile("gone", ".txt");
        IMChatActivity chat = chatTest.openGroupChat();
        ImChatBinding b = chat.getBinding();
        V2TIMManager.getMessageManager().deliverFrom("10003",
                V2TIMManager.getMessageManager().createFileMessage(gone.getAbsolutePath(), "gone.txt"), null, "GRP10001");
        waitUntil("the file row", () -> rowShowing(b.rvMessages, "gone.txt") != null);
        // The file is deleted after its row shows but before the favourite is made, so the upload
        // that keeping needs fails. The result is a refusal toast and no stored item.
        gone.delete();
        rowShowing(b.rvMessages, "gone.txt").performLongClick();
        b.messageActionPanel.actionFavorite.performClick();
        waitUntil("refused", () -> ShadowToast.showedToast("收藏失败"));
        assertEquals(0, NetworkTest.await(new com.renvodex.mi.core.network.UserViewModel()
                .loadGroupFavoriteList("GRP10001", "3", 1, 20)).items().size());
    }

    @Test
    public void fileKeptFromTheGroupChatOpensFromTheGroupsFavouritesInAViewer() throws Exception {
        java.io.File picked = new java.io.File(java.nio.file.Files.createTempDirectory("pick").toFile(), "报名表.txt");
        java.nio.file.Files.write(picked.toPath(), "姓名,电话".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // + → 文件 sends the picked file; long-press → 收藏 keeps it.
        IMChatActivity chat = chatTest.openGroupChat();
        ImChatBinding b = chat.getBinding();
        // Opens the + panel's file tile. The picker start is then answered with a file URI, as a
        // document picker would answer it.
        ChatPanelsTest.tapTile(chat, 1, R.string.chat_panel_file);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(),
                android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
        waitUntil("the file row", () -> rowShowing(b.rvMessages, "报名表.txt") != null);
        rowShowing(b.rvMessages, "报名表.txt").performLongClick();
        b.messageActionPanel.actionFavorite.performClick();
        waitUntil("kept", () -> ShadowToast.showedToast("已收藏"));
        // 聊天信息 → 群收藏 opens the media page on its favourites, and the 文件 chip lists the file with its size.
        b.ivMore.performClick();
        GroupManagementActivity info = Robolectric.buildActivity(GroupManagementActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.row_group_collection).performClick();
        ChatMediaActivity media = Robolectric.buildActivity(ChatMediaActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        waitUntil("the favourites page", () -> media.findViewById(R.id.chipFavFile) != null);
        media.findViewById(R.id.chipFavFile).performClick();
        waitUntil("the file row", () -> {
            RecyclerView list = media.findViewById(R.id.rvFavorite);
            return rowShowing(list, "报名表.txt") != null;
        });
        View row = rowShowing(media.findViewById(R.id.rvFavorite), "报名表.txt");
        // The size is shown as the byte count followed by "B". "姓名,电话" in UTF-8 is 4 three-byte
        // characters plus a one-byte comma, so 13 bytes, shown as "13B".
        assertEquals(picked.length() + "B", ((android.widget.TextView) row.findViewById(R.id.tvFileSize)).getText().toString());
        row.performClick();
        // Opening the file starts a chooser that wraps an ACTION_VIEW intent. That intent carries
        // a content URI under the app's FileProvider authority, a MIME type of text/plain for the
        // .txt file, and read permission.
        waitUntil("the viewer chooser", () -> shadowOf(media).peekNextStartedActivity() != null);
        android.content.Intent chooser = shadowOf(media).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        android.content.Intent view = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://" + media.getPackageName() + ".fileprovider", view.getData().getScheme() + "://" + view.getData().getAuthority());
        assertEquals("text/plain", view.getType());
        // The read flag is masked out because other flags may also be set on the intent.
        assertEquals(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void pinnedGroupMessageShowsAboveTheChatUntilUnpinned() throws Exception {
        V2TIMManager.getMessageManager().deliverFrom("10003",
                V2TIMManager.getMessageManager().createTextMessage("周六下午两点集合"), null, "GRP10001");
        IMChatActivity chat = chatTest.openGroupChat();
        ImChatBinding b = chat.getBinding();
        // The pin bar stays hidden until a message has been pinned.
        assertEquals(View.GONE, b.llPinBar.getVisibility());
        ChatPanelsTest.lastRow(b.rvMessages).performLongClick();
        b.messageActionPanel.actionPin.performClick();
        waitUntil("the pin bar", () -> b.llPinBar.getVisibility() == View.VISIBLE);
        // endsWith is used because the pin bar puts other text in front of the message.
        assertEquals(true, b.tvPinContent.getText().toString().endsWith("周六下午两点集合"));
        b.tvPinRemove.performClick();
        waitUntil("unpinned", () -> b.llPinBar.getVisibility() == View.GONE);
    }

    @Test
    public void searchFromTheActionPanelLooksForTheMessagesWords() throws Exception {
        String peer = newPeer();
        IMChatActivity chat = panelOn(peer, "快递单号");
        chat.getBinding().messageActionPanel.actionSearch.performClick();
        android.content.Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatSearchActivity.class.getName(), open.getComponent().getClassName());
        // Search from the action panel opens ChatSearchActivity with the peer ID and the message's
        // own text as the keyword.
        assertEquals(peer, open.getStringExtra(ChatSearchActivity.KEY_PEER_ID));
        assertEquals("快递单号", open.getStringExtra(ChatSearchActivity.KEY_KEYWORD));
    }
}
