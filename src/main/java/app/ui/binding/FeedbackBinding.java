/*
 * Binds the activity_feedback layout. inflate builds the view tree and passes it to bind, which
 * finds the content input, the two image rows, the character counter and the submit text, and
 * stops at the first one missing. The result exposes these views as final fields and returns the
 * LinearLayout root through getRoot.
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

import com.renvodex.mi.R;

/** 意见反馈页面的视图绑定。 */
public final class FeedbackBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout, so the layout's root element must be a
     * LinearLayout.
     */
    @NonNull public final LinearLayout root;
    @NonNull public final EditText etFeedbackContent;
    @NonNull public final LinearLayout llImageContainer;
    @NonNull public final LinearLayout llUploadImage;
    @NonNull public final TextView tvCharCount;
    @NonNull public final TextView tvSubmit;

    public FeedbackBinding(@NonNull LinearLayout root, @NonNull EditText etFeedbackContent,
                           @NonNull LinearLayout llImageContainer, @NonNull LinearLayout llUploadImage,
                           @NonNull TextView tvCharCount, @NonNull TextView tvSubmit) {
        this.root = root;
        this.etFeedbackContent = etFeedbackContent;
        this.llImageContainer = llImageContainer;
        this.llUploadImage = llUploadImage;
        this.tvCharCount = tvCharCount;
        this.tvSubmit = tvSubmit;
    }

    @Override @NonNull public LinearLayout getRoot() { return root; }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root's layout_ attributes have no parent to produce
        // layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attach) {
        // Inflates without attaching; parent, when non-null, only supplies layout params for the
        // root.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        // A true attach needs a non-null parent, since addView is called on it directly.
        if (attach) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FeedbackBinding bind(@NonNull View view) {
        // Lookups run in a fixed order, and id always holds the ID of the lookup in progress so
        // that a failure can name it.
        int id = R.id.etFeedbackContent;
        EditText etFeedbackContent = ViewBindings.findChildViewById(view, id);
        if (etFeedbackContent != null) {
            id = R.id.llImageContainer;
            LinearLayout llImageContainer = ViewBindings.findChildViewById(view, id);
            if (llImageContainer != null) {
                id = R.id.llUploadImage;
                LinearLayout llUploadImage = ViewBindings.findChildViewById(view, id);
                if (llUploadImage != null) {
                    id = R.id.tvCharCount;
                    TextView tvCharCount = ViewBindings.findChildViewById(view, id);
                    if (tvCharCount != null) {
                        id = R.id.tvSubmit;
                        TextView tvSubmit = ViewBindings.findChildViewById(view, id);
                        if (tvSubmit != null) {
                            // The root cast happens only once all five children are found; a
                            // non-LinearLayout root fails here with ClassCastException.
                            return new FeedbackBinding((LinearLayout) view, etFeedbackContent,
                                    llImageContainer, llUploadImage, tvCharCount, tvSubmit);
                        }
                    }
                }
            }
        }
        // Example: if etFeedbackContent and llImageContainer are found but llUploadImage is not,
        // id is R.id.llUploadImage and its full resource name appears in the message.
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missing);
    }
}
