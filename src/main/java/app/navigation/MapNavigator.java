/*
 * Opens driving navigation to a coordinate in an installed map app. navigateToLocation checks the
 * coordinates and builds one route Intent per known map package. It keeps those the package
 * manager can resolve, then starts the single match directly, offers a chooser dialog when there
 * are several, or falls back to a generic geo URI when none resolve. All launches go through
 * startMapIntent, which turns a failed start into a toast.
 */
package app.navigation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键导航跳转（弹窗选地图 + 第三方地图 Intent）。
 */
public class MapNavigator {

    /**
     * Each route Intent is pinned to one of these packages, so it resolves only when that app is
     * installed.
     */
    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    public static final String TENCENT_MAP_PACKAGE = "com.tencent.map";
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";

    public static class MapOption {

        public final String title;
        public final Intent intent;

        public MapOption(String title, Intent intent) {
            this.title = title;
            this.intent = intent;
        }
    }

    public static void navigateToLocation(Context context, String lat, String lng, String name) {
        // Both values must parse as doubles, so an empty or non-numeric value ends here with a
        // toast before any Intent is built.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)
            || parseCoordinate(lat) == null || parseCoordinate(lng) == null) {
            Toast.makeText(context, "暂无位置信息", Toast.LENGTH_SHORT).show();
            return;
        }

        // The order of these calls sets the order of the dialog entries.
        List<MapOption> mapOptions = new ArrayList<>();
        addIfResolvable(context, mapOptions, "高德地图", buildAmapRoute(lat, lng, name));
        addIfResolvable(context, mapOptions, "百度地图", buildBaiduRoute(lat, lng, name));
        addIfResolvable(context, mapOptions, "腾讯地图", buildTencentRoute(lat, lng, name));

        if (mapOptions.isEmpty()) {
            openGenericMap(context, lat, lng, name);
            return;
        }
        // A single installed app is started directly without asking the user.
        if (mapOptions.size() == 1) {
            startMapIntent(context, mapOptions.get(0).intent);
            return;
        }

        // The titles are filled in list order, so the index the dialog reports maps back to the
        // matching Intent in onMapChosen.
        String[] titles = new String[mapOptions.size()];
        for (int i = 0; i < mapOptions.size(); i++) {
            titles[i] = mapOptions.get(i).title;
        }
        new AlertDialog.Builder(context)
            .setTitle("选择地图")
            .setItems(titles, (dialog, which) -> onMapChosen(context, mapOptions, dialog, which))
            .show();
    }

    public static void onMapChosen(Context context, List<MapOption> mapOptions,
        DialogInterface dialog, int which) {
        startMapIntent(context, mapOptions.get(which).intent);
    }

    public static void addIfResolvable(Context context, List<MapOption> options, String title,
        Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            options.add(new MapOption(title, intent));
        }
    }

    /**
     * Any parse failure returns null instead of throwing, which navigateToLocation treats as a
     * missing location.
     */
    public static Double parseCoordinate(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * The name goes through nullToEmpty and then Uri.encode, so a null name becomes empty and
     * reserved characters cannot break the query; lat and lng are inserted as given.
     */
    public static Intent buildAmapRoute(String lat, String lng, String name) {
        Uri uri = Uri.parse("androidamap://route/plan/?sourceApplication=exampleapp&dlat=" + lat
            + "&dlon=" + lng + "&dname=" + Uri.encode(nullToEmpty(name)) + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(AMAP_PACKAGE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    public static Intent buildBaiduRoute(String lat, String lng, String name) {
        Uri uri = Uri.parse("baidumap://map/direction?destination=name:" + Uri.encode(nullToEmpty(name))
            + "|latlng:" + lat + "," + lng + "&mode=driving&coord_type=gcj02&src=examplemall|exampleapp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(BAIDU_MAP_PACKAGE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    public static Intent buildTencentRoute(String lat, String lng, String name) {
        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(nullToEmpty(name))
            + "&tocoord=" + lat + "," + lng + "&referer=examplemall");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(TENCENT_MAP_PACKAGE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    public static void openGenericMap(Context context, String lat, String lng, String name) {
        // Builds geo:lat,lng?q=lat,lng(name), where the text in parentheses labels the point; this
        // Intent names no package, so any app that handles geo URIs may take it.
        Uri geoUri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng
            + "(" + Uri.encode(nullToEmpty(name)) + ")");
        Intent geoIntent = new Intent(Intent.ACTION_VIEW, geoUri);
        if (geoIntent.resolveActivity(context.getPackageManager()) != null) {
            startMapIntent(context, geoIntent);
        } else {
            Toast.makeText(context, "请先安装地图应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any exception from startActivity, such as no matching activity, ends in a toast instead of a
     * crash.
     */
    public static void startMapIntent(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "无法打开地图", Toast.LENGTH_SHORT).show();
        }
    }
}
