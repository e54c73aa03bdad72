/*
 * Wraps the item_im_group_read layout so callers reach its member avatar (a ShapeImageView) and
 * member name (a TextView) through final fields instead of repeated view lookups. Both inflate
 * overloads create the view tree and pass it to bind. bind finds each required child by id and
 * only then calls the constructor, which just stores the views it is given. An instance keeps no
 * other state; its fields are fixed once bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ItemImGroupReadBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ShapeImageView memberAvatar;

    @NonNull
    public final TextView memberName;

    public ItemImGroupReadBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView memberAvatar,
                                  @NonNull TextView memberName) {
        this.rootView = rootView;
        this.memberAvatar = memberAvatar;
        this.memberName = memberName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImGroupReadBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null here, so the root's layout_ attributes have no parent to build layout
        // params from, and the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImGroupReadBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it; attaching is done in
        // the next step, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_im_group_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImGroupReadBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the last lookup, so when one returns null, leaving this block
        // reports that view: with the avatar found but tvMemberName absent, the message names
        // tvMemberName.
        missingId: {
            id = R.id.ivMemberAvatar;
            ShapeImageView memberAvatar = (ShapeImageView) ViewBindings.findChildViewById(rootView, id);
            if (memberAvatar != null) {
                id = R.id.tvMemberName;
                TextView memberName = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (memberName != null) {
                    // The cast throws ClassCastException if the root of the given tree is not a
                    // LinearLayout.
                    return new ItemImGroupReadBinding((LinearLayout) rootView, memberAvatar, memberName);
                }
            }
            break missingId;
        }
        // getResourceName gives the full package:type/entry name used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
