/*
 * Binds bargain goods rows in a list and runs a separate countdown for each row on the main
 * thread. convert fills in the image, name, price, tags, gift points and participant count. It
 * then shows one of two action blocks based on isBargainProgress, and either starts or stops the
 * row's countdown. Each countdown is a Runnable that reposts itself and is stored as a view tag on
 * the hour text, where stopCountdown, countdownOf and the attach/detach callbacks find it to
 * cancel or resume it. The click listeners open either the goods detail screen or the user's own
 * bargain screen.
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
import com.renvodex.mi.mall.promotion.bargain.entity.BargainGoodsEntity;
import com.renvodex.mi.mall.promotion.bargain.view.BargainDetailActivity;
import com.renvodex.mi.mall.promotion.bargain.view.MyBargainActivity;

import androidx.annotation.NonNull;

import java.util.List;

import app.network.ApiUrls;

public class BargainGoodsAdapter extends BaseQuickAdapter<BargainGoodsEntity, BaseViewHolder> {

    /**
     * Main-looper handler shared by every row's countdown; removeCallbacks on it cancels only the
     * exact Runnable instance stored in a row's tag, so the tag must always hold the live one.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Pads each part to two digits, so 5 shows as 05; a value of 100 or more keeps all its digits.
     */
    public final void setCountdownText(BaseViewHolder holder, int hours, int minutes, int seconds) {
        holder.setText(R.id.tvCountdownHour, String.format("%02d", hours));
        holder.setText(R.id.tvCountdownMinute, String.format("%02d", minutes));
        holder.setText(R.id.tvCountdownSecond, String.format("%02d", seconds));
    }

    public BargainGoodsAdapter() {
        super(R.layout.item_bargain_goods);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BargainGoodsEntity item) {
        String imageUrl = ApiUrls.normalizeUrl(item.getGoodsPic());
        Glide.with(getContext())
            .load(imageUrl)
            .placeholder(R.drawable.bg_goods_image_placeholder)
            .into((ShapeImageView) holder.getView(R.id.ivGoodsImage));

        holder.setText(R.id.tvGoodsName, item.getGoodsName());
        holder.setText(R.id.tvPrice, PriceFormatter.format(item.getGoodsPrice()));

        // Every branch sets visibility explicitly because holders are reused: a row with no tags
        // bound after one with two tags would otherwise keep the old tag views showing. The empty
        // case uses INVISIBLE, so the tag area still takes its space in the layout.
        List<String> tags = item.getTagList();
        if (tags != null && !tags.isEmpty()) {
            holder.setVisible(R.id.llTags, true);
            if (tags.size() > 0) {
                holder.setText(R.id.tvTag1, tags.get(0));
                holder.setVisible(R.id.tvTag1, true);
            } else {
                holder.getView(R.id.tvTag1).setVisibility(View.INVISIBLE);
            }
            if (tags.size() > 1) {
                holder.setText(R.id.tvTag2, tags.get(1));
                holder.setVisible(R.id.tvTag2, true);
            } else {
                holder.getView(R.id.tvTag2).setVisibility(View.INVISIBLE);
            }
        } else {
            holder.getView(R.id.llTags).setVisibility(View.INVISIBLE);
            holder.getView(R.id.tvTag1).setVisibility(View.INVISIBLE);
            holder.getView(R.id.tvTag2).setVisibility(View.INVISIBLE);
        }

        // Null or non-positive points hide the gift block with GONE, which collapses its space.
        if (item.getGiftPoints() != null && item.getGiftPoints() > 0) {
            holder.setVisible(R.id.llPointsGift, true);
            holder.setText(R.id.tvPointsValue, "积分" + item.getGiftPoints().intValue());
        } else {
            holder.setGone(R.id.llPointsGift, true);
        }

        int userCount = item.getBargainUserCount();
        holder.setText(R.id.tvParticipantCount, "有" + userCount + "人正在参与");

        // An in-progress row shows the progress block and a live countdown; otherwise the free-get
        // block shows, and any countdown left from the holder's previous item is cancelled.
        if (item.isBargainProgress()) {
            holder.setGone(R.id.llFreeGet, true);
            holder.setVisible(R.id.llBargainProgress, true);
            startCountdown(holder, item);
        } else {
            holder.setVisible(R.id.llFreeGet, true);
            holder.setGone(R.id.llBargainProgress, true);
            stopCountdown(holder);
        }

        // Listeners are set on every bind, so a reused holder never opens the previous item; the
        // two blocks pass different extras, the goods id versus the bargain record id.
        holder.getView(R.id.llFreeGet).setOnClickListener(v -> openBargainDetail(item, v));
        holder.getView(R.id.llBargainProgress).setOnClickListener(v -> openMyBargain(item, v));
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    public final void openBargainDetail(BargainGoodsEntity item, View view) {
        Intent intent = new Intent(getContext(), BargainDetailActivity.class);
        intent.putExtra("id", item.getId());
        getContext().startActivity(intent);
    }

    public final void openMyBargain(BargainGoodsEntity item, View view) {
        Intent intent = new Intent(getContext(), MyBargainActivity.class);
        intent.putExtra("bargainRecordId", item.getBargainRecordId());
        getContext().startActivity(intent);
    }

    /**
     * The whole-row click follows the same isBargainProgress choice as the visible block, so it
     * matches openMyBargain or openBargainDetail.
     */
    public final void onItemClick(BargainGoodsEntity item, View view) {
        if (item.isBargainProgress()) {
            Intent intent = new Intent(getContext(), MyBargainActivity.class);
            intent.putExtra("bargainRecordId", item.getBargainRecordId());
            getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), BargainDetailActivity.class);
            intent.putExtra("id", item.getId());
            getContext().startActivity(intent);
        }
    }

    public final void startCountdown(BaseViewHolder holder, BargainGoodsEntity item) {
        // Cancelling first keeps at most one tick chain per row when a holder is rebound.
        stopCountdown(holder);
        Long countDownMs = item.getCountDown();
        if (countDownMs != null && countDownMs > 0) {
            // One-element arrays let the lambda change the remaining time and refer to its own
            // Runnable for reposting, since a lambda can only capture effectively final locals.
            long[] remaining = {countDownMs};
            Runnable[] updateRunnable = new Runnable[1];

            updateRunnable[0] = () -> tickCountdown(remaining, holder, updateRunnable);

            // 把倒计时任务挂在视图上，复用时可取消
            holder.getView(R.id.tvCountdownHour).setTag(R.id.tvCountdownHour, updateRunnable[0]);
            handler.post(updateRunnable[0]);
        } else {
            // A null or non-positive countdown shows 00:00:00 and stores no tag.
            setCountdownText(holder, 0, 0, 0);
        }
    }

    public final void tickCountdown(long[] remaining, BaseViewHolder holder, Runnable[] updateRunnable) {
        if (remaining[0] <= 0) {
            setCountdownText(holder, 0, 0, 0);
            return;
        }
        // Example: 3,725,000 ms gives 3725 s, so hours 1, minutes 125 / 60 = 2, seconds 5, shown
        // as 01:02:05; milliseconds below a whole second are dropped.
        long totalSeconds = remaining[0] / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        setCountdownText(holder, (int) hours, (int) minutes, (int) seconds);
        // Each tick subtracts one second from the stored value rather than reading a clock, so the
        // shown time only drops while ticks are running.
        remaining[0] -= 1000;
        // Leaving the screen does not detach the rows from the adapter, so a closed screen stops
        // the ticks here.
        if (holder.itemView.getContext() instanceof Activity
                && (((Activity) holder.itemView.getContext()).isFinishing()
                || ((Activity) holder.itemView.getContext()).isDestroyed())) {
            return;
        }
        // Once remaining reaches zero, the next tick shows zeros and returns without reposting,
        // which ends the chain while the tag stays set.
        handler.postDelayed(updateRunnable[0], 1000);
    }

    /**
     * Clears the tag as well as the callback, so onViewAttachedToWindow will not restart a
     * cancelled countdown.
     */
    public final void stopCountdown(BaseViewHolder holder) {
        Runnable countdown = countdownOf(holder);
        if (countdown != null) {
            handler.removeCallbacks(countdown);
            holder.getView(R.id.tvCountdownHour).setTag(R.id.tvCountdownHour, null);
        }
    }

    /** The row's countdown runnable, or null when none is running. */
    private Runnable countdownOf(BaseViewHolder holder) {
        Object tag = holder.getView(R.id.tvCountdownHour).getTag(R.id.tvCountdownHour);
        return tag instanceof Runnable ? (Runnable) tag : null;
    }

    /**
     * Pauses ticking while the row is off screen but keeps the tag, so attaching again resumes
     * from the same remaining value.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Runnable countdown = countdownOf(holder);
        if (countdown != null) {
            handler.removeCallbacks(countdown);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Runnable countdown = countdownOf(holder);
        if (countdown != null) {
            // Removing before posting prevents two chains for the same row if the runnable was
            // still queued.
            handler.removeCallbacks(countdown);
            handler.post(countdown);
        }
    }
}
