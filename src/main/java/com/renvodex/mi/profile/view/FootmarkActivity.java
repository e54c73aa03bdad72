/*
 * Shows the user's browsing history as groups of items, with an edit mode for picking and deleting
 * entries. Each response group, keyed by its time text, is turned into the cart adapter's shop and
 * item beans so ShopCartAdapter can draw it with checkboxes. initView must create viewModel and
 * adapter before loadFootmarks runs, because loadList writes straight into the adapter. Each
 * selection change runs updateSelectAllState, which then runs recalculateTotals to rebuild the
 * count and the comma-joined id string. A confirmed delete sends those ids and then reloads the
 * list.
 */
package com.renvodex.mi.profile.view;

import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.payment.entity.CarResponse;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;
import com.renvodex.mi.profile.entity.FootMarkItemListEntity;

import app.profile.adapter.ShopCartAdapter;
import app.shop.listener.ActionListener;
import app.shop.listener.ConfirmCallback;
import app.ui.binding.FootmarkBinding;
import dialog.ClearCacheDialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/extra/footmark")
public class FootmarkActivity extends SimpleTitleActivity<FootmarkBinding> implements View.OnClickListener, ActionListener {
    public UserViewModel viewModel;
    public TextView editButton;

    /**
     * Group beans in display order; each group's shopId is its index in the server list as a
     * string.
     */
    public List<CarResponse.OrderDataBean> shopList = new ArrayList<>();
    public ShopCartAdapter adapter;
    public boolean allChecked = false;
    /**
     * Shop ids of the groups now checked, kept free of duplicates; compared with shopList size to
     * decide the select-all state.
     */
    public List<String> checkedShopIds = new ArrayList<>();
    public List<CarResponse.OrderDataBean.CartlistBean> cartList;
    public int checkedCount = 0;
    /**
     * Guards the select-all icon so an empty list shows a toast instead of toggling.
     */
    public boolean hasItems = false;

    public ClearCacheDialog dialog;

    /**
     * Sent as strings on each load and not changed here, so every load asks for the same page of
     * 15.
     */
    public int pageNumber = 1;
    public int pageSize = 15;
    public int pageIndex = 1;

    /**
     * Ids of checked items, each followed by a comma, for example "7,9,"; rebuilt from scratch by
     * recalculateTotals.
     */
    public StringBuilder selectedIds = new StringBuilder();


    public final void loadFootmarks() {
        // The LiveData result is delivered to loadList with this activity as lifecycle owner.
        viewModel.loadFootMarks(String.valueOf(pageNumber), String.valueOf(pageSize), String.valueOf(pageIndex)).observe(this, this::loadList);
    }

