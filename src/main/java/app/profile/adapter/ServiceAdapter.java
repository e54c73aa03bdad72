/*
 * Shows four fixed service entries whose data items are the indices 0 to 3. Each row takes its
 * title from TITLES at its adapter position, shows the same icon tinted with one color, and
 * reports its position to the listener on click.
 */
package app.profile.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class ServiceAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public interface OnServiceClickListener {
        void onItemClick(int position);
    }
    
    public static final String[] TITLES = {"优惠券", "我的收藏", "消息通知", "更多设置"};
    public OnServiceClickListener listener;

    public ServiceAdapter(OnServiceClickListener listener) {
        super(R.layout.adapter_me_more_services);
        this.listener = listener;
        // The four indices must match the length of TITLES, since convert indexes TITLES by
        // adapter position.
        setNewData(Arrays.asList(0, 1, 2, 3));
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Integer item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_service_name, TITLES[position]);
        
        ImageView ivServiceIcon = helper.getView(R.id.iv_service_icon);
        ivServiceIcon.setImageResource(R.mipmap.icon_red_packet);
        ivServiceIcon.setColorFilter(Color.parseColor("#FF4D7F"));

        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }
}
