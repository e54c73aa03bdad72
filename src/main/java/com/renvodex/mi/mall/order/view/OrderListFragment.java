/*
 * Shows a paged list of orders or, for status 5 and above, after-sale records, loaded through
 * UserViewModel and drawn by OrderListAdapter inside a pull-to-refresh layout. Pages load when the
 * view is created, on pull, and when a downward scroll reaches the last loaded row while fewer
 * than total rows are shown; every load goes through requestPage, which stamps a request id so
 * replies from older requests are dropped. Adapter actions such as cancel, delete, confirm
 * receipt, delay receipt and group-buy waiving show a confirm popup first, then call the view
 * model and reload from page 1 on a non-null reply. Pay, review, detail and address flows start
 * other activities for a result, and onActivityResult either submits the picked address or
 * reloads. A timer posted on the RecyclerView reloads the list once the nearest order countdown
 * runs out.
 */
package com.renvodex.mi.mall.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.common.dialog.SimpleConfirmPopup;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.address.view.DeliveryAddressActivity;
import com.renvodex.mi.mall.order.entity.AfterSaleListEntity;
import com.renvodex.mi.mall.order.entity.OrderCancelRequest;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;
import com.renvodex.mi.mall.order.entity.OrderInfoListEntity;
import com.renvodex.mi.mall.order.entity.UpdateOrderAddressRequest;
import com.renvodex.mi.mall.payment.view.ConfirmPaymentActivity;
import com.renvodex.mi.mall.promotion.groupbuy.view.MyGroupBuyActivity;
import com.renvodex.mi.profile.view.RefundDetailsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.graphics.Insets;

import util.TimeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.pay.PayChannelUtils;

import com.lxj.xpopup.XPopup;

public class OrderListFragment extends Fragment {
    public static final String ARG_SHOP_TYPE = "shop_type";
    public static final String ARG_ORDER_STATUS = "order_status";
    public static final String TAG = "OrderListFragment";
    /**
     * Rows asked for per request; the scroll listener compares loaded rows against the server
     * total rather than against this size.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Result code 102, used as a literal below, covers the review, video review and order detail
     * screens.
     */
    public static final int REQUEST_PAYMENT = 103;
    public static final int REQUEST_ADDRESS = 104;

    /**
     * 0 sends no status filter, 1 to 4 are sent to the server as 0 to 3, and 5 or more switch the
     * list to after-sale records.
     */
    private int orderStatus = 0;
    /**
     * Null when the argument was absent, in which case it is passed to the list request as a null
     * filter.
     */
    private Integer shopType;
    private RecyclerView recyclerView;
    private OrderListAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    private View emptyView;
    /**
     * Last page whose rows were applied; the scroll listener asks for pageIndex + 1 next.
     */
    private int pageIndex = 1;
    /**
     * Total row count reported by the last applied reply; scroll loading stops once the adapter
     * holds this many rows.
     */
    private int total = 0;
    /**
     * True from requestPage until the reply matching the current requestId arrives; it blocks
     * non-forced loads in the meantime.
     */
    private boolean loading = false;
    /**
     * Incremented for every request and in onDestroyView, so a reply carrying an older id is
     * ignored.
     */
    private int requestId = 0;
    private UserViewModel viewModel;
    /**
     * Order whose address is being changed, held across the DeliveryAddressActivity round trip and
     * cleared in updateAddress.
     */
    private OrderListAdapter.OrderItem pendingItem;
    /**
     * The single countdown timer currently posted on recyclerView, kept so it can be removed
     * before a new one is posted or the view is destroyed.
     */
    private Runnable pendingRunnable;
    /**
     * Order numbers that already triggered a countdown reload; nothing here removes entries, so
     * each order number triggers such a reload at most once per fragment instance.
     */
    private final Set<String> requestedKeys = new HashSet<>();

