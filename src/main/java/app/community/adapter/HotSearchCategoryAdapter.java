/*
 * Shows hot-search categories, each row a title above its own vertical list of keyword entries. A
 * category is built from a title plus one addItem call per keyword and link pair. convert binds
 * the title and hands that category's entries to a nested HotSearchItemAdapter.
 */
package app.community.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;

import app.search.adapter.HotSearchItemAdapter;
import app.ui.binding.HotSearchCategoryBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜分类/榜单列表适配器
 */
public class HotSearchCategoryAdapter extends BaseQuickAdapter<HotSearchCategoryAdapter.HotSearchCategory, BaseViewHolder> {

    public HotSearchCategoryAdapter() {
        super(R.layout.item_hot_search_category, new ArrayList<>());
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HotSearchCategory item) {
        // Binds the generated binding to the recycled item view on every bind, rather than caching
        // it in the holder.
        HotSearchCategoryBinding binding = HotSearchCategoryBinding.bind(helper.itemView);

        binding.tvCategoryTitle.setText(item.title);

        // 创建并绑定热搜条目适配器
        HotSearchItemAdapter itemAdapter = new HotSearchItemAdapter();
        itemAdapter.setNewData(item.items);
        binding.rvSearchItems.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
        binding.rvSearchItems.setAdapter(itemAdapter);
    }

    /**
     * 设置数据
     */
    public void setData(List<HotSearchCategory> list) {
        setNewData(list);
    }

    /**
     * 热搜分类数据
     */
    public static class HotSearchCategory {
        public String title;
        /**
         * Starts empty, so addItem can be called straight after construction.
         */
        public List<HotSearchItem> items = new ArrayList<>();

        public HotSearchCategory(String title) {
            this.title = title;
        }

        public void addItem(String keyword, String link) {
            items.add(new HotSearchItem(keyword, link));
        }
    }

    /**
     * 热搜条目数据
     */
    public static class HotSearchItem {
        public String keyword;
        public String link;

        public HotSearchItem(String keyword, String link) {
            this.keyword = keyword;
            this.link = link;
        }
    }
}
