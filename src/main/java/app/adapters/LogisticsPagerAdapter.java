/*
 * Supplies one LogisticsFragment page per logistics record. Each page is built from that record's
 * route JSON, courier name, logistics code and phone. The first eight pages get Chinese package
 * titles. The page count is fixed from the list size when the adapter is constructed, and the list
 * must be non-null.
 */
package app.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renvodex.mi.core.utils.LogisticsFragment;
import com.renvodex.mi.mall.order.entity.OrdergetlogisticslistEntity;

import java.util.ArrayList;
import java.util.List;

public class LogisticsPagerAdapter extends FragmentPagerAdapter {

    /**
     * This is static, so building a second adapter overwrites it; each instance reports its own count.
     */
    public static int pageCount;
    /**
     * This is a snapshot of the size. Items added to the shared list later do not raise the count.
     */
    private final int count;
    public Context context;
    public List<OrdergetlogisticslistEntity.data> logisticsList = new ArrayList<>();

    public int position;

    public LogisticsPagerAdapter(Context context,
                                 FragmentManager fm,
                                 List<OrdergetlogisticslistEntity.data> logisticsList) {
        super(fm);
        this.context = context;
        this.logisticsList = logisticsList;
        // This assignment goes to the static field through the instance.
        this.pageCount = logisticsList.size();
        this.count = logisticsList.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the page's fragment is not already in the
        // FragmentManager. Each call builds a new fragment from the record at that index.
        return LogisticsFragment.newInstance(position,
                logisticsList.get(position).getWayJson(),
                logisticsList.get(position).getCourierName(),
                logisticsList.get(position).getLogisticsCode(),
                logisticsList.get(position).getPhone());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 to 7 have titles. Position 8 or above returns null.
        String title = null;
        switch (position) {
            case 0:
                title = "包裹一";
                break;
            case 1:
                title = "包裹二";
                break;
            case 2:
                title = "包裹三";
                break;
            case 3:
                title = "包裹四";
                break;
            case 4:
                title = "包裹五";
                break;
            case 5:
                title = "包裹六";
                break;
            case 6:
                title = "包裹七";
                break;
            case 7:
                title = "包裹八";
                break;
            default:
                break;
        }
        return title;
    }
}
