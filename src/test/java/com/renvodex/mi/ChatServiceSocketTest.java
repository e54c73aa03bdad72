/*
 * Drives the shop customer-service chat page against a per-test backend and its customer-service
 * socket, checking both what the page shows and what the server keeps. Each test signs in, reaches
 * a chat page through Robolectric, and pushes or drops socket traffic from the server side with
 * CustomerServiceSocket. openShopChat opens the shop's chat from the messages tab the way a user
 * does. It then waits until the page's private wsConnected flag and the server's socket count
 * agree before resuming the page. Assertions look at the page's rows and at the server history
 * fetched through UserViewModel, so each check covers both the push and the stored record.
 */
package com.renvodex.mi;

import static com.renvodex.mi.ChatTest.rowShowing;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.view.ChatDetailActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;
import server.CustomerServiceSocket;

/**
 * The shop customer-service chat's socket: the page connects to the backend stand-in's socket and
 * shows what the shop sends while it is open.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceSocketTest {

    /**
     * User and shop IDs that CustomerServiceSocket calls and the history query are addressed with;
     * SHOP doubles as the session key for getMoor7Messages.
     */
    static final long USER = 10001;
    static final long SHOP = 20001;

    /**
     * Started in signIn and stopped in stopBackend around every test, so one test's open sockets
     * and messages do not carry into the next.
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

    /**
     * Reads the page's private wsConnected flag by reflection. A renamed field makes
     * getDeclaredField throw, which the polling lambdas below turn into an AssertionError rather
     * than a silent false.
     */
    static boolean connected(ChatDetailActivity chat) throws Exception {
        java.lang.reflect.Field field = ChatDetailActivity.class.getDeclaredField("wsConnected");
        field.setAccessible(true);
        return field.getBoolean(chat);
    }

    /**
     * The shop's chat opened from its session on the messages tab, created and left to connect
     * before its first resume (so that resume has no reason to reconnect).
     */
    ActivityController<ChatDetailActivity> openShopChat() throws Exception {
        // setup() takes the home page through create, start and resume, so the messages tab is
        // clickable at once.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rlMessage).performClick();
        // The session list fills asynchronously from the backend, so the shop's row is polled for
        // instead of being looked up once.
        waitUntil("the shop's session", () -> {
            ViewGroup list = home.messageFragment.getView().findViewById(R.id.rvCustomerService);
            return list != null && rowShowing(list, "种子数码旗舰店") != null;
        });
        ViewGroup sessions = home.messageFragment.getView().findViewById(R.id.rvCustomerService);
        rowShowing(sessions, "种子数码旗舰店").performClick();
        // Robolectric only records the start; the chat page is built by hand from this intent so
        // its lifecycle steps can be run one at a time.
        Intent open = shadowOf(home).getNextStartedActivity();
        // Only create and start run here. The page must connect during these steps, so the later
        // resume finds the socket already open and the count of one is not disturbed by a second
        // connect.
        ActivityController<ChatDetailActivity> controller =
                Robolectric.buildActivity(ChatDetailActivity.class, open).create().start();
        ChatDetailActivity chat = controller.get();
        waitUntil("the socket", () -> {
            try {
                // Both sides must agree: the page's flag is set and the server holds exactly one
                // socket for USER.
                return connected(chat) && CustomerServiceSocket.openSockets(backend, USER) == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // postCreate gets a null saved state, as on a first launch, before the page is resumed and
        // made visible.
        controller.postCreate(null).resume().visible();
        ViewGroup messages = chat.findViewById(R.id.rvMessages);
        // The greeting row confirms the initial history load has finished before a test starts
        // pushing messages.
        waitUntil("the history", () -> rowShowing(messages, "您好，请问有什么可以帮您？") != null);
        return controller;
    }

    @Test
    public void shopReplyPushedOverTheSocketShowsOnThePage() throws Exception {
        ChatDetailActivity chat = openShopChat().get();
        ViewGroup messages = chat.findViewById(R.id.rvMessages);

        // Pushed from the server side while the page is open and its socket is connected.
        CustomerServiceSocket.shopSends(backend, USER, SHOP, "有现货，今天下单明天发");
        waitUntil("the shop's reply", () -> rowShowing(messages, "有现货，今天下单明天发") != null);
        // It is the shop's message in the session's history too, newest first.
        com.renvodex.mi.service.entity.Moor7MessageEntity history =
                NetworkTest.await(new UserViewModel().getMoor7Messages(String.valueOf(SHOP), 1, 20));
        // Row 0 is the newest entry; the test expects sender type 2 for a message sent through
        // shopSends.
        assertEquals("有现货，今天下单明天发", history.getRows().get(0).getContent());
        assertEquals(2, history.getRows().get(0).getSenderType());
    }

    @Test
    public void socketClosedByTheServerReconnectsWhenThePageResumes() throws Exception {
        ActivityController<ChatDetailActivity> controller = openShopChat();
        ChatDetailActivity chat = controller.get();
        ViewGroup messages = chat.findViewById(R.id.rvMessages);

        // The server drops every socket; the wait below requires both the page's flag and the
        // server count to show the drop before anything else is sent.
        CustomerServiceSocket.closeAll(backend);
        waitUntil("the page sees the close", () -> {
            try {
                return !connected(chat) && CustomerServiceSocket.openSockets(backend, USER) == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Sent in the gap between the close and the reconnect.
        CustomerServiceSocket.shopSends(backend, USER, SHOP, "稍等，正在查询");

        // A pause followed by a resume is the only trigger the test gives the page for
        // reconnecting.
        controller.pause().resume();
        waitUntil("the socket again", () -> {
            try {
                return connected(chat) && CustomerServiceSocket.openSockets(backend, USER) == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Sent only after the reconnect is confirmed, so its arrival on the page shows the new
        // socket delivers pushes.
        CustomerServiceSocket.shopSends(backend, USER, SHOP, "已为您查到库存");
        waitUntil("the reply after reconnecting", () -> rowShowing(messages, "已为您查到库存") != null);
        // Sent while no socket was open: kept in the history, not pushed.
        assertNull(rowShowing(messages, "稍等，正在查询"));
    }

    @Test
    public void platformServiceFromTheMePageTakesAMessage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The Me tab's service entry opens the service centre, and the centre starts the chat page
        // by itself during setup.
        MeTabTest.openMeTab(home).getView().findViewById(R.id.llServiceSupport).performClick();
        Intent service = shadowOf(home).getNextStartedActivity();
        com.renvodex.mi.service.view.CustomerServiceActivity center = Robolectric
                .buildActivity(com.renvodex.mi.service.view.CustomerServiceActivity.class, service).setup().get();
        Intent open = shadowOf(center).getNextStartedActivity();
        // The test name calls this the platform service; it is addressed by merchantId 0, where a
        // shop chat carries the shop's ID.
        assertEquals(0L, open.getLongExtra("merchantId", -1));

        ChatDetailActivity chat = Robolectric.buildActivity(ChatDetailActivity.class, open).setup().get();
        ((android.widget.EditText) chat.findViewById(R.id.etInput)).setText("积分怎么用");
        chat.findViewById(R.id.tvSend).performClick();
        ViewGroup messages = chat.findViewById(R.id.rvMessages);
        waitUntil("the sent message", () -> rowShowing(messages, "积分怎么用") != null);
        // Queried with session key "0", matching the merchantId the centre passed.
        com.renvodex.mi.service.entity.Moor7MessageEntity history =
                NetworkTest.await(new UserViewModel().getMoor7Messages("0", 1, 20));
        assertEquals("积分怎么用", history.getRows().get(0).getContent());
    }
}
