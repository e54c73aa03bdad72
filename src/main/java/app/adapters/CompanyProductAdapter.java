/*
 * Fills each company row with a name, logo, fan count and a four-column grid of that company's
 * goods. Name and logo come from the company info. They fall back to the live title and live cover
 * URL when the info is null or the field is empty, and the fan count becomes 0 without info. Row
 * taps report the adapter position to the listener, which must be non-null.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.syvora.entity.CompanyusergetListEntity;

import androidx.annotation.NonNull;

import app.network.ImageLoadUtils;

public class CompanyProductAdapter extends BaseQuickAdapter<CompanyusergetListEntity.Data.ListBean, BaseViewHolder> {

    public CompanyItemClickListener listener;

    public interface CompanyItemClickListener {
        void onItemClick(int position);
    }

    public CompanyProductAdapter(CompanyItemClickListener listener) {
        super(R.layout.adapter_product);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CompanyusergetListEntity.Data.ListBean item) {
        final CompanyusergetListEntity.Data.ListBean.CompanyInfo companyInfo = item.getCompanyInfo();

        // With no company info, or an info whose name is empty, the row shows the live title
        // instead, for example a null info with live title "X" shows "X".
        String companyName = companyInfo != null && !TextUtils.isEmpty(companyInfo.getName())
                ? companyInfo.getName()
                : item.getLiveTitle();
        helper.setText(R.id.tv_name, companyName);
        // The type label is hidden for every row this adapter binds.
        helper.setVisible(R.id.tv_type, false);

        // A null info gives a null logo, which TextUtils.isEmpty treats as empty, so the live
        // cover is loaded instead.
        String logoUrl = companyInfo != null ? companyInfo.getLogo() : null;
        ImageLoadUtils.loadImage(getContext(),
                TextUtils.isEmpty(logoUrl) ? item.getLiveCoverUrl() : logoUrl,
                (ShapeImageView) helper.getView(R.id.iv_logo));

        long fansNum = companyInfo != null ? companyInfo.getFansCount() : 0L;
        helper.setText(R.id.tv_fansNum, "粉丝 " + fansNum);

        RecyclerView recyclerView = helper.getView(R.id.rvProduct);
        // A new goods adapter and grid layout manager are built on every bind. Its item callback
        // does nothing, so a tap on a goods cell is handled only by ProductItemAdapter's own
        // button handler.
        ProductItemAdapter productItemAdapter = new ProductItemAdapter(new ProductItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        // Four spans laid out vertically: eight goods fill two rows of four.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(productItemAdapter);
        productItemAdapter.setNewData(item.getGoodsList());

        helper.itemView.setOnClickListener(v -> onItemViewClick(helper, v));
    }

    private void onItemViewClick(BaseViewHolder helper, View view) {
        int position = helper.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemClick(position);
        }
    }
}
