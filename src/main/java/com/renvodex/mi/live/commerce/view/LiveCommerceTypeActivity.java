/*
 * Lets the user pick a settlement qualification type (1, 2 or 3) from three cards and then opens
 * LiveCommerceFormActivity with that type. Each card tap goes through selectType, which restyles
 * all three cards and rebuilds the constraints that place a sample block around them. A question
 * list comes from the view model. Tapping a row requests its detail, and the detail observer
 * expands that row; tapping the expanded row again collapses it. The standard title bar is hidden,
 * and a header image is drawn behind the content in the window's decor view.
 */
package com.renvodex.mi.live.commerce.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.live.commerce.adapter.CommerceQuestionAdapter;
import com.renvodex.mi.live.commerce.viewmodel.LiveCommerceViewModel;
import com.renvodex.mi.live.entity.CommerceQuestionListEntity;

import app.ui.binding.ActivityLiveCommerceTypeBinding;

@Route(path = "/live/commerceType")
public class LiveCommerceTypeActivity extends SimpleTitleActivity<ActivityLiveCommerceTypeBinding> {

    private LiveCommerceViewModel viewModel;
    private CommerceQuestionAdapter adapter;
    /**
     * Starts at 1, and selectType(1) at the end of initView keeps the UI in step, so submitting
     * without a tap sends type 1.
     */
    private int selectedType = 1;

    @Override public int getContentLayoutID() { return R.layout.activity_live_commerce_type; }
    @Override public int getPageBackgroundRes() { return R.color.commerce_page_bg; }
    @Override public int getTitleBarBackgroundRes() { return android.R.color.transparent; }
    @Override public int getStatusBarColorRes() { return 0; }
    @Override public String getTitleText() { return getString(R.string.live_commerce_settle_title); }

    @Override
    public void initView() {
        getBinding().titleBar.setVisibility(View.GONE);
        ImageView headerImage = new ImageView(this);
        headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        headerImage.setImageResource(R.drawable.bg_commerce_settle_header);
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_103));
        // The negative top margin, equal to the status bar height, pulls the image up under the
        // status bar. Disabling clipping keeps that part drawn. Index 0 puts the image beneath the
        // page content.
        headerParams.topMargin = -getStatusBarHeight();
        ((ViewGroup) getWindow().getDecorView()).setClipChildren(false);
        ((ViewGroup) getWindow().getDecorView()).addView(headerImage, 0, headerParams);
        // Shared by the question list and the question detail requests.
        viewModel = new ViewModelProvider(this).get(LiveCommerceViewModel.class);
        adapter = new CommerceQuestionAdapter();
        getBinding().questionList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().questionList.setAdapter(adapter);
        getBinding().cardIndividual.setOnClickListener(v -> selectType(1));
        getBinding().cardEnterprise.setOnClickListener(v -> selectType(2));
        getBinding().cardAgency.setOnClickListener(v -> selectType(3));
        getBinding().submitButton.setOnClickListener(v -> openForm(selectedType));
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            CommerceQuestionListEntity.Row row = adapter.getItem(position);
            // A tap on the expanded row collapses it with -1 and empty content. A tap on any other
            // row fetches its detail, and the detail observer then expands it.
            if (row == null) return;
            if (adapter.getExpandedId() == row.getId()) adapter.setExpanded(-1, "");
            else viewModel.loadQuestionDetail(row.getId());
        });
        selectType(1);
    }

    @Override
    public void initData() {
        viewModel.getQuestionsLiveData().observe(this, response -> {
            // Failed or null responses are ignored, so the list already shown stays.
            if (response != null && response.isSuccess()) adapter.setList(response.getRows());
        });
        viewModel.getQuestionDetailLiveData().observe(this, response -> {
            if (response != null && response.isSuccess() && response.getData() != null) {
                // Expands the row whose id the detail response carries, showing its content.
                adapter.setExpanded(response.getData().getId(), response.getData().getContent());
            }
        });
        viewModel.getErrorLiveData().observe(this, message -> {
            if (!TextUtils.isEmpty(message)) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        });
        // Loaded after the observers exist so the first result is delivered.
        viewModel.loadQuestions();
    }

    private void selectType(int type) {
        selectedType = type;
        // Exactly one of the three cards is styled as selected when the type is 1, 2 or 3.
        styleCard(getBinding().cardIndividual, getBinding().radioIndividual, type == 1);
        styleCard(getBinding().cardEnterprise, getBinding().radioEnterprise, type == 2);
        styleCard(getBinding().cardAgency, getBinding().radioAgency, type == 3);
        applySamplePlacement(type);
    }

    private void styleCard(android.view.View card, ImageView radio, boolean selected) {
        card.setBackgroundResource(selected ? R.drawable.bg_commerce_type_selected : R.drawable.bg_commerce_type_unselected);
        // Clearing the background leaves only the checked or unchecked image as the radio state.
        radio.setBackground(null);
        radio.setImageResource(selected ? R.drawable.bg_im_page_radio_checked : R.drawable.bg_im_page_radio_unchecked);
    }

    // Re-chains the cards and the sample block; sides: 3 = top, 4 = bottom
    private void applySamplePlacement(int type) {
        ConstraintLayout rootLayout = getBinding().rootLayout;
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        // Cloning copies the current constraints, so only the connections set below change.
        constraintSet.clone(rootLayout);
        int dp10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
        int dp12 = getResources().getDimensionPixelSize(R.dimen.dp_12);
        int dp16 = getResources().getDimensionPixelSize(R.dimen.dp_16);
        // Type 1 hides the samples and stacks enterprise under individual and the fill label under
        // enterprise.
        if (type == 1) {
            constraintSet.setVisibility(R.id.layoutSamples, View.GONE);
            constraintSet.connect(R.id.cardEnterprise, 3, R.id.cardIndividual, 4, dp10);
            constraintSet.connect(R.id.tvFill, 3, R.id.cardEnterprise, 4, dp16);
        } else if (type == 2) {
            // Type 2 places the samples between the individual and enterprise cards.
            constraintSet.setVisibility(R.id.layoutSamples, View.VISIBLE);
            constraintSet.connect(R.id.layoutSamples, 3, R.id.cardIndividual, 4, dp12);
            constraintSet.connect(R.id.cardEnterprise, 3, R.id.layoutSamples, 4, dp10);
            constraintSet.connect(R.id.tvFill, 3, R.id.cardEnterprise, 4, dp16);
        } else {
            // Any type other than 1 or 2 places the samples after the enterprise card and before
            // the fill label.
            constraintSet.setVisibility(R.id.layoutSamples, View.VISIBLE);
            constraintSet.connect(R.id.cardEnterprise, 3, R.id.cardIndividual, 4, dp10);
            constraintSet.connect(R.id.layoutSamples, 3, R.id.cardEnterprise, 4, dp12);
            constraintSet.connect(R.id.tvFill, 3, R.id.layoutSamples, 4, dp16);
        }
        constraintSet.applyTo(rootLayout);
    }

    private void openForm(int type) {
        Intent i = new Intent(this, LiveCommerceFormActivity.class);
        // The type is sent as an int extra under "qualificationType".
        i.putExtra("qualificationType", type);
        startActivity(i);
    }
}
