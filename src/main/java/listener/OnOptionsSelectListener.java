package listener;

import android.view.View;

/**
 * Called by the linked option picker when the user confirms: the chosen index of each of the three
 * columns (a column without items reports 0) and the confirm button.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
