// Stand-in for CircleDialog (com.mylhyl.circledialog, not served here): the callback a title view
// hands its icon, title and subtitle views to once they are built.
package com.mylhyl.circledialog.view.listener;

import android.widget.ImageView;
import android.widget.TextView;

public interface OnCreateTitleListener {
    void onCreateTitle(ImageView titleIcon, TextView title, TextView subTitle);
}
