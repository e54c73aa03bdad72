// Stand-in for CircleDialog (com.mylhyl.circledialog, not served here): the dialog-wide
// parameters the app reads. A plain holder of public fields.
package com.mylhyl.circledialog.params;

import android.graphics.Color;

public class DialogParams {
    /** Background color of the dialog body. */
    public int backgroundColor = Color.WHITE;
}
