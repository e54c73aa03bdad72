/*
 * Builds a ranked leaderboard list for a RecyclerView. Each incoming leader record is wrapped in a
 * StarLeaderItem that carries its 1-based rank. Ranks 1 to 3 bind through a card layout with a
 * background chosen by rank, while later ranks use a plain row. Binding fills in the rank, avatar,
 * nickname, a shortened heat figure and a follow button whose look depends on the follow status.
 * Avatar and follow taps go to optional listeners, and after a follow change the caller passes the
 * new record back through updateLeader at the reported position.
 */
package app.community.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.community.entity.StarLeaderEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StarLeaderAdapter extends BaseMultiItemQuickAdapter<StarLeaderAdapter.StarLeaderItem, BaseViewHolder> {

    public static final int TYPE_TOP = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * Both listeners may stay null, in which case the matching taps are ignored.
     */
    public FollowClickListener followListener;
    public ProfileClickListener profileListener;

    public interface ProfileClickListener {
        void onProfileClick(StarLeaderEntity.StarLeaderVo vo);
    }

    public interface FollowClickListener {
        void onFollowClick(StarLeaderEntity.StarLeaderVo vo, int position);
    }

    public StarLeaderAdapter() {
        // Starts with an empty list, and each view type is registered with its layout so the base
        // adapter can choose the layout from getItemType.
        super(new ArrayList<>());
        addItemType(TYPE_TOP, R.layout.item_star_leader_top);
        addItemType(TYPE_NORMAL, R.layout.item_star_leader_normal);
    }

    public void setProfileListener(ProfileClickListener listener) {
        this.profileListener = listener;
    }

    public void setFollowListener(FollowClickListener listener) {
        this.followListener = listener;
    }

    /**
     * Replaces the record at a position but reuses the old rank, so the item keeps its view type.
     * Positions outside the list, including -1 from a detached holder, are ignored.
     */
    public void updateLeader(int position, StarLeaderEntity.StarLeaderVo updatedVo) {
        if (position >= 0 && position < getData().size()) {
            StarLeaderItem oldItem = getData().get(position);
            getData().set(position, new StarLeaderItem(updatedVo, oldItem.rank));
            notifyItemChanged(position);
        }
    }

    /**
     * Ranks continue from the current list size: with 20 items loaded and 10 new records, the new
     * records get ranks 21 to 30. Only the first three records added to an empty list ever use the
     * top layout.
     */
    public void addData(List<StarLeaderEntity.StarLeaderVo> newData) {
        if (newData != null) {
            List<StarLeaderItem> newItems = new ArrayList<>();
            int startRank = getData().size() + 1;
            for (int i = 0; i < newData.size(); i++) {
                newItems.add(new StarLeaderItem(newData.get(i), startRank + i));
            }
            // newItems is a list of StarLeaderItem, so this call resolves to the base adapter's
            // addData and does not recurse into this overload.
            addData(newItems);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, StarLeaderItem item) {
        StarLeaderEntity.StarLeaderVo vo = item.vo;
        int rank = item.rank;

        // Dispatches on the type fixed by StarLeaderItem, and any other type leaves the row
        // unbound.
        switch (helper.getItemViewType()) {
            case TYPE_TOP:
                bindTopItem(helper, vo, rank);
                break;
            case TYPE_NORMAL:
                bindNormalItem(helper, vo, rank);
                break;
        }
    }

    public final void bindTopItem(BaseViewHolder helper, StarLeaderEntity.StarLeaderVo vo, int rank) {
        LinearLayout llLeaderItem = helper.getView(R.id.llLeaderItem);
        TextView tvRankNumber = helper.getView(R.id.tvRankNumber);
        ShapeImageView ivAvatar = helper.getView(R.id.ivAvatar);
        TextView tvNickName = helper.getView(R.id.tvNickName);
        TextView tvHeatValue = helper.getView(R.id.tvHeatValue);
        TextView tvFollowBtn = helper.getView(R.id.tvFollowBtn);

        int[] topBgRes = {R.drawable.bg_star_leader_card_1st, R.drawable.bg_star_leader_card_2nd, R.drawable.bg_star_leader_card_3rd};

        // Only ranks 1 to 3 get TYPE_TOP, so rank - 1 indexes this array directly; for example,
        // rank 2 picks the second background.
        llLeaderItem.setBackgroundResource(topBgRes[rank - 1]);

        tvRankNumber.setTypeface(null, Typeface.BOLD);
        tvRankNumber.setText(String.valueOf(rank));

        if (vo.getProfilePhoto() != null && !vo.getProfilePhoto().isEmpty()) {
            Glide.with(ivAvatar.getContext())
                    .load(vo.getProfilePhoto())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivAvatar);
        } else {
            // Clearing cancels any load still pending on this recycled view, so an earlier avatar
            // cannot later replace the default image.
            Glide.with(ivAvatar.getContext()).clear(ivAvatar);
            ivAvatar.setImageResource(R.drawable.ic_default);
        }
        // The lambda captures the record bound to this row last, and a tap reports that record.
        ivAvatar.setOnClickListener(v -> onTopAvatarClick(vo, v));

        tvNickName.setText(vo.getNickName());
        tvHeatValue.setText(formatHeat(vo.getTotalUserHeat()));

        styleFollowButton(tvFollowBtn, vo.getFollowedStatus());
        // The position is read from the holder at tap time, so it follows later inserts or
        // removals. It is -1 if the row is no longer attached to the adapter.
        tvFollowBtn.setOnClickListener(v -> onTopFollowClick(vo, helper, v));
    }

    public final void bindNormalItem(BaseViewHolder helper, StarLeaderEntity.StarLeaderVo vo, int rank) {
        TextView tvRankNumber = helper.getView(R.id.tvRankNumber);
        ShapeImageView ivAvatar = helper.getView(R.id.ivAvatar);
        TextView tvNickName = helper.getView(R.id.tvNickName);
        TextView tvHeatValue = helper.getView(R.id.tvHeatValue);
        TextView tvFollowBtn = helper.getView(R.id.tvFollowBtn);

        // Normal rows use a medium sans-serif face where top rows use bold, and the face is set on
        // every bind.
        tvRankNumber.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        tvRankNumber.setText(String.valueOf(rank));

        if (vo.getProfilePhoto() != null && !vo.getProfilePhoto().isEmpty()) {
            Glide.with(ivAvatar.getContext())
                    .load(vo.getProfilePhoto())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivAvatar);
        } else {
            Glide.with(ivAvatar.getContext()).clear(ivAvatar);
            ivAvatar.setImageResource(R.drawable.ic_default);
        }
        ivAvatar.setOnClickListener(v -> onNormalAvatarClick(vo, v));

        tvNickName.setText(vo.getNickName());
        tvHeatValue.setText(formatHeat(vo.getTotalUserHeat()));

        styleFollowButton(tvFollowBtn, vo.getFollowedStatus());
        tvFollowBtn.setOnClickListener(v -> onNormalFollowClick(vo, helper, v));
    }

    /**
     * Shortens large heat values to one decimal: 12345 becomes 1.2w (divided by 10000), 1500
     * becomes 1.5k and 999 stays 999. 9999 gives 9.999 before rounding and is shown as 10.0k.
     */
    public final String formatHeat(long heat) {
        if (heat >= 10000) {
            return String.format("%.1fw", heat / 10000.0);
        } else if (heat >= 1000) {
            return String.format("%.1fk", heat / 1000.0);
        } else {
            return String.valueOf(heat);
        }
    }

    public final void onTopAvatarClick(StarLeaderEntity.StarLeaderVo vo, View view) {
        if (profileListener != null) profileListener.onProfileClick(vo);
    }

    public final void onTopFollowClick(StarLeaderEntity.StarLeaderVo vo, BaseViewHolder helper, View view) {
        if (followListener != null) followListener.onFollowClick(vo, helper.getAdapterPosition());
    }

    public final void onNormalAvatarClick(StarLeaderEntity.StarLeaderVo vo, View view) {
        if (profileListener != null) profileListener.onProfileClick(vo);
    }

    public final void onNormalFollowClick(StarLeaderEntity.StarLeaderVo vo, BaseViewHolder helper, View view) {
        if (followListener != null) followListener.onFollowClick(vo, helper.getAdapterPosition());
    }

    /**
     * Status 0 hides the button, 1 shows the unfollowed style and any other value shows the
     * followed style. Visibility is set in every branch because the view may be recycled from a
     * row where it was hidden.
     */
    public final void styleFollowButton(TextView btn, int status) {
        float density = btn.getResources().getDisplayMetrics().density;

        if (status == 0) {
            btn.setVisibility(View.GONE);
        } else if (status == 1) {
            btn.setVisibility(View.VISIBLE);
            btn.setText("关注");
            btn.setBackgroundResource(R.drawable.bg_btn_follow);
            btn.setTextColor(0xFFFFFFFF);
            // Padding is given in dp and converted to pixels: at density 3.0, 20 dp becomes 60 px
            // horizontally and 4 dp becomes 12 px vertically.
            int hPadding = (int) (20 * density);
            int vPadding = (int) (4 * density);
            btn.setPadding(hPadding, vPadding, hPadding, vPadding);
        } else {
            btn.setVisibility(View.VISIBLE);
            btn.setText("已关注");
            btn.setBackgroundResource(R.drawable.bg_btn_followed);
            btn.setTextColor(0xFFBFBFBF);
            // The followed style uses narrower horizontal padding (15 dp) than the unfollowed
            // style.
            int hPadding = (int) (15 * density);
            int vPadding = (int) (4 * density);
            btn.setPadding(hPadding, vPadding, hPadding, vPadding);
        }
    }

    /**
     * Pairs a leader record with its display rank. The view type is fixed when the item is built,
     * so a rank change needs a new item.
     */
    public static class StarLeaderItem implements MultiItemEntity {
        public final StarLeaderEntity.StarLeaderVo vo;
        public final int rank;
        public final int itemType;

        public StarLeaderItem(StarLeaderEntity.StarLeaderVo vo, int rank) {
            this.vo = vo;
            this.rank = rank;
            // the first three ranks use the top layout
            this.itemType = (rank <= 3) ? TYPE_TOP : TYPE_NORMAL;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
