/*
 * Turns the chat location card layout into a holder of typed fields for the map thumbnail, pin
 * icon, title and address. inflate expands the layout without attaching, optionally adds it to a
 * parent, then passes the root to bind. bind looks up each child in a fixed order and either
 * builds the holder or throws, naming the first view it could not find. The content container
 * field is the root view itself, not a separate child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

/**
 * 聊天位置卡片 ViewBinding（item_chat_location_card.xml）
 *
 * 位置卡片：
 * - 地图缩略图（ivLocationMap）
 * - 定位标记（ivLocationPin）
 * - 位置标题（tvLocationTitle）
 * - 详细地址（tvLocationAddress）
 */
public final class ChatLocationCardBinding implements ViewBinding {
    /** 根布局（LinearLayout） */
    @NonNull
    public final LinearLayout rootView;

    /** 地图缩略图 */
    @NonNull
    public final ImageView ivLocationMap;
    /** 定位标记图标 */
    @NonNull
    public final ImageView ivLocationPin;
    /** 根布局自身（与 rootView 为同一个 LinearLayout） */
    @NonNull
    public final LinearLayout llLocationContent;
    /** 详细地址文字 */
    @NonNull
    public final TextView tvLocationAddress;
    /** 位置标题 */
    @NonNull
    public final TextView tvLocationTitle;

    public ChatLocationCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLocationMap,
                                   @NonNull ImageView ivLocationPin, @NonNull LinearLayout llLocationContent,
                                   @NonNull TextView tvLocationAddress, @NonNull TextView tvLocationTitle) {
        this.rootView = rootView;
        this.ivLocationMap = ivLocationMap;
        this.ivLocationPin = ivLocationPin;
        this.llLocationContent = llLocationContent;
        this.tvLocationAddress = tvLocationAddress;
        this.tvLocationTitle = tvLocationTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** inflate(LayoutInflater)：不挂载到父容器 */
    @NonNull
    public static ChatLocationCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** inflate(LayoutInflater, ViewGroup, boolean)：支持挂载到父容器 */
    @NonNull
    public static ChatLocationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Parent is passed only so the root gets layout params from it. Attaching happens
        // separately, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_chat_location_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** bind(View)：绑定控件 ID */
    @NonNull
    public static ChatLocationCardBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends every failed lookup to one shared error path. id is reassigned
        // before each lookup, so after a break it still holds the ID that came back null. For
        // example, if the map and pin are found but the address is not, the exception names
        // tvLocationAddress and the title is never searched.
        missingId:
        {
            id = R.id.ivLocationMap;
            ImageView ivLocationMap = ViewBindings.findChildViewById(rootView, id);
            if (ivLocationMap == null) {
                break missingId;
            }
            id = R.id.ivLocationPin;
            ImageView ivLocationPin = ViewBindings.findChildViewById(rootView, id);
            if (ivLocationPin == null) {
                break missingId;
            }
            // No lookup happens here because the content container is the root, so
            // llLocationContent and rootView are the same object. The cast throws
            // ClassCastException if the root is not a LinearLayout.
            LinearLayout llLocationContent = (LinearLayout) rootView;
            id = R.id.tvLocationAddress;
            TextView tvLocationAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationAddress == null) {
                break missingId;
            }
            id = R.id.tvLocationTitle;
            TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationTitle == null) {
                break missingId;
            }
            return new ChatLocationCardBinding((LinearLayout) rootView, ivLocationMap, ivLocationPin, llLocationContent,
                    tvLocationAddress, tvLocationTitle);
        }
        // This line is reached only through a break. getResourceName turns the numeric ID into its
        // full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
