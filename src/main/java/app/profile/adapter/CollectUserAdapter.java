/*
 * Binds followed users into a BaseQuickAdapter list, showing each avatar and nickname. Two taps
 * are routed to one listener: the cancel-follow button and the whole row. Both handlers pass the
 * row's adapter position along with the item and skip the call when the listener is null.
 */
package app.profile.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.profile.entity.CollectUserEntity;

import androidx.annotation.NonNull;

import app.network.ImageLoadUtils;

public class CollectUserAdapter extends BaseQuickAdapter<CollectUserEntity.Row, BaseViewHolder> {
    public OnCollectActionListener listener;

    public interface OnCollectActionListener {
        void onCancelFollow(int position, CollectUserEntity.Row user);

        void onItemClick(int position, CollectUserEntity.Row user);
    }

    public CollectUserAdapter(OnCollectActionListener listener) {
        super(R.layout.item_collect_user);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CollectUserEntity.Row item) {
        ImageView avatarImageView = helper.getView(R.id.ivUserAvatar);
        String avatarUrl = item.getProfilePhoto();
        // The avatar is loaded through ImageLoadUtils from the row's profile photo URL.
        ImageLoadUtils.loadImage(getContext(), avatarUrl, avatarImageView);

        helper.setText(R.id.tvUserName, item.getNickName());
        // The position is read when the row is tapped, so both callbacks receive the row's current
        // position.
        helper.getView(R.id.tvCancelFollow).setOnClickListener(v -> handleCancelFollow(helper.getAdapterPosition(), item, v));
        helper.itemView.setOnClickListener(v -> handleItemClick(helper.getAdapterPosition(), item, v));
    }

    /**
     * The position may be RecyclerView.NO_POSITION (-1) while a row is being removed. It is passed
     * on unchecked, so the listener must handle that value.
     */
    public final void handleCancelFollow(int position, CollectUserEntity.Row item, View view) {
        if (listener != null) {
            listener.onCancelFollow(position, item);
        }
    }

    public final void handleItemClick(int position, CollectUserEntity.Row item, View view) {
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }
}
