package com.renvodex.mi;

import static com.renvodex.mi.ChatTest.findText;
import static com.renvodex.mi.ChatTest.history;
import static com.renvodex.mi.ChatTest.newPeer;
import static com.renvodex.mi.ChatTest.peerSends;
import static com.renvodex.mi.ChatTest.rowShowing;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.im.view.IMChatActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageReactionResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ui.binding.ImChatBinding;

/** The chat screen's emoji panel, reactions, multi-select with merged forward, and @mention. */
@RunWith(RobolectricTestRunner.class)
public class ChatExtrasTest {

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

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void emojiFromThePanelIsSentInTheText() throws Exception {
        String peer = newPeer();
        IMChatActivity chat = openChat(peer);
        ImChatBinding b = chat.getBinding();
        b.ivEmoji.performClick();
        assertEquals(View.VISIBLE, b.emojiPanel.getRoot().getVisibility());
        RecyclerView grid = b.emojiPanel.emojiGrid;
        layOut(grid);
        grid.getChildAt(2).performClick();
        b.etInput.append("好");
        b.tvSend.performClick();
        waitUntil("sent", () -> !history(peer).isEmpty());
        assertEquals("[大笑]好", history(peer).get(0).getTextElem().getText());
    }

    /** The users' reactions to the peer's message, as the IM stand-in holds them. */
    static List<V2TIMMessageReactionResult> reactionsOf(String peer) throws InterruptedException {
        AtomicReference<List<V2TIMMessageReactionResult>> result = new AtomicReference<>();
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
        b.messageActionPanel.ivReactionStrip0.performClick();
        waitUntil("the chip", () -> rowShowing(b.rvMessages, "期待") != null);
        assertEquals(1, reactionsOf(peer).get(0).getReactionList().get(0).getTotalUserCount());

        View chip = (View) findText(rowShowing(b.rvMessages, "明天见"), "期待").getParent();
        chip.performClick();
        waitUntil("chip gone", () -> rowShowing(b.rvMessages, "期待") == null);
        assertEquals(0, reactionsOf(peer).get(0).getReactionList().size());
    }
}
