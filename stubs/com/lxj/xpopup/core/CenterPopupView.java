// Stand-in for XPopup (com.lxj.xpopup, not served here): a popup whose content sits in the
// middle of the screen at the layout's own size. See BasePopupView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    int getContentGravity() {
        return Gravity.CENTER;
    }

    @Override
    boolean isFullWidth() {
        return false;
    }
}
