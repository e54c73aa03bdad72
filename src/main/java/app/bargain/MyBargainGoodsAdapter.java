/*
 * Binds the user's own bargain goods into the same row layout as the general bargain list, always
 * in the in-progress state with a live countdown. convert fills in the image, name, price, tags
 * and gift points, collapses the free-get block and starts the countdown. The countdown is a
 * Runnable that reposts itself on the main-looper handler and is stored as a view tag on the hour
 * text, so stopCountdown can cancel it when the holder is rebound. Both the continue button and
 * the whole row open the bargain screen using the item's id.
 */
package app.bargain;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.promotion.bargain.entity.MyBargainGoodsEntity;
import com.renvodex.mi.mall.promotion.bargain.view.MyBargainActivity;

import androidx.annotation.NonNull;

import java.util.List;

import app.network.ApiUrls;

public class MyBargainGoodsAdapter extends BaseQuickAdapter<MyBargainGoodsEntity, BaseViewHolder> {

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Looks up the Runnable that startCountdown tagged on the hour view, cancels it and clears the
     * tag; a holder without that tag is left unchanged.
     */
    private void stopCountdown(BaseViewHolder holder) {
        Object tag = holder.getView(R.id.tvCountdownHour).getTag(R.id.tvCountdownHour);
        if (tag instanceof Runnable) {
            handler.removeCallbacks((Runnable) tag);
            holder.getView(R.id.tvCountdownHour).setTag(R.id.tvCountdownHour, null);
        }
    }

    private void setCountdownText(BaseViewHolder holder, int hours, int minutes, int seconds) {
        holder.setText(R.id.tvCountdownHour, String.format("%02d", hours));
        holder.setText(R.id.tvCountdownMinute, String.format("%02d", minutes));
        holder.setText(R.id.tvCountdownSecond, String.format("%02d", seconds));
    }

    public MyBargainGoodsAdapter() {
        super(R.layout.item_bargain_goods);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MyBargainGoodsEntity item) {
        String imageUrl = ApiUrls.normalizeUrl(item.getBargainGoodsPic());
        Glide.with(getContext())
            .load(imageUrl)
            .placeholder(R.drawable.bg_goods_image_placeholder)
            .into((ShapeImageView) holder.getView(R.id.ivGoodsImage));

        holder.setText(R.id.tvGoodsName, item.getBargainGoodsName());
        holder.setText(R.id.tvPrice, PriceFormatter.format(item.getGoodsPrice()));

        // Tag views are hidden with GONE here, so absent tags take no space; every branch sets
        // visibility because holders are reused.
        List<String> tags = item.getGoodsTagList();
        if (tags != null && !tags.isEmpty()) {
            holder.setVisible(R.id.llTags, true);
            if (tags.size() > 0) {
                holder.setText(R.id.tvTag1, tags.get(0));
                holder.setVisible(R.id.tvTag1, true);
            } else {
                holder.setGone(R.id.tvTag1, true);
            }
            if (tags.size() > 1) {
                holder.setText(R.id.tvTag2, tags.get(1));
                holder.setVisible(R.id.tvTag2, true);
            } else {
                holder.setGone(R.id.tvTag2, true);
            }
        } else {
            holder.setGone(R.id.llTags, true);
        }

        if (item.getGiftPoints() != null && item.getGiftPoints() > 0) {
            holder.setVisible(R.id.llPointsGift, true);
            holder.setText(R.id.tvPointsValue, "积分" + item.getGiftPoints().intValue());
        } else {
            holder.setGone(R.id.llPointsGift, true);
        }

        // Every row here is in progress, so the free-get block is always collapsed and the
        // progress block shown.
        holder.setGone(R.id.llFreeGet, true);
        holder.setVisible(R.id.llBargainProgress, true);
        startCountdown(holder, item);

        // Both targets pass getId as bargainRecordId, so this adapter uses the entity id as the
        // record id.
        holder.getView(R.id.tvContinueBargain).setOnClickListener(v -> openContinueBargain(item, v));
        holder.itemView.setOnClickListener(v -> openMyBargainFromItem(item, v));
    }

    public final void openContinueBargain(MyBargainGoodsEntity item, View view) {
        Intent intent = new Intent(getContext(), MyBargainActivity.class);
        intent.putExtra("bargainRecordId", item.getId());
        getContext().startActivity(intent);
    }

    public final void openMyBargainFromItem(MyBargainGoodsEntity item, View view) {
        Intent intent = new Intent(getContext(), MyBargainActivity.class);
        intent.putExtra("bargainRecordId", item.getId());
        getContext().startActivity(intent);
    }

    public final void startCountdown(BaseViewHolder holder, MyBargainGoodsEntity item) {
        // Cancelling first keeps one tick chain per row when a recycled holder is bound to a new
        // item.
        stopCountdown(holder);
        Long countDownMs = item.getCountDown();
        if (countDownMs != null && countDownMs > 0) {
            long[] remaining = {countDownMs};
            Runnable[] updateRunnable = new Runnable[1];

            // The array holder lets the lambda repost itself, and every tick of this chain shares
            // the same remaining value.
            updateRunnable[0] = () -> tickCountdown(remaining, holder, updateRunnable);

            // 把倒计时任务挂在视图上，复用时可取消
            holder.getView(R.id.tvCountdownHour).setTag(R.id.tvCountdownHour, updateRunnable[0]);
            handler.post(updateRunnable[0]);
        } else {
            setCountdownText(holder, 0, 0, 0);
        }
    }

    public final void tickCountdown(long[] remaining, BaseViewHolder holder, Runnable[] updateRunnable) {
        if (remaining[0] <= 0) {
            setCountdownText(holder, 0, 0, 0);
            return;
        }
        // Example: 59,999 ms gives 59 s, shown as 00:00:59; the fraction of a second is dropped.
        long totalSeconds = remaining[0] / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        setCountdownText(holder, (int) hours, (int) minutes, (int) seconds);
        remaining[0] -= 1000;
        // Reposting stops once the host Activity is finishing or destroyed; otherwise a chain here
        // ends only at zero, or when stopCountdown cancels it on rebind.
        if (holder.itemView.getContext() instanceof Activity
                && (((Activity) holder.itemView.getContext()).isFinishing()
                || ((Activity) holder.itemView.getContext()).isDestroyed())) {
            return;
        }
        handler.postDelayed(updateRunnable[0], 1000);
    }
}
