package com.renvodex.mi.im;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.renvodex.mi.R;
import com.renvodex.mi.im.adapter.ChatConversationAdapter;
import com.renvodex.mi.im.entity.ChatConversationEntity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * 消息页会话行的左滑菜单：置顶 / 取消置顶、删除会话。只给 IM 会话行（itemType 4、sourceType 1）出菜单，
 * 折叠入口和分组标题不出。操作走 SDK，结果由 {@link IMConversationManager} 的重新加载刷新列表。
 *
 * <p>必须在 setAdapter 之前调用。
 */
public final class ImConversationSwipeHelper {

    private static final int MENU_PIN = 0;
    private static final int MENU_DELETE = 1;
    private static final int PIN_BACKGROUND = 0xFFFF9500;

    private ImConversationSwipeHelper() {
    }

    public static void attach(@NonNull SwipeRecyclerView recyclerView,
                              @NonNull ChatConversationAdapter adapter) {
        Context context = recyclerView.getContext();
        int width = context.getResources().getDimensionPixelSize(R.dimen.im_swipe_action_width);
        recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, position) -> {
            ChatConversationEntity item = itemAt(adapter, position);
            if (!isConversationRow(item)) {
                return;
            }
            SwipeMenuItem pin = new SwipeMenuItem(context);
            pin.setBackgroundColor(PIN_BACKGROUND)
                    .setText(context.getString(item.isPinned() ? R.string.im_swipe_unpin : R.string.im_swipe_pin))
                    .setTextColor(Color.WHITE)
                    .setTextSize(14)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(pin);
            SwipeMenuItem delete = new SwipeMenuItem(context);
            delete.setBackground(R.drawable.bg_im_swipe_delete)
                    .setText(context.getString(R.string.im_swipe_delete))
                    .setTextColor(Color.WHITE)
                    .setTextSize(14)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(delete);
        });
        recyclerView.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            menuBridge.closeMenu();
            ChatConversationEntity item = itemAt(adapter, adapterPosition);
            if (!isConversationRow(item)) {
                return;
            }
            V2TIMCallback callback = new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    IMConversationManager.getInstance().loadConversations();
                }

                @Override
                public void onError(int code, String desc) {
                    Toast.makeText(context, R.string.im_swipe_failed, Toast.LENGTH_SHORT).show();
                }
            };
            if (menuBridge.getPosition() == MENU_PIN) {
                IMConversationHelper.setPinned(item.getConversationId(), !item.isPinned(), callback);
            } else if (menuBridge.getPosition() == MENU_DELETE) {
                IMConversationHelper.deleteConversation(item.getConversationId(), callback);
            }
        });
    }

    private static boolean isConversationRow(ChatConversationEntity item) {
        return item != null
                && item.getItemType() == ChatConversationEntity.ITEM_TYPE_NORMAL
                && item.getSourceType() == ChatConversationEntity.SOURCE_IM;
    }

    private static ChatConversationEntity itemAt(ChatConversationAdapter adapter, int position) {
        if (position < 0 || position >= adapter.getData().size()) {
            return null;
        }
        return adapter.getData().get(position);
    }
}
