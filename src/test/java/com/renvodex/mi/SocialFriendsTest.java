/*
 * Runs Robolectric UI tests of the friends feature against a fresh local backend, and holds the
 * static helpers that the other social test classes import. A test signs a user in and drives
 * screens by clicking views. It takes each next screen from the intents a screen starts, then
 * checks the result by calling the backend's HTTP API directly with the token of the user
 * concerned. Every activity opened through open is recorded in a static list, and closeAll tears
 * that list down after each test. The backend field is static and other test classes reassign it,
 * so api reaches whichever server the running test started.
 */
package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvodex.mi.auth.view.LoginResultHandler;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.im.view.AddFriendSearchActivity;
import com.renvodex.mi.im.view.EditRemarkActivity;
import com.renvodex.mi.im.view.FriendAcceptRemarkActivity;
import com.renvodex.mi.im.view.FriendRequestActivity;
import com.renvodex.mi.im.view.FriendRequestDetailActivity;
import com.renvodex.mi.im.view.FriendSettingsActivity;
import com.renvodex.mi.im.view.ContactsActivity;
import com.renvodex.mi.im.view.FriendProfileActivity;
import com.renvodex.mi.im.view.SearchUserResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.account.SessionControllerHolder;
import app.contact2.ContactStoreImpl;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import io.trtc.tuikit.atomicxcore.api.contact.ContactListState;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.BackendServer;

