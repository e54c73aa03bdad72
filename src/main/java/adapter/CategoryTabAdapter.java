/*
 * Binds a list of category entries to rows that show a name and a logo, and reports taps to the
 * owner as adapter positions. convert fills each row and wires its tap to handleClick, which
 * forwards the current position to the listener given at construction. setTabData replaces the
 * whole list.
 */
package adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.syvora.entity.CompanyusergetList2Entity;

import androidx.annotation.NonNull;

import app.network.ImageLoadUtils;

import java.util.List;

public class CategoryTabAdapter extends BaseQuickAdapter<CompanyusergetList2Entity.data, BaseViewHolder> {

    public OnItemClickListener clickListener;

    // 条目点击监听器
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The row layout is fixed to adapter_feature. A null listener is allowed because handleClick
     * checks it before calling.
     */
    public CategoryTabAdapter( CategoryTabAdapter.OnItemClickListener clickListener) {
        super(R.layout.adapter_feature);
        this.clickListener = clickListener ;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CompanyusergetList2Entity.data item) {
        TextView tvName = holder.getView(R.id.tvName);
        ShapeImageView ivLogo = holder.getView(R.id.iv_logo);
        tvName.setText(item.getName());

        // A null or empty logo string takes the else branch, so a recycled row never keeps the
        // image of the category it showed before.
        if (!TextUtils.isEmpty(item.getLogo())) {
            ImageLoadUtils.loadImage(getContext(), item.getLogo(), ivLogo);
        } else {
            // Clearing cancels a load still pending from this row's previous category.
            Glide.with(ivLogo.getContext()).clear(ivLogo);
            ivLogo.setImageDrawable(null);
        }

        // 设置整个item的点击事件
        holder.itemView.setOnClickListener(v -> handleClick(holder, v));
    }

    public final void handleClick(BaseViewHolder holder, View v) {
        // The position is read at tap time rather than captured in convert, so inserts or removals
        // made after binding still report the row's current index. NO_POSITION means the row is
        // being removed or is not laid out yet.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return; // 避免无效位置
        if (clickListener != null) {
            clickListener.onItemClick(position);
        }
    }

    // 更新标签数据
    public void setTabData(List<CompanyusergetList2Entity.data> newData) {
        setNewData(newData);
    }
}
