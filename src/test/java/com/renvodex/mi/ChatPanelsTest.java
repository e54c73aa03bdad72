/*
 * Checks the chat's sticker panel and the goods, post and like cards sent from its "+" panel.
 * ChatTest sets up sign-in and the backend and opens chats. Each test drives the UI, then checks
 * both what the IM message manager stored, through history and lastCard, and the rows shown in the
 * message list. tapTile opens a page of the "+" panel and taps a tile by its label, and lastRow
 * scrolls a list so its last row exists before returning it; ChatMoreTest uses these helpers too.
 */
package com.renvodex.mi;

import static com.renvodex.mi.ChatTest.findText;
import static com.renvodex.mi.ChatTest.history;
import static com.renvodex.mi.ChatTest.newPeer;
import static com.renvodex.mi.ChatTest.rowShowing;
import static com.renvodex.mi.NetworkTest.await;
import static com.renvodex.mi.NetworkTest.layOut;
import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvodex.mi.community.view.AddGoodsActivity;
import com.renvodex.mi.community.view.VideoPostDetailActivity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;
import com.renvodex.mi.im.adapter.IMBigExpressionAdapter;
import com.renvodex.mi.im.view.IMChatActivity;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.community.CommunityViewModel;
import app.ui.binding.ImChatBinding;

/** The chat screen's sticker panel and the goods and post cards sent from its "+" panel. */
@RunWith(RobolectricTestRunner.class)
public class ChatPanelsTest {

