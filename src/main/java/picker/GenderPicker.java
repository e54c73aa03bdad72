/*
 * Shows a bottom wheel dialog for choosing a gender and reports the choice over EventBus. show
 * builds the binding, wheel items and dialog on its first call only. Later calls reuse them and
 * just show the same dialog again.
 */
package picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;

import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.BottomDialogUtils;
import com.renvodex.mi.profile.entity.EventEntity;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

import app.ui.binding.PickerGenderBinding;

/**
 * 性别选择（底部滚轮）。Confirming posts EventEntity(5, id) on EventBus, id 1 for 男 and 2 for 女;
 * cancelling posts nothing.
 */
public class GenderPicker {

    public static final int RESULT_GENDER = 5;

    public final Activity activity;
    public Dialog dialog;
    public PickerGenderBinding binding;

    public GenderPicker(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (dialog == null) {
            binding = PickerGenderBinding.inflate(activity.getLayoutInflater());
            binding.pickerGenderInc.options1.setItems(Arrays.asList("男", "女"));
            dialog = BottomDialogUtils.createBottomDialog(activity, binding.getRoot(),
                    R.style.MyDialogBottomInOutTheme, true, Gravity.BOTTOM);
            binding.tvCancel.setOnClickListener(v -> dialog.dismiss());
            binding.tvSubmit.setOnClickListener(v -> {
                // The wheel items are fixed as 男 then 女, so index 0 becomes id 1 and index 1
                // becomes id 2. Reordering setItems would change the ids that receivers see.
                int id = binding.pickerGenderInc.options1.getCurrentItem() + 1;
                EventBus.getDefault().post(new EventEntity(RESULT_GENDER, id));
                dialog.dismiss();
            });
        }
        dialog.show();
    }
}
