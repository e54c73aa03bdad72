/*
 * Titled page whose title is the "name" intent extra, or an empty string when that extra is
 * absent. initView has ARouter inject position and categoryName from the route extras; initData
 * does nothing.
 */
package com.renvodex.mi.mall.category.view;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;

import app.ui.binding.CategoryHandwritingBinding;

/**
 * 类目手写板
 */

@Route(path = "/extra/categoryhandwriting")
public class CategoryHandwritingActivity extends SimpleTitleActivity<CategoryHandwritingBinding> {

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_category_handwriting;
    }

    @Override
    public String getTitleText() {
        return getIntent().getStringExtra("name") != null ?getIntent().getStringExtra("name"):"";
    }

    /**
     * Set by ARouter from the "position" extra during inject in initView, and 0 before that.
     */
    @Autowired(name = "position")
    public int position;

    @Autowired(name = "name")
    public String categoryName;


    @Override
    public void initView() {
        // Injection happens here, so the two autowired fields hold defaults until initView runs.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initData() {

    }
}
