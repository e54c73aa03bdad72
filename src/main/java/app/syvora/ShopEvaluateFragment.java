/*
 * Shows the first page of a shop's reviews in a list, with a "view all" link that opens the full
 * review screen. The shop id comes in through the fragment arguments set by newInstance and is
 * read once the view exists. The review data then arrives through a LiveData from a view model
 * shared with the hosting activity. Each review row shows avatar, name, rating, time and text,
 * plus a horizontal strip of pictures when the review is flagged as having any.
 */
package app.syvora;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.syvora.entity.SyvoRaShopEvaluateEntity;
import com.renvodex.mi.syvora.view.SyvoRaShopEvaluationListActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adapter.ShopDetailAdapter;
import app.zenberex.SyvoRaViewModel;

/**
 * 店铺评价Fragment
 */
public class ShopEvaluateFragment extends Fragment {
    public RecyclerView recyclerView;
    public EvaluateAdapter adapter;
    public SyvoRaViewModel viewModel;
    /**
     * Read from the arguments in onViewCreated, so it stays null before then or when no arguments
     * were set.
     */
    public String shopId;

    private void observeEvaluations() {
        // Uses the last known location from LocationHelper; the coordinates are passed as strings.
        String lat = LocationHelper.getLastLatitude();
        String lng = LocationHelper.getLastLongitude();
        // Requests page 1 only, and the full list is left to the "view all" screen. Observing with
        // the view lifecycle owner stops updates once the view is destroyed.
        viewModel.fetchShopEvaluates(shopId, 1, lat, lng)
                .observe(getViewLifecycleOwner(), evaluateEntity -> {
                    showEvaluations(evaluateEntity);
                });
    }

    /**
     * 创建带shopId参数的实例
     */
    public static ShopEvaluateFragment newInstance(String shopId) {
        ShopEvaluateFragment fragment = new ShopEvaluateFragment();
        Bundle args = new Bundle();
        // The id is stored in the arguments so it survives the system recreating the fragment.
        args.putString("shopId", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_evaluation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 获取shopId参数
        if (getArguments() != null) {
            shopId = getArguments().getString("shopId");
        }
        recyclerView = view.findViewById(R.id.rvEvaluationList);
        adapter = new EvaluateAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        LinearLayout viewAll = view.findViewById(R.id.llViewAllEvaluation);
        viewAll.setOnClickListener(v -> {
            // 跳转到全部评价页面
            Intent intent = new Intent(getContext(), SyvoRaShopEvaluationListActivity.class);
            // Passes the shop id to the full review list screen under the same "shopId" key.
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        });

        // Scoped to the activity, so other fragments in that activity get the same view model
        // instance.
        viewModel = new ViewModelProvider(requireActivity())
                .get(SyvoRaViewModel.class);

        observeEvaluations();
    }

    public final void showEvaluations(SyvoRaShopEvaluateEntity evaluateEntity) {
        // A null response or null rows leaves both the list and the "view all" link as they were.
        if (evaluateEntity != null && evaluateEntity.getRows() != null) {
            adapter.setData(evaluateEntity.getRows());
            if (getView() != null) {
                // 有评价内容时才显示查看全部评价
                LinearLayout viewAll = getView().findViewById(R.id.llViewAllEvaluation);
                // An empty row list hides the link, so it shows only when at least one review
                // exists.
                viewAll.setVisibility(evaluateEntity.getRows().isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
    }

    public static class EvaluateAdapter extends BaseQuickAdapter<SyvoRaShopEvaluateEntity.EvaluateItem, BaseViewHolder> {
        public EvaluateAdapter() {
            super(R.layout.item_local_life_evaluate);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, SyvoRaShopEvaluateEntity.EvaluateItem item) {
            Glide.with(helper.itemView.getContext())
                    .load(item.getProfilePhoto())
                    .placeholder(R.drawable.app_logo)
                    .error(R.drawable.app_logo)
                    .into((ImageView) helper.getView(R.id.ivAvatar));
            helper.setText(R.id.tvNickName, item.getNickName());
            // The rating is shown with the suffix "分" appended.
            helper.setText(R.id.tvRating, item.getShopRating() + "分");
            helper.setText(R.id.tvTime, item.getCreateTime());
            helper.setText(R.id.tvContent, item.getEvaluateContent());

            // 图片区域的适配
            RecyclerView rv = helper.getView(R.id.rvEvaluatePics);
            if (item.isPic()) {
                rv.setVisibility(View.VISIBLE);
                List<String> stringList;
                // A review flagged as having pictures but with a blank picture string still gets
                // one empty entry, so the strip shows a single item.
                if (item.getEvaluatePic() == null || item.getEvaluatePic().trim().isEmpty()) {
                    stringList = Collections.singletonList("");
                } else {
                    // The string is split on commas without trimming, so "a.jpg, b.jpg" yields "
                    // b.jpg" with a leading space.
                    stringList = Arrays.asList(item.getEvaluatePic().split(","));
                }
                // A new layout manager and adapter are set on each bind, since the row view may be
                // reused for another review.
                rv.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                rv.setAdapter(new ShopDetailAdapter.EvaluatePicAdapter(stringList));
            } else {
                rv.setVisibility(View.GONE);
            }
        }

        public void setData(List<SyvoRaShopEvaluateEntity.EvaluateItem> list) {
            // Replaces the whole list with the given rows.
            super.setNewData(list);
        }
    }
}
