package com.renvodex.mi;

import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts the generated route tables into ARouter. ARouter.init finds them only by scanning the
 * APK's dex files (or through the arouter-register plugin, which this build has not), so where
 * there is no dex to scan the routes would stay empty. Runs before ARouter.init, so that init
 * already finds arouter's own interceptor service route.
 */
public final class RouteTables {

    private static final String TAG = "RouteTables";

    // The root of each module: arouter-api's own services, then the app's groups.
    private static final String[] ROOTS = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
    };

    private RouteTables() {
    }

    public static void load() {
        for (String root : ROOTS) {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            try {
                ((IRouteRoot) Class.forName(root).getConstructor().newInstance()).loadInto(groups);
                for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                    LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
                }
            } catch (Exception e) {
                Log.e(TAG, "route table " + root + " not loaded", e);
            }
        }
    }
}
