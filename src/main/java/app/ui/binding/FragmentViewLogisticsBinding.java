/*
 * Gives typed access to the views of the fragment_view_logistics layout: a card, a phone icon, a
 * RecyclerView list and four text views for code, copy, courier name and phone. Construction goes
 * through inflate, which inflates the layout and calls bind. bind fetches seven children in a
 * fixed order and builds the binding only once all of them are found. Every field is final and set
 * once in the constructor, so a binding either holds all of its views or is never created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

// viewbinding 视图绑定 对应的 fragment

public final class FragmentViewLogisticsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final CardView cardView; // 注意：id 是 cv_two

    @NonNull
    public final ImageView phoneImage; // 注意：id 是 iv_phone

    @NonNull
    public final RecyclerView logisticsList; // 注意：id 是 rv_view_logistics

    @NonNull
    public final TextView codeText; // 注意：id 是 tv_code

    @NonNull
    public final TextView copyText; // 注意：id 是 tv_copy

    @NonNull
    public final TextView courierNameText; // 注意：id 是 tv_courierName

    @NonNull
    public final TextView phoneText; // 注意：id 是 tv_phone

    public FragmentViewLogisticsBinding(
            @NonNull LinearLayout root,
            @NonNull CardView cardView,
            @NonNull ImageView phoneImage,
            @NonNull RecyclerView logisticsList,
            @NonNull TextView codeText,
            @NonNull TextView copyText,
            @NonNull TextView courierNameText,
            @NonNull TextView phoneText) {
        super();
        this.root = root;
        this.cardView = cardView;
        this.phoneImage = phoneImage;
        this.logisticsList = logisticsList;
        this.codeText = codeText;
        this.copyText = copyText;
        this.courierNameText = courierNameText;
        this.phoneText = phoneText;
    }

    @Override@NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentViewLogisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentViewLogisticsBinding inflate(@NonNull LayoutInflater inflater,@Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; when attachToParent is true the root is added by hand,
        // which throws if parent is null.
        View root = inflater.inflate(R.layout.fragment_view_logistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentViewLogisticsBinding bind(@NonNull View view) {
        // Each nested check sets id before its lookup, and the first null result stops the chain
        // with id still pointing at the missing view. For example, if tv_code is absent, the
        // lookups for cv_two, iv_phone and rv_view_logistics succeed and the message names
        // tv_code.
        int id;
        id = R.id.cv_two;
        CardView cardView = ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = R.id.iv_phone;
            ImageView phoneImage = ViewBindings.findChildViewById(view, id);
            if (phoneImage != null) {
                id = R.id.rv_view_logistics;
                RecyclerView logisticsList = ViewBindings.findChildViewById(view, id);
                if (logisticsList != null) {
                    id = R.id.tv_code;
                    TextView codeText = ViewBindings.findChildViewById(view, id);
                    if (codeText != null) {
                        id = R.id.tv_copy;
                        TextView copyText = ViewBindings.findChildViewById(view, id);
                        if (copyText != null) {
                            id = R.id.tv_courierName;
                            TextView courierNameText = ViewBindings.findChildViewById(view, id);
                            if (courierNameText != null) {
                                id = R.id.tv_phone;
                                TextView phoneText = ViewBindings.findChildViewById(view, id);
                                if (phoneText != null) {
                                    // The root cast assumes the layout's top element is a
                                    // LinearLayout; any other root type fails here with a
                                    // ClassCastException.
                                    return new FragmentViewLogisticsBinding((LinearLayout) view, cardView, phoneImage, logisticsList, codeText, copyText, courierNameText, phoneText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message;
        // the exception type is NullPointerException even though the cause is a missing view.
        final String diff = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(diff));
    }
}
