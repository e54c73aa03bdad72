/*
 * Collects a star rating, review text and up to six pictures for each goods line of an order, then
 * builds one request object per line. State is held in four parallel lists (ratings, pictures,
 * orderGoodsIds, contents) indexed by adapter position. setNewData must size them to the data
 * before any bind, or the get(position) calls throw. Typed text stays in the EditText until
 * saveContent copies it into contents. Picture changes call saveContent first and then
 * notifyItemChanged, which rebuilds the row's image strip from pictures. buildEvaluateVo reads
 * text from the live view when the row is on screen, otherwise from contents.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.ratingBarView.AndRatingBar;
import com.renvodex.mi.mall.order.entity.EvaluateOrderRequest;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.network.ImageLoadUtils;

public class GoodsEvaluateAdapter extends BaseQuickAdapter<OrderInfoDetailEntity.OrderGoodsDetail, BaseViewHolder> {
    
    public interface OnAddImageClickListener {
        void onAddImageClick(int position);
    }
    
    public OnAddImageClickListener listener;
    /**
     * Stores whole stars. 0 means the user has not rated yet, and buildEvaluateVo sends 5 for it.
     */
    public final List<Integer> ratings = new ArrayList<>(); // 每个商品的评分
    public final List<List<String>> pictures = new ArrayList<>(); // 每个商品的图片列表
    public final List<Long> orderGoodsIds = new ArrayList<>(); // 订单商品ID列表，与数据源保持同步
    public final List<String> contents = new ArrayList<>(); // 每个商品的评价内容，与数据源保持同步
    
    public RecyclerView recyclerView; // 保存RecyclerView引用，用于saveContent方法
    
    public GoodsEvaluateAdapter(OnAddImageClickListener listener) {
        super(R.layout.item_goods_evaluate);
        this.listener = listener;
    }
    
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void convert(@NonNull BaseViewHolder helper, OrderInfoDetailEntity.OrderGoodsDetail item) {
        // The position is captured once here and used by every listener created in this bind. It
        // stays valid only until the row is bound again.
        int position = helper.getAdapterPosition();
        
        // 设置商品图片
        ImageLoadUtils.loadImage(getContext(), item.getGoodsPic(), (ShapeImageView) helper.getView(R.id.iv_goods_pic));
        
        // 设置商品名称
        helper.setText(R.id.tv_goods_name, item.getGoodsName());
        
        // 设置评分
        AndRatingBar ratingBar = helper.getView(R.id.rb_goods_rating);
        // This needs a ratings entry for the position, which only setNewData creates.
        ratingBar.setRating(ratings.get(position));
        // Replaced on each bind so the recycled bar writes into this row's slot, not the slot of
        // the row it showed before.
        ratingBar.setOnRatingChangeListener((ratingBar1, rating, fromUser) -> onRatingChanged(position, ratingBar1, rating, fromUser));
        
        // 设置评价内容
        String content = contents.get(position);
        EditText etContent = helper.getView(R.id.et_content);
        etContent.setText(content);
        // Puts the cursor after the restored text.
        etContent.setSelection(content.length());
        
        // 设置图片列表
        LinearLayout llImages = helper.getView(R.id.ll_images);
        // Removing all children first keeps a recycled row from showing the previous row's
        // thumbnails.
        llImages.removeAllViews(); // 清除所有子视图
        
        List<String> picList = pictures.get(position);
        
        // 如果图片数量少于6张，添加上传按钮
        if (picList.size() < 6) {
            View addImageView = createAddImageView();
            addImageView.setOnClickListener(v -> onAddImageClicked(position, v));
            llImages.addView(addImageView);
        }
        
        // 添加已上传的图片
        for (int i = 0; i < picList.size(); i++) {
            String picUrl = picList.get(i);
            // Each thumbnail's delete button captures this row position and index i. Every change
            // rebinds the row, so these indices are rebuilt after each removal.
            View imageView = createImageView(picUrl, position, i);
            llImages.addView(imageView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so saveContent can look up the row's visible holder.
        this.recyclerView = recyclerView;
    }
    
    /**
     * Only reports the row. The picture itself arrives later through addImage.
     */
    public final void onAddImageClicked(int adapterPosition, View v) {
        if (listener != null) {
            listener.onAddImageClick(adapterPosition);
        }
    }
    
    public final void onImageDeleteClick(int adapterPosition, int imageIndex, View v) {
        removeImage(adapterPosition, imageIndex);
    }
    
    /**
     * Builds an 80dp square thumbnail with an 8dp right margin, so at density 2.0 it is 160px wide
     * with a 16px gap. It has 10dp rounded corners and a 20dp delete button pinned top-end with
     * -4dp margins that push it toward the corner.
     */
    public final View createImageView(String imageUrl, int adapterPosition, int imageIndex) {
        // 创建包含图片和删除按钮的容器
        FrameLayout container = new FrameLayout(getContext());
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                (int) (80 * getContext().getResources().getDisplayMetrics().density),
                (int) (80 * getContext().getResources().getDisplayMetrics().density));
        containerParams.rightMargin = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        container.setLayoutParams(containerParams);
        
        // 创建带圆角的CardView容器
        CardView cardView = new CardView(getContext());
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        cardView.setLayoutParams(cardParams);
        cardView.setCardElevation(0f);
        cardView.setRadius(10 * getContext().getResources().getDisplayMetrics().density);
        
        // 创建普通ImageView
        android.widget.ImageView imageView = new android.widget.ImageView(getContext());
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        
        // 加载图片到普通ImageView
        ImageLoadUtils.loadImage(getContext(), imageUrl, imageView);
        
        cardView.addView(imageView);
        container.addView(cardView);
        
        // 添加删除按钮
        android.widget.ImageView deleteButton = new android.widget.ImageView(getContext());
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
                (int) (20 * getContext().getResources().getDisplayMetrics().density),
                (int) (20 * getContext().getResources().getDisplayMetrics().density));
        buttonParams.gravity = android.view.Gravity.TOP | android.view.Gravity.END;
        buttonParams.rightMargin = buttonParams.topMargin = (int)(-4 * getContext().getResources().getDisplayMetrics().density);
        deleteButton.setLayoutParams(buttonParams);
        deleteButton.setImageResource(R.drawable.ic_btn_delete_x);
        deleteButton.setOnClickListener(v -> onImageDeleteClick(adapterPosition, imageIndex, v));
        container.addView(deleteButton);
        
        return container;
    }
    
    
    /**
     * Builds an 80dp square tile with a gray outlined background and the upload icon centered
     * inside without scaling up.
     */
    public final View createAddImageView() {
        // 创建添加图片的按钮容器
        LinearLayout addView = new LinearLayout(getContext());
        LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(
                (int) (80 * getContext().getResources().getDisplayMetrics().density),
                (int) (80 * getContext().getResources().getDisplayMetrics().density));
        addParams.rightMargin = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        addView.setLayoutParams(addParams);
        addView.setOrientation(LinearLayout.VERTICAL);
        addView.setGravity(Gravity.CENTER);
        addView.setBackgroundResource(R.drawable.bg_line_gray2_5dp);

        // 添加上传图标
        android.widget.ImageView plusImageView = new android.widget.ImageView(getContext());
        LinearLayout.LayoutParams plusParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        plusImageView.setLayoutParams(plusParams);
        plusImageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);

        // 设置图片源
        plusImageView.setImageResource(R.drawable.ic_upload_image);
        
        addView.addView(plusImageView);
        
        return addView;
    }
    
    public void addImage(int adapterPosition, String imageUrl) {
        // Positions past the data are ignored.
        if (adapterPosition >= pictures.size()) {
            return;
        }
        
        // 保存当前编辑的内容
        saveContent(adapterPosition);
        
        // 添加新图片到保存的图片列表
        List<String> picList = pictures.get(adapterPosition);
        picList.add(imageUrl);
        
        // 只更新指定位置的商品
        notifyItemChanged(adapterPosition);
    }
    
    public final void saveContent(int adapterPosition) {
        if (recyclerView != null) {
            // This returns null when the row is not laid out. contents then keeps its last value.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapterPosition);
            if (viewHolder != null) {
                // 保存当前编辑的内容
                EditText etContent = viewHolder.itemView.findViewById(R.id.et_content);
                if (etContent != null) {
                    contents.set(adapterPosition, etContent.getText().toString());
                }
            }
        }
    }
    
    public void removeImage(int adapterPosition, int imageIndex) {
        if (adapterPosition >= pictures.size()) {
            return;
        }
        
        List<String> picList = pictures.get(adapterPosition);
        // An index past the end is ignored, so a repeated tap on a button for a removed picture
        // does nothing.
        if (imageIndex < picList.size()) {
            // 保存当前编辑的内容
            saveContent(adapterPosition);
            
            // 从图片列表中删除指定索引的图片
            picList.remove(imageIndex);
            
            // 只更新指定位置的商品
            notifyItemChanged(adapterPosition);
        }
    }
    
    /**
     * The live EditText wins over contents. contents is the fallback only when the row is not on
     * screen.
     */
    public String getContent(int adapterPosition, RecyclerView recyclerView) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapterPosition);
        if (viewHolder != null) {
            EditText etContent = viewHolder.itemView.findViewById(R.id.et_content);
            if (etContent != null) {
                return etContent.getText().toString();
            }
        }
        return contents.get(adapterPosition); // 如果View未显示，返回保存的内容
    }
    
    public String getPicsJoined(int adapterPosition) {
        List<String> picList = pictures.get(adapterPosition);
        // ["a","b"] gives "a,b", and an empty list gives "".
        return TextUtils.join(",", picList);
    }
    
    public long getOrderGoodsId(int adapterPosition) {
        return orderGoodsIds.get(adapterPosition);
    }
    
    public int getRating(int adapterPosition) {
        return ratings.get(adapterPosition);
    }

    public final void onRatingChanged(int adapterPosition, AndRatingBar ratingBar, float rating, boolean fromUser) {
        // The float is truncated, so 3.5 stars is stored as 3.
        ratings.set(adapterPosition, (int) rating);
    }

    public EvaluateOrderRequest.GoodsEvaluateVo buildEvaluateVo(int adapterPosition, RecyclerView recyclerView) {
        EvaluateOrderRequest.GoodsEvaluateVo vo = new EvaluateOrderRequest.GoodsEvaluateVo();

        vo.setOrderGoodsId(getOrderGoodsId(adapterPosition));

        int rating = getRating(adapterPosition);
        // An unrated line (0) is submitted as 5 stars.
        vo.setGoodsRating(rating > 0 ? rating : 5);

        String content = getContent(adapterPosition, recyclerView);
        vo.setEvaluateContent(content);

        String picsJoined = getPicsJoined(adapterPosition);
        vo.setEvaluatePic(picsJoined);

        return vo;
    }
    
    /**
     * Rebuilds the parallel lists to one entry per item. A null list leaves them all empty. Data
     * added through any other adapter call is not mirrored here, so later get calls for those rows
     * throw.
     */
    @Override
    public void setNewData(List<OrderInfoDetailEntity.OrderGoodsDetail> data) {
        // 初始化评分数组、图片数组、orderGoodsId数组和内容数组
        ratings.clear();
        pictures.clear();
        orderGoodsIds.clear();
        contents.clear();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ratings.add(0); // 默认0星
                pictures.add(new ArrayList<>());
                orderGoodsIds.add(data.get(i).getId()); // 初始化orderGoodsId列表，使用item.getId()
                contents.add(""); // 初始化为空字符串
            }
        }
        // The lists are filled before the superclass call so the rebind it triggers finds an entry
        // for every position.
        super.setNewData(data);
    }
}