    /**
     * Supplies sign-in, the backend and chat helpers; each test method gets a fresh instance.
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

    /** The newest message of the chat as the IM stand-in holds it: its custom type and payload. */
    static JsonObject lastCard(String peer, String type) {
        // history lists the newest message first, so index 0 is the message sent last.
        V2TIMMessage msg = history(peer).get(0);
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, msg.getElemType());
        assertEquals(type, msg.getCustomElem().getDescription());
        return JsonParser.parseString(new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static View lastRow(RecyclerView list) throws InterruptedException {
        // The last adapter position: with 2 items this is 1.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        // scrollToPosition takes effect only on the next layout pass, so the row's view is waited
        // for rather than read at once.
        waitUntil("last row", () -> list.getLayoutManager().findViewByPosition(last) != null);
        return list.getLayoutManager().findViewByPosition(last);
    }

    static void tapTile(IMChatActivity chat, int page, int title) throws InterruptedException {
        ImChatBinding b = chat.getBinding();
        b.ivAdd.performClick();
        // Switching pages without the smooth scroll makes the page current straight away.
        b.morePanel.vpMorePanel.setCurrentItem(page, false);
        // The label is a child of the clickable tile, so its parent is the one that gets clicked.
        waitUntil("the tile", () -> findText(b.morePanel.getRoot(), chat.getString(title)) != null);
        ((View) findText(b.morePanel.getRoot(), chat.getString(title)).getParent()).performClick();
    }

    @Test
    public void stickerOfACategoryIsSentAndShown() throws Exception {
        String peer = newPeer();
        IMChatActivity chat = chatTest.openChat(peer);
        ImChatBinding b = chat.getBinding();
        b.ivEmoji.performClick();
        RecyclerView tabs = b.emojiPanel.categories;
        // The built-in emoji first, then the server's categories.
        waitUntil("the tabs", () -> tabs.getAdapter().getItemCount() == 3);
        layOut(tabs, 1080, 1920);
        // Tab 1 is the first server category, after the built-in emoji tab.
        assertEquals("萌宠", tabs.getChildAt(1).getContentDescription());
        tabs.getChildAt(1).performClick();

        RecyclerView grid = b.emojiPanel.emojiGrid;
        // Picking a sticker category replaces the grid's adapter with IMBigExpressionAdapter.
        waitUntil("the stickers", () -> grid.getAdapter() instanceof IMBigExpressionAdapter);
        layOut(grid, 1080, 1920);
        // The category is expected to hold two stickers.
        assertEquals(2, grid.getChildCount());
        View sticker = grid.getChildAt(0);
        assertEquals("猫猫点赞", sticker.getContentDescription());
        sticker.performClick();

        waitUntil("sticker sent", () -> !history(peer).isEmpty());
        JsonObject payload = lastCard(peer, "big_expression");
        // The sticker is sent as a "big_expression" card whose payload holds its id and image
        // address.
        assertEquals(101, payload.get("id").getAsLong());
        assertTrue(payload.get("staticUrl").getAsString().endsWith("/img/sticker-101.png"));
        waitUntil("sticker row", () -> b.rvMessages.getAdapter().getItemCount() == 1);
        // A sticker row shows the big-expression image view.
        assertEquals(View.VISIBLE, lastRow(b.rvMessages).findViewById(R.id.ivBigExpression).getVisibility());

        // Back on the emoji tab the emoji grid returns.
        tabs.getChildAt(0).performClick();
        assertTrue(grid.getAdapter() instanceof com.renvodex.mi.im.adapter.IMEmojiGridAdapter);
    }

    @Test
    public void goodsPickedOnTheGoodsSearchIsSentAsACard() throws Exception {
        String peer = newPeer();
        IMChatActivity chat = chatTest.openChat(peer);
        ImChatBinding b = chat.getBinding();
        tapTile(chat, 0, R.string.chat_panel_goods);
        Intent pickIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(AddGoodsActivity.class.getName(), pickIntent.getComponent().getClassName());
        // Leaving the picker sends nothing.
        shadowOf(chat).receiveResult(pickIntent, Activity.RESULT_CANCELED, null);
        assertTrue(history(peer).isEmpty());

        // The picker is built from the same intent; tapping a goods row sets its result intent
        // with the goods fields.
        AddGoodsActivity picker = Robolectric.buildActivity(AddGoodsActivity.class, pickIntent).setup().get();
        RecyclerView goods = picker.getBinding().goodsList;
        waitUntil("the goods", () -> goods.getChildCount() > 0);
        goods.getChildAt(0).performClick();
        Intent picked = shadowOf(picker).getResultIntent();
        // Handing that result back to the chat is what sends the goods card.
        shadowOf(chat).receiveResult(pickIntent, Activity.RESULT_OK, picked);

        waitUntil("card sent", () -> !history(peer).isEmpty());
        JsonObject card = lastCard(peer, "goods");
        assertEquals(picked.getStringExtra("goodsId"), card.get("goodsId").getAsString());
        String name = picked.getStringExtra("goodsName");
        waitUntil("card row", () -> rowShowing(b.rvMessages, name) != null);
        View row = rowShowing(b.rvMessages, name);
        // The price shows with two decimals in the default locale; "12.5", for example, becomes
        // "12.50".
        assertEquals(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(picked.getStringExtra("goodsPrice"))),
                ((android.widget.TextView) row.findViewById(R.id.tvGoodsPrice)).getText().toString());
        // A tap on the card opens the goods.
        row.findViewById(R.id.layoutGoodsCard).performClick();
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(DetailsPageActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page takes the goodsId as a long "id" extra.
        assertEquals(Long.parseLong(picked.getStringExtra("goodsId")), detail.getLongExtra("id", 0));
    }

    @Test
    public void likedPostsAreSentAsPostCardsInTheOrderPicked() throws Exception {
        // The seed has the user liking post 62002; a like given now is offered too, first.
        await(new CommunityViewModel().likePost(62003));
        String peer = newPeer();
        IMChatActivity chat = chatTest.openChat(peer);
        ImChatBinding b = chat.getBinding();
        tapTile(chat, 1, R.string.chat_panel_my_likes);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView likes = sheet.findViewById(R.id.rvMyLikes);
        waitUntil("the liked posts", () -> likes.getAdapter().getItemCount() == 2);
        layOut(likes, 1080, 1920);
        // Rows are tapped in reverse order; the cards are expected to be sent in that tapped
        // order, 62002 first and 62003 second.
        likes.getChildAt(1).performClick();
        likes.getChildAt(0).performClick();
        sheet.findViewById(R.id.btnSendLikes).performClick();
        // Sending closes the sheet.
        assertTrue(!sheet.isShowing());

        waitUntil("cards sent", () -> history(peer).size() == 2);
        assertEquals(62003, lastCard(peer, "like").get("postId").getAsLong());
        JsonObject first = JsonParser.parseString(new String(history(peer).get(1).getCustomElem().getData(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(62002, first.get("postId").getAsLong());
        // The card shows the post's author.
        waitUntil("card rows", () -> b.rvMessages.getAdapter().getItemCount() == 2);
        // The newest card's row should show the post's author name.
        assertEquals("测试店员", ((android.widget.TextView) lastRow(b.rvMessages).findViewById(R.id.tvPostAuthorName))
                .getText().toString());
        // A tap on the card opens the post.
        lastRow(b.rvMessages).findViewById(R.id.layoutPostCard).performClick();
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoPostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(62003, detail.getLongExtra("postId", 0));
    }

    @Test
    public void withNoLikedPostTheSheetSaysSoAndSendsNothing() throws Exception {
        // Removing the seeded like leaves the user with no liked post.
        await(new CommunityViewModel().unlikePost(62002));
        String peer = newPeer();
        IMChatActivity chat = chatTest.openChat(peer);
        tapTile(chat, 1, R.string.chat_panel_my_likes);
        Dialog sheet = ShadowDialog.getLatestDialog();
        waitUntil("the empty line", () -> sheet.findViewById(R.id.tvMyLikesEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) sheet.findViewById(R.id.rvMyLikes)).getAdapter().getItemCount());
        sheet.findViewById(R.id.btnSendLikes).performClick();
        // With nothing picked, the send button leaves the sheet open and sends nothing.
        assertTrue(sheet.isShowing());
        assertTrue(history(peer).isEmpty());
    }
}
