package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.renvodex.mi.R;
import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding for R.layout.item_search_history; FlexboxLayout comes from the Google flexbox library,
 * so the layout element must be that class.
 */
public final class ItemSearchHistoryBinding implements b_2 {
    @o0_2 public final LinearLayout rootView;
    @o0_2 public final FlexboxLayout flexbox;
    @o0_2 public final ImageView clearHistory;

    public ItemSearchHistoryBinding(@o0_2 LinearLayout rootView, @o0_2 FlexboxLayout flexbox, @o0_2 ImageView clearHistory) {
        this.rootView = rootView;
        this.flexbox = flexbox;
        this.clearHistory = clearHistory;
    }

    @Override
    @o0_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static ItemSearchHistoryBinding inflate(@o0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ItemSearchHistoryBinding inflate(@o0_2 LayoutInflater inflater, @q0_2 ViewGroup parent, boolean attachToParent) {
        // Attached only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @o0_2
    public static ItemSearchHistoryBinding bind(@o0_2 View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so a null result reports this name.
            id = R.ViewIds.flexbox;
            FlexboxLayout flexbox = (FlexboxLayout) c_2.a(rootView, id);
            if (flexbox == null) {
                break missingId;
            }

            id = R.ViewIds.ivClearHistory;
            ImageView clearHistory = (ImageView) c_2.a(rootView, id);
            if (clearHistory == null) {
                break missingId;
            }

            // A root other than LinearLayout throws ClassCastException.
            return new ItemSearchHistoryBinding((LinearLayout) rootView, flexbox, clearHistory);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