    public final void loadList(FootMarkItemListEntity entity) {
        try {
            // shopList is cleared even when the response carries no list. In that case the adapter
            // is refreshed and the empty view is shown.
            shopList.clear();
            // Selections are reset on every load, since group ids are positions and may point at
            // different groups after a reload.
            checkedShopIds.clear();
            if (entity != null && entity.getData() != null && entity.getData().getList() != null) {
                List<FootMarkItemListEntity.data.list> list = entity.getData().getList();
                for (int i = 0; i < list.size(); i++) {
                    cartList = new ArrayList<>();
                    CarResponse.OrderDataBean shopBean = new CarResponse.OrderDataBean();
                    // Group id is the loop index, and item beans get the same id so they can be
                    // matched to their group.
                    shopBean.setShopId(String.valueOf(i));
                    shopBean.setShopName(list.get(i).getTime());
                    // Groups with a null or empty item list are skipped, so ids can have gaps:
                    // server groups 0 and 2 with items and 1 empty give shop ids "0" and "2".
                    if (list.get(i).getList() != null && list.get(i).getList().size() > 0) {
                        for (int j = 0; j < list.get(i).getList().size(); j++) {
                            CarResponse.OrderDataBean.CartlistBean cartlistBean = new CarResponse.OrderDataBean.CartlistBean();
                            cartlistBean.setShopId(String.valueOf(i));
                            cartlistBean.setId(list.get(i).getList().get(j).getId());
                            cartlistBean.setDefaultPic(list.get(i).getList().get(j).getHeadUrl());
                            cartlistBean.setMaxPrice(list.get(i).getList().get(j).getMaxPrice());
                            cartlistBean.setMinPrice(String.valueOf(list.get(i).getList().get(j).getMinPrice()));
                            cartlistBean.setName(list.get(i).getList().get(j).getName());
                            cartList.add(cartlistBean);
                        }
                        shopBean.setCartlist(cartList);
                        shopList.add(shopBean);
                    }
                }
            }

            // The adapter is refreshed even when the list came back empty, so stale rows are not
            // left on screen.
            adapter.setTabData(shopList);

            if (shopList.isEmpty()) {
                getBinding().emptyLayout.setVisibility(View.VISIBLE);
                hasItems = false;
            } else {
                hasItems = true;
                getBinding().emptyLayout.setVisibility(View.GONE);
            }
            // Refreshes the select-all icon and recomputes the count and ids for the cleared
            // selection.
            updateSelectAllState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void deleteFootmarks(String ids) {
        viewModel.deleteFootmarks(ids).observe(this, this::onDeleteResult);
    }

    /**
     * Reloads the list whatever the response says, which rebuilds the groups and clears every
     * selection.
     */
    public final void onDeleteResult(DataEntity entity) {
        try {
            loadFootmarks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        loadFootmarks();
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_footmark;
    }

    @Override
    public String getTitleText() {
        return "足迹";
    }

    @Override
    public void initView() {
        // 初始化视图
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        editButton = new TextView(this);
        editButton.setText("编辑");
        editButton.setTextColor(getResources().getColor(R.color.color_3B2120));
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int padding = (int) getResources().getDimension(R.dimen.dp_15);
        editButton.setPadding(padding, 0, padding, 0);
        editButton.setGravity(Gravity.CENTER_VERTICAL);

        FrameLayout.LayoutParams editButtonLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // The edit button goes into the title bar's right slot, filling its height so the vertical
        // centering lines it up with the title.
        getTitleRightContainer().addView(editButton, editButtonLp);


        getBinding().checkedAllIcon.setOnClickListener(this);
        getBinding().settlementText.setOnClickListener(this);
        getBinding().editLayout.setOnClickListener(this);
        getBinding().bottomLayout.setOnClickListener(this);
        getBinding().checkedAllText.setOnClickListener(this);

        adapter = new ShopCartAdapter(this, new ShopCartAdapter.OnShopActionListener() {
            @Override
            public void onShopChecked(int id) {
                // Tapping an item opens its product detail page, passing the id as the "id" extra.
                startActivity(new Intent(FootmarkActivity.this, DetailsPageActivity.class).putExtra("id", id));
            }

            @Override
            public void onItemClick(int shopPosition) {
                // shopPosition indexes shopList, which matches the adapter's rows because loadList
                // hands the same list to setTabData.
                CarResponse.OrderDataBean shop = shopList.get(shopPosition);
                // Flips the group's own flag, then pushes the same state to its items through the
                // adapter and keeps checkedShopIds in step.
                shop.setChecked(!shop.isChecked());
                adapter.notifyDataSetChanged();
                if (shop.isChecked()) {
                    adapter.setShopChecked(shop.getShopId(), true);
                    if (!checkedShopIds.contains(shop.getShopId())) {
                        checkedShopIds.add(shop.getShopId());
                    }
                } else {
                    adapter.setShopChecked(shop.getShopId(), false);
                    if (checkedShopIds.contains(shop.getShopId())) {
                        checkedShopIds.remove(shop.getShopId());
                    }
                }
                updateSelectAllState();
            }
        }, this);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as the mode flag: "完成" means edit mode is on, so this branch
                // leaves it.
                if (editButton.getText().equals("完成")) {
                    editButton.setText("编辑");
                    adapter.setEditMode(false);
                    // Leaving edit mode unchecks every group and hides the delete bar so no
                    // selection survives into view mode.
                    selectAll(false);
                    selectedIds.delete(0, selectedIds.length());
                    getBinding().bottomLayout.setVisibility(View.GONE);
                } else {
                    editButton.setText("完成");
                    adapter.setEditMode(true);
                    getBinding().bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        getBinding().storeList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().storeList.setAdapter(adapter);

        // Until the first load answers, the list counts as non-empty and the empty view stays
        // hidden.
        hasItems = true;
        getBinding().emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void recalculateTotals() {
        checkedCount = 0;
        selectedIds.delete(0, selectedIds.length());
        for (int i = 0; i < shopList.size(); i++) {
            CarResponse.OrderDataBean shop = shopList.get(i);
            for (int j = 0; j < shop.getCartlist().size(); j++) {
                CarResponse.OrderDataBean.CartlistBean cartItem = shop.getCartlist().get(j);
                if (cartItem.isChecked()) {
                    checkedCount++;
                    selectedIds.append(cartItem.getId() + ",");
                    Log.i("JFOIEJIFJIOEF", "JSLDFJKDJF   " + cartItem.getId());
                }
            }
        }

        // Concatenating with an empty string turns the int count into the text for the view.
        getBinding().totalText.setText(checkedCount + "");
    }

    @Override
    public void onQuantityChanged(int id, long version) {

    }

    @Override
    public void onRemoveItem(long id) {

    }


    @Override
    public void onToggle(String id, boolean isChecked) {
        // Every group whose id equals the given string is updated, and checkedShopIds is touched
        // only when membership actually changes.
        for (CarResponse.OrderDataBean shop : shopList) {
            if (String.valueOf(shop.getShopId()).equals(id)) {
                shop.setChecked(isChecked);
                adapter.notifyDataSetChanged();
                if (!checkedShopIds.contains(shop.getShopId()) && isChecked) {
                    checkedShopIds.add(shop.getShopId());
                } else if (!isChecked && checkedShopIds.contains(shop.getShopId())) {
                    checkedShopIds.remove(shop.getShopId());
                }
            }
        }
        // Runs once per call, so selectAll recomputes the totals once for each group.
        updateSelectAllState();
    }

    @Override
    public void onOpenGoods(long id) {

    }


    private void updateSelectAllState() {
        // Select-all shows as on only when every group is checked and there is at least one group;
        // 3 groups and 3 checked ids turn it on, 0 of 0 does not.
        if (checkedShopIds.size() == shopList.size() && shopList.size() != 0) {
            getBinding().checkedAllIcon.setImageResource(R.drawable.ic_checkbox_selected);
            allChecked = true;
        } else {
            getBinding().checkedAllIcon.setImageResource(R.drawable.ic_my_checkbox_selector);
            allChecked = false;
        }
        // Totals are recomputed last so the count and ids match the checkbox state just set.
        recalculateTotals();
    }

    private void selectAll(boolean selectAll) {
        getBinding().checkedAllIcon.setImageResource(selectAll ? R.drawable.ic_checkbox_selected : R.drawable.ic_my_checkbox_selector);
        // Each group is checked in the adapter and then recorded through onToggle, which fills
        // checkedShopIds and refreshes the totals.
        for (CarResponse.OrderDataBean shop : shopList) {
            adapter.setShopChecked(shop.getShopId(), selectAll);
            onToggle(String.valueOf(shop.getShopId()), selectAll);
        }

        // Set after the loop, so this value replaces whatever updateSelectAllState left in
        // allChecked.
        allChecked = selectAll;

    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Views whose id matches neither branch are ignored by this handler.
        if (v.getId() == R.id.iv_checked_all) {
            if (!hasItems) {
                showToast("当前购物车空空如也~");
                return;
            }
            if (allChecked) {
                selectAll(false);
            } else {
                selectAll(true);
            }
        } else if (v.getId() == R.id.tv_settlement) {
            // An empty selectedIds means nothing is checked, so a toast is shown instead of the
            // dialog.
            if (selectedIds != null && selectedIds.length() > 0) {
                dialog = new ClearCacheDialog(this, "是否删除", "将删除所选项，是否继续", "立即删除");
                dialog.setCallback(new ConfirmCallback() {
                    @Override
                    public void onResult(int which, String inputContent) {
                        // which == 1 is the confirm choice; the ids are read at that moment, not
                        // when the dialog opened.
                        if (which == 1) {
                            // Drops the trailing comma, turning "7,9," into "7,9"; this depends on
                            // every id being followed by a comma.
                            String ids = selectedIds.toString().substring(0, selectedIds.toString().length() - 1);
                            deleteFootmarks(ids);
                        }
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(this, "请选择需要删除的选项", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
