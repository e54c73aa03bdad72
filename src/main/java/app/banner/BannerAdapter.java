package app.banner;

import android.view.View;

/**
 * Supplies the pages of a BannerView. getView gets the page view that last left the screen as
 * convertView (null when there is none), so an implementation can reuse it.
 */
public abstract class BannerAdapter {

    public abstract int getCount();

    public abstract View getView(int position, View convertView);
}
