package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.PASSWORD;
import static com.renvodex.mi.NetworkTest.PHONE;
import static com.renvodex.mi.NetworkTest.passwordLogin;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvodex.mi.auth.view.LoginResultHandler;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.im.view.IMChatActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account.SessionManager2;
import server.BackendServer;

/**
 * Chat: the messages tab's conversations and the chat screen, with the IM stand-in playing the
 * other users and the backend stand-in signing the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    static final String SELF = "10001";
    static int peerCounter;

    BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = NetworkTest.startFreshBackend();
        CacheUtils.putBoolean("privacy_agreed", true);
        StatusCode response = passwordLogin(new UserViewModel(), PHONE, PASSWORD);
        LoginResultHandler.ensureSessionData(response);
        SessionManager2.getInstance().establishSession(response);
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** A user ID no other test has used (the IM stand-in lives as long as the test JVM). */
    static String newPeer() {
        return String.valueOf(30000 + (++peerCounter) + (int) (System.nanoTime() % 1000) * 100);
    }

    static void peerSends(String peer, String text) {
        V2TIMManager.getMessageManager().deliverFrom(peer,
                V2TIMManager.getMessageManager().createTextMessage(text), SELF, null);
    }

    static ViewGroup chatList(HomeActivity home) {
        ViewGroup list = home.messageFragment.getView().findViewById(R.id.rvMessage);
        return list != null ? list : new android.widget.FrameLayout(home);
    }

    /** The visible row (item view) of a list that shows text, or null. */
    static View rowShowing(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (findText(row, text) != null) {
                return row;
            }
        }
        return null;
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.isShown()) {
            return (TextView) view;
        }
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
        peerSends(peer, "第一条");
        peerSends(peer, "你好，在吗");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rlMessage).performClick();
        home.messageFragment.getView().findViewById(R.id.tabChats).performClick();
        waitUntil("the conversation row", () -> rowShowing(chatList(home), "你好，在吗") != null);
        View row = rowShowing(chatList(home), "你好，在吗");
        TextView badge = row.findViewById(R.id.tvUnreadBadge);
        assertEquals("2", badge.getText().toString());

        row.performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer, chat.getStringExtra("peerId"));
    }
}
