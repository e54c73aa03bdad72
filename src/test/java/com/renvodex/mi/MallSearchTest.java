/*
 * Follows goods search from the home tab through GoodsSearchActivity to SearchResultActivity.
 * Robolectric records started intents without launching them, so each next activity is built from
 * the intent the previous one started. Hot words and suggestions are matched as shown text,
 * results are read from the goods and shop adapters' data, and waitFor runs the main looper until
 * each backend reply has landed. The second test builds the result page directly and checks price
 * sorting, the empty view and the blank-keyword toast.
 */
package com.renvodex.mi;

import static com.renvodex.mi.MallTestKit.click;
import static com.renvodex.mi.MallTestKit.shows;
import static com.renvodex.mi.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.syvora.entity.ShopSearchEntity;
import com.renvodex.mi.common.search.view.GoodsSearchActivity;
import com.renvodex.mi.common.search.view.SearchResultActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** Goods search from the home tab: hot words, suggestions, then the goods and shop results. */
@RunWith(RobolectricTestRunner.class)
public class MallSearchTest {

    BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = MallTestKit.startBackend();
    }

    @After
    public void stop() {
        MallTestKit.stopBackend(backend);
    }

    /**
     * Builds the result page as the search screen would, with the keyword and type 0 as extras,
     * skipping the earlier screens.
     */
    static SearchResultActivity results(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("keyword", keyword).putExtra("type", 0);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    static List<String> goodsNames(SearchResultActivity page) {
        List<String> names = new ArrayList<>();
        for (SearchGoodsEntity.SearchGoodsItem item : page.goodsAdapter.getData()) {
            names.add(item.getGoodsName());
        }
        return names;
    }

    @Test
    public void searchesFromHomeThroughSuggestionsToGoodsAndShops() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The search entry's handler is called directly, with null for the view argument.
        home.homeFragment.openSearch(null);
        Intent searchIntent = shadowOf(home).getNextStartedActivity();
        GoodsSearchActivity search = Robolectric.buildActivity(GoodsSearchActivity.class, searchIntent).setup().get();
        View root = search.getWindow().getDecorView();
        // Hot words load from the backend, so the flex layout is polled until 耳机 shows.
        waitFor("the hot words", () -> shows(search.findViewById(R.id.flexHotSearch), "耳机"));

        ((EditText) search.findViewById(R.id.etSearch)).setText("音箱");
        waitFor("the suggestions", () -> shows(search.findViewById(R.id.layoutSearchSuggestions), "便携音箱"));
        click(search.findViewById(R.id.layoutSearchSuggestions), "便携音箱");
        Intent resultIntent = shadowOf(search).getNextStartedActivity();
        assertEquals("便携音箱", resultIntent.getStringExtra("keyword"));

        SearchResultActivity page = Robolectric.buildActivity(SearchResultActivity.class, resultIntent).setup().get();
        waitFor("the goods", () -> !page.goodsAdapter.getData().isEmpty());
        assertEquals(List.of("便携音箱"), goodsNames(page));

        // A new keyword is submitted from the result page's own bar before the shop tab is chosen.
        // The shop names are compared in the order the adapter holds them.
        page.getBinding().searchInput.setText("种子");
        page.getBinding().tvSearchAction.performClick();
        page.getBinding().tabShop.performClick();
        waitFor("the shops", () -> !page.shopAdapter.getData().isEmpty());
        List<String> shops = new ArrayList<>();
        for (ShopSearchEntity.ShopSearchItem shop : page.shopAdapter.getData()) {
            shops.add(shop.getShopName());
        }
        assertEquals(List.of("种子数码旗舰店", "种子鲜果铺"), shops);
    }

    @Test
    public void priceSortOrdersGoodsAndNoMatchShowsTheEmptyView() throws Exception {
        SearchResultActivity page = results("种子商品");
        // 种子商品 matches six goods, and the full count is awaited before sorting so the sort acts on
        // the whole list.
        waitFor("the goods", () -> page.goodsAdapter.getData().size() == 6);
        page.onPriceSortClick(null);
        // The condition checks both the size and the first name, so a half-updated list cannot
        // pass. 当季苹果 5斤装 must come first after sorting.
        waitFor("cheapest first", () -> goodsNames(page).size() == 6 && goodsNames(page).get(0).equals("当季苹果 5斤装"));

        page.search("没有这种商品");
        waitFor("the empty view", () -> page.getBinding().layoutEmpty.getRoot().getVisibility() == View.VISIBLE);
        assertTrue(page.goodsAdapter.getData().isEmpty());

        // The keyword trims to empty, so search refuses it with a toast. The toast is read without
        // any wait, so search must show it directly.
        page.search("  ".trim());
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
    }
}
