/*
 * Tests the owner's management of one seeded group: kicking and inviting, admins and ownership
 * transfer, muting, and leaving a group. It also covers check-in creation, ranks and the calendar,
 * a video call, and the groups shared with a friend. Helpers open the settings page, reach the
 * manage page only once the settings page knows the role, and confirm the app's dialogs. Other
 * helpers read roles, counts and flags back from the backend with other users' tokens. Like the
 * other social tests it shares the friends test's static backend and activity list; cleanup also
 * resets the call manager singleton.
 */
package com.renvodex.mi;

import static com.renvodex.mi.SocialFriendsTest.api;
import static com.renvodex.mi.SocialFriendsTest.clickText;
import static com.renvodex.mi.SocialFriendsTest.follow;
import static com.renvodex.mi.SocialFriendsTest.signIn;
import static com.renvodex.mi.SocialFriendsTest.tokenOf;
import static com.renvodex.mi.SocialFriendsTest.waitForText;
import static com.renvodex.mi.SocialGroupsTest.myGroupQuietly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.renvodex.mi.im.call.IMCallActivity;
import com.renvodex.mi.im.call.IMCallManager;
import com.renvodex.mi.im.view.AddAdminActivity;
import com.renvodex.mi.im.view.AddMuteMembersActivity;
import com.renvodex.mi.im.view.CheckinCalendarActivity;
import com.renvodex.mi.im.view.CheckinCreateActivity;
import com.renvodex.mi.im.view.CheckinDetailActivity;
import com.renvodex.mi.im.view.CheckinListActivity;
import com.renvodex.mi.im.view.CheckinRankActivity;
import com.renvodex.mi.im.view.CommonGroupsActivity;
import com.renvodex.mi.im.view.FriendDetailActivity;
import com.renvodex.mi.im.view.FriendProfileActivity;
import com.renvodex.mi.im.view.GroupIndividualMuteActivity;
import com.renvodex.mi.im.view.GroupManageActivity;
import com.renvodex.mi.im.view.GroupManagementActivity;
import com.renvodex.mi.im.view.IMChatActivity;
import com.renvodex.mi.im.view.GroupMuteActivity;
import com.renvodex.mi.im.view.InviteGroupMemberActivity;
import com.renvodex.mi.im.view.KickGroupMemberActivity;
import com.renvodex.mi.im.view.ManageAdminsActivity;
import com.renvodex.mi.im.view.MyGroupChatActivity;
import com.renvodex.mi.im.view.TransferGroupOwnerActivity;

import com.tencent.cloud.tuikit.engine.call.TUICallEngine;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Managing GRP10001 (周末羽毛球群, owned by 10001) from its settings page, as its owner does. */
@RunWith(RobolectricTestRunner.class)
public class SocialGroupManageTest {

    static final String GROUP = "GRP10001";

    @Before
    public void start() throws Exception {
        SocialFriendsTest.backend = NetworkTest.startFreshBackend();
    }

    @After
    public void stop() {
        SocialFriendsTest.closeAll();
        // The call manager is a singleton; resetting it keeps one test's call state out of the
        // next.
        IMCallManager.getInstance().reset();
        NetworkTest.stopBackend(SocialFriendsTest.backend);
    }

