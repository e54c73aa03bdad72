/*
 * Drives the chat screen and the pages it opens under Robolectric, against the backend and IM
 * manager that a shared ChatTest instance starts and signs into. Each test signs in first.
 * Afterwards the IMCallManager singleton is reset and the backend is stopped, so no call or server
 * state reaches the next test. To go from one screen to the next, a click is made, the intent
 * Robolectric recorded as started is read, and the next activity is built with that intent.
 * Results go back to the caller through receiveResult. Loading happens off the main thread, so
 * checks poll with waitUntil, and the server's stored complaints are read through reflection.
 */
package com.renvodex.mi;

import static com.renvodex.mi.ChatTest.findText;
import static com.renvodex.mi.ChatTest.history;
import static com.renvodex.mi.ChatTest.newPeer;
import static com.renvodex.mi.ChatTest.peerSends;
import static com.renvodex.mi.ChatTest.rowShowing;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.community.view.ImageTextPostDetailActivity;
import com.renvodex.mi.im.call.IMCallActivity;
import com.renvodex.mi.im.call.IMCallManager;
import com.renvodex.mi.im.view.ChatForwardActivity;
import com.renvodex.mi.im.view.CheckinListActivity;
import com.renvodex.mi.im.view.ComplaintActivity;
import com.renvodex.mi.im.view.SolitaireListActivity;
import com.renvodex.mi.syvora.view.LocationPickerActivity;
import com.renvodex.mi.im.view.C2CChatInfoActivity;
import com.renvodex.mi.im.view.ChatSharedContentActivity;
import com.renvodex.mi.im.view.IMChatActivity;
import com.renvodex.mi.im.view.VideoPreviewActivity;
import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.renvodex.mi.im.view.GroupComplaintActivity;
import com.renvodex.mi.im.view.GroupManagementActivity;
import com.renvodex.mi.im.view.GroupReadMemberActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import server.BackendServer;

