/*
 * Binds a list of strings to rows inflated from adapter_address; convert sets nothing, so every
 * row shows the layout exactly as it is inflated.
 */
package app.address;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;

public class AddressAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AddressAdapter(){
        super(R.layout.adapter_address);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
    }
}
