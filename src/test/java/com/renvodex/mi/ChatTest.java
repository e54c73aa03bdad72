/*
 * Exercises the app's chat features against the V2TIM SDK used in tests and a fresh backend per
 * test. Those features are the conversation list, the chat screen, per-chat settings, search,
 * media, wallpaper, reports, notifications, group chats and the shop customer-service chat.
 * Messages from other users are injected with deliverFrom, the SDK is signed in as the app does,
 * and chat pages are opened from intents much as the app starts them. SDK results arrive in
 * callbacks, so helpers park them in AtomicReferences and poll with waitUntil to read them
 * synchronously. The IM side keeps its conversations across tests, so each test takes fresh peer
 * IDs from newPeer and counts relative to a baseline where totals matter.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.ChatBackgroundStore;
import com.renvodex.mi.im.view.C2CChatInfoActivity;
import com.renvodex.mi.im.view.ChatBackgroundActivity;
import com.renvodex.mi.im.view.ChatBackgroundPreviewActivity;
import com.renvodex.mi.im.view.ChatMediaActivity;
import com.renvodex.mi.im.view.ChatDetailActivity;
import com.renvodex.mi.im.view.ChatSearchActivity;
import com.renvodex.mi.im.view.ComplaintActivity;
import com.renvodex.mi.im.view.IMChatActivity;
import com.renvodex.mi.im.view.ImagePreviewActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.live.service.IMLoginHelper;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ui.binding.ImChatBinding;

import server.BackendServer;

/**
 * Chat: the messages tab's conversations and the chat screen, with the IM stand-in playing the
 * other users and the backend stand-in signing the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The signed-in user's IM ID; messages injected by peerSends are addressed to it.
     */
    static final String SELF = "10001";
    /**
     * Static so it keeps counting across every test method run in the same JVM.
     */
    static int peerCounter;

    /**
     * Replaced by signIn before each test and stopped after it.
     */
    BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = NetworkTest.startSignedIn();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** A user ID no other test has used (the IM stand-in lives as long as the test JVM). */
    static String newPeer() {
        // The counter keeps IDs apart within one run, and the nanoTime term adds a multiple of 100
        // to make clashes with earlier runs unlikely. For example, counter 3 with nanoTime ending
        // in 457 gives 30000 + 3 + 45700 = 75703.
        return String.valueOf(30000 + (++peerCounter) + (int) (System.nanoTime() % 1000) * 100);
    }

    /**
     * Delivers a text from peer to SELF as if sent remotely. A null last argument makes it
     * one-to-one, while the group tests pass a null recipient and a group ID instead.
     */
    static void peerSends(String peer, String text) {
        V2TIMManager.getMessageManager().deliverFrom(peer,
                V2TIMManager.getMessageManager().createTextMessage(text), SELF, null);
    }

    static ViewGroup chatList(HomeActivity home) {
        // The list may not exist yet while the fragment is building its view. An empty FrameLayout
        // lets callers poll rowShowing without a null check; it simply matches nothing.
        ViewGroup list = home.messageFragment.getView().findViewById(R.id.rvMessage);
        return list != null ? list : new android.widget.FrameLayout(home);
    }

    /** The visible row (item view) of a list that shows text, or null. */
    static View rowShowing(ViewGroup list, String text) {
        // Only direct children are checked, so for a RecyclerView only attached rows can match.
        // Tests therefore scroll before looking for older rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    static TextView findText(View view, String text) {
        // Exact text match, not substring, and only for views actually shown, so text inside
        // hidden or GONE views is ignored.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.isShown()) {
            return (TextView) view;
        }
        // Depth-first search that returns the first match in child order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void messagesTabShowsConversationWithUnreadAndOpensChat() throws Exception {
        String peer = newPeer();
        // Two messages from a fresh peer: the row should preview the later one and the badge
        // should count both.
        peerSends(peer, "第一条");
        peerSends(peer, "你好，在吗");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rlMessage).performClick();
        // The chats tab is selected before polling for IM conversation rows.
        home.messageFragment.getView().findViewById(R.id.tabChats).performClick();
        waitUntil("the conversation row", () -> rowShowing(chatList(home), "你好，在吗") != null);
        View row = rowShowing(chatList(home), "你好，在吗");
        TextView badge = row.findViewById(R.id.tvUnreadBadge);
        assertEquals("2", badge.getText().toString());

        row.performClick();
        // The click only records the start intent; the test checks its target class and peerId
        // extra without launching it.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer, chat.getStringExtra("peerId"));
    }

    /** Signs the IM SDK in as the app does after login (IMLoginHelper). */
    static void imLogin() throws InterruptedException {
        // A one-element array lets the anonymous callback flag success for waitUntil to poll.
        boolean[] done = new boolean[1];
        IMLoginHelper.ensureLoggedIn(RuntimeEnvironment.getApplication(), new IMLoginHelper.IMLoginCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(int code, String message) {
                // A login error is turned into an assertion failure instead of being ignored.
                throw new AssertionError("IM login: " + message);
            }
        });
        waitUntil("the IM login", () -> done[0]);
    }

    /** Signs the IM SDK in and opens the chat with peer as a tapped row does. */
    IMChatActivity openChat(String peer) throws Exception {
        // The SDK is signed in before the chat page is built, as the app does after login.
        imLogin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class);
        intent.putExtra("peerId", peer);
        intent.putExtra("isGroup", false);
        intent.putExtra("chatName", "对方");
        return Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
    }

    /** The group chat GRP10001 (seeded, user 10001 its owner) as the app opens it. */
    IMChatActivity openGroupChat() throws Exception {
        // A throwaway one-to-one chat is opened and finished only to sign the SDK in before the
        // group chat opens.
        openChat(newPeer()).finish();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class)
                .putExtra("peerId", "GRP10001").putExtra("isGroup", true).putExtra("chatName", "周末羽毛球群");
        return Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
    }

    static List<V2TIMMessage> history(String peer) {
        // The SDK answers through a callback, so the list is parked here and polled for.
        AtomicReference<List<V2TIMMessage>> result = new AtomicReference<>();
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        // Older cloud messages, up to 50, for this one-to-one peer. Index 0 is the newest, which
        // the tests rely on when checking what was just sent.
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        option.setUserID(peer);
        option.setCount(50);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                result.set(list);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        try {
            waitUntil("history", () -> result.get() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return result.get();
    }

    @Test
    public void chatShowsHistorySendsTextAndImageAndReceives() throws Exception {
        String peer = newPeer();
        peerSends(peer, "早上好");
        IMChatActivity chat = openChat(peer);
        ImChatBinding b = chat.getBinding();
        // The peer's message is delivered before the chat opens, so it must come in through the
        // history load.
        waitUntil("history row", () -> rowShowing(b.rvMessages, "早上好") != null);

        b.etInput.setText("下午见");
        b.tvSend.performClick();
        waitUntil("sent row", () -> rowShowing(b.rvMessages, "下午见") != null);
        // Index 0 is the newest message, so the sent text has reached the server-side history.
        assertEquals("下午见", history(peer).get(0).getTextElem().getText());

        b.ivAdd.performClick();
        // The album entry is found by its label; its parent is the clickable tile.
        waitUntil("the + panel", () -> findText(b.morePanel.getRoot(), chat.getString(R.string.chat_panel_album)) != null);
        ((View) findText(b.morePanel.getRoot(), chat.getString(R.string.chat_panel_album)).getParent()).performClick();
        // The picker is started for a result; handing the result back through the shadow plays the
        // user's choice of file.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = File.createTempFile("photo", ".png");
        // A few bytes are enough, since the test checks only that an image message is sent, not
        // what it shows.
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(image)));
        // history is fetched again on every poll until the newest message is the image.
        waitUntil("image sent", () -> history(peer).get(0).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);

        // A message arriving while the chat is open should appear at once and leave no unread
        // count.
        peerSends(peer, "收到图片了");
        waitUntil("received row", () -> rowShowing(b.rvMessages, "收到图片了") != null);
        // Open chat: what arrives is read at once.
        assertEquals(0, conversation(peer).getUnreadCount());
    }

    static V2TIMConversation conversation(String peer) {
        // One-to-one conversation IDs are the peer ID with a c2c_ prefix; groups use group_, as
        // the group test does.
        return conversationOf("c2c_" + peer);
    }

    static V2TIMConversation conversationOf(String conversationId) {
        AtomicReference<V2TIMConversation> result = new AtomicReference<>();
        V2TIMManager.getConversationManager().getConversation(conversationId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation c) {
                result.set(c);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        try {
            waitUntil("conversation", () -> result.get() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return result.get();
    }

    @Test
    public void ownMessageRecalledShowsNoticeOthersCannotBeRecalled() throws Exception {
        String peer = newPeer();
        peerSends(peer, "对方的话");
        IMChatActivity chat = openChat(peer);
        ImChatBinding b = chat.getBinding();
        waitUntil("history row", () -> rowShowing(b.rvMessages, "对方的话") != null);
        b.etInput.setText("说错了");
        b.tvSend.performClick();
        waitUntil("sent row", () -> rowShowing(b.rvMessages, "说错了") != null);

        // The peer's message offers no recall.
        b.rvMessages.scrollToPosition(0);
        waitUntil("peer row", () -> rowShowing(b.rvMessages, "对方的话") != null);
        rowShowing(b.rvMessages, "对方的话").performLongClick();
        // The long press opens the action panel, but recall stays hidden for the peer's message.
        assertEquals(View.VISIBLE, b.messageActionPanel.getRoot().getVisibility());
        assertEquals(View.GONE, b.messageActionPanel.actionRecall.getVisibility());

        b.rvMessages.scrollToPosition(1);
        waitUntil("own row", () -> rowShowing(b.rvMessages, "说错了") != null);
        rowShowing(b.rvMessages, "说错了").performLongClick();
        assertEquals(View.VISIBLE, b.messageActionPanel.actionRecall.getVisibility());
        b.messageActionPanel.actionRecall.performClick();
        waitUntil("recall notice", () -> rowShowing(b.rvMessages, "你撤回了一条消息") != null);
        // The recalled text is gone from the list, replaced by the notice row.
        assertEquals(null, rowShowing(b.rvMessages, "说错了"));
        // The SDK keeps the recalled message in history with a locally revoked status rather than
        // deleting it.
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED, history(peer).get(0).getStatus());
    }

    @Test
    public void settingsPinMuteAndClearHistory() throws Exception {
        String peer = newPeer();
        peerSends(peer, "旧消息");
        IMChatActivity chat = openChat(peer);
        ImChatBinding b = chat.getBinding();
        waitUntil("history row", () -> rowShowing(b.rvMessages, "旧消息") != null);

        // ivMore opens the per-chat settings page, built here from the recorded intent.
        b.ivMore.performClick();
        Intent settingsIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(C2CChatInfoActivity.class.getName(), settingsIntent.getComponent().getClassName());
        C2CChatInfoActivity settings = Robolectric.buildActivity(C2CChatInfoActivity.class, settingsIntent).setup().get();

        settings.findViewById(R.id.row_chat_pin).performClick();
        waitUntil("pinned", () -> conversation(peer).isPinned());
        // A pinned conversation leads the messages tab's list.
        waitUntil("pinned first", () -> {
            List<com.renvodex.mi.im.entity.ChatConversationEntity> list = IMConversationManager.getInstance().getConversationList();
            return !list.isEmpty() && peer.equals(list.get(0).getPeerId());
        });

        settings.findViewById(R.id.row_chat_mute).performClick();
        // The receive option leaves 0 once muted; any non-zero option is accepted.
        waitUntil("muted", () -> conversation(peer).getRecvOpt() != 0);

        settings.findViewById(R.id.row_clear_chat).performClick();
        // Clearing asks for confirmation in a dialog; the action is found by its label in the
        // dialog's view tree and tapped.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        findText(sheet.getWindow().getDecorView(), settings.getString(R.string.im_clear_history_action)).performClick();
        waitUntil("history cleared", () -> history(peer).isEmpty());
        // The chat page that is already open drops the old row too, not just the server history.
        waitUntil("chat emptied", () -> rowShowing(b.rvMessages, "旧消息") == null);
    }

    @Test
    public void searchFindsOldMessageAndChatScrollsToIt() throws Exception {
        String peer = newPeer();
        peerSends(peer, "快递单号是SF123");
        // 25 later messages push the searched one beyond the first page of 20 that the chat loads
        // (see olderPagesPrependInOrderWithoutRepeats).
        for (int i = 0; i < 25; i++) {
            peerSends(peer, "闲聊" + i);
        }
        IMChatActivity first = openChat(peer);
        first.getBinding().ivMore.performClick();
        C2CChatInfoActivity settings = Robolectric.buildActivity(C2CChatInfoActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.row_search_chat).performClick();
        ChatSearchActivity search = Robolectric.buildActivity(ChatSearchActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        android.widget.EditText field = search.findViewById(R.id.etSearch);
        field.setText("SF123");
        // The search runs as it would when the keyboard's search key is pressed.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ViewGroup results = search.findViewById(R.id.rvResults);
        // Exactly one message in the conversation contains SF123.
        waitUntil("a result", () -> results.getChildCount() == 1);
        results.getChildAt(0).performClick();

        Intent open = shadowOf(search).getNextStartedActivity();
        // The tapped result carries the message's ID so the chat can locate it.
        assertNotNull(open.getStringExtra("locateMsgId"));
        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, open).setup().get();
        // The hit is older than the first page: the chat loads back to it.
        waitUntil("the found message", () -> rowShowing(chat.getBinding().rvMessages, "快递单号是SF123") != null);
    }

    @Test
    public void mediaPageShowsTheChatsImagesOnly() throws Exception {
        String peer = newPeer();
        File image = File.createTempFile("photo", ".png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // An image from the peer followed by a text, so the media page has something to leave out.
        V2TIMManager.getMessageManager().deliverFrom(peer,
                V2TIMManager.getMessageManager().createImageMessage(image.getAbsolutePath()), SELF, null);
        peerSends(peer, "不是图片");
        IMChatActivity chat = openChat(peer);
        chat.getBinding().ivMore.performClick();
        C2CChatInfoActivity settings = Robolectric.buildActivity(C2CChatInfoActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.row_chat_media).performClick();
        ChatMediaActivity media = Robolectric.buildActivity(ChatMediaActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        waitUntil("the media grid", () -> {
            ViewGroup grid = media.findViewById(R.id.rvChatContent);
            return grid != null && grid.getChildCount() > 0;
        });
        androidx.recyclerview.widget.RecyclerView grid = media.findViewById(R.id.rvChatContent);
        // The adapter's item count covers items whether or not they are attached, so an extra text
        // item would show here.
        assertEquals("only the image, not the text", 1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, media.findViewById(R.id.layoutChatEmpty).getVisibility());
    }

    @Test
    public void voiceMessageToTextReportsFailureWithoutSpeechService() throws Exception {
        String peer = newPeer();
        File voice = File.createTempFile("voice", ".m4a");
        // A few bytes of non-audio content with a 3-second duration. With no speech service, the
        // conversion is expected to fail with a toast.
        Files.write(voice.toPath(), new byte[] {1, 2, 3});
        V2TIMManager.getMessageManager().deliverFrom(peer,
                V2TIMManager.getMessageManager().createSoundMessage(voice.getAbsolutePath(), 3), SELF, null);
        IMChatActivity chat = openChat(peer);
        ImChatBinding b = chat.getBinding();
        // The voice message is the only one, at position 0; it has no text to search for, so its
        // view comes from the layout manager.
        waitUntil("the voice row", () -> b.rvMessages.getLayoutManager().findViewByPosition(0) != null);
        b.rvMessages.getLayoutManager().findViewByPosition(0).performLongClick();
        b.messageActionPanel.actionVoiceToText.performClick();
        waitUntil("the failure", () -> ShadowToast.showedToast("转文字失败"));
    }

    @Test
    public void imagePreviewForwardsTheImageToAPickedFriend() throws Exception {
        String peer = newPeer();
        String friend = newPeer();
        File image = File.createTempFile("photo", ".png");
        Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        V2TIMManager.getMessageManager().deliverFrom(peer,
                V2TIMManager.getMessageManager().createImageMessage(image.getAbsolutePath()), SELF, null);
        IMChatActivity chat = openChat(peer);
        ImChatBinding b = chat.getBinding();
        waitUntil("the image row", () -> b.rvMessages.getLayoutManager().findViewByPosition(0) != null);
        // Tapping the image view itself, not the row, opens the preview.
        b.rvMessages.getLayoutManager().findViewByPosition(0).findViewById(R.id.ivMessageImage).performClick();
        Intent previewIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent).setup().get();

        preview.findViewById(R.id.tvPreviewForward).performClick();
        // Forward opens a share sheet, and its last recent-targets entry starts a friend picker
        // for a result.
        ViewGroup recent = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.llShareRecent);
        recent.getChildAt(recent.getChildCount() - 1).performClick();
        Intent pick = shadowOf(preview).getNextStartedActivityForResult().intent;
        // The picker's result lists chosen user IDs under user_ids; here just the second fresh
        // peer.
        Intent picked = new Intent().putStringArrayListExtra("user_ids", new java.util.ArrayList<>(List.of(friend)));
        shadowOf(preview).receiveResult(pick, android.app.Activity.RESULT_OK, picked);

        waitUntil("forwarded", () -> ShadowToast.showedToast("已转发"));
        // The friend's history is polled until the forwarded message lands, then its newest entry
        // must be an image.
        waitUntil("the friend's chat holds the image", () -> !history(friend).isEmpty());
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, history(friend).get(0).getElemType());
    }

    @Test
    public void wallpaperPickedFromTheLibraryShowsInTheChatAndIsKeptOnTheServer() throws Exception {
        String peer = newPeer();
        IMChatActivity chat = openChat(peer);
        // A new conversation has no wallpaper before one is chosen.
        assertEquals(View.GONE, chat.getBinding().ivChatWallpaper.getVisibility());
        chat.getBinding().ivMore.performClick();
        C2CChatInfoActivity settings = Robolectric.buildActivity(C2CChatInfoActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.row_chat_bg).performClick();
        ChatBackgroundActivity library = Robolectric.buildActivity(ChatBackgroundActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        androidx.recyclerview.widget.RecyclerView presets = library.findViewById(R.id.rvPresets);
        // The wait accepts two or more items, then the assertion requires exactly three, so a
        // partial or oversized list fails.
        waitUntil("the library", () -> presets.getAdapter().getItemCount() >= 2);
        assertEquals("the default and the library's two", 3, presets.getAdapter().getItemCount());
        // The generated sheet layout gives the grid no size of its own: lay it out to tap a tile.
        NetworkTest.layOut(presets, 1080, 1920);
        // Index 1 is the first library tile, after the default at 0.
        presets.getChildAt(1).performClick();
        ChatBackgroundPreviewActivity preview = Robolectric.buildActivity(ChatBackgroundPreviewActivity.class,
                shadowOf(library).getNextStartedActivityForResult().intent).setup().get();
        // Applying the wallpaper in the preview page saves it, as shown by the toast and by the
        // server copy checked below.
        preview.findViewById(R.id.tvApplyBg).performClick();
        waitUntil("applied", () -> ShadowToast.showedToast("已更换背景"));

        // Back in the chat the wallpaper shows.
        chat.onResume();
        assertEquals(View.VISIBLE, chat.getBinding().ivChatWallpaper.getVisibility());
        // A device without the local record gets it from the server.
        ChatBackgroundStore.clear(chat, "c2c_" + peer);
        // A fresh chat with no local record must fetch the wallpaper from the server, hence the
        // wait.
        IMChatActivity again = openChat(peer);
        waitUntil("the server's wallpaper", () -> again.getBinding().ivChatWallpaper.getVisibility() == View.VISIBLE);
        // After the fetch the local record holds the backend's URL for the tile picked above.
        assertEquals(backend.baseUrl() + "/img/chat-bg-1.png", ChatBackgroundStore.backgroundUrl(again, "c2c_" + peer));
    }

    @Test
    public void mutedChatsAreLeftOutOfTheBadgeAndClearAllReadsEverything() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rlMessage).performClick();
        IMConversationManager conversations = IMConversationManager.getInstance();
        // Both the IM login and the first conversation load must finish, or the baseline count
        // below could still change.
        waitUntil("IM login", () -> V2TIMManager.getInstance().getLoginUser() != null && conversations.hasLoaded());
        String muted = newPeer();
        String loud = newPeer();
        boolean[] mutedSet = new boolean[1];
        // Muting is set before any message arrives, so the muted peer's message never adds to the
        // visible count.
        com.renvodex.mi.im.IMConversationHelper.setC2CMuted(muted, true, new com.tencent.imsdk.v2.V2TIMCallback() {
            @Override
            public void onSuccess() {
                mutedSet[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitUntil("muted", () -> mutedSet[0]);
        // Baseline, because conversations from earlier tests stay in the SDK.
        int before = conversations.getVisibleUnreadCount();
        peerSends(muted, "群发广告");
        peerSends(loud, "一");
        peerSends(loud, "二");
        // Waits until the SDK shows one unread for the muted chat and the manager's list holds
        // both peers with the loud one at 2, so the count below is read after every update.
        waitUntil("both conversations", () -> conversation(muted).getUnreadCount() == 1
                && conversations.getConversationList().stream().anyMatch(c -> loud.equals(c.getPeerId()) && c.getUnreadCount() == 2)
                && conversations.getConversationList().stream().anyMatch(c -> muted.equals(c.getPeerId())));
        // before + 2: the loud peer's two messages count and the muted peer's one does not.
        assertEquals("the muted chat's message is not counted", before + 2, conversations.getVisibleUnreadCount());

        // Clear-all asks for confirmation; the dialog's positive button confirms it.
        home.messageFragment.getView().findViewById(R.id.ivMessageClear).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("IM unread cleared", () -> conversation(loud).getUnreadCount() == 0
                && conversation(muted).getUnreadCount() == 0 && conversations.getVisibleUnreadCount() == 0);
        // Clearing also reaches the server: the unread notification counts for types 0 through 2
        // must each be zero.
        UserViewModel viewModel = new UserViewModel();
        for (int type = 0; type <= 2; type++) {
            assertEquals(0, ((Number) NetworkTest.await(viewModel.getMessageNotificationCountUnread(type)).getData()).intValue());
        }
    }

    @Test
    public void olderPagesPrependInOrderWithoutRepeats() throws Exception {
        String peer = newPeer();
        for (int i = 0; i < 25; i++) {
            // 25 numbered messages, five more than the first page holds.
            peerSends(peer, "第" + i + "条");
        }
        IMChatActivity chat = openChat(peer);
        ImChatBinding b = chat.getBinding();
        com.renvodex.mi.im.adapter.IMChatMessageAdapter adapter =
                (com.renvodex.mi.im.adapter.IMChatMessageAdapter) b.rvMessages.getAdapter();
        // The first page holds the newest 20, messages 5 through 24, with the oldest at index 0.
        waitUntil("the first page", () -> adapter.getList().size() == 20);
        assertEquals("第5条", adapter.getList().get(0).content);
        assertEquals("第24条", adapter.getList().get(19).content);

        // Scrolling up at the top loads the older page.
        waitUntil("the older page", () -> {
            b.rvMessages.scrollBy(0, -5000);
            return adapter.getList().size() == 25;
        });
        // All 25 in order shows the older five were put in front of the first page with no
        // repeats.
        for (int i = 0; i < 25; i++) {
            assertEquals("第" + i + "条", adapter.getList().get(i).content);
        }
    }

    @Test
    public void incomingMessageNotifiesUnderTheFriendsNameAndTheNotificationOpensTheChat() throws Exception {
        // A fixed ID instead of newPeer, so the notification title can be checked against a known
        // friend's name.
        String peer = "10003";
        // Another chat is in front, so a message for peer has to arrive as a notification.
        IMChatActivity other = openChat(newPeer());
        android.app.NotificationManager manager = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Counted from the current total because notifications from earlier tests may remain.
        int before = shadowOf(manager).size();
        peerSends(peer, "有空吗");
        waitUntil("a notification", () -> shadowOf(manager).size() == before + 1);
        android.app.Notification notification = shadowOf(manager).getAllNotifications().get(before);
        assertEquals("林小夏", notification.extras.getString(android.app.Notification.EXTRA_TITLE));
        // The notification's PendingIntent is unwrapped to the intent it would start.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(IMChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(peer, open.getStringExtra("peerId"));

        // Opening it clears the notification; while the chat is in front nothing new is posted.
        other.finish();
        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, open).setup().get();
        // Opening the chat from the notification cleared it, taking the count back to the
        // baseline.
        assertEquals(before, shadowOf(manager).size());
        peerSends(peer, "在的话回我");
        waitUntil("the message in the chat", () -> rowShowing(chat.getBinding().rvMessages, "在的话回我") != null);
        // A message for the chat in front posts no new notification.
        assertEquals(before, shadowOf(manager).size());
    }

    @Test
    public void groupMessageNotifiesAndListsUnderTheGroupsName() throws Exception {
        IMChatActivity other = openChat(newPeer());
        android.app.NotificationManager manager = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        int before = shadowOf(manager).size();
        // A null recipient with a group ID makes this a group message from user 10003.
        V2TIMManager.getMessageManager().deliverFrom("10003",
                V2TIMManager.getMessageManager().createTextMessage("周六来打球吗"), null, "GRP10001");
        waitUntil("a notification", () -> shadowOf(manager).size() == before + 1);
        // The group message's notification is titled with the group's name.
        assertEquals("周末羽毛球群", shadowOf(manager).getAllNotifications().get(before).extras
                .getString(android.app.Notification.EXTRA_TITLE));
        other.finish();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rlMessage).performClick();
        home.messageFragment.getView().findViewById(R.id.tabChats).performClick();
        waitUntil("the group's row", () -> rowShowing(chatList(home), "周六来打球吗") != null);
        // The conversation row shows the group's name, not the sender's.
        assertNotNull(findText(rowShowing(chatList(home), "周六来打球吗"), "周末羽毛球群"));
    }

    @Test
    public void groupChatSendsToTheGroupAndShowsMembersMessages() throws Exception {
        // The g prefix keeps this group ID apart from the numeric user IDs newPeer returns.
        String group = "g" + newPeer();
        String member = newPeer();
        // The throwaway chat only signs the SDK in before the group chat is opened by hand.
        openChat(member).finish();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class);
        intent.putExtra("peerId", group);
        intent.putExtra("isGroup", true);
        intent.putExtra("chatName", "测试群");
        IMChatActivity chat = Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
        ImChatBinding b = chat.getBinding();
        b.etInput.setText("大家好");
        b.tvSend.performClick();
        waitUntil("sent row", () -> rowShowing(b.rvMessages, "大家好") != null);

        V2TIMManager.getMessageManager().deliverFrom(member,
                V2TIMManager.getMessageManager().createTextMessage("欢迎"), null, group);
        waitUntil("the member's message", () -> rowShowing(b.rvMessages, "欢迎") != null);
        // Group conversation IDs use the group_ prefix; with the group chat open, the member's
        // message leaves no unread count.
        assertEquals(0, conversationOf("group_" + group).getUnreadCount());
    }

    @Test
    public void replyQuotesTheMessage() throws Exception {
        String peer = newPeer();
        peerSends(peer, "周六去吗");
        IMChatActivity chat = openChat(peer);
        ImChatBinding b = chat.getBinding();
        waitUntil("history row", () -> rowShowing(b.rvMessages, "周六去吗") != null);
        // Long-pressing the peer's message and choosing reply shows the reply bar above the input.
        rowShowing(b.rvMessages, "周六去吗").performLongClick();
        b.messageActionPanel.actionReply.performClick();
        assertEquals(View.VISIBLE, b.llReplyBar.getVisibility());
        b.etInput.setText("去");
        b.tvSend.performClick();
        com.renvodex.mi.im.adapter.IMChatMessageAdapter adapter =
                (com.renvodex.mi.im.adapter.IMChatMessageAdapter) b.rvMessages.getAdapter();
        // Two rows: the peer's question and the reply.
        waitUntil("the reply", () -> adapter.getList().size() == 2);
        // The reply bar hides once the reply is sent.
        assertEquals(View.GONE, b.llReplyBar.getVisibility());
        com.renvodex.mi.im.entity.ChatMessageEntity reply = adapter.getList().get(1);
        // The reply records both the quoted text and the quoted message's ID.
        assertEquals("周六去吗", reply.quoteText);
        assertEquals(adapter.getList().get(0).msgId, reply.quoteMsgId);
        // The quote travels with the message: the history read again carries it.
        assertEquals(adapter.getList().get(0).msgId,
                new org.json.JSONObject(history(peer).get(0).getCloudCustomData()).getJSONObject("messageReply").getString("messageID"));
    }

    @Test
    public void reportFromChatSettingsNeedsAReasonAndIsKeptOnTheServer() throws Exception {
        String peer = newPeer();
        IMChatActivity chat = openChat(peer);
        chat.getBinding().ivMore.performClick();
        C2CChatInfoActivity settings = Robolectric.buildActivity(C2CChatInfoActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.row_complaint).performClick();
        ComplaintActivity report = Robolectric.buildActivity(ComplaintActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        androidx.recyclerview.widget.RecyclerView types = report.findViewById(R.id.rvComplaintTypes);
        // Waits for the three complaint types to load, then lays out the list so its first tile
        // has a size and can be tapped.
        waitUntil("the report types", () -> types.getAdapter() != null && types.getAdapter().getItemCount() == 3);
        NetworkTest.layOut(types, 1080, 1920);
        // The type at index 0 is picked; the stored report below is expected to carry
        // secondComplaintType 1.
        types.getChildAt(0).performClick();
        View submit = report.findViewById(R.id.tvComplaintSubmit);
        assertEquals("no reason yet", false, submit.isEnabled());

        ((android.widget.EditText) report.findViewById(R.id.etComplaintReason)).setText("冒充客服要求转账");
        // A second tap while the first is in flight files nothing more.
        submit.performClick();
        submit.performClick();
        // The report page finishes once the submit goes through.
        waitUntil("submitted", report::isFinishing);
        // The backend's private store is read by reflection to check exactly what was filed.
        java.lang.reflect.Field field = BackendServer.class.getDeclaredField("store");
        field.setAccessible(true);
        List<com.google.gson.JsonObject> filed = ((server.Store) field.get(backend)).table("complaints");
        // One row only, so the second tap filed nothing; the fresh backend per test means no
        // earlier reports are counted.
        assertEquals(1, filed.size());
        assertEquals(peer, filed.get(0).get("targetId").getAsString());
        assertEquals(1, filed.get(0).get("secondComplaintType").getAsInt());
        assertEquals("冒充客服要求转账", filed.get(0).get("complaintReason").getAsString());
    }

    @Test
    public void customerServiceSessionOpensTheShopChatAndSends() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rlMessage).performClick();
        waitUntil("the shop's session", () -> {
            ViewGroup list = home.messageFragment.getView().findViewById(R.id.rvCustomerService);
            return list != null && rowShowing(list, "种子数码旗舰店") != null;
        });
        ViewGroup sessions = home.messageFragment.getView().findViewById(R.id.rvCustomerService);
        rowShowing(sessions, "种子数码旗舰店").performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // A customer-service session opens ChatDetailActivity, not the IM chat page.
        assertEquals(ChatDetailActivity.class.getName(), open.getComponent().getClassName());

        // setup runs the whole lifecycle at once, unlike ChatServiceSocketTest's openShopChat,
        // which waits for the socket before resuming.
        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        ViewGroup messages = chat.findViewById(R.id.rvMessages);
        waitUntil("the history", () -> rowShowing(messages, "您好，请问有什么可以帮您？") != null);
        ((android.widget.EditText) chat.findViewById(R.id.etInput)).setText("这款有现货吗");
        chat.findViewById(R.id.tvSend).performClick();
        waitUntil("the sent message", () -> rowShowing(messages, "这款有现货吗") != null);
        // The shop's history on the server now ends with it.
        com.renvodex.mi.service.entity.Moor7MessageEntity history =
                NetworkTest.await(new UserViewModel().getMoor7Messages("20001", 1, 20));
        assertEquals("这款有现货吗", history.getRows().get(0).getContent());
        // 拍照 from the + panel: the camera writes its picture through the app's file provider.
        chat.findViewById(R.id.ivAdd).performClick();
        chat.findViewById(R.id.llCamera).performClick();
        // The camera is started for a result and told where to write its picture.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Only the scheme and authority are compared: the authority is the package name followed
        // by .fileprovider.
        assertEquals("content://" + chat.getPackageName() + ".fileprovider", out.getScheme() + "://" + out.getAuthority());
    }
}