    /**
     * Leaves the shop type key out when it is null so onCreate restores null instead of the
     * default 0.
     */
    public static OrderListFragment newInstance(Integer shopType, int orderStatus) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        if (shopType != null) {
            args.putInt(ARG_SHOP_TYPE, shopType);
        }
        args.putInt(ARG_ORDER_STATUS, orderStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // containsKey tells an absent shop type apart from a stored 0.
            if (getArguments().containsKey(ARG_SHOP_TYPE)) {
                shopType = getArguments().getInt(ARG_SHOP_TYPE);
            } else {
                shopType = null;
            }
            orderStatus = getArguments().getInt(ARG_ORDER_STATUS, 0);
        }
        // The view model is scoped to this fragment, so every request below shares one instance.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        bindViews(view);
        setupRecyclerView();
        // Non-forced, but onDestroyView resets loading, so a recreated view always starts its
        // first page.
        loadPage(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Bumping the id makes replies to requests from the destroyed view fail the check in the
        // result callbacks; loading is cleared so the next view can load.
        requestId++;
        loading = false;
        if (recyclerView != null && pendingRunnable != null) {
            // Without this the countdown timer could fire after the view is gone.
            recyclerView.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        if (adapter != null) {
            adapter.clearCountdowns();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address picker signals success with result code 1, not Activity.RESULT_OK (which is
        // -1), and the address is only sent when data is present.
        if (requestCode == REQUEST_ADDRESS && resultCode == 1 && data != null) {
            updateAddress(data);
        } else if ((requestCode == 102 && resultCode == Activity.RESULT_OK) || (requestCode == REQUEST_PAYMENT && resultCode == 1)) {
            refreshList();
        }
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.rvOrderList);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        emptyView = view.findViewById(R.id.llEmpty);
        refreshLayout.setPrimaryColorsId(R.color.white, R.color.main_color);
        // Built-in load-more is off because paging is driven by the scroll listener below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            refreshList();
        });
    }

