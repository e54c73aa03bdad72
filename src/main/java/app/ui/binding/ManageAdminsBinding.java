package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import d.o0_2;
import d.q0_2;
import o4.b_2;
import o4.c_2;

/**
 * Binding with three required children. cardAdminList is bound as a LinearLayout, so the view
 * under card_admin_list must be a LinearLayout or a subclass.
 */
public final class ManageAdminsBinding implements b_2 {
    @o0_2
    public final LinearLayout rootView;

    @o0_2
    public final LinearLayout cardAdminList;

    @o0_2
    public final RecyclerView rvAdminList;

    @o0_2
    public final TextView tvAdminTips;

    public ManageAdminsBinding(@o0_2 LinearLayout rootView,
            @o0_2 LinearLayout cardAdminList, @o0_2 RecyclerView rvAdminList,
            @o0_2 TextView tvAdminTips) {
        this.rootView = rootView;
        this.cardAdminList = cardAdminList;
        this.rvAdminList = rvAdminList;
        this.tvAdminTips = tvAdminTips;
    }

    @Override
    @o0_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @o0_2
    public static ManageAdminsBinding inflate(@o0_2 final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @o0_2
    public static ManageAdminsBinding inflate(@o0_2 final LayoutInflater inflater,
            @q0_2 final ViewGroup parent, final boolean attachToParent) {
        // Inflated without attaching so the result is the new view; the parent, if any, only
        // supplies layout params.
        final View root = inflater.inflate(R.layout.activity_manage_admins, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent ID among card_admin_list, rv_admin_list
     * and tv_admin_tips, checked in that order.
     */
    @o0_2
    public static ManageAdminsBinding bind(@o0_2 final View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by ID.
        int id;
        missingId: {
            id = R.id.card_admin_list;
            final LinearLayout cardAdminList = (LinearLayout) c_2.a(rootView, id);
            if (cardAdminList == null) {
                break missingId;
            }

            id = R.id.rv_admin_list;
            final RecyclerView rvAdminList = (RecyclerView) c_2.a(rootView, id);
            if (rvAdminList == null) {
                break missingId;
            }

            id = R.id.tv_admin_tips;
            final TextView tvAdminTips = (TextView) c_2.a(rootView, id);
            if (tvAdminTips == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws.
            return new ManageAdminsBinding((LinearLayout) rootView, cardAdminList, rvAdminList,
                    tvAdminTips);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
