/*
 * End-to-end group chat tests that run the real activities under Robolectric against a backend
 * started fresh for each test. Each test signs a seed user in with the helpers shared from
 * SocialFriendsTest, then clicks views and types text. It waits for network answers with
 * NetworkTest.waitUntil and checks the outcome both on screen and by calling the backend's group
 * API directly. The backend handle lives in the static SocialFriendsTest.backend field, so start
 * must run before any helper that calls the API. myGroup and myGroupQuietly find a group by exact
 * name in the caller's own group list, and a null result means the caller is not a member.
 */
package com.renvodex.mi;

import static com.renvodex.mi.SocialFriendsTest.anyRow;
import static com.renvodex.mi.SocialFriendsTest.api;
import static com.renvodex.mi.SocialFriendsTest.clickText;
import static com.renvodex.mi.SocialFriendsTest.follow;
import static com.renvodex.mi.SocialFriendsTest.json;
import static com.renvodex.mi.SocialFriendsTest.signIn;
import static com.renvodex.mi.SocialFriendsTest.tokenOf;
import static com.renvodex.mi.SocialFriendsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ClipboardManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.adapter.FriendListAdapter;
import com.renvodex.mi.im.view.AddFriendSearchActivity;
import com.renvodex.mi.im.view.EditGroupNoticeActivity;
import com.renvodex.mi.im.view.GroupApplicationListActivity;
import com.renvodex.mi.im.view.GroupChatSetupActivity;
import com.renvodex.mi.im.view.GroupJoinActivity;
import com.renvodex.mi.im.view.GroupManagementActivity;
import com.renvodex.mi.im.view.GroupQrCodeActivity;
import com.renvodex.mi.im.view.IMChatActivity;
import com.renvodex.mi.im.view.StartGroupChatActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Groups: creating one from friends, its settings page and notice, joining by passcode, and the
 * owner/admin/member rules the backend keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialGroupsTest {

    /**
     * Reusing SocialFriendsTest's user makes both classes act as the same seed account, and the
     * rule tests rely on the seed roles noted beside it.
     */
    static final String ME = SocialFriendsTest.ME;   // owns GRP10001 (10003 admin, 10004 member)

    @Before
    public void start() throws Exception {
        // A new backend per test keeps writes such as a saved notice, a transfer or a dismissed
        // group from reaching the next test, since several tests change GRP10001.
        SocialFriendsTest.backend = NetworkTest.startFreshBackend();
    }

    @After
    public void stop() {
        // Activities are closed before the server stops, so no screen is left calling a backend
        // that has gone away.
        SocialFriendsTest.closeAll();
        NetworkTest.stopBackend(SocialFriendsTest.backend);
    }

    /**
     * Returns the first group in /api/im/group/my whose groupName equals name, or null if none
     * matches; if two groups share a name, only the first is seen.
     */
    static JsonObject myGroup(String token, String name) throws Exception {
        // A response without a data array makes this loop throw instead of returning null, so a
        // failed call shows up as an error rather than as "not a member".
        for (JsonElement g : api(token, "/api/im/group/my", null).getAsJsonArray("data")) {
            if (name.equals(g.getAsJsonObject().get("groupName").getAsString())) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aFriendTickedBeforeASearchIsStillPicked() throws Exception {
        signIn(ME);
        StartGroupChatActivity pick = SocialFriendsTest.open(StartGroupChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartGroupChatActivity.class));
        waitForText(pick, "小夏");
        clickText(pick.getWindow().getDecorView(), "小夏");
        ((EditText) pick.findViewById(R.id.et_search_friend)).setText("周杰");
        RecyclerView list = pick.findViewById(R.id.rv_friend_list);
        FriendListAdapter rows = (FriendListAdapter) list.getAdapter();
        // The wait ends only when the first row is a search result, so the later click lands on
        // the filtered list and not on the old rows.
        NetworkTest.waitUntil("the search answered", () -> !rows.getData().isEmpty()
                && rows.getData().get(0).getDisplayName().contains("周杰"));
        // Idling lets the RecyclerView lay out the new rows before clickText looks for them.
        SocialFriendsTest.idle();
        clickText(list, "周杰");
        pick.findViewById(R.id.tv_confirm).performClick();
        Intent setup = shadowOf(pick).getNextStartedActivity();
        // Two is the friend ticked before the search plus the one ticked in its results; if the
        // search dropped the earlier tick, this would be 1.
        assertEquals(2, ((List<?>) setup.getSerializableExtra("selected_friends")).size());
    }

    @Test
    public void aSearchTypedWhileTheLastOneLoadsIsStillAsked() throws Exception {
        signIn(ME);
        StartGroupChatActivity pick = SocialFriendsTest.open(StartGroupChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartGroupChatActivity.class));
        waitForText(pick, "小夏");
        EditText search = pick.findViewById(R.id.et_search_friend);
        search.setText("小");
        search.setText("周杰");
        FriendListAdapter rows = (FriendListAdapter) ((RecyclerView) pick.findViewById(R.id.rv_friend_list)).getAdapter();
        // Waiting for exactly one row holding the later name means a late answer to the first
        // query would keep this wait from passing.
        NetworkTest.waitUntil("the last search answered", () -> rows.getData().size() == 1
                && rows.getData().get(0).getDisplayName().contains("周杰"));
    }

    @Test
    public void createGroupFromPickedFriends() throws Exception {
        String token = signIn(ME);
        // The IM login and the loaded conversation list must exist first, so that the new group
        // can show up in the message list.
        ChatTest.imLogin();
        IMConversationManager.getInstance().loadConversations();
        StartGroupChatActivity pick = SocialFriendsTest.open(StartGroupChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartGroupChatActivity.class));
        waitForText(pick, "小夏");
        clickText(pick.getWindow().getDecorView(), "小夏");
        clickText(pick.getWindow().getDecorView(), "周杰");
        pick.findViewById(R.id.tv_confirm).performClick();
        GroupChatSetupActivity setup = follow(pick, GroupChatSetupActivity.class);
        ((EditText) setup.findViewById(R.id.et_group_name)).setText("新建测试群");
        setup.findViewById(R.id.tv_confirm).performClick();
        // The setup screen finishes once the group is created and the chat is started, so this
        // waits on the create call.
        NetworkTest.waitUntil("the group chat opened", setup::isFinishing);

        Intent chat = shadowOf(setup).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        JsonObject group = myGroup(token, "新建测试群");
        // The chat opens with the new group's id as its peerId.
        assertEquals(group.get("groupId").getAsString(), chat.getStringExtra("peerId"));
        // Three is the creator plus the two friends picked.
        assertEquals(3, group.get("memberCount").getAsInt());
        // The group is also in the list of the user behind 13800000003, so it was not stored for
        // the creator alone.
        assertTrue(myGroup(tokenOf("13800000003"), "新建测试群") != null);
        // The new group is in the 消息 list before anyone writes in it.
        NetworkTest.waitUntil("the group in 消息", () -> IMConversationManager.getInstance().getConversationList().stream()
                .anyMatch(c -> c.getPeerId().equals(chat.getStringExtra("peerId"))));
        // After a message, the chat's 聊天信息 counts and lists the three, as the IM server holds them too.
        IMChatActivity opened = SocialFriendsTest.open(IMChatActivity.class, chat);
        opened.getBinding().etInput.setText("大家好");
        opened.getBinding().tvSend.performClick();
        NetworkTest.waitUntil("sent", () -> ChatTest.rowShowing(opened.getBinding().rvMessages, "大家好") != null);
        // This follow overload clicks ivMore and takes the screen that the click starts.
        GroupManagementActivity info = follow(opened, GroupManagementActivity.class, R.id.ivMore);
        waitForText(info, "小夏");
        waitForText(info, "周杰");
        SocialFriendsTest.idle();
        // The counter shows members over the group's cap, here 3 of 500.
        assertEquals("3/500", ((TextView) info.findViewById(R.id.tv_member_count)).getText().toString());
        // 清空聊天记录 empties the open chat; 解散群聊 closes it.
        String clear = info.getString(R.string.im_clear_history_action);
        clickText(info.getWindow().getDecorView(), clear);
        // The first click opens a confirmation dialog carrying the same label, and this second
        // click confirms inside that dialog.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), clear);
        NetworkTest.waitUntil("the chat emptied", () -> ChatTest.rowShowing(opened.getBinding().rvMessages, "大家好") == null);
        waitForText(info, info.getString(R.string.im_group_info_dismiss));
        clickText(info.getWindow().getDecorView(), info.getString(R.string.im_group_info_dismiss));
        SocialGroupManageTest.confirmDialog();
        NetworkTest.waitUntil("the group dismissed", info::isFinishing);
        // Robolectric does not send the finished info screen's result back on its own, so it is
        // handed to the chat here; the chat finishing on that result shows dismissal closes it.
        shadowOf(opened).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(opened.isFinishing());
    }

    @Test
    public void groupSettingsShowGroupAndSaveNotice() throws Exception {
        String token = signIn(ME);
        Application app = RuntimeEnvironment.getApplication();
        // GRP10001 is the seed group that ME owns; the screen reads the group from the group_id
        // extra.
        GroupManagementActivity settings = SocialFriendsTest.open(GroupManagementActivity.class, new Intent(app, GroupManagementActivity.class).putExtra("group_id", "GRP10001"));
        waitForText(settings, "周末羽毛球群");
        waitForText(settings, "周六14:00体育馆见");

        settings.findViewById(R.id.row_group_notice).performClick();
        EditGroupNoticeActivity notice = follow(settings, EditGroupNoticeActivity.class);
        // The notice text is only entered after clicking 编辑 on the notice screen.
        clickText(notice.getWindow().getDecorView(), "编辑");
        ((EditText) notice.findViewById(R.id.et_input)).setText("改到周日10:00");
        notice.findViewById(R.id.tv_confirm).performClick();
        NetworkTest.waitUntil("the notice saved", notice::isFinishing);
        // The check goes through the API rather than the screen, so it proves the save reached the
        // backend.
        assertEquals("改到周日10:00", myGroup(token, "周末羽毛球群").get("notice").getAsString());
    }

    @Test
    public void joinGroupByPasscode() throws Exception {
        String token = signIn(ME);
        Application app = RuntimeEnvironment.getApplication();
        // The messages tab offers the join sheet for a passcode found on the clipboard.
        Activity tab = SocialFriendsTest.open(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        // The whole shared sentence is passed in, and the join screen finds the group from the
        // passcode inside it.
        GroupJoinActivity.startFromShare(tab, "复制口令246810，打开App加入群聊");
        GroupJoinActivity join = follow(tab, GroupJoinActivity.class);
        waitForText(join, "摄影交流");
        join.findViewById(R.id.tvJoin).performClick();
        // Joining counts as done when the join screen starts IMChatActivity.
        NetworkTest.waitUntil("the group joined", () -> {
            Intent next = shadowOf(join).peekNextStartedActivity();
            return next != null && IMChatActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(myGroup(token, "摄影交流") != null);

        // A group that needs approval only takes a request.
        JsonObject applied = api(token, "/api/im/group/share/join", json("content", "135790"));
        // joinStatus 2 together with the group missing from the list means a pending request was
        // filed, not a membership.
        assertEquals(2, applied.getAsJsonObject("data").get("joinStatus").getAsInt());
        assertTrue(myGroup(token, "读书会") == null);
        // A passcode that matches no group is refused with this message instead of returning a
        // group.
        assertEquals("未识别到有效的群口令或链接",
                api(token, "/api/im/group/share/parse", json("content", "000000")).get("msg").getAsString());
    }

    @Test
    public void shareGroupQrCodeAndJoinByItsLink() throws Exception {
        signIn(ME);
        Application app = RuntimeEnvironment.getApplication();
        GroupManagementActivity settings = SocialFriendsTest.open(GroupManagementActivity.class,
                new Intent(app, GroupManagementActivity.class).putExtra("group_id", "GRP10001"));
        waitForText(settings, "周末羽毛球群");
        GroupQrCodeActivity qr = follow(settings, GroupQrCodeActivity.class, R.id.row_group_qrcode);
        // The wait lasts until the six-character passcode shows, so the link is loaded before it
        // is copied.
        NetworkTest.waitUntil("the passcode", () -> ((TextView) qr.findViewById(R.id.tvPasscode)).getText().length() == 6);
        qr.findViewById(R.id.tvCopyLink).performClick();
        // The copied link is read back from the clipboard, the way a user would paste it.
        String link = app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();

        // A stranger pastes the link into 添加朋友's search box, as the app reads a pasted link.
        String stranger = signIn("13800000005");
        AddFriendSearchActivity search = SocialFriendsTest.open(AddFriendSearchActivity.class, new Intent(app, AddFriendSearchActivity.class));
        ((EditText) search.findViewById(R.id.et_search_friend)).setText(link);
        search.findViewById(R.id.tv_confirm).performClick();
        GroupJoinActivity join = follow(search, GroupJoinActivity.class);
        waitForText(join, "周末羽毛球群");
        join.findViewById(R.id.tvJoin).performClick();
        // The quiet form is used because a waitUntil lambda cannot throw checked exceptions.
        NetworkTest.waitUntil("the group joined", () -> myGroupQuietly(stranger, "周末羽毛球群") != null);
        // Four is the three seed members plus the user who joined by the link.
        assertEquals(4, myGroup(stranger, "周末羽毛球群").get("memberCount").getAsInt());
    }

    @Test
    public void ownerApprovesJoinRequestFromApplicationList() throws Exception {
        // 陈一 (10005) applies to 读书会, which needs approval; its owner 周杰 (10004) agrees on the list.
        String applicant = tokenOf("13800000005");
        // An application to GRP10003 carries a message as its content.
        JsonObject applied = api(applicant, "/api/im/group/join", json("groupId", "GRP10003", "content", "想加入"));
        assertEquals(2, applied.getAsJsonObject("data").get("joinStatus").getAsInt());
        // A user who is not a member cannot read the group's pending list, so the applicant cannot
        // see its own request there.
        assertEquals("你不是该群成员", api(applicant, "/api/im/group/join/pending/GRP10003", null).get("msg").getAsString());

        signIn("13800000004");
        Application app = RuntimeEnvironment.getApplication();
        GroupApplicationListActivity list = SocialFriendsTest.open(GroupApplicationListActivity.class,
                new Intent(app, GroupApplicationListActivity.class).putExtra("group_id", "GRP10003"));
        waitForText(list, "陈一");
        RecyclerView rows = list.findViewById(R.id.rvApplications);
        // Only one application is pending, so its agree button is on the first row.
        rows.getChildAt(0).findViewById(R.id.tvAgree).performClick();
        NetworkTest.waitUntil("the applicant joined", () -> myGroupQuietly(applicant, "读书会") != null);
        // Calling agree again for id 10001 is refused, so a request that has been handled cannot
        // be approved a second time.
        assertEquals("该申请已处理", api(tokenOf("13800000004"), "/api/im/group/join/agree/10001", json()).get("msg").getAsString());
    }

    /**
     * Turns myGroup's checked exception into an AssertionError so it fits inside waitUntil
     * lambdas, while a failed call still fails the test.
     */
    static JsonObject myGroupQuietly(String token, String name) {
        try {
            return myGroup(token, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Who may kick, promote, mute and leave: owner over admins over members. */
    @Test
    public void memberAdminAndMuteRules() throws Exception {
        String owner = signIn(ME);
        String admin = tokenOf("13800000003");
        String member = tokenOf("13800000004");
        // Each of these four calls is refused with its own message before anything changes,
        // checked against the roles from ME's comment.
        assertEquals("无权移除该成员", api(admin, "/api/im/group/kick",
                json("groupId", "GRP10001", "userIds", new long[]{10001})).get("msg").getAsString());
        assertEquals("仅群主和管理员可以操作", api(member, "/api/im/group/mute",
                json("groupId", "GRP10001", "userIds", new long[]{10003}, "seconds", 600)).get("msg").getAsString());
        assertEquals("仅群主可以操作", api(admin, "/api/im/group/addAdmin",
                json("groupId", "GRP10001", "userIds", new long[]{10004})).get("msg").getAsString());
        assertEquals("仅群主可以修改群资料", api(admin, "/api/im/group/update",
                json("groupId", "GRP10001", "groupName", "改名")).get("msg").getAsString());

        // An admin may mute a plain member, here for 600 seconds.
        assertEquals(200, api(admin, "/api/im/group/mute",
                json("groupId", "GRP10001", "userIds", new long[]{10004}, "seconds", 600)).get("code").getAsInt());
        assertTrue(anyRow(api(owner, "/api/im/group/mutedMembers/GRP10001", null), "userId", "10004"));
        // Muting for 0 seconds lifts the mute, as the muted list check below shows.
        api(owner, "/api/im/group/mute", json("groupId", "GRP10001", "userIds", new long[]{10004}, "seconds", 0));
        assertFalse(anyRow(api(owner, "/api/im/group/mutedMembers/GRP10001", null), "userId", "10004"));

        // The owner cannot leave while still the owner.
        assertEquals("群主请先转让群主或解散群聊", api(owner, "/api/im/group/quit/GRP10001", json()).get("msg").getAsString());
        assertEquals(200, api(owner, "/api/im/group/transfer", json("groupId", "GRP10001", "newOwner", 10004)).get("code").getAsInt());
        // After ownership passes to 10004, the former owner may leave.
        assertEquals(200, api(owner, "/api/im/group/quit/GRP10001", json()).get("code").getAsInt());
        // The member's token now belongs to the new owner, who may remove the admin 10003.
        assertEquals(200, api(member, "/api/im/group/kick",
                json("groupId", "GRP10001", "userIds", new long[]{10003})).get("code").getAsInt());
        // One remains: ME left and 10003 was removed, leaving only the new owner.
        assertEquals(1, myGroup(member, "周末羽毛球群").get("memberCount").getAsInt());
    }
}