    private void setupRecyclerView() {
        adapter = new OrderListAdapter(getActivity());
        // Countdowns that finish inside the adapter go through the same once-per-order reload as
        // the timer in scheduleCountdown.
        adapter.setCountdownListener(this::requestRefreshOnce);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(6);
        recyclerView.setAdapter(adapter);
        // Captured before any insets are applied so repeated inset passes don't stack: with a base
        // of 16 px and a 48 px navigation bar the padding is always 64, never 112.
        final int baseBottomPadding = recyclerView.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, (v, insets) -> applyBottomInset(baseBottomPadding, v, insets));
        ViewCompat.requestApplyInsets(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger the next page.
                if (dy <= 0) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (loading) {
                    return;
                }
                // Example: first visible 5, 5 children, 10 rows loaded, total 23; 5 + 5 >= 10 and
                // 10 < 23, so page pageIndex + 1 is requested.
                if ((visibleItemCount + firstVisibleItem) >= totalItemCount && totalItemCount < total) {
                    loadPage(pageIndex + 1);
                }
            }
        });

        adapter.setListener(new OrderListAdapter.OrderActionListener() {
            @Override
            public void onCancelPendingPayment(String orderNo) {
                confirmCancelOrder(orderNo);
            }

            @Override
            public void onCancelOrder(OrderListAdapter.OrderItem item) {
                // Both cancel callbacks share one confirm popup and the same cancel request.
                confirmCancelOrder(item.getOrderNo());
            }

            @Override
            public void onCancelGroupBuy(OrderListAdapter.OrderItem item) {
                confirmCancelGroupBuy(item);
            }

            @Override
            public void onConfirmReceipt(String orderNo) {
                confirmReceipt(orderNo);
            }

            @Override
            public void onPay(String orderNo, double price) {
                observePayment(orderNo, price);
            }

            @Override
            public void onViewLogistics(String orderNo) {
                if (getActivity() == null) {
                    return;
                }
                // The order number is sent under "orderCode" with a type of 1.
                startActivity(new Intent(getActivity(), LogisticsDetailActivity.class)
                        .putExtra("orderCode", orderNo)
                        .putExtra("type", 1));
            }

            @Override
            public void onDeleteOrder(String orderNo) {
                confirmDeleteOrder(orderNo);
            }

            @Override
            public void onReview(String orderNo) {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), GoodsEvaluateActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivityForResult(intent, 102);
            }

            @Override
            public void onItemClick(OrderListAdapter.OrderItem item) {
                if (getActivity() == null) {
                    return;
                }
                // View type 5 rows are after-sale records and are opened by their after-sale
                // number.
                if (item.getViewType() == 5) {
                    Intent intent = new Intent(getActivity(), RefundDetailsActivity.class);
                    intent.putExtra("afterSaleNo", item.getAfterSaleNo());
                    startActivity(intent);
                } else if (item.getTeamInfo() != null && item.getTeamInfo().getGroupStatus() == 0) {
                    openGroupBuyDetail(item);
                } else {
                    Class<?> target;
                    // Shop type 1 orders open SyvoRaViewOrderActivity; every other shop type opens
                    // ViewOrderActivity.
                    if (item.getShopType() == 1) {
                        target = SyvoRaViewOrderActivity.class;
                    } else {
                        target = ViewOrderActivity.class;
                    }
                    Intent intent = new Intent(getActivity(), target);
                    intent.putExtra("orderNo", item.getOrderNo());
                    startActivityForResult(intent, 102);
                }
            }

            @Override
            public void onVerifyWrite(String orderNo) {
                if (getActivity() == null) {
                    return;
                }
                startActivityForResult(new Intent(getActivity(), SyvoRaViewOrderActivity.class)
                        .putExtra("orderNo", orderNo), 102);
            }

            @Override
            public void onUrgeShipment(String orderNo) {
                // The reply only shows its message; the list is not reloaded.
                viewModel.remindDelivery(orderNo).observe(getViewLifecycleOwner(), entity -> {
                    if (entity != null) {
                        Toast.makeText(getActivity(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onAfterSales(String orderNo) {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), RefundDetailsActivity.class);
                // The order number is passed under the "afterSaleNo" key.
                intent.putExtra("afterSaleNo", orderNo);
                startActivity(intent);
            }

            public void onChangeAddress(OrderListAdapter.OrderItem item) {
                if (getActivity() == null || item == null || item.getId() == null) {
                    return;
                }
                // Stashed so onActivityResult knows which order the picked address belongs to; the
                // picker is opened with state 1.
                pendingItem = item;
                startActivityForResult(new Intent(getActivity(), DeliveryAddressActivity.class)
                        .putExtra("state", 1), REQUEST_ADDRESS);
            }

            @Override
            public void onOrderTimeout(Long orderId) {

            }

            @Override
            public void onDelayReceive(String orderNo) {
                // After a confirmed delay, a non-null reply shows its message and reloads from
                // page 1.
                showConfirmPopup("确认延长收货时间吗？", "确认延长", () -> delayReceive(orderNo));
            }

            private void delayReceive(String orderNo) {
                viewModel.delayReceive(orderNo).observe(getViewLifecycleOwner(), entity -> {
                    if (entity != null) {
                        Toast.makeText(getActivity(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                        refreshList();
                    }
                });
            }

            @Override
            public void onVideoEvaluation(String orderNo) {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), VideoEvaluationActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivityForResult(intent, 102);
            }

            @Override
            public void onInviteGroupBuy(OrderListAdapter.OrderItem item) {
                // Inviting to a group buy opens the same team screen as clicking an unfinished
                // group order.
                openGroupBuyDetail(item);
            }

            @Override
            public void onFreeGroupBuy(OrderListAdapter.OrderItem item) {
                forceFreeGroupBuy(item);
            }
        });
    }

    /**
     * Sets bottom padding to the captured base plus the navigation bar inset, and returns the
     * insets unchanged so other listeners still see them.
     */
    private static WindowInsetsCompat applyBottomInset(int basePadding, View v, WindowInsetsCompat insets) {
        Insets inset = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                basePadding + inset.bottom);
        return insets;
    }

    private void openGroupBuyDetail(OrderListAdapter.OrderItem item) {
        // Needs the team info because its team id is the only extra sent.
        if (getActivity() == null || item == null || item.getTeamInfo() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MyGroupBuyActivity.class);
        intent.putExtra("groupBuyTeamId", item.getTeamInfo().getTeamId());
        startActivity(intent);
    }

    private void forceFreeGroupBuy(OrderListAdapter.OrderItem item) {
        if (item == null) {
            return;
        }
        long groupId = item.getGroupId();
        // A group id of 0 or less counts as missing, so only a toast is shown and no popup
        // appears.
        if (groupId <= 0L) {
            Toast.makeText(getActivity(), "缺少拼团信息，暂无法免拼", Toast.LENGTH_SHORT).show();
            return;
        }
        showConfirmPopup("确认直接免拼成团？", "直接免拼", () -> forceFreeGroup(groupId));
    }

    private void forceFreeGroup(long groupId) {
        viewModel.freeGroupBuy(groupId).observe(getViewLifecycleOwner(), entity -> {
            if (entity != null) {
                Toast.makeText(getActivity(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                refreshList();
            }
        });
    }

    /**
     * Non-forced, so it does nothing while another load is in flight.
     */
    private void loadPage(int page) {
        requestPage(page, false);
    }

    /**
     * Resets paging state and forces the request so a reload always replaces an in-flight page
     * load.
     */
    private void refreshList() {
        pageIndex = 1;
        total = 0;
        requestPage(1, true);
    }

    public void setOrderStatus(int orderStatus) {
        // Skips the reload only when the status is unchanged and rows are already shown; an empty
        // list is reloaded even for the same status.
        if (this.orderStatus == orderStatus && adapter != null && adapter.getItemCount() > 0) {
            return;
        }
        this.orderStatus = orderStatus;
        refreshList();
    }

    private void requestPage(int page, boolean force) {
        // A forced request goes ahead while loading; the older reply is then dropped because
        // requestId has moved on.
        if (loading && !force) {
            return;
        }
        final int currentRequestId = ++requestId;
        final int currentStatus = orderStatus;
        loading = true;
        // Example: status 3 sends "2", status 0 or 5 sends null, so status 0 lists orders of every
        // status.
        final String orderStatusParam = currentStatus >= 1 && currentStatus <= 4 ? String.valueOf(currentStatus - 1) : null;
        // Statuses below 5 use the order list endpoint, the rest use the after-sale list.
        if (currentStatus < 5) {
            viewModel.loadOrderList(null, null, orderStatusParam, null, shopType, page, PAGE_SIZE)
                    .observe(getViewLifecycleOwner(), entity -> onOrderListLoaded(currentRequestId, currentStatus, page, entity));
        } else {
            viewModel.getAfterSaleList(null, null, page, PAGE_SIZE)
                    .observe(getViewLifecycleOwner(), entity -> onAfterSaleListLoaded(currentRequestId, currentStatus, page, entity));
        }
    }

    private void onOrderListLoaded(int currentRequestId, int currentStatus, int page, OrderInfoListEntity entity) {
        // Drops a reply when a newer request has been made or the status changed after this one
        // was sent, leaving loading to the newer request.
        if (currentRequestId != requestId || currentStatus != orderStatus) {
            return;
        }
        loading = false;
        handleOrderListResult(entity, page);
    }

    private void onAfterSaleListLoaded(int currentRequestId, int currentStatus, int page, AfterSaleListEntity entity) {
        if (currentRequestId != requestId || currentStatus != orderStatus) {
            return;
        }
        loading = false;
        handleAfterSaleResult(entity, page);
    }

    private void handleOrderListResult(OrderInfoListEntity entity, int page) {
        // Ends the pull spinner whatever the reply holds.
        refreshLayout.finishRefresh();
        if (entity == null) {
            updateEmptyState();
            return;
        }
        // Null rows leave the list, pageIndex and total untouched, so a later scroll asks for the
        // same page again.
        if (entity.getRows() != null) {
            if (page == 1) {
                adapter.setOrders(entity.getRows());
            } else {
                adapter.appendOrders(entity.getRows());
            }
            pageIndex = page;
            total = entity.getTotal();
        }
        updateEmptyState();
        // Countdown timers are only scheduled after order pages, never after after-sale pages.
        scheduleCountdown();
    }

    private void handleAfterSaleResult(AfterSaleListEntity entity, int page) {
        refreshLayout.finishRefresh();
        if (entity == null) {
            updateEmptyState();
            return;
        }
        if (entity.getRows() != null) {
            if (page == 1) {
                adapter.setAfterSales(entity.getRows());
            } else {
                adapter.appendAfterSales(entity.getRows());
            }
            pageIndex = page;
            total = entity.getTotal();
        }
        updateEmptyState();
    }

    private void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void scheduleCountdown() {
        if (recyclerView == null || adapter == null) {
            return;
        }
        // Only one timer exists at a time; the old one is removed before the nearest deadline is
        // recomputed.
        if (pendingRunnable != null) {
            recyclerView.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        long minDelay = Long.MAX_VALUE;
        String targetOrderNo = null;
        // Only view type 1 rows carry a deadline here; the value from normalizeToNow is treated as
        // the milliseconds left, since it is passed to postDelayed.
        for (OrderListAdapter.OrderItem item : adapter.getData()) {
            if (item == null || item.getViewType() != 1) {
                continue;
            }
            long remaining = TimeUtils.normalizeToNow(item.getTimeoutMillis());
            // An already expired row triggers an immediate reload, and no timer is posted because
            // the reload will schedule again.
            if (remaining <= 0) {
                requestRefreshOnce(item.getOrderNo());
                return;
            }
            if (remaining < minDelay) {
                minDelay = remaining;
                targetOrderNo = item.getOrderNo();
            }
        }
        if (targetOrderNo == null) {
            return;
        }
        final String orderNo = targetOrderNo;
        pendingRunnable = () -> refreshPendingOrder(orderNo);
        // Example: the nearest row has 4000 ms left, so the reload runs after 4250 ms, 250 ms past
        // the deadline.
        recyclerView.postDelayed(pendingRunnable, minDelay + 250);
    }

    private void refreshPendingOrder(String orderNo) {
        requestRefreshOnce(orderNo);
    }

    private void requestRefreshOnce(String orderNo) {
        // Skips once the fragment is detached or no order number is given.
        if (!isAdded() || orderNo == null) {
            return;
        }
        // Set.add returns false for a number already seen, so each order number reloads at most
        // once.
        if (requestedKeys.add(orderNo)) {
            refreshList();
            // A second reload 1.5 s later picks up server state that may lag the first;
            // autoRefresh skips it if a load is still running.
            recyclerView.postDelayed(this::autoRefresh, 1500);
        }
    }

    private void autoRefresh() {
        if (!isAdded() || loading) {
            return;
        }
        refreshList();
    }

    private void confirmCancelOrder(String orderNo) {
        showConfirmPopup("是否取消该订单？", "确认取消", () -> cancelOrder(orderNo));
    }

    private void confirmCancelGroupBuy(OrderListAdapter.OrderItem item) {
        if (item == null) {
            return;
        }
        showConfirmPopup("是否取消该拼团？", "确认取消", () -> cancelGroupBuyOrder(item));
    }

    private void confirmReceipt(String orderNo) {
        showConfirmPopup("请确认您已收到商品？", "确认收货", () -> receiveGoods(orderNo));
    }

    private void confirmDeleteOrder(String orderNo) {
        showConfirmPopup("是否删除该订单？", "确认删除", () -> deleteOrder(orderNo));
    }

    private void cancelOrder(String orderNo) {
        // The cancel request carries a fixed reason string.
        OrderCancelRequest req = new OrderCancelRequest(orderNo, "不想要了");
        viewModel.cancelOrder(req).observe(getViewLifecycleOwner(), entity -> {
            if (entity != null) {
                Toast.makeText(getActivity(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                refreshList();
            }
        });
    }

    private void cancelGroupBuyOrder(OrderListAdapter.OrderItem item) {
        // Uses the same cancel endpoint as cancelOrder, differing only in the fixed reason text.
        OrderCancelRequest req = new OrderCancelRequest(item.getOrderNo(), "取消拼团");
        viewModel.cancelOrder(req).observe(getViewLifecycleOwner(), entity -> {
            if (entity != null) {
                Toast.makeText(getActivity(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                refreshList();
            }
        });
    }

    private void receiveGoods(String orderNo) {
        // Confirmed receipt and deletion below follow the same pattern: show the reply message,
        // then reload from page 1.
        viewModel.confirmReceipt(orderNo).observe(getViewLifecycleOwner(), entity -> {
            if (entity != null) {
                Toast.makeText(getActivity(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                refreshList();
            }
        });
    }

    private void deleteOrder(String orderNo) {
        viewModel.deleteOrder(orderNo).observe(getViewLifecycleOwner(), entity -> {
            if (entity != null) {
                Toast.makeText(getActivity(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                refreshList();
            }
        });
    }

    private void observePayment(String orderNo, double price) {
        if (getActivity() == null) {
            return;
        }
        // The order detail is fetched first because the payment screen needs its amounts, remark
        // and pay channels.
        final LiveData<OrderInfoDetailEntity> liveData = viewModel.getOrderInfoDetail(orderNo);
        liveData.observe(getViewLifecycleOwner(), new Observer<OrderInfoDetailEntity>() {
                    @Override
                    public void onChanged(OrderInfoDetailEntity entity) {
                        if (getActivity() == null
                                || entity == null
                                || entity.getData() == null) {
                            return;
                        }
                        OrderInfoDetailEntity.OrderDetail detail = entity.getData();
                        // A detail for a different order number is ignored; a detail with no order
                        // number is accepted.
                        if (detail.getOrderNo() != null
                                && !detail.getOrderNo().equals(orderNo)) {
                            return;
                        }
                        // Removed before starting payment so later emissions of the same LiveData
                        // cannot open the payment screen again.
                        liveData.removeObserver(this);
                        Intent intent = new Intent(getActivity(), ConfirmPaymentActivity.class);
                        // Amounts are sent as two-decimal strings formatted with the device
                        // locale.
                        intent.putExtra("totalPrice", String.format(Locale.getDefault(),
                                "%.2f", getPayAmount(detail, price)));
                        intent.putExtra("yhPrice", String.format(Locale.getDefault(),
                                "%.2f", getDiscountAmount(detail)));
                        intent.putExtra("remark", detail.getOrderRemark());
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("payState", 0);
                        // The payment screen gets payState 0 and the channel list from
                        // getPayTypeList.
                        intent.putStringArrayListExtra("payTypeList", getPayTypeList(detail));
                        startActivityForResult(intent, REQUEST_PAYMENT);
                    }
                });
    }

    private void updateAddress(Intent data) {
        // Read and cleared first so a second address result cannot reuse the same order.
        OrderListAdapter.OrderItem item = pendingItem;
        pendingItem = null;
        if (item == null || item.getId() == null) {
            return;
        }
        String receiver = data.getStringExtra("name");
        String phone = data.getStringExtra("phone");
        String province = data.getStringExtra("province");
        String city = data.getStringExtra("city");
        String area = data.getStringExtra("district");
        String address = data.getStringExtra("detailAddress");
        // Region ids default to 0 when the picker sends none.
        int provincesId = data.getIntExtra("provinceId", 0);
        int cityId = data.getIntExtra("cityId", 0);
        int areaId = data.getIntExtra("districtId", 0);
        UpdateOrderAddressRequest req = new UpdateOrderAddressRequest(item.getId(), receiver, phone,
                province, provincesId, city, cityId, area, areaId, address);
        viewModel.updateOrderAddress(req).observe(getViewLifecycleOwner(), entity -> {
            if (entity != null) {
                Toast.makeText(getActivity(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                // The message is always shown, but the list reloads only when the reply code
                // equals the view model's successCode.
                if (entity.getCode() == viewModel.successCode) {
                    refreshList();
                }
            }
        });
    }

    private void showConfirmPopup(String message, String confirmText, Runnable onConfirm) {
        Activity activity = getActivity();
        // No popup is shown while the activity is gone or finishing, so the action is silently
        // skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new XPopup.Builder(activity)
                .asCustom(new SimpleConfirmPopup(activity, "提示", message, "取消", confirmText, onConfirm))
                .show();
    }

    private ArrayList<String> getPayTypeList(OrderInfoDetailEntity.OrderDetail detail) {
        // Channels from the detail pass through PayChannelUtils.normalizeList; an empty result
        // falls back to the single channel "ali_app".
        ArrayList<String> payTypeList = detail == null ? new ArrayList<>()
                : PayChannelUtils.normalizeList(detail.getPayTypeList());
        if (payTypeList.isEmpty()) {
            payTypeList.add("ali_app");
        }
        return payTypeList;
    }

    private double getDiscountAmount(OrderInfoDetailEntity.OrderDetail detail) {
        if (detail == null) {
            return 0D;
        }
        // Each discount is clamped at zero before adding: shop 5.0 and platform -1.0 give 5.0.
        return Math.max(0D, detail.getShopCouponDiscountAmount())
                + Math.max(0D, detail.getPlatformCouponDiscountAmount());
    }

    /**
     * Order of choice: payAmount if above zero, else orderFinalAmount if above zero, else the
     * price from the adapter; e.g. 0 and 88.5 with fallback 90 give 88.5.
     */
    private double getPayAmount(OrderInfoDetailEntity.OrderDetail detail, double fallback) {
        if (detail == null) {
            return fallback;
        }
        if (detail.getPayAmount() > 0D) {
            return detail.getPayAmount();
        }
        if (detail.getOrderFinalAmount() > 0D) {
            return detail.getOrderFinalAmount();
        }
        return fallback;
    }
}
