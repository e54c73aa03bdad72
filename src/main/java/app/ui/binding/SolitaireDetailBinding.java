/*
 * Binds the activity_solitaire_detail layout, a LinearLayout root holding an EditText, a
 * ShapeImageView from the shapeimageviewlib library, three nested LinearLayouts and six TextViews.
 * inflate creates the tree and passes it to bind. bind finds the eleven children by id one after
 * another and constructs the binding only when none is null; otherwise it throws with the name of
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class SolitaireDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    /**
     * The layout's single input field. bind checks it first, so a layout without etContent fails
     * before any other lookup.
     */
    @NonNull
    public final EditText etContent;
    /**
     * The view with id ivInitiator must be a ShapeImageView or a subclass, or the assignment after
     * lookup throws ClassCastException.
     */
    @NonNull
    public final ShapeImageView ivInitiator;
    @NonNull
    public final LinearLayout layoutExample;
    @NonNull
    public final LinearLayout llEntries;
    @NonNull
    public final LinearLayout llRows;
    @NonNull
    public final TextView tvAddRow;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvExample;
    @NonNull
    public final TextView tvInitiator;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView tvTitle;

    /**
     * Expects views already verified by bind. The NonNull annotations are not enforced at run
     * time, so calling this directly skips those checks.
     */
    public SolitaireDetailBinding(@NonNull LinearLayout root, @NonNull EditText etContent,
                                  @NonNull ShapeImageView ivInitiator, @NonNull LinearLayout layoutExample,
                                  @NonNull LinearLayout llEntries, @NonNull LinearLayout llRows,
                                  @NonNull TextView tvAddRow, @NonNull TextView tvDescription,
                                  @NonNull TextView tvExample, @NonNull TextView tvInitiator,
                                  @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
        this.root = root;
        this.etContent = etContent;
        this.ivInitiator = ivInitiator;
        this.layoutExample = layoutExample;
        this.llEntries = llEntries;
        this.llRows = llRows;
        this.tvAddRow = tvAddRow;
        this.tvDescription = tvDescription;
        this.tvExample = tvExample;
        this.tvInitiator = tvInitiator;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Single-argument form: no parent supplies layout parameters, and the result is left
     * unattached.
     */
    @NonNull
    public static SolitaireDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SolitaireDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout parameters are built for parent when one is given. With attachToParent true, the
        // view is added to parent before binding, which requires parent to be non-null.
        View view = inflater.inflate(R.layout.activity_solitaire_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SolitaireDetailBinding bind(@NonNull View view) {
        // id tracks the lookup in progress. The ids here are camelCase, so error messages show
        // them as written, e.g. ending in "id/tvAddRow".
        int id;
        id = R.id.etContent;
        EditText etContent = ViewBindings.findChildViewById(view, id);
        if (etContent != null) {
            id = R.id.ivInitiator;
            ShapeImageView ivInitiator = ViewBindings.findChildViewById(view, id);
            if (ivInitiator != null) {
                id = R.id.layoutExample;
                LinearLayout layoutExample = ViewBindings.findChildViewById(view, id);
                if (layoutExample != null) {
                    id = R.id.llEntries;
                    LinearLayout llEntries = ViewBindings.findChildViewById(view, id);
                    if (llEntries != null) {
                        id = R.id.llRows;
                        LinearLayout llRows = ViewBindings.findChildViewById(view, id);
                        if (llRows != null) {
                            id = R.id.tvAddRow;
                            TextView tvAddRow = ViewBindings.findChildViewById(view, id);
                            if (tvAddRow != null) {
                                id = R.id.tvDescription;
                                TextView tvDescription = ViewBindings.findChildViewById(view, id);
                                if (tvDescription != null) {
                                    id = R.id.tvExample;
                                    TextView tvExample = ViewBindings.findChildViewById(view, id);
                                    if (tvExample != null) {
                                        id = R.id.tvInitiator;
                                        TextView tvInitiator = ViewBindings.findChildViewById(view, id);
                                        if (tvInitiator != null) {
                                            id = R.id.tvSubmit;
                                            TextView tvSubmit = ViewBindings.findChildViewById(view, id);
                                            if (tvSubmit != null) {
                                                id = R.id.tvTitle;
                                                TextView tvTitle = ViewBindings.findChildViewById(view, id);
                                                if (tvTitle != null) {
                                                    // view is cast to LinearLayout only after all eleven
                                                    // children are found; a root of another type throws
                                                    // ClassCastException here.
                                                    return new SolitaireDetailBinding((LinearLayout) view, etContent,
                                                            ivInitiator, layoutExample, llEntries, llRows, tvAddRow,
                                                            tvDescription, tvExample, tvInitiator, tvSubmit, tvTitle);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if llRows is absent, four lookups succeed, id stays R.id.llRows, and
        // getResourceName yields a "package:id/llRows" name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
