package com.renvodex.mi.im;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;

/**
 * 群收藏预览页（图片 / 视频）长按弹出的操作面板：保存到相册；有收藏 ID 时还可取消收藏。
 * 取消收藏成功后清掉本地收藏缓存并关闭预览页，因为预览的这一项已不存在。
 */
public final class ImFavoritePreviewSheet {

    private ImFavoritePreviewSheet() {
    }

    /**
     * @param title  面板标题，空串时不显示标题
     * @param onSave 点「保存」时执行
     */
    public static void show(@NonNull FragmentActivity activity, @Nullable String groupId,
                            @Nullable String favoriteId, @Nullable String title,
                            @NonNull Runnable onSave) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        boolean canRemove = !TextUtils.isEmpty(favoriteId);
        String[] labels = canRemove
                ? new String[]{activity.getString(R.string.im_favorite_save),
                activity.getString(R.string.im_favorite_remove)}
                : new String[]{activity.getString(R.string.im_favorite_save)};
        ImActionSheet.show(activity, TextUtils.isEmpty(title) ? null : title, labels,
                (position, label) -> {
                    if (position == 0) {
                        onSave.run();
                    } else {
                        remove(activity, groupId, favoriteId);
                    }
                });
    }

    private static void remove(FragmentActivity activity, String groupId, String favoriteId) {
        UserViewModel viewModel = new ViewModelProvider(activity).get(UserViewModel.class);
        LiveData<DataEntity> data = viewModel.removeGroupFavorite(favoriteId);
        data.observe(activity, entity -> {
            data.removeObservers(activity);
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (entity == null || (entity.getCode() != 0 && entity.getCode() != 200)) {
                String msg = entity == null ? null : entity.getMsg();
                Toast.makeText(activity, TextUtils.isEmpty(msg) ? "取消失败" : msg, Toast.LENGTH_SHORT).show();
                return;
            }
            GroupFavoriteStore.removeByFavoriteId(activity, groupId, favoriteId);
            Toast.makeText(activity, "已取消收藏", Toast.LENGTH_SHORT).show();
            activity.finish();
        });
    }
}
