// Stand-in for XPopup (com.lxj.xpopup, not served here): the builder calls the app makes. The
// popup is shown as an android.app.Dialog holding the popup view (see core.BasePopupView).
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private Boolean dismissOnBackPressed;
        private Boolean dismissOnTouchOutside;
        private Boolean hasShadowBg;

        /** The popup shows in the context it was constructed with. */
        public Builder(Context context) {
        }

        public Builder dismissOnBackPressed(Boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder hasShadowBg(Boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        /** Applies the options set on this builder (unset ones keep their defaults, all true). */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.applyOptions(dismissOnBackPressed, dismissOnTouchOutside, hasShadowBg);
            return popupView;
        }
    }
}