    static GroupManagementActivity settings() throws Exception {
        GroupManagementActivity settings = SocialFriendsTest.open(GroupManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupManagementActivity.class).putExtra("group_id", GROUP));
        // Waiting for the group name ensures the page has loaded the group before callers click
        // its rows.
        waitForText(settings, "周末羽毛球群");
        return settings;
    }

    /** The group manage page, as the settings page opens it once it knows the user manages the group. */
    static GroupManageActivity manage() throws Exception {
        GroupManagementActivity settings = settings();
        // The row answers once the page knows the user's role.
        NetworkTest.waitUntil("the manage page", () -> {
            settings.findViewById(R.id.row_group_manage).performClick();
            return shadowOf(settings).peekNextStartedActivity() != null;
        });
        return follow(settings, GroupManageActivity.class);
    }

    static void confirmDialog() {
        // Presses the confirm button of the latest dialog, so it needs a dialog built from the
        // app's layout with that id to be showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirmOk).performClick();
    }

    /** The member's role in the group as the backend holds it (1 owner, 2 admin, 3 member). */
    static int roleOf(String phone) throws Exception {
        // The member info is read with that user's own token, so it reports that user's role.
        return api(tokenOf(phone), "/api/im/group/member/info/" + GROUP, null).getAsJsonObject("data").get("role").getAsInt();
    }

    static int memberCount(String token) {
        // Needs the group in the token's list; when myGroupQuietly returns null, the get call
        // throws a NullPointerException.
        return myGroupQuietly(token, "周末羽毛球群").get("memberCount").getAsInt();
    }

    @Test
    public void kickAndInviteFromTheMemberGrid() throws Exception {
        String token = signIn(SocialFriendsTest.ME);
        ChatTest.imLogin();
        // The group chat is opened first so it is live when the removal happens and its system
        // line can be checked.
        IMChatActivity chat = SocialFriendsTest.open(IMChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                IMChatActivity.class).putExtra("peerId", GROUP).putExtra("isGroup", true));
        GroupManagementActivity settings = settings();
        // The remove entry shows only after the grid loads, hence the wait before clicking it.
        waitForText(settings, "移除");
        clickText(settings.getWindow().getDecorView(), "移除");
        KickGroupMemberActivity kick = follow(settings, KickGroupMemberActivity.class);
        waitForText(kick, "周杰");
        clickText(kick.getWindow().getDecorView(), "周杰");
        kick.findViewById(R.id.tv_confirm).performClick();
        confirmDialog();
        NetworkTest.waitUntil("the member removed", kick::isFinishing);
        // Two members after the removal; the invite at the end brings the count back to three.
        assertEquals(2, memberCount(token));
        // The open chat shows the removal, and the removed member can no longer post to the group.
        NetworkTest.waitUntil("the removal line", () -> ChatTest.rowShowing(chat.getBinding().rvMessages, "你将周杰踢出群聊") != null);
        int[] refused = new int[1];
        // Sends a text to the group as the removed user; only the error code is kept, and the wait
        // expects 10007.
        ChatMoreTest.asUser("10004", () -> V2TIMManager.getMessageManager().sendMessage(
                V2TIMManager.getMessageManager().createTextMessage("我还在群里吗"), null, GROUP, 0, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        refused[0] = code;
                    }
                }));
        NetworkTest.waitUntil("the send refused", () -> refused[0] == 10007);
        // A freshly opened settings page is read, so the count comes from a new load, in the form
        // count/500.
        TextView count = settings().findViewById(R.id.tv_member_count);
        NetworkTest.waitUntil("2/500", () -> "2/500".contentEquals(count.getText()));

        // Back on the first settings page, the add entry opens the invite page, where the removed
        // friend can be picked again.
        clickText(settings.getWindow().getDecorView(), "添加");
        InviteGroupMemberActivity invite = follow(settings, InviteGroupMemberActivity.class);
        waitForText(invite, "周杰");
        clickText(invite.getWindow().getDecorView(), "周杰");
        invite.findViewById(R.id.tv_confirm).performClick();
        NetworkTest.waitUntil("the friend invited", invite::isFinishing);
        assertEquals(3, memberCount(token));
    }

    @Test
    public void addAndRemoveAdminThenTransferOwner() throws Exception {
        signIn(SocialFriendsTest.ME);
        GroupManageActivity manage = manage();
        ManageAdminsActivity admins = follow(manage, ManageAdminsActivity.class, R.id.row_manage_admins);
        waitForText(admins, "小夏");
        RecyclerView list = admins.findViewById(R.id.rv_admin_list);
        list.getChildAt(list.getChildCount() - 1).performClick();   // the add row under the admins
        AddAdminActivity add = follow(admins, AddAdminActivity.class);
        waitForText(add, "周杰");
        clickText(add.getWindow().getDecorView(), "周杰");
        add.findViewById(R.id.tv_confirm).performClick();
        confirmDialog();
        NetworkTest.waitUntil("the admin added", add::isFinishing);
        // Role 2: the picked member is now an admin.
        assertEquals(2, roleOf("13800000004"));

        // The first admin row's remove button; the earlier admin is polled until their role reads
        // 3.
        list.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        confirmDialog();
        NetworkTest.waitUntil("the admin removed", () -> roleOfQuietly("13800000003") == 3);

        // The transfer needs only a pick and a confirm; then the picked member holds role 1 and
        // the former owner role 3.
        TransferGroupOwnerActivity transfer = follow(manage, TransferGroupOwnerActivity.class, R.id.row_transfer_owner);
        waitForText(transfer, "周杰");
        clickText(transfer.getWindow().getDecorView(), "周杰");
        confirmDialog();
        NetworkTest.waitUntil("the owner changed", transfer::isFinishing);
        assertEquals(1, roleOf("13800000004"));
        assertEquals(3, roleOf(SocialFriendsTest.ME));
    }

    /**
     * Wraps the checked exception as an AssertionError so the call fits in a waitUntil lambda.
     */
    static int roleOfQuietly(String phone) {
        try {
            return roleOf(phone);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void muteAllThenMuteOneMember() throws Exception {
        String token = signIn(SocialFriendsTest.ME);
        GroupManageActivity manage = manage();
        GroupMuteActivity mute = follow(manage, GroupMuteActivity.class, R.id.row_mute_all);
        // The always option turns on the group-wide mute, checked through the group info flag.
        mute.findViewById(R.id.row_mute_always).performClick();
        NetworkTest.waitUntil("all muted", () -> groupFlag(token, "muteAllMember"));

        GroupIndividualMuteActivity muted = follow(mute, GroupIndividualMuteActivity.class, R.id.row_mute_individual);
        RecyclerView list = muted.findViewById(R.id.rvMutedMembers);
        // The first row is the add entry, so the list must have at least one child before it is
        // clicked.
        NetworkTest.waitUntil("the add entry", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        AddMuteMembersActivity add = follow(muted, AddMuteMembersActivity.class);
        waitForText(add, "周杰");
        clickText(add.getWindow().getDecorView(), "周杰");
        add.findViewById(R.id.tv_confirm).performClick();
        // OK in the duration dialog sends the mute; the page then finishes and the backend lists
        // user 10004 as muted.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvMuteDurationOk).performClick();
        NetworkTest.waitUntil("the member muted", add::isFinishing);
        assertTrue(SocialFriendsTest.anyRow(api(token, "/api/im/group/mutedMembers/" + GROUP, null), "userId", "10004"));
    }

    @Test
    public void myGroupsListsAndQuitsAGroup() throws Exception {
        String token = signIn("13800000004");   // 周杰: member of 周末羽毛球群 and 摄影交流, owner of 读书会
        MyGroupChatActivity groups = follow(SocialFriendsTest.messagesTab(), MyGroupChatActivity.class, R.id.shortcutMyGroups);
        waitForText(groups, "摄影交流");
        RecyclerView list = groups.findViewById(R.id.rv_group_list);
        View row = null;
        // If several rows hold the name, the last one is kept; if none does, row stays null and
        // clickText's assertion fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SocialFriendsTest.find(list.getChildAt(i), "摄影交流") != null) {
                row = list.getChildAt(i);
            }
        }
        // find ignores visibility, so the quit action inside the row is reached without a swipe.
        clickText(row, groups.getString(R.string.im_swipe_quit_group));
        confirmDialog();
        NetworkTest.waitUntil("the group left", () -> myGroupQuietly(token, "摄影交流") == null);
        // The list must drop the left group while keeping the group this user owns.
        NetworkTest.waitUntil("the row gone", () -> SocialFriendsTest.texts(groups).stream().noneMatch("摄影交流"::equals));
        assertTrue(SocialFriendsTest.texts(groups).contains("读书会"));
    }

    @Test
    public void createCheckinFromTheGroupList() throws Exception {
        String token = signIn(SocialFriendsTest.ME);
        Application app = RuntimeEnvironment.getApplication();
        CheckinListActivity checkins = SocialFriendsTest.open(CheckinListActivity.class,
                new Intent(app, CheckinListActivity.class).putExtra("group_id", GROUP));
        waitForText(checkins, "每日运动打卡");
        // The create button is polled until it turns visible, and only then followed.
        NetworkTest.waitUntil("the create button", () -> checkins.findViewById(R.id.headerCreate).getVisibility() == View.VISIBLE);
        CheckinCreateActivity create = follow(checkins, CheckinCreateActivity.class, R.id.headerCreate);
        ((EditText) create.findViewById(R.id.etTitle)).setText("每天读书半小时");

        create.findViewById(R.id.rowTime).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Idles after the time sheet opens so its options are laid out before the two values are
        // clicked.
        SocialFriendsTest.idle();
        clickText(sheet, "20");
        clickText(sheet, "28");
        sheet.findViewById(R.id.tvOk).performClick();

        create.findViewById(R.id.tvPickCover).performClick();
        // Picks the first choice of the cover dialog; the image picker it starts is not run, and a
        // file URI is fed back as its result.
        shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);   // 图片
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        File image = new File(app.getCacheDir(), "cover.png");
        // Writes a small file named cover.png in the cache directory to serve as the picked image.
        java.nio.file.Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The cover row holds the pick entry last; an uploaded cover is added before it.
        NetworkTest.waitUntil("the cover uploaded", () -> ((android.view.ViewGroup) create.findViewById(R.id.llCovers)).getChildCount() > 1);

        create.findViewById(R.id.tvSubmit).performClick();
        // The submit ends with an alert dialog showing; the group's check-in list then holds the
        // new title.
        NetworkTest.waitUntil("the created dialog", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SocialFriendsTest.anyRow(api(token, "/api/im/checkin/list?groupId=" + GROUP, null), "title", "每天读书半小时"));
    }

    @Test
    public void checkinRankAndCalendarCountTodaysEntry() throws Exception {
        String token = signIn(SocialFriendsTest.ME);
        // Checks in through the API first, so the rank and calendar pages have today's entry to
        // show.
        assertEquals(200, api(token, "/api/im/checkin/10001/entries", SocialFriendsTest.json("content", "今天运动了30分钟")).get("code").getAsInt());
        Application app = RuntimeEnvironment.getApplication();
        CheckinDetailActivity detail = SocialFriendsTest.open(CheckinDetailActivity.class,
                new Intent(app, CheckinDetailActivity.class).putExtra("checkin_id", "10001").putExtra("group_id", GROUP));
        waitForText(detail, "每日运动打卡");
        CheckinRankActivity rank = follow(detail, CheckinRankActivity.class, R.id.tvRank);
        TextView stats = rank.findViewById(R.id.tvStats);
        NetworkTest.waitUntil("the ranks", () -> stats.getText().length() > 0);
        // The expected text is built from the app's stats string with the arguments 2 and 2, so it
        // follows the same resource as the page.
        assertEquals(rank.getString(R.string.im_checkin_rank_stats, 2, 2), stats.getText().toString());
        assertEquals(View.VISIBLE, rank.findViewById(R.id.llSelfRank).getVisibility());

        CheckinCalendarActivity calendar = follow(detail, CheckinCalendarActivity.class, R.id.tvCalendarDetail);
        waitForText(calendar, "今天运动了30分钟");
    }

    @Test
    public void videoCallSpeakerCameraAndOngoingNotification() throws Exception {
        SocialCallsTest.forgetEarlierApplications();
        SocialCallsTest.signInWithIm(SocialFriendsTest.ME);
        Application app = RuntimeEnvironment.getApplication();
        // Grants the microphone, camera and Bluetooth connect permissions up front, before the
        // call page starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_CONNECT);
        FriendProfileActivity profile = SocialFriendsTest.open(FriendProfileActivity.class, new Intent(app, FriendProfileActivity.class)
                .putExtra("user_id", 10003L).putExtra("nickname", "林小夏"));
        profile.findViewById(R.id.tv_video_call).performClick();
        // The profile's video-call button opens a chooser dialog, and the video-call option in it
        // is clicked.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "视频通话");
        IMCallActivity call = SocialFriendsTest.open(IMCallActivity.class, SocialCallsTest.next(profile));
        String callee = tokenOf("13800000003");
        // Polls the callee's view of the backend until the call appears with status 0, then
        // answers it as the callee through the API.
        NetworkTest.waitUntil("the call reported", () -> SocialCallsTest.lastCall(callee) != null
                && SocialCallsTest.lastCall(callee).get("status").getAsInt() == 0);
        api(callee, "/api/im/call/" + SocialCallsTest.lastCall(callee).get("callNo").getAsString() + "/answer", SocialFriendsTest.json());
        SocialCallsTest.waitRunning("the call connected", () -> IMCallManager.getInstance().getConnectedAtMs() > 0);

        // The speaker state is checked against its starting value, so the test holds whatever
        // default the session has.
        boolean speaker = IMCallManager.getInstance().isSessionSpeakerOn();
        call.findViewById(R.id.tvSpeaker).performClick();
        assertEquals(!speaker, IMCallManager.getInstance().isSessionSpeakerOn());
        call.findViewById(R.id.ivSwitchCamera).performClick();
        // Reads the engine's private camera field by reflection; after one switch it holds the
        // back camera.
        java.lang.reflect.Field camera = TUICallEngine.class.getDeclaredField("camera");
        camera.setAccessible(true);
        assertEquals(TUICommonDefine.Camera.Back, camera.get(IMCallManager.getInstance().engine()));

        // Leaving the call page while the call goes on keeps it as an ongoing-call notification.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Finishes and destroys the call page; the call stays active and a notification titled
        // with the callee's name remains.
        call.finish();
        SocialFriendsTest.closeAll();
        assertTrue(IMCallManager.getInstance().hasActiveCall());
        assertTrue(shadowOf(notifications).getAllNotifications().stream().anyMatch(n -> n.extras.getCharSequence(
                android.app.Notification.EXTRA_TITLE) != null && n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString().contains("小夏")));
        // After hanging up and the call ending, no notification carries the ongoing flag.
        IMCallManager.getInstance().hangup(null);
        SocialCallsTest.waitRunning("the call ended", () -> !IMCallManager.getInstance().hasActiveCall());
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .noneMatch(n -> (n.flags & android.app.Notification.FLAG_ONGOING_EVENT) != 0));
    }

    @Test
    public void commonGroupsOfAFriend() throws Exception {
        signIn(SocialFriendsTest.ME);
        Application app = RuntimeEnvironment.getApplication();
        FriendProfileActivity profile = SocialFriendsTest.open(FriendProfileActivity.class, new Intent(app, FriendProfileActivity.class)
                .putExtra("user_id", 10004L).putExtra("nickname", "周杰"));
        // The sign row opens the friend's detail, whose groups row lists the groups shared with
        // the signed-in user.
        FriendDetailActivity detail = follow(profile, FriendDetailActivity.class, R.id.row_sign);
        waitForText(detail, "周杰");
        CommonGroupsActivity common = follow(detail, CommonGroupsActivity.class, R.id.row_groups);
        waitForText(common, "周末羽毛球群");
        assertTrue(SocialFriendsTest.texts(common).stream().noneMatch(t -> t.contains("读书会")));
    }

    /** Invites into a group that needs approval, transfers to a stranger, check-in time and title rules. */
    @Test
    public void inviteTransferAndCheckinRules() throws Exception {
        String me = signIn(SocialFriendsTest.ME);
        String reader = tokenOf("13800000004");    // owns 读书会 (GRP10003), which needs approval
        JsonObject ownerInvite = api(reader, "/api/im/group/invite", SocialFriendsTest.json("groupId", "GRP10003", "userIds", new long[]{10001}));
        // The owner's invite answers joinStatus 1, a member's invite answers 2 and leaves the
        // invited user outside the group, pending the owner.
        assertEquals(1, ownerInvite.getAsJsonObject("data").get("joinStatus").getAsInt());
        JsonObject memberInvite = api(me, "/api/im/group/invite", SocialFriendsTest.json("groupId", "GRP10003", "userIds", new long[]{10003}));
        assertEquals(2, memberInvite.getAsJsonObject("data").get("joinStatus").getAsInt());
        assertTrue(myGroupQuietly(tokenOf("13800000003"), "读书会") == null);
        assertTrue(SocialFriendsTest.anyRow(api(reader, "/api/im/group/join/pending/GRP10003", null), "userId", "10003"));

        // Transferring to a user outside the group is refused with a message.
        assertEquals("请选择一位群成员", api(me, "/api/im/group/transfer",
                SocialFriendsTest.json("groupId", GROUP, "newOwner", 10005)).get("msg").getAsString());

        // Creates a check-in whose time window lies wholly in the past, so an entry for it is
        // refused as outside the check-in time.
        String ended = api(me, "/api/im/checkin", SocialFriendsTest.json("groupId", GROUP, "title", "春节打卡活动",
                "startTime", "2024-02-01 00:00:00", "endTime", "2024-02-10 23:59:59")).getAsJsonObject("data").get("checkinId").getAsString();
        assertEquals("不在打卡时间内", api(me, "/api/im/checkin/" + ended + "/entries",
                SocialFriendsTest.json("content", "打卡")).get("msg").getAsString());

        // A title under four characters is refused on the page, before anything is sent.
        int before = SocialFriendsTest.rows(api(me, "/api/im/checkin/list?groupId=" + GROUP, null)).size();
        CheckinCreateActivity create = SocialFriendsTest.open(CheckinCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckinCreateActivity.class).putExtra("group_id", GROUP));
        ((EditText) create.findViewById(R.id.etTitle)).setText("读书");
        create.findViewById(R.id.tvSubmit).performClick();
        // The page shows the app's length toast, and the group's check-in count stays unchanged.
        assertEquals(create.getString(R.string.im_checkin_name_length), ShadowToast.getTextOfLatestToast());
        assertEquals(before, SocialFriendsTest.rows(api(me, "/api/im/checkin/list?groupId=" + GROUP, null)).size());
    }

    /**
     * Reads one boolean of the group info as the token's user; checked exceptions become
     * AssertionError so it works inside waitUntil.
     */
    static boolean groupFlag(String token, String flag) {
        try {
            return api(token, "/api/im/group/info/" + GROUP, null).getAsJsonObject("data").get(flag).getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
