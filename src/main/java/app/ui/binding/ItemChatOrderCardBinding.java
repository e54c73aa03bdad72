/*
 * Binds the item_chat_order_card layout: a LinearLayout root holding the goods picture and text
 * views for goods name, order number, pay amount, points and status. inflate creates the tree and
 * delegates to bind. bind checks the six children in a fixed order and throws, naming the first
 * absent one. On success the root is stored in both root and container.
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

// viewbinding 视图绑定 对应的 item 布局

public final class ItemChatOrderCardBinding implements ViewBinding {
    /**
     * Returned by getRoot; when built through bind it is the same object as container.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView goodsPic; // 注意：id 是 ivOrderGoodsPic

    @NonNull
    public final LinearLayout container; // 即根布局本身

    @NonNull
    public final TextView goodsName; // 注意：id 是 tvOrderGoodsName

    @NonNull
    public final TextView orderNo; // 注意：id 是 tvOrderNo

    @NonNull
    public final TextView payAmount; // 注意：id 是 tvOrderPayAmount

    @NonNull
    public final TextView points; // 注意：id 是 tvOrderPoints

    @NonNull
    public final TextView status; // 注意：id 是 tvOrderStatus

    /**
     * The constructor does no checks; callers that skip bind must supply non-null views
     * themselves, as the annotations state.
     */
    public ItemChatOrderCardBinding(
            @NonNull LinearLayout root,
            @NonNull ImageView goodsPic,
            @NonNull LinearLayout container,
            @NonNull TextView goodsName,
            @NonNull TextView orderNo,
            @NonNull TextView payAmount,
            @NonNull TextView points,
            @NonNull TextView status) {
        super();
        this.root = root;
        this.goodsPic = goodsPic;
        this.container = container;
        this.goodsName = goodsName;
        this.orderNo = orderNo;
        this.payAmount = payAmount;
        this.points = points;
        this.status = status;
    }

    @Override@NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemChatOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatOrderCardBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only shapes the layout params; attaching is done below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_chat_order_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatOrderCardBinding bind(@NonNull View view) {
        int id;
        id = R.id.ivOrderGoodsPic;
        ImageView goodsPic = ViewBindings.findChildViewById(view, id);
        if (goodsPic != null) {
            // The cast happens once ivOrderGoodsPic is found; a root that is not a LinearLayout
            // fails with a ClassCastException instead of the missing-view message.
            LinearLayout container = (LinearLayout) view;
            id = R.id.tvOrderGoodsName;
            TextView goodsName = ViewBindings.findChildViewById(view, id);
            if (goodsName != null) {
                id = R.id.tvOrderNo;
                TextView orderNo = ViewBindings.findChildViewById(view, id);
                if (orderNo != null) {
                    id = R.id.tvOrderPayAmount;
                    TextView payAmount = ViewBindings.findChildViewById(view, id);
                    if (payAmount != null) {
                        id = R.id.tvOrderPoints;
                        TextView points = ViewBindings.findChildViewById(view, id);
                        if (points != null) {
                            id = R.id.tvOrderStatus;
                            TextView status = ViewBindings.findChildViewById(view, id);
                            if (status != null) {
                                return new ItemChatOrderCardBinding(container, goodsPic, container, goodsName, orderNo, payAmount, points, status);
                            }
                        }
                    }
                }
            }
        }
        // Example: if tvOrderPayAmount is missing, the lookups for ivOrderGoodsPic,
        // tvOrderGoodsName and tvOrderNo pass, id is left at tvOrderPayAmount, and its resource
        // name goes into the message.
        final String diff = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(diff));
    }
}
