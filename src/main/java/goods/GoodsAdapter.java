package goods;

import com.renvodex.mi.R;

import vipadapter.SubsidyGoodsAdapter;

/**
 * Goods rows of the zone style B page: the member-subsidy row in the zone layout, a tap goes to
 * the listener.
 */
public class GoodsAdapter extends SubsidyGoodsAdapter {

    public GoodsAdapter(OnGoodsClickListener listener) {
        super(R.layout.item_zone_style_b_goods, listener);
    }
}
