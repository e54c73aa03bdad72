// Stand-in for XPopup (com.lxj.xpopup, not served here): a popup whose content spans the screen
// width at the bottom, no taller than getMaxHeight(). See BasePopupView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    int getContentGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    boolean isFullWidth() {
        return true;
    }
}
