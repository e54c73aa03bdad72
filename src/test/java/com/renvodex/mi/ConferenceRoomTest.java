/*
 * Tests of conference rooms through RoomListStore and RoomParticipantStore over
 * TUIRoomEngineImpl's shared instance. Other users and rooms come in through the engine's
 * addRemoteUser, addRemoteRoom and receiveRequest, and through the invitation manager's
 * receiveInvitation. Each store call gets a Done, which records onSuccess or onFailure, and
 * waitFor polls while running the main looper's clock forward so that delayed answers are
 * delivered. Before each test a fresh backend is started, the phone user and the chat SDK sign in,
 * and the test waits until the room engine reports the same user id. RoomListStore.shared() and
 * the engine persist across tests, so each test ends by leaving or ending its room.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceInvitationManager;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.qcloud.tuicore.TUILogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.device.DeviceType;
import io.trtc.tuikit.atomicxcore.api.room.CallUserToRoomCompletionHandler;
import io.trtc.tuikit.atomicxcore.api.room.DeviceRequestInfo;
import io.trtc.tuikit.atomicxcore.api.room.InvitationCode;
import io.trtc.tuikit.atomicxcore.api.room.InvitationRejectedReason;
import io.trtc.tuikit.atomicxcore.api.room.ListResultCompletionHandler;
import io.trtc.tuikit.atomicxcore.api.room.ParticipantRole;
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo;
import io.trtc.tuikit.atomicxcore.api.room.RoomInvitation;
import io.trtc.tuikit.atomicxcore.api.room.RoomListListener;
import io.trtc.tuikit.atomicxcore.api.room.RoomListStore;
import io.trtc.tuikit.atomicxcore.api.room.RoomOptions;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipantStore;
import io.trtc.tuikit.atomicxcore.api.room.RoomUser;
import io.trtc.tuikit.atomicxcore.api.room.ScheduleRoomOptions;
import server.BackendServer;

/**
 * Conference rooms through the app's stores (RoomListStore.shared(), RoomParticipantStore.create)
 * on the room engine stand-in: rooms, participants, device requests, scheduled rooms, invitations.
 * Users outside this process act through the stand-in's addRemoteUser / addRemoteRoom /
 * receiveRequest / receiveInvitation.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceRoomTest {

    /**
     * A fresh server per test, stopped afterwards.
     */
    BackendServer backend;
    /**
     * The tests read room state from this instance directly, relying on it being the one the
     * stores call into.
     */
    final TUIRoomEngineImpl engine = TUIRoomEngineImpl.sharedInstance();

    @Before
    public void signIn() throws Exception {
        // Fresh, so rooms and users from earlier tests are not on the server.
        backend = NetworkTest.startFreshBackend();
        LiveWatchTest.signIn("13800000001");
        // The chat SDK signs in as the app does after login; the room engine follows it.
        ChatTest.imLogin();
        // The store is obtained before the wait, so it exists while the engine's sign-in
        // completes.
        RoomListStore.shared();
        // Store calls made before this point could run before the engine knows the signed-in user.
        waitFor("the room engine signed in",
                () -> TUILogin.getUserId() != null && TUILogin.getUserId().equals(TUIRoomEngineImpl.getSelfInfo().userId));
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** Waits as NetworkTest.waitUntil does, letting the main looper's clock run on for answers that come later. */
    static void waitFor(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        NetworkTest.waitUntil(what, () -> {
            // Each poll first runs 100 ms of main-looper time, so callbacks posted with a delay
            // run; waitUntil alone would never reach them.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** A completion handler that records how the call ended. */
    static class Done implements CompletionHandler {
        /**
         * Only onSuccess sets this; await ends on whichever of the two fields is set first.
         */
        boolean ok;
        String error;

        @Override
        public void onSuccess() {
            ok = true;
        }

        @Override
        public void onFailure(int code, String desc) {
            // The description is kept so tests can pass it as the assertion message, e.g.
            // assertTrue(done.await().error, done.ok).
            error = desc;
        }

        /**
         * Returns this so a test can wait and read a field in one expression.
         */
        Done await() throws InterruptedException {
            waitFor("the call to end", () -> ok || error != null);
            return this;
        }
    }

    /** Makes a call and waits for its end. */
    static Done run(java.util.function.Consumer<Done> call) throws InterruptedException {
        // Lets cleanup read as run(rooms::leaveRoom), failing through waitFor's timeout if the
        // call never answers.
        Done done = new Done();
        call.accept(done);
        return done.await();
    }

    static RoomOptions options(String name, String password) {
        // An empty password gives a room that joinRoom enters with "".
        return new RoomOptions(name, password, false, false, false, false);
    }

    static TUIRoomDefine.UserInfo user(String id, String name) {
        TUIRoomDefine.UserInfo user = new TUIRoomDefine.UserInfo();
        user.userId = id;
        user.userName = name;
        return user;
    }

    /** A room that a user outside this process owns. */
    static TUIRoomDefine.RoomInfo remoteRoom(String roomId, String ownerId, String password) {
        // The password set here is the one joinRoom checks, as joinAndEndRules shows with "1234".
        TUIRoomDefine.RoomInfo info = new TUIRoomDefine.RoomInfo();
        info.roomId = roomId;
        info.name = "Team room";
        info.ownerId = ownerId;
        info.ownerName = "Owner " + ownerId;
        info.password = password;
        return info;
    }

    List<RoomParticipant> participants(RoomParticipantStore store) throws InterruptedException {
        // The callback's list is only a signal that the call answered; the list returned comes
        // from the store's state.
        List<Object> page = new ArrayList<>();
        store.getParticipantList(null, new ListResultCompletionHandler<RoomParticipant>() {
            @Override
            public void onSuccess(List<? extends RoomParticipant> result, String cursor) {
                page.add(result);
            }

            @Override
            public void onFailure(int code, String desc) {
                // A refused list call fails the test rather than leaving waitFor to time out.
                throw new AssertionError(desc);
            }
        });
        waitFor("the participant list", () -> !page.isEmpty());
        return store.getRoomParticipantState().getParticipantList().getValue();
    }

    static RoomParticipant find(RoomParticipantStore store, String userId) {
        // Linear scan of the store's current list; the null when absent is what the kick test
        // waits for.
        for (RoomParticipant p : store.getRoomParticipantState().getParticipantList().getValue()) {
            if (p.getUserID().equals(userId)) {
                return p;
            }
        }
        return null;
    }

    List<RoomInfo> scheduledRooms(RoomListStore rooms) throws InterruptedException {
        // A one-element array, because the anonymous callback can only change a final local
        // through its contents.
        boolean[] done = new boolean[1];
        rooms.getScheduledRoomList(null, new ListResultCompletionHandler<RoomInfo>() {
            @Override
            public void onSuccess(List<? extends RoomInfo> result, String cursor) {
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        waitFor("the scheduled rooms", () -> done[0]);
        // Like participants, the answer is read from the store's state rather than from the
        // callback's list.
        return rooms.getRoomListState().getScheduledRoomList().getValue();
    }

    @Test
    public void createJoinLeaveAndEndRoom() throws Exception {
        RoomListStore rooms = RoomListStore.shared();
        String self = TUILogin.getUserId();

        Done created = new Done();
        rooms.createAndJoinRoom("conf-create", options("Weekly sync", ""), created);
        // On failure the assertion message is the error description.
        assertTrue(created.await().error, created.ok);
        RoomInfo current = rooms.getRoomListState().getCurrentRoom().getValue();
        assertEquals("conf-create", current.getRoomID());
        assertEquals("Weekly sync", current.getRoomName());
        assertEquals(self, current.getRoomOwner().getUserID());
        // The engine is checked as well, so the store's state is not the only evidence of
        // membership.
        assertTrue(engine.isUserInRoom("conf-create", self));

        Done left = new Done();
        rooms.leaveRoom(left);
        assertTrue(left.await().ok);
        // After leaving, the current room is a RoomInfo with an empty id, not null.
        assertEquals("", rooms.getRoomListState().getCurrentRoom().getValue().getRoomID());
        assertFalse(engine.isUserInRoom("conf-create", self));

        Done joined = new Done();
        // The room outlived its owner's leaveRoom, so it can be joined again.
        rooms.joinRoom("conf-create", "", joined);
        assertTrue(joined.await().error, joined.ok);
        assertEquals("conf-create", rooms.getRoomListState().getCurrentRoom().getValue().getRoomID());

        Done ended = new Done();
        rooms.endRoom(ended);
        assertTrue(ended.await().ok);
        // Ending removes the room from the engine, and the current room is cleared as after
        // leaving.
        assertNull(engine.roomInfoOf("conf-create"));
        assertEquals("", rooms.getRoomListState().getCurrentRoom().getValue().getRoomID());
    }

    /** A room id that is taken, a wrong password, and ending a room one does not own. */
    @Test
    public void joinAndEndRules() throws Exception {
        RoomListStore rooms = RoomListStore.shared();
        // Owned by another user, 30001, and locked with the password "1234".
        engine.addRemoteRoom(remoteRoom("conf-locked", "30001", "1234"));

        Done taken = new Done();
        // Creating a room whose id is already taken fails.
        rooms.createAndJoinRoom("conf-locked", options("Mine", ""), taken);
        assertNotNull(taken.await().error);

        Done wrong = new Done();
        rooms.joinRoom("conf-locked", "9999", wrong);
        assertNotNull(wrong.await().error);
        // A wrong password leaves the store with no current room.
        assertEquals("", rooms.getRoomListState().getCurrentRoom().getValue().getRoomID());

        Done right = new Done();
        rooms.joinRoom("conf-locked", "1234", right);
        assertTrue(right.await().error, right.ok);
        assertEquals("30001", rooms.getRoomListState().getCurrentRoom().getValue().getRoomOwner().getUserID());

        Done end = new Done();
        // Only the owner may end a room, so this fails and the room still exists.
        rooms.endRoom(end);
        assertNotNull(end.await().error);
        assertNotNull(engine.roomInfoOf("conf-locked"));
        // Leaves so the shared store starts the next test outside any room.
        run(rooms::leaveRoom);
    }

    @Test
    public void ownerManagesParticipants() throws Exception {
        RoomListStore rooms = RoomListStore.shared();
        // The store is created for the room id before the room exists, so the listener below
        // misses no event.
        RoomParticipantStore people = RoomParticipantStore.create("conf-people");
        List<RoomUser> muted = new ArrayList<>();
        people.addRoomParticipantListener(new io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener() {
            @Override
            public void onParticipantMessageMuted(RoomUser participant, boolean mute, RoomUser operator) {
                // Only mutes are recorded; an unmute would leave the list unchanged.
                if (mute) {
                    muted.add(participant);
                }
            }
        });
        // Its Done is not awaited; the test waits on the engine's membership instead.
        rooms.createAndJoinRoom("conf-people", options("Standup", ""), new Done());
        waitFor("in the room", () -> engine.isUserInRoom("conf-people", TUILogin.getUserId()));
        engine.addRemoteUser("conf-people", user("20001", "Ann"));

        // The list holds the owner and Ann, two entries.
        assertEquals(2, participants(people).size());
        assertEquals(ParticipantRole.OWNER, find(people, TUILogin.getUserId()).getRole());

        Done admin = new Done();
        people.setAdmin("20001", admin);
        assertTrue(admin.await().ok);
        // The role arrives in the store's state separately from the call's success, hence the
        // wait.
        waitFor("Ann an admin", () -> find(people, "20001").getRole() == ParticipantRole.ADMIN);

        Done mute = new Done();
        people.muteParticipantMessage("20001", true, mute);
        assertTrue(mute.await().ok);
        waitFor("Ann muted", () -> !muted.isEmpty());
        assertEquals("20001", muted.get(0).getUserID());

        // Asking Ann to unmute: she accepts, her microphone opens; then the owner mutes her again.
        Done invite = new Done();
        // The microphone turning ON below shows Ann accepted the invitation.
        people.inviteToOpenDevice("20001", DeviceType.MICROPHONE, 30, invite);
        assertTrue(invite.await().ok);
        waitFor("Ann's microphone on", () -> find(people, "20001").getMicrophoneStatus() == DeviceStatus.ON);
        Done close = new Done();
        people.closeParticipantDevice("20001", DeviceType.MICROPHONE, close);
        assertTrue(close.await().ok);
        // Closing a participant's device is an owner action that needs no answer from Ann.
        waitFor("Ann's microphone off", () -> find(people, "20001").getMicrophoneStatus() == DeviceStatus.OFF);

        Done kick = new Done();
        people.kickParticipant("20001", kick);
        assertTrue(kick.await().ok);
        // A kicked user leaves both the store's list and the engine's room.
        waitFor("Ann gone", () -> find(people, "20001") == null);
        assertFalse(engine.isUserInRoom("conf-people", "20001"));
        run(rooms::endRoom);
    }

    /** A general participant may not kick, mute, or hand out roles. */
    @Test
    public void generalParticipantCannotManageOthers() throws Exception {
        RoomListStore rooms = RoomListStore.shared();
        // Owned by 30001, so this process joins as a general user.
        engine.addRemoteRoom(remoteRoom("conf-guest", "30001", ""));
        RoomParticipantStore people = RoomParticipantStore.create("conf-guest");
        rooms.joinRoom("conf-guest", "", new Done());
        waitFor("in the room", () -> engine.isUserInRoom("conf-guest", TUILogin.getUserId()));
        engine.addRemoteUser("conf-guest", user("20002", "Bo"));
        // Filled only so find can see this user's role.
        participants(people);
        assertEquals(ParticipantRole.GENERAL_USER, find(people, TUILogin.getUserId()).getRole());

        Done kick = new Done();
        people.kickParticipant("20002", kick);
        assertNotNull(kick.await().error);
        Done mute = new Done();
        people.muteParticipantMessage("20002", true, mute);
        assertNotNull(mute.await().error);
        Done admin = new Done();
        people.setAdmin("20002", admin);
        assertNotNull(admin.await().error);
        // None of the refused calls changed the room: Bo is still in it.
        assertTrue(engine.isUserInRoom("conf-guest", "20002"));
        run(rooms::leaveRoom);
    }

    @Test
    public void ownerAnswersDeviceRequests() throws Exception {
        RoomListStore rooms = RoomListStore.shared();
        RoomParticipantStore people = RoomParticipantStore.create("conf-devices");
        rooms.createAndJoinRoom("conf-devices", options("Review", ""), new Done());
        waitFor("in the room", () -> engine.isUserInRoom("conf-devices", TUILogin.getUserId()));
        engine.addRemoteUser("conf-devices", user("20001", "Ann"));
        participants(people);

        // Ann asks to open her microphone; the request appears in the pending applications.
        engine.receiveRequest("20001", TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_MICROPHONE);
        waitFor("Ann's request", () -> people.getRoomParticipantState().getPendingDeviceApplications().getValue().size() == 1);
        Done approve = new Done();
        people.approveOpenDeviceRequest(DeviceType.MICROPHONE, "20001", approve);
        assertTrue(approve.await().error, approve.ok);
        // Approving takes the request off the pending list at once, and her microphone then turns
        // ON.
        assertTrue(people.getRoomParticipantState().getPendingDeviceApplications().getValue().isEmpty());
        waitFor("Ann's microphone on", () -> find(people, "20001").getMicrophoneStatus() == DeviceStatus.ON);

        engine.receiveRequest("20001", TUIRoomDefine.RequestAction.REQUEST_TO_OPEN_REMOTE_CAMERA);
        waitFor("Ann's camera request", () -> people.getRoomParticipantState().getPendingDeviceApplications().getValue().size() == 1);
        Done reject = new Done();
        people.rejectOpenDeviceRequest(DeviceType.CAMERA, "20001", reject);
        assertTrue(reject.await().ok);
        assertTrue(people.getRoomParticipantState().getPendingDeviceApplications().getValue().isEmpty());
        // A rejected request leaves the camera OFF.
        assertEquals(DeviceStatus.OFF, find(people, "20001").getCameraStatus());

        // An answered request, or one never made, cannot be answered.
        Done again = new Done();
        // The camera request was already rejected, so approving it again fails.
        people.approveOpenDeviceRequest(DeviceType.CAMERA, "20001", again);
        assertNotNull(again.await().error);
        run(rooms::endRoom);
    }

    /** A participant's own request to open a device: answered by the owner, or cancelled. */
    @Test
    public void participantRequestsToOpenDevice() throws Exception {
        RoomListStore rooms = RoomListStore.shared();
        engine.addRemoteRoom(remoteRoom("conf-ask", "30001", ""));
        RoomParticipantStore people = RoomParticipantStore.create("conf-ask");
        // Collects the owner's invitations to open a device, used at the end of the test.
        List<DeviceRequestInfo> invitations = new ArrayList<>();
        people.addRoomParticipantListener(new io.trtc.tuikit.atomicxcore.api.room.RoomParticipantListener() {
            @Override
            public void onDeviceInvitationReceived(DeviceRequestInfo invitation) {
                invitations.add(invitation);
            }
        });
        rooms.joinRoom("conf-ask", "", new Done());
        waitFor("in the room", () -> engine.isUserInRoom("conf-ask", TUILogin.getUserId()));

        Done nothing = new Done();
        // There is no camera request yet, so there is nothing to cancel.
        people.cancelOpenDeviceRequest(DeviceType.CAMERA, nothing);
        assertNotNull(nothing.await().error);

        Done asked = new Done();
        people.requestToOpenDevice(DeviceType.CAMERA, 30, asked);
        Done cancel = new Done();
        // The request is still open when cancel is called, because its Done is only awaited
        // afterwards; both calls then report success.
        people.cancelOpenDeviceRequest(DeviceType.CAMERA, cancel);
        assertTrue(cancel.await().ok);
        assertTrue(asked.await().ok);

        Done approved = new Done();
        people.requestToOpenDevice(DeviceType.MICROPHONE, 30, approved);
        // Awaited first, so the microphone request is already answered and the cancel below has
        // nothing left to cancel.
        assertTrue(approved.await().ok);
        Done late = new Done();
        people.cancelOpenDeviceRequest(DeviceType.MICROPHONE, late);
        assertNotNull(late.await().error);

        // The owner invites this participant to turn the camera on: accepted, the camera opens.
        engine.receiveRequest("30001", TUIRoomDefine.RequestAction.INVITE_TO_OPEN_CAMERA);
        // The invitation comes through the listener registered before joining.
        waitFor("the owner's invitation", () -> !invitations.isEmpty());
        assertEquals("30001", invitations.get(0).getUserId());
        Done accept = new Done();
        people.acceptOpenDeviceInvitation("30001", DeviceType.CAMERA, accept);
        assertTrue(accept.await().error, accept.ok);
        // Accepting opens this user's own camera, seen in the participant state.
        waitFor("the camera on", () -> find(people, TUILogin.getUserId()).getCameraStatus() == DeviceStatus.ON);
        run(rooms::leaveRoom);
    }

    @Test
    public void scheduleListInviteAndCancelRooms() throws Exception {
        RoomListStore rooms = RoomListStore.shared();
        // Times in seconds, starting an hour ahead: with the clock at 10,000 ms, start is 3,610
        // and the end below is 5,410.
        long start = System.currentTimeMillis() / 1000 + 3600;
        Done scheduled = new Done();
        rooms.scheduleRoom("conf-plan", new ScheduleRoomOptions("Planning", "", false, false, false, false,
                start, start + 1800, 300, Collections.singletonList("20001")), scheduled);
        assertTrue(scheduled.await().error, scheduled.ok);
        // The single scheduled room is read back from the store's state.
        List<RoomInfo> list = scheduledRooms(rooms);
        assertEquals(1, list.size());
        assertEquals("Planning", list.get(0).getRoomName());

        Done invited = new Done();
        // One attendee was named when scheduling; two more here make the 3 checked below.
        rooms.addScheduledAttendees("conf-plan", Arrays.asList("20002", "20003"), invited);
        assertTrue(invited.await().ok);
        List<RoomUser> attendees = new ArrayList<>();
        boolean[] done = new boolean[1];
        rooms.getScheduledAttendees("conf-plan", null, new ListResultCompletionHandler<RoomUser>() {
            @Override
            public void onSuccess(List<? extends RoomUser> result, String cursor) {
                attendees.addAll(result);
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        waitFor("the attendees", () -> done[0]);
        assertEquals(3, attendees.size());

        Done cancelled = new Done();
        rooms.cancelScheduledRoom("conf-plan", cancelled);
        assertTrue(cancelled.await().ok);
        // A cancelled room is gone from the scheduled list, so cancelling it again fails.
        assertTrue(scheduledRooms(rooms).isEmpty());

        Done again = new Done();
        rooms.cancelScheduledRoom("conf-plan", again);
        assertNotNull(again.await().error);
    }

    @Test
    public void receiveAcceptAndRejectInvitations() throws Exception {
        RoomListStore rooms = RoomListStore.shared();
        List<RoomInvitation> received = new ArrayList<>();
        RoomListListener listener = new RoomListListener() {
            @Override
            public void onRoomCallReceived(RoomInvitation invitation) {
                received.add(invitation);
            }
        };
        // Registered before any invitation arrives; it is removed at the end because the store is
        // shared across tests.
        rooms.addRoomListListener(listener);
        TUIConferenceInvitationManager invitations = (TUIConferenceInvitationManager)
                engine.getExtension(TUICommonDefine.ExtensionType.CONFERENCE_INVITATION_MANAGER);

        // An invitation to a room owned by 30001, who is then reported as the inviter.
        invitations.receiveInvitation(remoteRoom("conf-call", "30001", ""), "");
        waitFor("the invitation", () -> received.size() == 1);
        assertEquals("conf-call", received.get(0).getRoomInfo().getRoomID());
        assertEquals("30001", received.get(0).getInviter().getUserID());
        Done accepted = new Done();
        // Accepting is one call and joining another; the test makes both before checking
        // membership.
        rooms.acceptRoomInvitation("conf-call", accepted);
        assertTrue(accepted.await().ok);
        Done joined = new Done();
        rooms.joinRoom("conf-call", "", joined);
        assertTrue(joined.await().error, joined.ok);
        assertTrue(engine.isUserInRoom("conf-call", TUILogin.getUserId()));

        // From the room, calling others in: one joins after answering, one already here is reported.
        Map<String, ? extends InvitationCode>[] codes = new Map[1];
        // Each callee gets its own code: 20005 is called in, and 30001, the owner already present,
        // is reported as already in the conference.
        rooms.callUserToRoom("conf-call", Arrays.asList("20005", "30001"), 30, null, new CallUserToRoomCompletionHandler() {
            @Override
            public void onSuccess(Map<String, ? extends InvitationCode> result) {
                codes[0] = result;
            }

            @Override
            public void onFailure(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        waitFor("the call result", () -> codes[0] != null);
        assertEquals(InvitationCode.SUCCESS, codes[0].get("20005"));
        assertEquals(InvitationCode.ALREADY_IN_CONFERENCE, codes[0].get("30001"));
        // The called user joins after answering, later than the call's success.
        waitFor("the callee in the room", () -> engine.isUserInRoom("conf-call", "20005"));
        run(rooms::leaveRoom);

        invitations.receiveInvitation(remoteRoom("conf-busy", "30002", ""), "");
        waitFor("the second invitation", () -> received.size() == 2);
        Done rejected = new Done();
        // Rejecting ends the invitation, so accepting it afterwards fails.
        rooms.rejectRoomInvitation("conf-busy", InvitationRejectedReason.BUSY, rejected);
        assertTrue(rejected.await().ok);
        Done late = new Done();
        rooms.acceptRoomInvitation("conf-busy", late);
        assertNotNull(late.await().error);
        // Removed so later tests on the shared store do not add to this list.
        rooms.removeRoomListListener(listener);
    }
}
