// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served here): the configuration calls
// the app makes. Values are kept, nothing is rescaled.
package me.jessyan.autosize;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.UnitsManager;

/**
 * One shared instance keeps the screen size read at init from the application's display metrics,
 * which the setters can overwrite; isVertical reads the live configuration on each call.
 */
public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final UnitsManager unitsManager = new UnitsManager();
    private Context application;
    private int screenWidth;
    private int screenHeight;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    /** True in portrait; read from the current configuration (portrait before init). */
    public boolean isVertical() {
        if (application == null) {
            return true;
        }
        return application.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }
}
