/*
 * Lists community topic tags, each with its name and a compact participation count, and sends a
 * tapped tag's name to a TagClickListener. The clickable flag is checked at tap time, so
 * setClickable(false) turns off every row without a rebind.
 */
package app.community.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.community.entity.CommunityTagEntity;

import java.util.ArrayList;

public class TagAdapter extends BaseQuickAdapter<CommunityTagEntity.CommunityTagVo, BaseViewHolder> {

    public interface TagClickListener {
        void onTagClick(String tagName);
    }

    public TagClickListener listener;
    /**
     * Defaults to true, so taps reach the listener unless a caller turns them off.
     */
    public boolean clickable = true;

    public TagAdapter() {
        super(R.layout.item_community_topic_tag, new ArrayList<>());
    }

    public void setListener(TagClickListener listener) {
        this.listener = listener;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CommunityTagEntity.CommunityTagVo item) {
        TextView tvTopicName = helper.getView(R.id.tvTopicName);
        TextView tvTopicCount = helper.getView(R.id.tvTopicCount);

        tvTopicName.setText(item.getTagName());

        // 格式化 useCount：>=1000 显示 k，>=10000 显示 w
        tvTopicCount.setText(formatCount(item.getUseCount()) + "参与");

        helper.itemView.setOnClickListener(v -> onTagItemClick(item, v));
    }

    public final void onTagItemClick(CommunityTagEntity.CommunityTagVo item, View v) {
        // Reads the field once into a local, so the null check and the call use the same listener.
        TagClickListener listener = this.listener;
        if (clickable && listener != null) {
            listener.onTagClick(item.getTagName());
        }
    }

    /**
     * Examples: 999 gives "999", 1500 gives "1.5k", 12345 gives "1.2w". Rounding to one decimal
     * can give 9999 as "10.0k". String.format uses the default locale, so the decimal separator
     * can differ by device.
     */
    private String formatCount(long count) {
        if (count >= 10000) {
            return String.format("%.1fw", count / 10000.0);
        } else if (count >= 1000) {
            return String.format("%.1fk", count / 1000.0);
        } else {
            return String.valueOf(count);
        }
    }
}
