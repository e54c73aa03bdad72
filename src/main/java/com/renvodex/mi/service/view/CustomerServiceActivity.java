/*
 * Forwards to the chat detail screen: initView reads the shop id from the launching intent, passes
 * it on with a fixed display name, starts the chat screen and then finishes itself.
 */
package com.renvodex.mi.service.view;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.im.view.ChatDetailActivity;

import app.ui.binding.CustomerServiceBinding;

/**
 * 在线客服的中间界面，打开聊天详情后立即关闭
 */
@Route(path = "/extra/customerservice")
public class CustomerServiceActivity extends SimpleTitleActivity<CustomerServiceBinding> {
    @Override
    public int getContentLayoutID() {
        return R.layout.content_customer_service;
    }

    @Override
    public String getTitleText() {
        return "在线客服";
    }

    @Override
    public void initView() {
        // A missing "shopId" extra yields 0, which is forwarded unchanged as the merchant id.
        long merchantId = getIntent().getLongExtra("shopId", 0L);
        Intent intent = new Intent(this, ChatDetailActivity.class);
        intent.putExtra("merchantName", "在线客服");
        intent.putExtra("merchantId", merchantId);
        startActivity(intent);
        finish();
    }

    /**
     * Does nothing; all the work, including finishing, happens in initView.
     */
    @Override
    public void initData() {

    }
}
