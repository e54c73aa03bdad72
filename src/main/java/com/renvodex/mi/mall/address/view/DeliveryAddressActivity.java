/*
 * Shows the user's delivery addresses, loaded through UserViewModel, in a RecyclerView, and swaps
 * to an empty layout when none come back. The adapter's callbacks set an address as default, open
 * AddedShippingAddressActivity to edit it, confirm and delete it, or, in select mode (intent extra
 * "state" equal to 1), return the chosen address as an activity result. The default and delete
 * results post EventEntity(2, 0) on EventBus, and onMessageEvent reloads the list for result 2 or
 * 3. returnOnAdd links the add button to the next render, so that a single address is returned
 * automatically.
 */
package com.renvodex.mi.mall.address.view;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.UseraddresslistEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.profile.entity.EventEntity;

import app.address.DeliveryAddressAdapter;
import app.shop.listener.ConfirmCallback;
import app.ui.binding.ActivityDeliveryAddressBinding;
import dialog.ClearCacheDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

// 收货地址页：编辑/新增/选择/删除
@Route(path = "/extra/deliveryaddress")
public class DeliveryAddressActivity extends SimpleTitleActivity<ActivityDeliveryAddressBinding> {

    /**
     * Created in initView; every request observes its LiveData with this activity as the lifecycle
     * owner.
     */
    public UserViewModel viewModel;
    /**
     * Backing list shared with the adapter; the click callbacks index it by adapter position, so
     * it must match what the adapter shows.
     */
    public List<UseraddresslistEntity.AddressItem> addresses = new ArrayList<>();
    public DeliveryAddressAdapter addressAdapter;
    /**
     * A new dialog is built for each delete tap, replacing any earlier reference.
     */
    public ClearCacheDialog deleteDialog;

    //0正常 1 选择地址
    public int state;

    /** 选择模式下从新增地址页返回时，若列表只有一条地址则自动选中 */
    public boolean returnOnAdd = false;
    /**
     * Observes the address LiveData with this activity as owner, so renderAddressList runs each
     * time data arrives while the activity is active.
     */
    private void loadAddressList() {
        viewModel.loadUserAddresses().observe(this, this::renderAddressList);
    }

