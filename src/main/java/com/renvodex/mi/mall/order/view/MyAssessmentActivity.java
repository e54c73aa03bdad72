/*
 * Screen whose only setup inflates its binding; initView and initData leave it otherwise empty.
 */
package com.renvodex.mi.mall.order.view;

import com.renvodex.mi.base.ActivityBase;

import app.ui.binding.MyAssessmentBinding;

public class MyAssessmentActivity extends ActivityBase<MyAssessmentBinding> {
    @Override
    public MyAssessmentBinding initBinding() {
        return MyAssessmentBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }
}
