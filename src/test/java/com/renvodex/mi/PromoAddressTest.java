/*
 * Robolectric tests drive the delivery-address screens against a backend started signed in before
 * each test and stopped after it. Each test taps through the real views (the settings row, the
 * address list, the add/edit form and its area-picker dialog), waits for the asynchronous loads
 * with waitUntil, and then reads /api/user/address/list from the backend to confirm what was
 * stored. The seed data gives the signed-in user exactly one address, which is the default. The
 * static row and text helpers lay out a RecyclerView row on demand, and the bargain and coupon
 * tests reuse row.
 */
package com.renvodex.mi;

import static com.renvodex.mi.NetworkTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvodex.mi.core.widget.pickerUntil.WheelView;
import com.renvodex.mi.mall.address.view.AddedShippingAddressActivity;
import com.renvodex.mi.mall.address.view.DeliveryAddressActivity;
import com.renvodex.mi.profile.view.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Delivery addresses from Settings: the list, adding one with the area picker and as default,
 * paste-and-resolve, set default and remove, each checked against the backend's addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoAddressTest {

    BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = NetworkTest.startSignedIn();
    }

    @After
    public void stopBackend() {
        NetworkTest.stopBackend(backend);
    }

    /** Settings' delivery-address row opens the list, as the Me page's settings do. */
    DeliveryAddressActivity openFromSettings() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.cv_deliveryaddress).performClick();
        // Robolectric only records the started intent and does not launch anything, so the list is
        // built from this same intent to keep any extras it carries.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(DeliveryAddressActivity.class.getName(), intent.getComponent().getClassName());
        DeliveryAddressActivity list = Robolectric.buildActivity(DeliveryAddressActivity.class, intent).setup().get();
        // The list loads over the network, so the caller's size checks are only valid after this
        // wait; a user with no addresses would make the wait time out.
        waitUntil("the address list", () -> !list.addresses.isEmpty());
        return list;
    }

    /** A row of a list, laid out as on screen. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so the
        // list is scrolled and then measured at 1080×2000 before the holder is looked up.
        list.scrollToPosition(position);
        NetworkTest.layOut(list, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the row
     * has no such view.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void addAddressWithAreaPickerAsDefault() throws Exception {
        DeliveryAddressActivity list = openFromSettings();
        assertEquals(1, list.addresses.size());
        // The row joins the name and the phone with two spaces.
        assertEquals("测试用户  13800000001", text(list.getBinding().addressList, 0, R.id.tv_name_phone));

        list.getBinding().addButton.performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        AddedShippingAddressActivity form = Robolectric.buildActivity(AddedShippingAddressActivity.class, add).setup().get();
        form.getBinding().nameInput.setText("李四");
        form.getBinding().phoneInput.setText("13900000009");
        form.getBinding().placeInfo.setText("科技园2号");
        // The area tree loads asynchronously, and a click before it arrives shows no dialog, so
        // the click is repeated on each poll until a showing dialog appears.
        waitUntil("the area tree", () -> {
            form.getBinding().adapterText.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView provinces = picker.findViewById(R.id.options1);
        // After each wheel is moved, its selection listener is called by hand, so the picker
        // reacts as it would to a user's scroll before the next wheel is set; province 2, city 1
        // and district 0 give 广东省深圳市福田区.
        provinces.setCurrentItem(2);
        provinces.onItemSelectedListener.onItemSelected(2);
        WheelView cities = picker.findViewById(R.id.options2);
        cities.setCurrentItem(1);
        cities.onItemSelectedListener.onItemSelected(1);
        ((WheelView) picker.findViewById(R.id.options3)).setCurrentItem(0);
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("广东省深圳市福田区", form.getBinding().adapterText.getText().toString());
        // Marks the new address as the default before it is saved.
        form.getBinding().setDefaultLayout.performClick();
        form.getBinding().submitText.performClick();

        // Waiting for two entries in the still-open list shows that the list reloaded after the
        // form saved.
        waitUntil("the new address in the list", () -> list.addresses.size() == 2);
        assertTrue(form.isFinishing());
        // The backend lists the default first, so the new address is at index 0 and the seed
        // address at index 1, no longer the default; 440304 is the district id that the picker's
        // choice stores.
        JsonArray stored = PromoTests.get(backend, "/api/user/address/list").getAsJsonArray("data");
        JsonObject first = stored.get(0).getAsJsonObject();
        assertEquals("李四", first.get("recipientName").getAsString());
        assertEquals(440304, first.get("districtId").getAsInt());
        assertTrue("the new address is the only default", first.get("isDefault").getAsBoolean());
        assertFalse(stored.get(1).getAsJsonObject().get("isDefault").getAsBoolean());
        assertEquals("李四", list.addresses.get(0).getRecipientName());
    }

    @Test
    public void setDefaultThenRemove() throws Exception {
        // A second, non-default address is saved through the API before the list opens, so the
        // list loads two entries.
        PromoTests.post(backend, "/api/user/address/save", "{\"recipientName\":\"王五\",\"phoneNumber\":\"13900000008\","
                + "\"province\":\"北京市\",\"provinceId\":110000,\"city\":\"北京市\",\"cityId\":110100,"
                + "\"district\":\"海淀区\",\"districtId\":110108,\"detailAddress\":\"中关村1号\"}");
        DeliveryAddressActivity list = openFromSettings();
        assertEquals(2, list.addresses.size());
        // Until a default is set, the order of the two entries is not fixed, so 王五's position is
        // found by name.
        int wang = "王五".equals(list.addresses.get(0).getRecipientName()) ? 0 : 1;
        assertFalse(list.addresses.get(wang).getIsDefault());

        // Ticking the default box reorders the list, and the wait holds until 王五 is first and is
        // the default.
        row(list.getBinding().addressList, wang).findViewById(R.id.cb_set_default).performClick();
        waitUntil("王五 as default", () -> list.addresses.size() == 2 && list.addresses.get(0).getIsDefault()
                && "王五".equals(list.addresses.get(0).getRecipientName()));

        // After the reorder, position 1 is the seed address; deleting it shows a confirmation
        // dialog, and tv_submit confirms it.
        row(list.getBinding().addressList, 1).findViewById(R.id.iv_delete_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        waitUntil("the removal", () -> list.addresses.size() == 1);
        assertTrue(ShadowToast.showedToast("删除成功"));
        JsonArray stored = PromoTests.get(backend, "/api/user/address/list").getAsJsonArray("data");
        assertEquals(1, stored.size());
        assertEquals("王五", stored.get(0).getAsJsonObject().get("recipientName").getAsString());
    }

    @Test
    public void editTheServerRejectsKeepsTheFormOpen() throws Exception {
        DeliveryAddressActivity list = openFromSettings();
        // Opens the edit form for the seed address; the 7-digit phone is the value that the server
        // refuses.
        row(list.getBinding().addressList, 0).findViewById(R.id.iv_edit_address).performClick();
        AddedShippingAddressActivity form = Robolectric.buildActivity(AddedShippingAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        form.getBinding().phoneInput.setText("1380000");
        form.getBinding().submitText.performClick();
        // A wait cannot be written for something that must not happen, so this polls about 3 s (30
        // × 100 ms) while running the main looper, and stops early if the form does finish.
        for (int i = 0; i < 30 && !form.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(form.isFinishing());
        // The stored phone is unchanged, so the refused edit wrote nothing.
        JsonObject stored = PromoTests.get(backend, "/api/user/address/list").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("13800000001", stored.get("phoneNumber").getAsString());
    }

    @Test
    public void pastedAddressIsResolvedIntoTheForm() throws Exception {
        // Built without extras, so the form starts empty as for a new address; parsing an empty
        // paste only shows a toast.
        AddedShippingAddressActivity form = Robolectric.buildActivity(AddedShippingAddressActivity.class).setup().get();
        form.getBinding().parseAddress.performClick();
        assertTrue(ShadowToast.showedToast("请先粘贴收货地址"));

        // Name, phone and address in one pasted line; after parsing, the street part goes to
        // placeInfo and the area text includes the district.
        form.getBinding().addressContent.setText("张三 13700000007 上海市浦东新区世纪大道100号");
        form.getBinding().parseAddress.performClick();
        waitUntil("the resolved address", () -> ShadowToast.showedToast("解析成功"));
        assertEquals("张三", form.getBinding().nameInput.getText().toString());
        assertEquals("13700000007", form.getBinding().phoneInput.getText().toString());
        assertEquals("世纪大道100号", form.getBinding().placeInfo.getText().toString());
        assertTrue(form.getBinding().adapterText.getText().toString().contains("浦东新区"));

        form.getBinding().submitText.performClick();
        waitUntil("the saved address", () -> form.isFinishing());
        // Index 1 because the seed address stays the default and is listed first; 310115 is the
        // district id the parse resolved.
        JsonObject saved = PromoTests.get(backend, "/api/user/address/list").getAsJsonArray("data").get(1).getAsJsonObject();
        assertEquals(310115, saved.get("districtId").getAsInt());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeSaving() throws Exception {
        AddedShippingAddressActivity form = Robolectric.buildActivity(AddedShippingAddressActivity.class).setup().get();
        // The checks run in order: with every field empty, the name's message is shown first, and
        // with name and phone filled in, the address's message is shown.
        form.getBinding().submitText.performClick();
        assertTrue(ShadowToast.showedToast("姓名不能为空"));
        form.getBinding().nameInput.setText("赵六");
        form.getBinding().phoneInput.setText("13900000007");
        form.getBinding().submitText.performClick();
        assertTrue(ShadowToast.showedToast("地址不能为空"));
        // Runs any posted work before checking that the form stayed open and the backend still
        // holds only the seed address.
        ShadowLooper.idleMainLooper();
        assertFalse(form.isFinishing());
        assertEquals(1, PromoTests.get(backend, "/api/user/address/list").getAsJsonArray("data").size());
    }
}
