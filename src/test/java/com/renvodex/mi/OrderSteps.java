package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.PASSWORD;
import static com.renvodex.mi.NetworkTest.PHONE;
import static com.renvodex.mi.NetworkTest.passwordLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.auth.view.LoginResultHandler;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.mall.category.view.ShoppingActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.account.SessionManager2;

/** Steps the order tests share: signing in, reaching screens as the app does, reading views. */
final class OrderSteps {

    private OrderSteps() {
    }

    /** Signs the seed user in the way LoginResultHandler.completeLogin stores a login. */
    static void signIn() throws InterruptedException {
        StatusCode response = passwordLogin(new UserViewModel(), PHONE, PASSWORD);
        assertEquals(200, response.getCode());
        LoginResultHandler.ensureSessionData(response);
        SessionManager2.getInstance().establishSessionWithMessage(response, null);
        CacheUtils.putBoolean("privacy_agreed", true);
    }

    /** Starts the app's home screen and taps the cart icon of its home tab. */
    static ShoppingActivity openCartFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.homeFragment.cartContainer.performClick();
        return start(home, ShoppingActivity.class);
    }

    /** Builds the activity that from started last, checking it is of the expected class. */
    static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Lays out a recycler view so that its rows exist, and returns it. */
    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The views with this id under root (laid-out rows of nested lists included), in layout order. */
    @SuppressWarnings("unchecked")
    static <V extends View> List<V> all(View root, int id) {
        List<V> out = new ArrayList<>();
        find(root, id, (List<View>) out);
        return out;
    }

    private static void find(View view, int id, List<View> out) {
        if (view instanceof RecyclerView) {
            layout((RecyclerView) view);
        }
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), id, out);
            }
        }
    }

    /** Every visible text under a view, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            layout((RecyclerView) view);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
