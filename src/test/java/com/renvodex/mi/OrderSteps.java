package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.category.view.ShoppingActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.mall.order.entity.OrderCreateResEntity;
import com.renvodex.mi.mall.order.entity.OrderPreviewRequest;
import com.renvodex.mi.mall.order.view.OrderListActivity;
import com.renvodex.mi.mall.order.view.OrderListFragment;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Steps the order tests share: reaching screens as the app does, reading views. */
final class OrderSteps {

    private OrderSteps() {
    }

    /** Starts the app's home screen and taps the cart icon of its home tab. */
    static ShoppingActivity openCartFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.homeFragment.cartContainer.performClick();
        return start(home, ShoppingActivity.class);
    }

    /** Ticks every line of the cart reached from home and checks out: the order confirmation, priced. */
    static ConfirmTheOrderActivity checkOutFromCart() throws InterruptedException {
        ShoppingActivity cart = openCartFromHome();
        NetworkTest.waitUntil("the cart lines", () -> cart.hasCartItems);
        cart.getBinding().checkedAllImage.performClick();
        cart.getBinding().settlementText.performClick();
        ConfirmTheOrderActivity confirm = start(cart, ConfirmTheOrderActivity.class);
        NetworkTest.waitUntil("the preview", () -> confirm.previewValid);
        return confirm;
    }

    /** Buys one mall item now (to the default address) through the app's order call; the pay order number. */
    static String buyNow(long goodsId, long specId) throws InterruptedException {
        return buyNow(goodsId, specId, 0);
    }

    /** Buys one item now, of a mall (0) or local-life (1) shop; the pay order number. */
    static String buyNow(long goodsId, long specId, int shopType) throws InterruptedException {
        OrderPreviewRequest.BuyGoodsVo goods = new OrderPreviewRequest.BuyGoodsVo();
        goods.setGoodsId(goodsId);
        goods.setGoodsSpecId(specId);
        goods.setGoodsNum(1);
        OrderPreviewRequest request = new OrderPreviewRequest();
        request.setBuyGoodsVoList(new ArrayList<>(List.of(goods)));
        request.setShopType(shopType);
        request.setAddressId(shopType == 1 ? 0 : 96001);
        OrderCreateResEntity created = await(new UserViewModel().createOrderFromPreview(request));
        assertEquals(200, created.getCode());
        return created.getData().getPayOrderNo();
    }

    /** Starts the app's home screen, opens the Me tab and taps "my orders". */
    static OrderListActivity openOrdersFromMe() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.rlMe).performClick();
        ShadowLooper.idleMainLooper();
        home.meFragment.myOrdersLayout.performClick();
        return start(home, OrderListActivity.class);
    }

    /** The order list page that the order list screen shows now. */
    static OrderListFragment currentPage(OrderListActivity orders) {
        ShadowLooper.idleMainLooper();
        return (OrderListFragment) orders.getSupportFragmentManager()
                .findFragmentByTag("f" + orders.viewPager.getCurrentItem());
    }

    /** The row of the goods on the order list's current page, once it shows this state. */
    static View waitForRow(OrderListActivity orders, String goodsName, String state) throws InterruptedException {
        View[] row = new View[1];
        NetworkTest.waitUntil(goodsName + " " + state, () -> {
            View page = currentPage(orders).getView();
            row[0] = page == null ? null : row(page, goodsName);
            return row[0] != null && texts(row[0]).contains(state);
        });
        return row[0];
    }

    /** The row of a list under root whose text includes this one, or null. */
    static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = layout((RecyclerView) view);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (texts(child).contains(text)) {
                    return child;
                }
            }
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a row of the drop-down list (a PopupWindow) shown last. */
    static void pickFromDropDown(int position) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        @SuppressWarnings("unchecked")
        List<View> windows = (List<View>) global.getClass().getMethod("getWindowViews").invoke(global);
        ListView list = (ListView) all(windows.get(windows.size() - 1), View.NO_ID).stream()
                .filter(v -> v instanceof ListView).findFirst().orElseThrow();
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the confirm button of the confirmation popup shown last. */
    static void confirmPopup() {
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull("a confirmation popup", popup);
        popup.findViewById(R.id.tv_popup_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Builds the activity that "from" started last, checking it is of the expected class. */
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
