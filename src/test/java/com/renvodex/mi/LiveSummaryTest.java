package com.renvodex.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.callanex.uikit.livekit.livestream.VideoLiveAnchorActivity;
import com.google.gson.JsonObject;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.live.entity.LiveRoomDetailResponse;
import com.renvodex.mi.live.gift.LiveGiftRepository;
import com.renvodex.mi.live.gift.entity.LiveGiftSendRequest;
import com.renvodex.mi.mall.order.entity.OrderCreateResEntity;
import com.renvodex.mi.mall.order.entity.OrderPreviewRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.network.SessionHolder;
import server.BackendServer;
import server.LiveRoutes;

/**
 * The end of a live: the anchor's summary of the session (the backend's settled figures and the
 * goods sales rank).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveSummaryTest {

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = NetworkTest.startAgreedBackend();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** An order of one item placed by the signed-in user (from the room when roomId is set), paid or not. */
    void order(long goodsId, long specId, Long roomId, boolean paid) throws Exception {
        OrderPreviewRequest request = new OrderPreviewRequest();
        request.setBuyGoodsVoList(new ArrayList<>(List.of(new OrderPreviewRequest.BuyGoodsVo(goodsId, specId, 1, roomId))));
        request.setAddressId(96001);
        OrderCreateResEntity created = NetworkTest.await(new UserViewModel().createOrderFromPreview(request));
        assertEquals(200, created.getCode());
        if (paid) {
            assertTrue(backend.markPaid(created.getData().getPayOrderNo()));
        }
    }

    /**
     * The viewer 13800000001, from their phone (the backend's session only: the anchor's room stays
     * on this one), likes live_70001 (on air), sends this live a rose and buys a pair of earphones
     * from it; a speaker ordered from the room but not paid, and one paid outside the room, are no
     * sales of the live. Returns the live's session.
     */
    long viewerLikesGiftsAndBuys() throws Exception {
        NetworkTest.signIn("13800000001");
        Object[] answers = new Object[3];
        SessionHolder.getInstance().getStore().getLiveRoomDetail("live_70001").subscribe(r -> answers[2] = r);
        NetworkTest.waitUntil("the room", () -> answers[2] != null);
        long session = ((LiveRoomDetailResponse) answers[2]).getData().getRecordId();
        SessionHolder.getInstance().getStore().postLiveLike("live_70001").subscribe(r -> answers[0] = r);
        LiveGiftRepository.getInstance().send(new LiveGiftSendRequest(70001, session, 1, 1, "summary-rose"))
                .subscribe(r -> answers[1] = r);
        NetworkTest.waitUntil("the like and the gift", () -> answers[0] != null && answers[1] != null);
        order(40001, 50001, 70001L, true);
        order(40002, 50003, 70001L, false);
        order(40002, 50003, null, true);
        NetworkTest.signIn("13800000002");
        return session;
    }

    static boolean shows(View root, String text) {
        return !LiveWatchTest.find(root, TextView.class, text).isEmpty();
    }

    @Test
    public void anchorEndsTheLiveAndTheSummaryShowsTheSessionsFigures() throws Exception {
        ActivityController<VideoLiveAnchorActivity> controller = LiveBroadcastTest.goOnAir();
        VideoLiveAnchorActivity anchor = controller.get();
        long session = viewerLikesGiftsAndBuys();
        // Going on air opened this live's session; the seed's, left open, ended then.
        assertTrue(session != 90001);
        assertNotNull(LiveRoutes.row(backend, "liveRecords", 90001).get("endTime").getAsString());
        anchor.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        View root = LiveWatchTest.root(anchor);
        NetworkTest.waitUntil("the session's figures", () -> shows(root, "成交订单 1"));
        JsonObject record = LiveRoutes.row(backend, "liveRecords", session);
        assertNotNull(record.get("endTime").getAsString());
        assertFalse(LiveRoutes.row(backend, "liveRooms", 70001).get("liveStatus").getAsBoolean());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long seconds = (format.parse(record.get("endTime").getAsString()).getTime()
                - format.parse(record.get("startTime").getAsString()).getTime()) / 1000;
        assertTrue(shows(root, String.format("直播时长 %d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)));
        assertTrue(shows(root, "观看人数 0"));
        assertTrue(shows(root, "点赞数 1"));
        assertTrue(shows(root, "礼物收入 10"));
        assertTrue(shows(root, "送礼人数 1"));
        assertTrue(shows(root, "成交金额 199.00"));
        assertTrue(shows(root, "1. 无线蓝牙耳机 售出1件 ¥199.00"));
        assertTrue(LiveWatchTest.find(root, TextView.class, null).stream().noneMatch(t -> t.getText().toString().contains("便携音箱")));

        LiveBroadcastTest.click(root, anchor.getString(R.string.livekit_end_stat_done));
        assertTrue(anchor.isFinishing());
        controller.pause().stop().destroy();
    }
}
