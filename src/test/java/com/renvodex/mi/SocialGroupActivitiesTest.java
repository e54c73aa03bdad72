/*
 * Tests the solitaire and check-in pages of one group against a fresh backend per test, reusing
 * the friends test's helpers. start assigns that class's static backend field so those helpers
 * reach this server. Each test signs in and opens the page straight from an intent carrying the
 * activity and group ids as strings, then waits for the title. It acts through the page or the
 * view model and checks the backend's answers, including refusals for other users.
 */
package com.renvodex.mi;

import static com.renvodex.mi.SocialFriendsTest.api;
import static com.renvodex.mi.SocialFriendsTest.json;
import static com.renvodex.mi.SocialFriendsTest.rows;
import static com.renvodex.mi.SocialFriendsTest.signIn;
import static com.renvodex.mi.SocialFriendsTest.tokenOf;
import static com.renvodex.mi.SocialFriendsTest.waitForText;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.entity.ImCheckinEntryRequest;
import com.renvodex.mi.im.view.CheckinDetailActivity;
import com.renvodex.mi.im.view.SolitaireDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Group solitaire (接龙) and check-in (打卡) activities of GRP10001. */
@RunWith(RobolectricTestRunner.class)
public class SocialGroupActivitiesTest {

    @Before
    public void start() throws Exception {
        SocialFriendsTest.backend = NetworkTest.startFreshBackend();
    }

    @After
    public void stop() {
        SocialFriendsTest.closeAll();
        NetworkTest.stopBackend(SocialFriendsTest.backend);
    }

    @Test
    public void joinSolitaireFromItsPage() throws Exception {
        String token = signIn(SocialFriendsTest.ME);
        Application app = RuntimeEnvironment.getApplication();
        // Both ids travel as string extras, unlike the long user ids the friend pages take.
        SolitaireDetailActivity page = SocialFriendsTest.open(SolitaireDetailActivity.class, new Intent(app, SolitaireDetailActivity.class).putExtra("solitaire_id", "10001").putExtra("group_id", "GRP10001"));
        waitForText(page, "周六打球报名");
        waitForText(page, "林小夏 14:00");
        ((EditText) page.findViewById(R.id.etContent)).setText("测试用户 15:00");
        page.findViewById(R.id.tvSubmit).performClick();
        // An emptied input field and a second entry row on the page together mark the submit as
        // done; the backend then lists two entries as well.
        NetworkTest.waitUntil("the line listed", () -> ((EditText) page.findViewById(R.id.etContent)).getText().length() == 0
                && ((android.view.ViewGroup) page.findViewById(R.id.llEntries)).getChildCount() == 2);
        assertEquals(2, rows(api(token, "/api/im/solitaire/10001/entries", null)).size());

        // A line is changed only by the member who wrote it.
        String ownLine = rows(api(token, "/api/im/solitaire/10001/entries", null)).get(1).getAsJsonObject().get("entryId").getAsString();
        assertEquals("只能修改自己的接龙", api(tokenOf("13800000003"), "/api/im/solitaire/10001/entries/" + ownLine + "/delete", json())
                .get("msg").getAsString());
        assertEquals("你不是该群成员", api(tokenOf("13800000005"), "/api/im/solitaire/10001", null).get("msg").getAsString());
    }

    @Test
    public void checkInOncePerDay() throws Exception {
        signIn(SocialFriendsTest.ME);
        Application app = RuntimeEnvironment.getApplication();
        CheckinDetailActivity page = SocialFriendsTest.open(CheckinDetailActivity.class, new Intent(app, CheckinDetailActivity.class).putExtra("checkin_id", "10001").putExtra("group_id", "GRP10001"));
        waitForText(page, "每日运动打卡");

        // Submits the same entry twice through the view model; the second answer carries a refusal
        // message, and the detail then counts one checked day.
        ImCheckinEntryRequest entry = new ImCheckinEntryRequest();
        entry.setContent("今天运动了30分钟");
        entry.setImages(Collections.singletonList("https://assets.shop.example/img/run.png"));
        UserViewModel viewModel = new UserViewModel();
        assertEquals(200, NetworkTest.await(viewModel.submitCheckin("10001", entry)).getCode());
        DataEntity again = NetworkTest.await(viewModel.submitCheckin("10001", entry));
        assertEquals("今天已经打过卡了", again.getMsg());
        assertEquals(1, NetworkTest.await(viewModel.getCheckinDetail("10001")).getData().getCheckedDays());
    }
}
