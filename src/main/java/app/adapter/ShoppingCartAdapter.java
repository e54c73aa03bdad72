/*
 * Renders the cart's stores, each store row holding a nested SwipeRecyclerView of its goods with a
 * swipe-out delete button. convert sets the store's checkbox image and name, then builds a fresh
 * CartAdapter for that store. The CartAdapter gets the store's goods, the full store list, the
 * shared ActionListener and the store position. Tapping delete on a swiped goods row closes the
 * menu and passes that goods' id to the delete listener. Tapping the store checkbox passes the
 * store position to the store listener. setStoreChecked marks every goods item of the matching
 * shop and redraws the list.
 */
package app.adapter;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.payment.entity.ShoppingCartGoodsRes;
import com.renvodex.mi.mall.payment.entity.ShoppingCartRes;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import androidx.annotation.NonNull;

import app.shop.listener.ActionListener;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

public class ShoppingCartAdapter extends BaseQuickAdapter<ShoppingCartRes, BaseViewHolder> {
    public OnStoreItemClickListener storeClickListener;
    public OnDeleteMenuClickListener deleteListener; // 删除监听器
    /**
     * Holds the CartAdapter made for the store bound most recently, because each convert call
     * replaces it.
     */
    public CartAdapter cartGoodsAdapter;
    public ActionListener cartListener;

    public ShoppingCartAdapter(OnStoreItemClickListener storeClickListener, ActionListener cartListener) {
        super(R.layout.item_store);
        this.cartListener = cartListener;
        this.storeClickListener = storeClickListener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ShoppingCartRes item) {

        // This bind-time position is handed both to the nested CartAdapter and to the checkbox
        // click.
        int pos = helper.getAdapterPosition();
        if (item.isChecked()) {
            helper.setImageResource(R.id.iv_checked_store, R.drawable.ic_checkbox_selected);
        } else helper.setImageResource(R.id.iv_checked_store, R.drawable.ic_my_checkbox_selector);
        helper.setText(R.id.tv_store_name, item.getShopName());
        SwipeRecyclerView rvGoods = helper.getView(R.id.rv_goods);
        // The old nested adapter is detached before the swipe menu creator and menu listener are
        // set again. A new adapter is attached only after they are in place.
        rvGoods.setAdapter(null);

        // 创建菜单
        rvGoods.setSwipeMenuCreator(swipeMenuCreator);
        // 菜单点击监听
        rvGoods.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge bridge, int adapterPosition) {
                // 关闭菜单
                bridge.closeMenu();

                // The delete item exists only in the right menu built by swipeMenuCreator.
                // adapterPosition indexes this store's goods list, and the goods id is narrowed to
                // int for the callback.
                if (bridge.getDirection() == -1) {
                    // 删除按钮
                    if (deleteListener != null) {
                        deleteListener.onDeleteClick((int) item.getGoodsList().get(adapterPosition).getId());
                    }
                }
            }
        });
        // Each bind creates a new nested adapter. Its item-click callback only logs the position.
        cartGoodsAdapter = new CartAdapter(new CartAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.i("JFLEJKFJLEA1", "   " + position);
            }
        }, cartListener, pos);
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGoods.setAdapter(cartGoodsAdapter);
        // Passes both this store's goods and the entire store list to the nested adapter.
        cartGoodsAdapter.setCartData(item.getGoodsList(), getData());

        //选择按钮点击
        helper.getView(R.id.iv_checked_store).setOnClickListener(v -> onCheckClick(pos, v));
    }

    //定义菜单创建器
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Sizes the delete item from the dp_50 and dp_100 dimension resources, so its height
            // and width scale with screen density.
            int height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_50);
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_100);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.bg_red)
                    .setImage(R.drawable.ic_bg_line_delete) // 删除图标
                    .setText("删除")
                    .setTextColor(-1) // 白色文字
                    .setTextSize(14) // 字体大小
                    .setHeight(height) // 高度
                    .setWidth(width); // 宽度
            rightMenu.addMenuItem(deleteItem); // 只添加删除菜单到右侧
        }
    };

    /**
     * Hands the store position captured at bind time to the store listener; no null check is made
     * here.
     */
    private void onCheckClick(int pos, View v) {
        storeClickListener.onItemClick(pos);
    }

    /**
     * Matches stores by comparing the string form of getShopId with shopId, so a numeric id 12
     * matches "12". Only the goods items' checked flags change; the store's own flag is left as it
     * is.
     */
    public void setStoreChecked(String shopId, boolean checked) {
        // 实现店铺选中状态管理
        for (ShoppingCartRes store : getData()) {
            if (String.valueOf(store.getShopId()).equals(shopId)) {
                for (ShoppingCartGoodsRes item : store.getGoodsList()) {
                    item.setChecked(checked);
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void setDeleteListener(OnDeleteMenuClickListener listener) {
        this.deleteListener = listener;
    }

    public interface OnStoreItemClickListener {
        void onItemClick(int position);
    }

    public interface OnDeleteMenuClickListener {
        void onDeleteClick(int goodsId);
    }
}