    /**
     * Handles the delete result: null shows and posts nothing; otherwise it toasts the server
     * message and posts EventEntity(2, 0), which makes onMessageEvent reload the list.
     */
    public final void showOperationResult(DataEntity data) {
        if (data != null) {
            Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new EventEntity(2, 0));
        }
    }

    /**
     * Clears first so an empty or null response leaves no stale rows. Every branch resets
     * returnOnAdd, so the auto-select fires at most once per add-button press. Example: in select
     * mode, a user with no addresses taps add and saves one; the reload returns one item, and
     * returnAddressAt(0) finishes the page with it.
     */
    public final void renderAddressList(UseraddresslistEntity response) {
        addresses.clear();
        if (response != null && response.getData() != null && response.getData().size() > 0) {
            getBinding().emptyLayout.setVisibility(View.GONE);
            getBinding().addressList.setVisibility(View.VISIBLE);
            addresses.addAll(response.getData());
            // The adapter is handed the shared list itself, the same instance the click callbacks
            // read.
            addressAdapter.setList(addresses);
            // 选择模式+添加回调+仅一条时自动选择
            if (this.state == 1 && returnOnAdd && addresses.size() == 1) {
                // Reset before returning so a later render cannot select again.
                returnOnAdd = false;
                returnAddressAt(0);
            } else {
                returnOnAdd = false;
            }
        } else {
            getBinding().emptyLayout.setVisibility(View.VISIBLE);
            getBinding().addressList.setVisibility(View.GONE);
            returnOnAdd = false;
        }
    }

    /**
     * The result goes to showOperationResult, which toasts and triggers the reload.
     */
    public final void deleteAddress(String addressId) {
        viewModel.removeAddress(addressId).observe(this, this::showOperationResult);
    }

    //设置默认地址
    public final void setDefaultAddress(String addressId) {
        // Unlike delete, no toast is shown; a non-null result only posts the reload event.
        viewModel.setDefaultAddress(addressId).observe(this, response -> {
            notifyAddressChanged(response);
        });
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_delivery_address;
    }

    @Override
    public String getTitleText() {
        return "收货地址";
    }

    @Override
    public void initData() {
        loadAddressList();
    }

    /**
     * An index out of range does nothing. Otherwise the address fields go into a result intent,
     * and "allAddress" joins province, city, district and detail with no separators; for example
     * "P", "C", "D", "X" give "PCDX".
     */
    public final void returnAddressAt(int index) {
        if (index < 0 || index >= addresses.size()) return;
        UseraddresslistEntity.AddressItem item = addresses.get(index);
        Intent intent = new Intent();
        intent.putExtra("userAddressId", item.getId());
        intent.putExtra("allAddress", item.getProvince() + item.getCity() + item.getDistrict() + item.getDetailAddress());
        intent.putExtra("name", item.getRecipientName());
        intent.putExtra("phone", item.getPhoneNumber());
        intent.putExtra("province", item.getProvince());
        intent.putExtra("city", item.getCity());
        intent.putExtra("district", item.getDistrict());
        intent.putExtra("detailAddress", item.getDetailAddress());
        intent.putExtra("provinceId", item.getProvinceId());
        intent.putExtra("cityId", item.getCityId());
        intent.putExtra("districtId", item.getDistrictId());
        intent.putExtra("isDefault", item.getIsDefault());
        // The caller must test for result code 1, which is not Activity.RESULT_OK (-1).
        setResult(1, intent);
        finish();
    }

    @Override
    public void initView() {
        // Read before the adapter is built because its constructor receives state; an absent extra
        // gives 0, the normal list.
        state = getIntent().getIntExtra("state", 0);
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        addressAdapter = new DeliveryAddressAdapter(new DeliveryAddressAdapter.AddressActionListener() {
            // Tapping a row sends its id as a string to setDefaultAddress; the list then refreshes
            // through the posted event.
            @Override
            public void onItemClick(int position) {
                // 设为默认地址
                setDefaultAddress(String.valueOf(addresses.get(position).getId()));
            }

            @Override
            public void onEdit(int position) {
                // Every field is copied into the editor intent, with the id as a string. The
                // editor is started without asking for a result, so the list refreshes only when
                // an EventEntity reaches onMessageEvent.
                UseraddresslistEntity.AddressItem item = addresses.get(position);
                Intent intent = new Intent(DeliveryAddressActivity.this, AddedShippingAddressActivity.class);
                intent.putExtra("id", String.valueOf(item.getId()));
                intent.putExtra("recipientName", item.getRecipientName());
                intent.putExtra("phoneNumber", item.getPhoneNumber());
                intent.putExtra("province", item.getProvince());
                intent.putExtra("provinceId", item.getProvinceId());
                intent.putExtra("city", item.getCity());
                intent.putExtra("cityId", item.getCityId());
                intent.putExtra("district", item.getDistrict());
                intent.putExtra("districtId", item.getDistrictId());
                intent.putExtra("detailAddress", item.getDetailAddress());
                intent.putExtra("isDefault", item.getIsDefault());
                startActivity(intent);
            }

            @Override
            public void onDelete(int position) {
                // The position is captured here and resolved against addresses only when the user
                // confirms.
                deleteDialog = new ClearCacheDialog(DeliveryAddressActivity.this, "是否删除", "将删除该收货地址，是否继续", "立即删除");
                deleteDialog.setCallback(new ConfirmCallback() {
                    @Override
                    public void onResult(int buttonId, String content) {
                        // Only button 1 deletes; any other button just closes the dialog without a
                        // request.
                        if (buttonId == 1) {
                            deleteAddress(String.valueOf(addresses.get(position).getId()));
                        }
                    }
                });
                deleteDialog.show();
            }

            @Override
            public void onSelect(int position) {
                // Selection is ignored in normal mode, so a tap there cannot finish the page.
                if (state == 1) {
                    returnAddressAt(position);
                }
            }
        },state);

        getBinding().addButton.setText("新增收货地址");
        getBinding().addressList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().addressList.setAdapter(addressAdapter);
        getBinding().addressList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 10-pixel gap above every item, including the first.
                outRect.top = 10;
            }
        });

        getBinding().addButton.setOnClickListener(v -> {
            // Remembers whether the add was started from select mode; renderAddressList reads and
            // clears this after the next reload.
            returnOnAdd = (state == 1);
            Intent intent = new Intent(DeliveryAddressActivity.this, AddedShippingAddressActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running for a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 结果非空时发送地址变更事件
    public static void notifyAddressChanged(DataEntity data) {
        // A null response posts nothing, so no reload follows.
        if(data != null){
            EventBus.getDefault().post(new EventEntity(2, 0));
        }
    }
    /**
     * Delivered on the main thread, where LiveData.observe may be called; results 2 and 3 both
     * reload, and any other result is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity event) {
        if(event.getResult() == 2){
            loadAddressList();
        }else if(event.getResult() == 3){
            //刷新地址列表
            loadAddressList();
        }
    }

}
