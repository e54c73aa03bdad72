/*
 * Redirects to ChatMediaActivity with both boolean flags set to true. start never launches this
 * activity, while a direct launch reads the group id extra in initView, opens the same screen and
 * finishes at once.
 */
package com.renvodex.mi.im.view;

import android.content.Context;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;

import app.ui.binding.GroupFavoritesBinding;

/**
 * 群收藏入口：直接打开 ChatMediaActivity 并关闭自身。
 */
public class GroupFavoritesActivity extends SimpleTitleActivity<GroupFavoritesBinding> {

    /**
     * Read only when this activity is launched directly, because start does not set it.
     */
    public static final String KEY_GROUP_ID = "group_id";

    public static void start(Context context, String groupId) {
        ChatMediaActivity.start(context, groupId, true, true);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_group_favorites;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.chat_fav_title);
    }

    @Override
    public void initView() {
        String groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        ChatMediaActivity.start(this, groupId, true, true);
        finish();
    }

    @Override
    public void initData() {
    }
}