/**
 * Friends: the contacts list, adding a friend from the search, handling friend requests, and the
 * friend's remark and deletion, each from its screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialFriendsTest {

    static final String ME = "13800000001";       // 10001, friends with 10003 and 10004
    static final String STAFF = "13800000002";    // 10002, a stranger to 10001

    /**
     * Static and package-visible so the group test classes can assign their own server here and
     * the shared api helper calls it.
     */
    static BackendServer backend;

    @Before
    public void start() throws Exception {
        // A new server per test gives each test the same seeded data, since these tests change
        // friendships, remarks and requests.
        backend = NetworkTest.startFreshBackend();
    }

    @After
    public void stop() {
        // Activities opened during the test are destroyed first, then the server they talked to is
        // stopped.
        closeAll();
        NetworkTest.stopBackend(backend);
    }

    /** Signs the app in as the user of that phone, as LoginResultHandler does; returns the token. */
    static String signIn(String phone) throws Exception {
        // The returned token is what tests pass to api to act as this user; the app session opened
        // here is the one screens use afterwards.
        return LoginResultHandler.resolveToken(NetworkTest.signIn(phone));
    }

    /** A token of another user, for reading or changing the backend's state as that user. */
    static String tokenOf(String phone) throws Exception {
        // Uses its own UserViewModel and a password login; the tests use the result only as a
        // bearer token for api calls.
        return LoginResultHandler.resolveToken(NetworkTest.passwordLogin(new UserViewModel(), phone, NetworkTest.PASSWORD));
    }

    /** Calls the backend stand-in directly as the token's user (GET when body is null). */
    static JsonObject api(String token, String path, JsonObject body) throws Exception {
        // Every request carries the token as a Bearer header, so the backend answers as that user.
        Request.Builder request = new Request.Builder().url(backend.baseUrl() + path)
                .header("Authorization", "Bearer " + token);
        // A null body keeps the builder's default GET; any body, even the empty object from
        // json(), turns the call into a JSON POST.
        if (body != null) {
            request.post(RequestBody.create(body.toString(), MediaType.get("application/json")));
        }
        // The call runs synchronously on the test thread, and try-with-resources closes the
        // response once its body is read; a body that is not a JSON object makes getAsJsonObject
        // throw.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Turns alternating keys and values into a Gson object via the backend's map helper, e.g.
     * json("friendId", 10002, "content", "hi") gives an object with friendId 10002 and content
     * "hi"; json() gives an empty object.
     */
    static JsonObject json(Object... keysAndValues) {
        return BackendServer.GSON.toJsonTree(BackendServer.map(keysAndValues)).getAsJsonObject();
    }

    /** The rows (or the data list) of a list answer. */
    static JsonArray rows(JsonObject answer) {
        // Paged answers keep items under rows, plain ones under data; with neither key
        // getAsJsonArray returns null and a caller iterating it fails.
        return answer.has("rows") ? answer.getAsJsonArray("rows") : answer.getAsJsonArray("data");
    }

    /**
     * Rows without the key or with JSON null are skipped; numbers compare by their string form, so
     * a friendId stored as 10004 matches "10004".
     */
    static boolean anyRow(JsonObject answer, String key, String value) {
        for (JsonElement row : rows(answer)) {
            JsonElement v = row.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the visible text views under the activity's window. */
    static List<String> texts(Activity activity) {
        // Starts at this activity's decor view, so dialogs, which have their own windows, are not
        // included.
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE cuts off its whole subtree, so nothing inside a hidden
        // container is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts, so EditText input and button labels appear in the result
        // as well.
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void waitForText(Activity activity, String text) throws InterruptedException {
        try {
            // Matches when any visible text contains the wanted text as a substring, not only an
            // exact match.
            NetworkTest.waitUntil("\"" + text + "\"", () -> texts(activity).stream().anyMatch(t -> t.contains(text)));
        } catch (AssertionError e) {
            // On timeout the error is rethrown with the screen's class and every text it showed,
            // to tell what the page held instead.
            throw new AssertionError(e.getMessage() + " on " + activity.getClass().getSimpleName() + ", showing " + texts(activity));
        }
    }

    /** Starts the activity of that type that the given activity starts next (waiting for it). */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        // One-element array so the polling lambda can hand the matching intent out.
        Intent[] next = new Intent[1];
        NetworkTest.waitUntil(type.getSimpleName() + " started", () -> {
            // Each poll drains the queue of started intents; intents for other activity types are
            // consumed and dropped, so a later follow cannot find them.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                // Matches on the explicit component's class name; intents without a component are
                // skipped.
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Robolectric only records the start, so the intent is launched here as a real activity
        // through open.
        return open(type, next[0]);
    }

    /** Activities the tests opened: closed after each test, since app singletons track activities. */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity from create to resume, and the controller is recorded so
        // closeAll can take it down.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        opened.add(controller);
        return controller.get();
    }

    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                // Each controller goes through pause, stop and destroy in that order.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // an activity that finished itself may refuse a second stop
            }
        }
        // The list is static and shared by every test class that uses open, so it is emptied for
        // the next test.
        opened.clear();
    }

    /** Clicks the nearest clickable view holding a text view that shows exactly this text. */
    static void clickText(View root, String text) {
        // The first view in depth-first order whose text equals the given text exactly.
        View view = find(root, text);
        assertNotNull("\"" + text + "\" shown", view);
        // Climbs to the nearest clickable ancestor, since a row rather than its label usually
        // takes the click; if none is clickable, the walk ends at the topmost View and that one is
        // clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted to the main looper before the caller checks the result.
        idle();
    }

    static View find(View view, String text) {
        // String.valueOf makes a null text compare as "null" instead of throwing; unlike collect,
        // find ignores visibility, so it can return a hidden view.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The home screen on its messages tab, as a signed-in user reaches it from the app's start. */
    static HomeActivity messagesTab() {
        // Stores the privacy agreement as already accepted before the home screen is opened.
        CacheUtils.putBoolean("privacy_agreed", true);
        HomeActivity home = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The looper is idled before clicking, so the home page has finished its first layout when
        // the messages tab is pressed.
        idle();
        home.findViewById(R.id.rlMessage).performClick();
        idle();
        return home;
    }

    /** Clicks the view and starts the activity it opens. */
    static <T extends Activity> T follow(Activity from, Class<T> type, int clickId) throws InterruptedException {
        // Clicks first, then follow polls the intents that the click started.
        from.findViewById(clickId).performClick();
        return follow(from, type);
    }

    static void idle() {
        // Runs the tasks queued on the main looper; work on background threads is not awaited,
        // which is why the tests poll with waitUntil.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void contactsListFriendsAndAddFriendSendsRequest() throws Exception {
        signIn(ME);
        // The contacts shortcut on the messages tab opens the list; the two waits check a remark
        // and a plain nickname among the friends shown.
        ContactsActivity contacts = follow(messagesTab(), ContactsActivity.class, R.id.shortcutContacts);
        waitForText(contacts, "小夏");     // my remark for 10003
        waitForText(contacts, "周杰");

        // The test starts the search page itself from the contacts page, and follow then picks
        // that intent up.
        contacts.startActivity(new Intent(contacts, AddFriendSearchActivity.class));
        AddFriendSearchActivity search = follow(contacts, AddFriendSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_friend)).setText(STAFF);
        // Confirming the search opens the found user's profile, whose name is awaited.
        search.findViewById(R.id.tv_confirm).performClick();
        FriendProfileActivity profile = follow(search, FriendProfileActivity.class);
        waitForText(profile, "测试店员");

        profile.findViewById(R.id.tv_add_contact).performClick();
        SearchUserResultActivity send = follow(profile, SearchUserResultActivity.class);
        ((EditText) send.findViewById(R.id.et_greeting)).setText("你好，我是测试用户");
        send.findViewById(R.id.tv_add_friend).performClick();
        // The send page finishing marks the request sent; the backend is then checked from the
        // receiver's side: the greeting is in their history and exactly one request is unread.
        NetworkTest.waitUntil("the request sent", send::isFinishing);

        JsonObject received = api(tokenOf(STAFF), "/api/im/friend/request/history", null);
        assertTrue(anyRow(received, "content", "你好，我是测试用户"));
        assertEquals(1, api(tokenOf(STAFF), "/api/im/friend/request/unreadCount", null).get("data").getAsInt());
    }

    @Test
    public void friendRequestAcceptedWithRemarkMakesFriends() throws Exception {
        signIn(ME);
        // The new-friends shortcut lists requests to the signed-in user from the seeded data;
        // clicking the sender's name opens the request detail.
        FriendRequestActivity requests = follow(messagesTab(), FriendRequestActivity.class, R.id.shortcutNewFriends);
        waitForText(requests, "陈一");
        clickText(requests.getWindow().getDecorView(), "陈一");
        FriendRequestDetailActivity detail = follow(requests, FriendRequestDetailActivity.class);
        waitForText(detail, "你好，我是陈一");

        // The verify button leads to a remark page, where done accepts the request with the typed
        // remark.
        detail.findViewById(R.id.tv_go_verify).performClick();
        FriendAcceptRemarkActivity accept = follow(detail, FriendAcceptRemarkActivity.class);
        ((EditText) accept.findViewById(R.id.et_remark)).setText("陈一同学");
        accept.findViewById(R.id.tv_done).performClick();
        NetworkTest.waitUntil("the request accepted", accept::isFinishing);

        // Reads the token back from the session that signIn filled, then checks both sides: my
        // list holds the remark, the requester's list holds my nickname, and no unread requests
        // remain.
        String token = SessionControllerHolder.getInstance().getAuthInfo().getToken();
        assertTrue(anyRow(api(token, "/api/im/friend/list", null), "remark", "陈一同学"));
        assertTrue(anyRow(api(tokenOf("13800000005"), "/api/im/friend/list", null), "nickName", "测试用户"));
        assertEquals(0, api(token, "/api/im/friend/request/unreadCount", null).get("data").getAsInt());
    }

    @Test
    public void friendSettingsChangeRemarkAndDeleteFriend() throws Exception {
        String token = signIn(ME);
        // Extras the remark page reads: the friend id as a long, the nickname and the current
        // remark, empty here.
        Intent open = new Intent().putExtra("friend_id", 10004L).putExtra("nickname", "周杰").putExtra("current_remark", "");
        EditRemarkActivity edit = open(EditRemarkActivity.class, open.setClass(RuntimeEnvironment.getApplication(), EditRemarkActivity.class));
        ((EditText) edit.findViewById(R.id.et_remark)).setText("杰哥");
        edit.findViewById(R.id.tv_confirm).performClick();
        // The page finishing marks the save, after which the backend friend list holds the new
        // remark.
        NetworkTest.waitUntil("the remark saved", edit::isFinishing);
        assertTrue(anyRow(api(token, "/api/im/friend/list", null), "remark", "杰哥"));

        Intent settingsIntent = new Intent(RuntimeEnvironment.getApplication(), FriendSettingsActivity.class)
                .putExtra("user_id", 10004L).putExtra("nickname", "周杰").putExtra("remark", "杰哥");
        FriendSettingsActivity settings = open(FriendSettingsActivity.class, settingsIntent);
        // The entry answers once the page knows the user is a friend.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        NetworkTest.waitUntil("the delete confirmation", () -> {
            settings.findViewById(R.id.tv_delete_contact).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        // Confirms by clicking the button that shows the app's own confirm string.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                settings.getString(R.string.im_delete_friend_confirm));
        // The toast marks completion; the two checks then show that neither side still lists the
        // other.
        NetworkTest.waitUntil("the friend deleted", () -> ShadowToast.showedToast("已删除"));
        assertFalse(anyRow(api(token, "/api/im/friend/list", null), "friendId", "10004"));
        assertFalse(anyRow(api(tokenOf("13800000004"), "/api/im/friend/list", null), "friendId", "10001"));
    }

    /** Request states: only the receiver accepts, once; asking someone who asked me makes us friends at once. */
    @Test
    public void friendRequestStates() throws Exception {
        String me = signIn(ME);
        UserViewModel viewModel = new UserViewModel();
        String stranger = tokenOf("13800000005");
        // Accepting through the API as a user who is not the receiver gets code 500.
        assertEquals(500, api(stranger, "/api/im/friend/request/accept/10001", json()).get("code").getAsInt());
        // The signed-in user's accept through the view model returns 200, and repeating it returns
        // the already-friends message instead of a second friendship.
        StatusCode accepted = NetworkTest.await(viewModel.acceptFriendRequest(10001L, ""));
        assertEquals(200, accepted.getCode());
        StatusCode again = NetworkTest.await(viewModel.acceptFriendRequest(10001L, ""));
        assertEquals("已经是好友了", again.getMsg());

        // A first request to a stranger answers addStatus 0; when the stranger then sends one
        // back, the answer is addStatus 1 and the friend list holds them at once, while a request
        // to one's own id is refused with a message.
        JsonObject sent = api(me, "/api/im/friend/request/send", json("friendId", 10002, "content", "hi"));
        assertEquals(0, sent.getAsJsonObject("data").get("addStatus").getAsInt());
        JsonObject back = api(tokenOf(STAFF), "/api/im/friend/request/send", json("friendId", 10001));
        assertEquals(1, back.getAsJsonObject("data").get("addStatus").getAsInt());
        assertTrue(anyRow(api(me, "/api/im/friend/list", null), "friendId", "10002"));
        assertEquals("不能添加自己为好友",
                api(me, "/api/im/friend/request/send", json("friendId", 10001)).get("msg").getAsString());
    }

    @Test
    public void contactListStoreKeepsFriendsAndBlockedUsersApart() throws Exception {
        // The contacts page's list call, which has the backend hand its friendships to the IM server.
        api(signIn(ME), "/api/im/friend/list", null);
        // The friend list call's answer is ignored; the IM login that follows lets the SDK calls
        // below run as the signed-in user.
        ChatTest.imLogin();
        boolean[] blocked = new boolean[1];
        // Blocks user 10004 on the IM side; the success callback only flips a flag that the wait
        // below polls.
        V2TIMManager.getFriendshipManager().addToBlackList(List.of("10004"), new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) {
                blocked[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        NetworkTest.waitUntil("the block", () -> blocked[0]);
        // A new store is fetched with null callbacks; its state lists fill asynchronously and are
        // polled until both are non-empty.
        ContactStoreImpl store = new ContactStoreImpl();
        store.fetchFriendList(null);
        store.fetchBlackList(null);
        ContactListState state = store.getContactListState();
        NetworkTest.waitUntil("both lists", () -> !state.getFriendList().getValue().isEmpty() && !state.getBlackList().getValue().isEmpty());
        // The blocked user is not the first friend listed and is the only blocked contact.
        assertEquals("10003", state.getFriendList().getValue().get(0).getContactID());
        assertEquals(1, state.getBlackList().getValue().size());
        assertEquals("10004", state.getBlackList().getValue().get(0).getContactID());
    }
}
