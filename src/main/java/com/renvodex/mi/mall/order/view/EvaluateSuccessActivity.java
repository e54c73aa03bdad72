/*
 * Shows a confirmation screen after an evaluation is submitted, with buttons that go home or to
 * the user's evaluations, and a two-column grid of recommended goods. initView must run before
 * initData, because initView creates the UserViewModel and the adapter that the recommendation
 * request and its callback use. The grid is filled when the LiveData returned by getRecommendGoods
 * emits.
 */
package com.renvodex.mi.mall.order.view;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;

import app.profile.adapter.GoodsRecommendAdapter;
import app.ui.binding.EvaluateSuccessBinding;

@Route(path = "/extra/evaluateSuccess")
public class EvaluateSuccessActivity extends ActivityBase<EvaluateSuccessBinding> {

    public GoodsRecommendAdapter adapter;
    public UserViewModel viewModel;

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public EvaluateSuccessBinding initBinding() {
        return EvaluateSuccessBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        viewModel.getRecommendGoods(1, 10).observe(this, this::onGoodsLoaded);
    }

    @Override
    public void initView() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        // Immersive mode lets content draw under the status bar. When the layout has this
        // placeholder, it is shown and given the status bar height so the content starts below the
        // bar.
        android.view.View statusBarPlaceholder = findViewById(R.id.vStatusBarPlaceholder);
        if (statusBarPlaceholder != null) {
            statusBarPlaceholder.setVisibility(android.view.View.VISIBLE);
            applyStatusBarHeight(statusBarPlaceholder);
            statusBarPlaceholder.requestLayout();
        }

        getBinding().ivBack.setOnClickListener(v -> finish());

        getBinding().tvBackHome.setOnClickListener(v -> {
            // Each navigation button opens its route and then finishes this screen, so pressing
            // back from the target does not return here.
            ARouter.getInstance().build("/extra/home").navigation();
            finish();
        });

        getBinding().tvViewEvaluate.setOnClickListener(v -> {
            ARouter.getInstance().build("/extra/myEvaluate").navigation();
            finish();
        });

        adapter = new GoodsRecommendAdapter(this);
        getBinding().rvRecommend.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        getBinding().rvRecommend.setAdapter(adapter);
    }

    public final void onGoodsLoaded(BottomGoodsListEntity entity) {
        // The grid is updated only when the code is 200 and rows is non-null. A null entity, any
        // other code or null rows leave the grid as it was.
        if (entity != null && entity.getCode() == 200) {
            if (entity.getRows() != null) {
                adapter.setGoods(entity.getRows());
            }
        }
    }
}
