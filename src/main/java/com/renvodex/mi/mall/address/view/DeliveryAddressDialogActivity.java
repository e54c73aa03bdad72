/*
 * Bottom-sheet style activity that lists the user's addresses with AddressDialogAdapter. Tapping a
 * row sets it as default through UserViewModel and posts EventEntity(2, 0); events 2 or 3 clear
 * the list and reload it. The add handler opens AddedShippingAddressActivity, the close handler
 * finishes, and the confirm handler finishes and posts EventEntity(2, 0) so that other subscribers
 * refresh. initView sets the window attributes before it creates the view model and the list.
 */
package com.renvodex.mi.mall.address.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.UseraddresslistEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.profile.entity.EventEntity;

import app.address.AddressDialogAdapter;
import app.ui.binding.ActivityDeliveryAddressDialogBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class DeliveryAddressDialogActivity extends ActivityBase<ActivityDeliveryAddressDialogBinding> {

    public UserViewModel viewModel;
    /**
     * Mirror of the adapter data, used by the click listener for the bounds check and the id
     * lookup.
     */
    public List<UseraddresslistEntity.AddressItem> addresses = new ArrayList<>();
    public RecyclerView addressList;
    public TextView textView;
    public AddressDialogAdapter addressAdapter;
    @Override
    public ActivityDeliveryAddressDialogBinding initBinding() {
        // Window features must be requested before content is added, which is why this runs ahead
        // of inflation.
        this.requestWindowFeature(1);
        return ActivityDeliveryAddressDialogBinding.inflate(this.getLayoutInflater());
    }

    private void setDefaultAddress(String addressId) {
        // A null result posts nothing; otherwise the posted event 2 makes onMessageEvent reload
        // this list.
        viewModel.setDefaultAddress(addressId).observe(this, response -> {
            notifyAddressChanged(response);
        });
    }

    public static void notifyAddressChanged(DataEntity data) {
        if(data != null){
            EventBus.getDefault().post(new EventEntity(2, 0));
        }
    }

    private void loadAddressList() {
        viewModel.loadUserAddresses().observe(this, this::renderAddressList);
    }

    /**
     * A null response or null data leaves both addresses and the adapter as they were. The adapter
     * gets the response's own list, while addresses gets its entries copied in.
     */
    public final void renderAddressList(UseraddresslistEntity response) {
        if(response != null){
            if(response.getData() != null){
                addresses.clear();
                addresses.addAll(response.getData());
                addressAdapter.setNewData(response.getData());
            }
        }
    }



    /**
     * Opens the editor with no extras, for a new address; the list refreshes only through events.
     */
    public void addBtn(View view) {
        Intent intent = new Intent(this, AddedShippingAddressActivity.class);
        startActivity(intent);
    }

    public void closeBtn(View view) {
        finish();
    }



    @Override
    public void initData() {
        loadAddressList();

    }

    @Override
    public void initView() {
        // The layout parameters are read, changed and written back as a whole, because the window
        // applies them only through setAttributes.
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = 80;
        attributes.width = -1;
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.TransparentDialog);
        window.setBackgroundDrawableResource(17170445);
        BottomSheetUtils.applyEdgeToEdgeWindow(window);
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        addressList = findViewById(R.id.rv_address);
        addressAdapter = new AddressDialogAdapter(new AddressDialogAdapter.DialogItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards the index into addresses before the id is read.
                if (position < 0 || position >= addresses.size()) {
                    return;
                }
                //把地址设为默认地址
                setDefaultAddress(String.valueOf(addresses.get(position).getId()));
            }
        });
        addressList.setLayoutManager(new LinearLayoutManager(this));
        addressList.setAdapter(addressAdapter);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initView runs only after super.onCreate has finished.
        this.initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity event) {
        // addresses is emptied at once, but the adapter keeps its rows until renderAddressList
        // replaces them.
        if(event.getResult() == 3|| event.getResult() == 2){
            addresses.clear();
            loadAddressList();
        }

    }


    public void verifyBtn(View view) {
        // finish only schedules destruction, so the event posted right after it still reaches
        // subscribers, this one included if it is registered.
        finish();
        EventBus.getDefault().post(new EventEntity(2, 0));
    }
}
