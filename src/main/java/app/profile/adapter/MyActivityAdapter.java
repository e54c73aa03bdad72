/*
 * Binds the user's activities into cards. Each card shows a cover, a title, a FlowTagLayout of
 * colored tags followed by a date range, up to three overlapping participant avatars, the
 * participant count and a join button. The button's text and style depend on activity status and
 * signup. The tag layout and avatar container get child views added during binding, so both are
 * emptied at the start of each bind. Card and button taps go through onCardClicked and
 * onJoinButtonClicked to OnActivityActionListener.
 */
package app.profile.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.FlowTagLayout;
import com.renvodex.mi.profile.entity.MyActivityEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class MyActivityAdapter extends BaseQuickAdapter<MyActivityEntity.Row, BaseViewHolder> {

    public OnActivityActionListener listener;

    /**
     * Host callbacks. Taps on the card and taps on the join button are reported separately.
     */
    public interface OnActivityActionListener {
        void onJoinClick(MyActivityEntity.Row item);
        void onActivityClick(MyActivityEntity.Row item);
    }

    public MyActivityAdapter(OnActivityActionListener listener) {
        super(R.layout.adapter_my_activity_item);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MyActivityEntity.Row item) {
        // 1. 加载封面 image
        if (item.getCoverImage() != null && !item.getCoverImage().isEmpty()) {
            // Glide shows icon_hands while the cover loads and also if the load fails.
            Glide.with(getContext())
                    .load(item.getCoverImage())
                    .placeholder(R.mipmap.icon_hands)
                    .error(R.mipmap.icon_hands)
                    .into((ImageView) holder.getView(R.id.iv_activity_cover));
        } else {
            ImageView ivCover = holder.getView(R.id.iv_activity_cover);
            // Cancels any pending Glide request on the recycled view first, so an earlier row's
            // load cannot finish into it after the fallback icon is set.
            Glide.with(getContext()).clear(ivCover);
            ivCover.setImageResource(R.mipmap.icon_hands);
        }

        // 2. 活动标题 title
        holder.setText(R.id.tv_activity_title, item.getActivityTitle());

        // 3. 标签 tags + date
        FlowTagLayout flowTagLayout = holder.getView(R.id.flow_tag_layout);
        // Tags are rebuilt on each bind. Without this, a recycled card would keep the previous
        // row's tags.
        flowTagLayout.removeAllViews();

        List<FlowTagLayout.TagItem> tagItems = new ArrayList<>();
        if (item.getActivityTags() != null) {
            for (MyActivityEntity.ActivityTag tag : item.getActivityTags()) {
                // A missing or empty tag color falls back to a fixed hex default, separately for
                // text and background.
                String textColor = (tag.getTagColor() != null && !tag.getTagColor().isEmpty()) ? tag.getTagColor() : "#fff954b1";
                String bgColor = (tag.getTagBackgroundColor() != null && !tag.getTagBackgroundColor().isEmpty()) ? tag.getTagBackgroundColor() : "#ffffecf3";
                tagItems.add(new FlowTagLayout.TagItem(tag.getTagName(), textColor, bgColor));
            }
        }

        String startDate = formatDate(item.getActivityStartTime());
        String endDate = formatDate(item.getActivityEndTime());
        // Both ends go through formatDate. A missing value becomes an empty string, so one side of
        // the 至 separator can be blank.
        String dateRange = startDate + "至" + endDate;

        flowTagLayout.setTags(tagItems, dateRange);

        // 4. 头像列表
        FrameLayout flAvatarContainer = holder.getView(R.id.fl_avatar_container);
        // Avatars are new ImageViews on each bind, so the container must be emptied first or views
        // would pile up.
        flAvatarContainer.removeAllViews();

        List<String> photos = item.getProfilePhotos();
        int avatarSize = dpToPx(30);
        int avatarMargin = dpToPx(10);
        
        if (photos != null && !photos.isEmpty()) {
            // Shows at most three avatars, whatever the list size.
            int displayCount = Math.min(photos.size(), 3);
            for (int i = 0; i < displayCount; i++) {
                ImageView avatar = new ImageView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(avatarSize, avatarSize);
                if (i > 0) {
                    // The first avatar has no margin; i=1 gets 1*(30-10)=20dp, i=2 gets 2*(30-10)=40dp.
                    // Each is 30dp wide, so they overlap, and later-added views draw on top.
                    params.leftMargin = i * (avatarSize - avatarMargin);
                }
                avatar.setLayoutParams(params);
                
                Glide.with(getContext())
                        .load(photos.get(i))
                        .placeholder(R.mipmap.icon_hands)
                        .error(R.mipmap.icon_hands)
                        .into(avatar);
                // Added in index order, so later avatars draw over earlier ones where they
                // overlap.
                flAvatarContainer.addView(avatar);
            }
        }
        
        // 5. 参加人数
        holder.setText(R.id.tv_join_count_num, String.valueOf(item.getCurrentParticipants()));
        
        // 6. 报名按钮 signup / price + free / activityStatus == 2
        TextView tvJoinBtn = holder.getView(R.id.tv_join_btn);
        // Status 2 is checked first, so an ended activity shows the ended style even if the user
        // signed up.
        if (item.getActivityStatus() == 2) {
            tvJoinBtn.setText("已结束");
            tvJoinBtn.setBackgroundResource(R.drawable.bg_primary_button_disabled);
            tvJoinBtn.setTextColor(0xFF999999);
        } else if (item.isSignup()) {
            tvJoinBtn.setText("已报名");
            tvJoinBtn.setBackgroundResource(R.drawable.bg_primary_button_light);
            tvJoinBtn.setTextColor(0xFFF954B1);
        } else {
            if (item.isFree()) {
                tvJoinBtn.setText("免费报名");
            } else {
                // The pay amount is joined into the text exactly as its getter returns it, with no
                // price formatting.
                tvJoinBtn.setText("支付" + item.getPayAmount() + "报名");
            }
            tvJoinBtn.setBackgroundResource(R.drawable.bg_primary_button);
            tvJoinBtn.setTextColor(Color.WHITE);
        }

        holder.itemView.setOnClickListener(v -> onCardClicked(item, v));
        // The button has its own listener, so a tap on it reports onJoinClick and not
        // onActivityClick.
        tvJoinBtn.setOnClickListener(v -> onJoinButtonClicked(item, v));
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 30dp at density
     * 2.75 gives 82.5 + 0.5 = 83.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Keeps the part before the first space, cuts it to at most ten characters and swaps hyphens
     * for dots. Null or empty input gives "".
     */
    private String formatDate(String dateStr) {
        if (dateStr == null || dateStr.isEmpty()) return "";
        // Take only yyyy-MM-dd part if it's longer
        String datePart = dateStr;
        if (datePart.contains(" ")) {
            datePart = datePart.split(" ")[0];
        }
        if (datePart.length() > 10) {
            datePart = datePart.substring(0, 10);
        }
        return datePart.replace("-", ".");
    }

    public final void onCardClicked(MyActivityEntity.Row item, View v) {
        if (listener != null) {
            listener.onActivityClick(item);
        }
    }

    public final void onJoinButtonClicked(MyActivityEntity.Row item, View v) {
        if (listener != null) {
            listener.onJoinClick(item);
        }
    }
}
