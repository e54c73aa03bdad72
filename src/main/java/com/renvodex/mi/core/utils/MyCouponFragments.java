/*
 * Builds one coupon-list fragment per status tab. create() puts useStatus into the arguments, and
 * CouponListFragment reads it back in onViewCreated, sets up the adapter and the refresh layout,
 * and loads page 1. Pull-to-refresh reloads page 1 and load-more asks for page + 1. onLoaded then
 * replaces or appends the rows, records the page, and decides whether load-more stays on and
 * whether the empty view shows.
 */
package com.renvodex.mi.core.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvodex.mi.mall.home.view.HomeActivity;
import com.renvodex.mi.profile.entity.MyCouponEntity;

import java.util.ArrayList;

import app.profile.UserProfileViewModel;
import app.profile.adapter.CouponAdapter;
import app.ui.binding.FragmentMyCouponListBinding;

/**
 * 我的优惠券的分页：每个 Tab 一个列表页，useStatus 0 未使用、1 已使用、2 已过期。
 */
public final class MyCouponFragments {

    private MyCouponFragments() {
    }

    /**
     * The status is kept in the arguments bundle, so it is still there when the framework
     * recreates the fragment.
     */
    public static Fragment create(int useStatus) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putInt(CouponListFragment.ARG_USE_STATUS, useStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /** One page of received coupons of one status, with pull-to-refresh and paging. */
    public static class CouponListFragment extends Fragment {
        public static final String ARG_USE_STATUS = "useStatus";
        public static final int PAGE_SIZE = 20;

        public FragmentMyCouponListBinding binding;
        public UserProfileViewModel viewModel;
        public CouponAdapter adapter;
        public int useStatus;
        /**
         * The last page that was loaded; load-more asks for the next one.
         */
        public int page = 1;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            binding = FragmentMyCouponListBinding.inflate(inflater, container, false);
            return binding.getRoot();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Missing arguments mean status 0.
            useStatus = getArguments() != null ? getArguments().getInt(ARG_USE_STATUS) : 0;
            viewModel = new ViewModelProvider(this).get(UserProfileViewModel.class);
            adapter = new CouponAdapter(useStatus);
            // 去使用：回到商城首页挑选商品
            adapter.setOnCouponUseListener((item, position) -> startActivity(
                    new Intent(requireContext(), HomeActivity.class)
                            .putExtra(HomeActivity.EXTRA_TARGET_TAB, HomeActivity.TARGET_HOME)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)));
            binding.rvCouponList.setLayoutManager(new LinearLayoutManager(requireContext()));
            binding.rvCouponList.setAdapter(adapter);
            binding.swipeRefreshLayout.setOnRefreshListener(rl -> load(1));
            binding.swipeRefreshLayout.setOnLoadMoreListener(rl -> load(page + 1));
            load(1);
        }

        public final void load(int requestPage) {
            // The answer is observed with the view's lifecycle owner rather than the fragment's,
            // which ties it to this view.
            viewModel.fetchMyCoupons(useStatus, requestPage, PAGE_SIZE)
                    .observe(getViewLifecycleOwner(), entity -> onLoaded(requestPage, entity));
        }

        public final void onLoaded(int requestPage, MyCouponEntity entity) {
            // A result that arrives after onDestroyView finds binding null and is dropped.
            if (binding == null) return;
            // One method serves both refresh and load-more, so both spinners are stopped every
            // time.
            binding.swipeRefreshLayout.finishRefresh();
            binding.swipeRefreshLayout.finishLoadMore();
            java.util.List<MyCouponEntity.CouponItem> rows =
                    entity != null && entity.getList() != null ? entity.getList() : new ArrayList<>();
            page = requestPage;
            if (requestPage == 1) {
                adapter.setList(rows);
            } else {
                adapter.addData(rows);
            }
            // A full page of 20 rows leaves load-more on. A page of 19 rows or fewer turns it off
            // until a later load returns a full page.
            binding.swipeRefreshLayout.setEnableLoadMore(rows.size() >= PAGE_SIZE);
            // This checks every row shown, not only this page, so an empty later page keeps the
            // list visible.
            boolean empty = adapter.getData().isEmpty();
            binding.layEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
            binding.rvCouponList.setVisibility(empty ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Cleared so that onLoaded can tell the view is gone.
            binding = null;
        }
    }
}