/**
 * Posts shared in a chat, group read receipts, reporting a group, video preview, voice messages and
 * the "+" panel's tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMoreTest {

    /**
     * Supplies sign-in, the backend, peers, and chat-opening helpers; JUnit builds a fresh
     * ChatMoreTest for each test method, so each test gets its own ChatTest.
     */
    final ChatTest chatTest = new ChatTest();

    @Before
    public void signIn() throws Exception {
        chatTest.signIn();
    }

    @After
    public void stopBackend() {
        // IMCallManager is a process-wide singleton, so a call started by the call-tile test would
        // otherwise still be there in the next test run in the same JVM.
        IMCallManager.getInstance().reset();
        chatTest.stopBackend();
    }

    /** The chat's settings page, opened from the chat's "more" button. */
    ChatSharedContentActivity sharedContentOf(String peer) throws Exception {
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // hop reads exactly the activity that the click just before it started.
        IMChatActivity chat = chatTest.openChat(peer);
        chat.getBinding().ivMore.performClick();
        C2CChatInfoActivity settings = Robolectric.buildActivity(C2CChatInfoActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.row_share_content).performClick();
        return Robolectric.buildActivity(ChatSharedContentActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void sharedContentListsThePostCardsOfTheChatAndOpensOne() throws Exception {
        String peer = newPeer();
        peerSends(peer, "看看这个");
        // Sent with the description "like", this card is the one the shared-content page is
        // expected to list, while the goods card below sent as "goods" and the earlier text must
        // be left out.
        String card = "{\"postId\":62002,\"postType\":1,\"title\":\"周末露营攻略\",\"coverImage\":\"https://assets.shop.example/p.png\"}";
        // deliverFrom puts the message in the chat as if the peer had sent it to SELF, without
        // going through the chat screen.
        V2TIMManager.getMessageManager().deliverFrom(peer, V2TIMManager.getMessageManager()
                .createCustomMessage(card.getBytes(StandardCharsets.UTF_8), "like", null), ChatTest.SELF, null);
        String goods = "{\"goodsId\":1,\"goodsName\":\"耳机\"}";
        V2TIMManager.getMessageManager().deliverFrom(peer, V2TIMManager.getMessageManager()
                .createCustomMessage(goods.getBytes(StandardCharsets.UTF_8), "goods", null), ChatTest.SELF, null);

        ChatSharedContentActivity shared = sharedContentOf(peer);
        RecyclerView list = shared.findViewById(R.id.rvShared);
        // The list fills asynchronously; the wait only ensures loading finished, and the exact
        // count of 1 that follows is what shows the goods card and text were filtered out.
        waitUntil("the shared post", () -> list.getAdapter().getItemCount() > 0);
        assertEquals("only the post card", 1, list.getAdapter().getItemCount());
        // The RecyclerView has no child views until it is measured and laid out, and rowShowing
        // looks among those children.
        NetworkTest.layOut(list, 1080, 1920);
        assertEquals(View.GONE, shared.findViewById(R.id.layoutEmpty).getVisibility());
        View row = rowShowing(list, "周末露营攻略");
        row.performClick();
        Intent open = shadowOf(shared).getNextStartedActivity();
        assertEquals(ImageTextPostDetailActivity.class.getName(), open.getComponent().getClassName());
        // The postId 62002 from the card's JSON must reach the detail page as a long extra; a
        // missing extra would read as the default 0.
        assertEquals(62002, open.getLongExtra("postId", 0));
    }

    @Test
    public void sharedContentOfAChatWithNoPostSaysSo() throws Exception {
        String peer = newPeer();
        peerSends(peer, "你好");
        ChatSharedContentActivity shared = sharedContentOf(peer);
        View empty = shared.findViewById(R.id.layoutEmpty);
        // The list turning GONE marks loading as done with nothing to show; a chat holding only a
        // text message counts as having no post.
        waitUntil("the empty state", () -> shared.findViewById(R.id.rvShared).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(shared.getString(R.string.chat_share_empty),
                ((TextView) empty.findViewById(R.id.tvEmpty)).getText().toString());
        assertEquals(0, ((RecyclerView) shared.findViewById(R.id.rvShared)).getAdapter().getItemCount());
    }

    /** The report page, from the group chat's settings, with its first type picked. */
    GroupComplaintActivity groupReportWithTypePicked() throws Exception {
        IMChatActivity chat = chatTest.openGroupChat();
        chat.getBinding().ivMore.performClick();
        GroupManagementActivity settings = Robolectric.buildActivity(GroupManagementActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        // Waiting for the group's name ensures the settings page has loaded the group before the
        // report row is tapped; the submitted complaint later carries this same name as
        // targetName.
        waitUntil("the group's name", () -> findText(settings.getWindow().getDecorView(), "周末羽毛球群") != null);
        settings.findViewById(R.id.row_complaint).performClick();
        GroupComplaintActivity report = Robolectric.buildActivity(GroupComplaintActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ViewGroup types = report.findViewById(R.id.ll_complaint_types);
        // The types container turns visible only once the report types have been fetched.
        waitUntil("the report types", () -> types.getVisibility() == View.VISIBLE);
        // The first child of the types container is the list of top-level types, and three are
        // expected; tapping child 2 picks the third, which the submit test expects to arrive as
        // secondComplaintType 3.
        RecyclerView roots = (RecyclerView) types.getChildAt(0);
        NetworkTest.layOut(roots, 1080, 1920);
        assertEquals(3, roots.getAdapter().getItemCount());
        roots.getChildAt(2).performClick();
        return report;
    }

    /**
     * Reads BackendServer's private field "store" by reflection and returns its "complaints"
     * table, so tests can check what was saved without an API for it; renaming that field breaks
     * the lookup.
     */
    static List<JsonObject> complaints(BackendServer backend) throws Exception {
        java.lang.reflect.Field field = BackendServer.class.getDeclaredField("store");
        field.setAccessible(true);
        return ((server.Store) field.get(backend)).table("complaints");
    }

    @Test
    public void groupReportFromTheGroupSettingsIsKeptOnTheServer() throws Exception {
        GroupComplaintActivity report = groupReportWithTypePicked();
        ((EditText) report.findViewById(R.id.et_description)).setText("群里有人辱骂他人");
        report.findViewById(R.id.tv_submit).performClick();
        // The page finishing is taken as the sign that the server accepted the report.
        waitUntil("submitted", report::isFinishing);
        List<JsonObject> filed = complaints(chatTest.backend);
        assertEquals(1, filed.size());
        // The target fields must describe the group opened by openGroupChat: its id and the name
        // shown on its settings page.
        assertEquals(1, filed.get(0).get("targetType").getAsInt());
        assertEquals(10001, filed.get(0).get("targetId").getAsLong());
        assertEquals("周末羽毛球群", filed.get(0).get("targetName").getAsString());
        assertEquals(3, filed.get(0).get("secondComplaintType").getAsInt());
        assertEquals("群里有人辱骂他人", filed.get(0).get("complaintReason").getAsString());
    }

    @Test
    public void groupReportWithoutADescriptionIsNotSent() throws Exception {
        GroupComplaintActivity report = groupReportWithTypePicked();
        report.findViewById(R.id.tv_submit).performClick();
        // With a type picked but no description, the page must show its hint toast, stay open, and
        // leave the complaints table empty.
        waitUntil("the hint", () -> ShadowToast.showedToast(report.getString(R.string.chat_complaint_need_desc)));
        assertEquals(false, report.isFinishing());
        assertEquals(0, complaints(chatTest.backend).size());
    }

    /** Runs an IM call as another user (the IM stand-in logged in as that user for a moment). */
    static void asUser(String user, Runnable call) {
        // The call runs synchronously between the two logins, so anything it does is done as user,
        // and SELF is signed in again before returning.
        V2TIMManager.getInstance().login(user, "sig", null);
        call.run();
        V2TIMManager.getInstance().login(ChatTest.SELF, "sig", null);
    }

    IMChatActivity openGroup(String group) {
        // Opens the group chat directly with an intent rather than through the conversation list;
        // isGroup makes peerId be read as a group id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class)
                .putExtra("peerId", group).putExtra("isGroup", true).putExtra("chatName", "读回执群");
        return Robolectric.buildActivity(IMChatActivity.class, intent).setup().get();
    }

    @Test
    public void groupMessageShowsWhoReadItAndTheListSplitsReadFromUnread() throws Exception {
        // Prefixing a fresh peer id gives each run a group id no earlier test has used.
        String group = "g" + newPeer();
        String reader = newPeer();
        String other = newPeer();
        // The test later expects reader to be listed as "小夏" while other, who has no such entry,
        // is listed by id.
        V2TIMFriendshipManager.importFriendLists(Collections.singletonList(new String[]{ChatTest.SELF, reader, "小夏"}));
        chatTest.openChat(reader).finish();
        // reader and other join before SELF, so the group has two members besides the sender.
        asUser(reader, () -> V2TIMManager.getInstance().joinGroup(group, "", null));
        asUser(other, () -> V2TIMManager.getInstance().joinGroup(group, "", null));
        V2TIMManager.getInstance().joinGroup(group, "", null);
        IMChatActivity chat = openGroup(group);
        chat.getBinding().etInput.setText("周六谁来");
        chat.getBinding().tvSend.performClick();
        waitUntil("sent", () -> rowShowing(chat.getBinding().rvMessages, "周六谁来") != null);
        View readLine = rowShowing(chat.getBinding().rvMessages, "周六谁来").findViewById(R.id.layoutGroupRead);
        // Before anyone has read the message, the read line stays hidden.
        assertEquals("nobody has read it yet", View.GONE, readLine.getVisibility());
        chat.finish();

        // reader marks the group's messages as read; the chat is then opened again so the receipts
        // are loaded afresh.
        asUser(reader, () -> V2TIMManager.getMessageManager().markGroupMessageAsRead(group, null));
        IMChatActivity again = openGroup(group);
        waitUntil("the read line", () -> {
            View row = rowShowing(again.getBinding().rvMessages, "周六谁来");
            return row != null && row.findViewById(R.id.layoutGroupRead).getVisibility() == View.VISIBLE;
        });
        View line = rowShowing(again.getBinding().rvMessages, "周六谁来").findViewById(R.id.layoutGroupRead);
        // With one reader the label reads "已读", with no count.
        assertEquals("已读", ((TextView) line.findViewById(R.id.tvGroupReadCount)).getText().toString());
        line.performClick();
        GroupReadMemberActivity members = Robolectric.buildActivity(GroupReadMemberActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        RecyclerView list = members.findViewById(R.id.rvMemberList);
        // The read tab opens first and should list only reader.
        waitUntil("the readers", () -> list.getAdapter().getItemCount() == 1);
        NetworkTest.layOut(list, 1080, 1920);
        assertEquals("小夏", ((TextView) list.getChildAt(0).findViewById(R.id.tvMemberName)).getText().toString());
        // The read tab's title carries the count of readers in brackets: one reader gives "已读(1)".
        assertEquals("已读(1)", ((TextView) members.findViewById(R.id.tabRead)).getText().toString());
        // Switching to the unread tab should list other, shown by user id because no name was
        // imported for it.
        members.findViewById(R.id.tabUnreadWrap).performClick();
        NetworkTest.layOut(list, 1080, 1920);
        assertEquals(other, ((TextView) list.getChildAt(0).findViewById(R.id.tvMemberName)).getText().toString());
    }

    @Test
    public void videoMessageOpensThePreviewWhichOffersARetryWhenItCannotPlay() throws Exception {
        String peer = newPeer();
        // Four arbitrary bytes are not a playable video, so the preview's player fails and shows
        // its error layout.
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3, 4});
        V2TIMManager.getMessageManager().deliverFrom(peer, V2TIMManager.getMessageManager()
                .createVideoMessage(video.getAbsolutePath(), "mp4", 5, null), ChatTest.SELF, null);
        IMChatActivity chat = chatTest.openChat(peer);
        // Row 0 is the only message in this chat.
        ChatExtrasTest.rowAt(chat.getBinding().rvMessages, 0).findViewById(R.id.layoutVideoMessage).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), open.getComponent().getClassName());
        // A local file path is passed on unchanged as videoUrl.
        assertEquals(video.getAbsolutePath(), open.getStringExtra("videoUrl"));

        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, open).setup().get();
        View error = preview.findViewById(R.id.layoutError);
        // The player's own thread runs on the test clock: move it on until the player gives up.
        for (int i = 0; i < 300 && error.getVisibility() != View.VISIBLE; i++) {
            // Each pass moves the main looper on by 100 ms of test time, and the short real sleep
            // lets the player's thread act; 300 passes cap the wait at about 30 s of test time.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        preview.findViewById(R.id.tvRetry).performClick();
        // Tapping retry must hide the error and show the progress bar at once, before the player
        // has tried again.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.progressBar).getVisibility());
    }

    /**
     * Holds the chat's talk button for the given time, then lets go. The device: a microphone that
     * hears silence as it comes, and an AAC encoder with room for the recorder's 16 KiB input.
     */
    static void holdToTalk(IMChatActivity chat, long millis) throws InterruptedException {
        // An AAC encoder with 16 KiB input and output buffers that copies its input to its output
        // is enough for the recorder to produce data.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(16 * 1024, 16 * 1024, (in, out) -> out.put(in)));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    // Sleeps as long as the requested samples would take at 16000 per second, so
                    // recording takes real time; 1600 shorts, for example, take 100 ms.
                    Thread.sleep(sizeInShorts * 1000L / 16000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the recording thread can still see that it
                    // was asked to stop.
                    Thread.currentThread().interrupt();
                }
                return sizeInShorts;
            }
        });
        View talk = chat.getBinding().btnHoldTalk;
        // A touch down at (10, 10) inside the button starts recording.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        long until = System.currentTimeMillis() + millis;
        // Recording runs on its own thread in real time, so the hold is measured by the wall
        // clock, and the main looper is idled every 50 ms so UI timers keep running.
        while (System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The up event's time equals the hold length, so an event time taken as the hold's length
        // gives the same duration.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void heldVoiceButtonRecordsAndSendsAVoiceRowWithItsDuration() throws Exception {
        // Without the RECORD_AUDIO grant the hold button would not get to record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        String peer = newPeer();
        IMChatActivity chat = chatTest.openChat(peer);
        // The voice toggle swaps the text input for the hold-to-talk button.
        chat.getBinding().ivVoiceToggle.performClick();
        assertEquals(View.VISIBLE, chat.getBinding().btnHoldTalk.getVisibility());
        holdToTalk(chat, 2100);
        waitUntil("sent", () -> !history(peer).isEmpty());
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, history(peer).get(0).getElemType());
        // A 2100 ms hold is expected to be stored with a duration of 2 and labelled 2".
        assertEquals(2, history(peer).get(0).getSoundElem().getDuration());
        View row = ChatExtrasTest.rowAt(chat.getBinding().rvMessages, 0);
        assertEquals("2\"", ((TextView) row.findViewById(R.id.tvVoiceDuration)).getText().toString());
    }

    @Test
    public void tooShortAVoiceIsNotSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        String peer = newPeer();
        IMChatActivity chat = chatTest.openChat(peer);
        chat.getBinding().ivVoiceToggle.performClick();
        // A 300 ms hold is expected to count as too short: a hint toast and no message.
        holdToTalk(chat, 300);
        waitUntil("the hint", () -> ShadowToast.showedToast(chat.getString(R.string.chat_voice_too_short)));
        assertTrue(history(peer).isEmpty());
    }

    /** Taps a tile of the chat's "+" panel: the page it opens, checked to be the given screen. */
    static Intent opened(IMChatActivity chat, int page, int title, Class<?> screen) throws InterruptedException {
        // Expects the tile to call startActivity; tiles that call startActivityForResult are read
        // with getNextStartedActivityForResult instead.
        ChatPanelsTest.tapTile(chat, page, title);
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return open;
    }

    @Test
    public void cameraPhotoAndVideoAreSentAsImageAndVideoMessages() throws Exception {
        String peer = newPeer();
        IMChatActivity chat = chatTest.openChat(peer);
        ChatPanelsTest.tapTile(chat, 0, R.string.chat_panel_camera);
        // The camera tile starts an activity for a result whose EXTRA_INTENT holds the
        // photo-capture intent.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        Intent photo = camera.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        // The camera app writes the photo where it is asked to (the cache, through the file provider).
        Uri out = photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's path begins with "/cache/"; removing that prefix gives the file's path
        // under the activity's cache directory, where four PNG header bytes are written.
        Files.write(new File(chat.getCacheDir(), out.getPath().substring("/cache/".length())).toPath(),
                new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // A result with no data is treated as a photo written to the output Uri, and is sent as an
        // image.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil("the photo sent", () -> !history(peer).isEmpty());
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, history(peer).get(0).getElemType());

        // Recording a video instead: the camera hands it back in its result.
        ChatPanelsTest.tapTile(chat, 0, R.string.chat_panel_camera);
        camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3, 4});
        // A result whose data is a file Uri is treated as a recorded video and sent as a video
        // message.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        waitUntil("the video sent", () -> history(peer).size() == 2);
        // history lists the newest message first, so index 0 is the video.
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO, history(peer).get(0).getElemType());
        waitUntil("the video row", () -> chat.getBinding().rvMessages.getAdapter().getItemCount() == 2);
    }

    @Test
    public void callTilesCallThePeerOrTheGroupMembersPicked() throws Exception {
        String peer = newPeer();
        IMChatActivity chat = chatTest.openChat(peer);
        Intent call = opened(chat, 0, R.string.chat_panel_voice_call, IMCallActivity.class);
        assertEquals(peer, call.getStringExtra(IMCallActivity.EXTRA_PEER_ID));
        // A one-to-one voice call is expected with call type 1.
        assertEquals(1, call.getIntExtra(IMCallActivity.EXTRA_CALL_TYPE, 0));
        // The voice call left state in the singleton call manager, which is cleared before the
        // group call starts.
        IMCallManager.getInstance().reset();

        IMChatActivity group = chatTest.openGroupChat();
        Intent pick = opened(group, 0, R.string.chat_panel_video_call, ChatForwardActivity.class);
        ChatForwardActivity members = Robolectric.buildActivity(ChatForwardActivity.class, pick).setup().get();
        View confirm = members.findViewById(R.id.tvCallInviteConfirm);
        // The confirm button turns enabled only once members are picked; the test expects 10003
        // and 10004 as the invitees.
        waitUntil("the members picked", confirm::isEnabled);
        confirm.performClick();
        // The member picker's result is handed back to the group chat, which then starts the call
        // activity with call type 2.
        shadowOf(group).receiveResult(pick, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        call = shadowOf(group).getNextStartedActivity();
        assertEquals(2, call.getIntExtra(IMCallActivity.EXTRA_CALL_TYPE, 0));
        assertEquals("GRP10001", call.getStringExtra(IMCallActivity.EXTRA_GROUP_ID));
        assertEquals(List.of("10003", "10004"), call.getStringArrayListExtra(IMCallActivity.EXTRA_INVITEE_IDS));
    }

    @Test
    public void pickedPlaceAndFriendAreSentAsLocationAndNameCard() throws Exception {
        String peer = newPeer();
        IMChatActivity chat = chatTest.openChat(peer);
        Intent pick = opened(chat, 0, R.string.chat_panel_location, LocationPickerActivity.class);
        LocationPickerActivity places = Robolectric.buildActivity(LocationPickerActivity.class, pick).setup().get();
        // Typing a search term is expected to bring back exactly one place.
        places.searchInput.setText("人民路");
        waitUntil("the places", () -> places.adapter.getData().size() == 1);
        // The results list is the third child of the search box's parent view.
        PromoAddressTest.row((RecyclerView) ((ViewGroup) places.searchInput.getParent()).getChildAt(2), 0).performClick();
        shadowOf(chat).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        waitUntil("the location row", () -> rowShowing(chat.getBinding().rvMessages, "种子咖啡馆(人民路店)") != null);
        // The picked place is sent as a location message, and its row shows the place's name.
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION, history(peer).get(0).getElemType());

        // The name-card tile is on the second page of the panel.
        pick = opened(chat, 1, R.string.chat_panel_namecard, ChatForwardActivity.class);
        ChatForwardActivity friends = Robolectric.buildActivity(ChatForwardActivity.class, pick).setup().get();
        RecyclerView list = friends.findViewById(R.id.rvTargets);
        // Two friends are expected in the picker's list.
        waitUntil("the friends", () -> list.getAdapter().getItemCount() == 2);
        NetworkTest.layOut(list, 1080, 1920);
        // Each friend row has its own send button, which picks that friend.
        rowShowing(list, "小夏").findViewById(R.id.tvSend).performClick();
        shadowOf(chat).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        waitUntil("the name card sent", () -> history(peer).size() == 2);
        // The card's userId is expected to be 10003.
        assertEquals("10003", ChatPanelsTest.lastCard(peer, "namecard").get("userId").getAsString());
        waitUntil("the name card row", () -> rowShowing(chat.getBinding().rvMessages, "小夏") != null);
    }

    @Test
    public void checkInAndSolitaireTilesOpenTheGroupsListsAndAPickedSolitaireIsSent() throws Exception {
        IMChatActivity group = chatTest.openGroupChat();
        Intent checkins = opened(group, 0, R.string.chat_panel_checkin, CheckinListActivity.class);
        // The check-in tile opens the list for the current group, passing the group id.
        assertEquals("GRP10001", checkins.getStringExtra(CheckinListActivity.KEY_GROUP_ID));

        Intent pick = opened(group, 0, R.string.chat_panel_solitaire, SolitaireListActivity.class);
        SolitaireListActivity solitaires = Robolectric.buildActivity(SolitaireListActivity.class, pick).setup().get();
        RecyclerView list = solitaires.findViewById(R.id.rvSolitaire);
        waitUntil("the group's solitaires", () -> list.getAdapter().getItemCount() > 0);
        NetworkTest.layOut(list, 1080, 1920);
        rowShowing(list, "周六打球报名").performClick();
        shadowOf(group).receiveResult(pick, shadowOf(solitaires).getResultCode(), shadowOf(solitaires).getResultIntent());
        // Group messages are read back with lastGroupMessage, not history, which is used for
        // one-to-one chats.
        V2TIMMessage card = ChatExtrasTest.lastGroupMessage("GRP10001");
        assertEquals("jielong", card.getCustomElem().getDescription());
        JsonObject payload = com.google.gson.JsonParser.parseString(
                new String(card.getCustomElem().getData(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("10001", payload.get("solitaireId").getAsString());
        assertEquals("周六打球报名", payload.get("title").getAsString());
    }

    @Test
    public void complaintTileOpensTheReportPageOfThePeerOrTheGroup() throws Exception {
        String peer = newPeer();
        IMChatActivity chat = chatTest.openChat(peer);
        Intent report = opened(chat, 1, R.string.chat_panel_complaint, ComplaintActivity.class);
        // For a one-to-one chat the report page takes the peer's id as a long, so the peer id must
        // be numeric.
        assertEquals(Long.parseLong(peer), report.getLongExtra(ComplaintActivity.KEY_TARGET_ID, 0));

        IMChatActivity group = chatTest.openGroupChat();
        report = opened(group, 1, R.string.chat_panel_complaint, GroupComplaintActivity.class);
        assertEquals("GRP10001", report.getStringExtra(GroupComplaintActivity.KEY_GROUP_ID));
    }
}
