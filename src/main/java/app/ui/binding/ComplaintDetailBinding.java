/*
 * Inflates or wraps the complaint detail layout and keeps typed references to 25 of its views:
 * cards, location chips with their check images and texts, the description field, the image area,
 * the issue chip group and the text views. bind checks each id in a fixed flat sequence and throws
 * as soon as one view is missing. It then casts the root and passes every view positionally to the
 * constructor. Each field is final and non-null once construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.renvodex.mi.R;

/**
 * Binding for activity_complaint_detail.xml
 */
public final class ComplaintDetailBinding implements ViewBinding {
    /**
     * The top-level view bind receives, cast to LinearLayout only after all 25 child lookups have
     * succeeded.
     */
    @NonNull public final LinearLayout root;

    @NonNull public final LinearLayout cardEvidence;
    @NonNull public final LinearLayout cardIssue;
    /**
     * The three location chip fields are FrameLayouts filled from R.id.chipLocationMessage,
     * R.id.chipLocationOther and R.id.chipLocationProfile. Their check images and texts are held
     * in separate fields.
     */
    @NonNull public final FrameLayout chipLocationMessage;
    @NonNull public final FrameLayout chipLocationOther;
    @NonNull public final FrameLayout chipLocationProfile;
    /**
     * Filled from R.id.et_description. Several fields here are named differently from their
     * resource ids, so trace a field to the layout through bind, not by its name.
     */
    @NonNull public final EditText descriptionEdit;
    @NonNull public final ImageView authorizeIcon;
    @NonNull public final ImageView locationMessageCheck;
    @NonNull public final ImageView locationOtherCheck;
    @NonNull public final ImageView locationProfileCheck;
    /**
     * Filled from R.id.ll_image_container.
     */
    @NonNull public final LinearLayout imageContainer;
    /**
     * Typed as the Material ChipGroup and filled from R.id.llIssueChips, so the view under that id
     * must be a ChipGroup or a subclass of it.
     */
    @NonNull public final ChipGroup issueChips;
    /**
     * Filled from R.id.ll_upload_image. It is a FrameLayout even though its id has the ll prefix.
     */
    @NonNull public final FrameLayout uploadImageLayout;
    @NonNull public final LinearLayout authorizeRow;
    @NonNull public final LinearLayout evidenceRow;
    @NonNull public final TextView authorizeText;
    @NonNull public final TextView descCountText;
    @NonNull public final TextView evidenceHintText;
    @NonNull public final TextView imageCountText;
    @NonNull public final TextView locationMessageText;
    @NonNull public final TextView locationOtherText;
    @NonNull public final TextView locationProfileText;
    /**
     * Filled from R.id.tv_submit.
     */
    @NonNull public final TextView submitText;
    @NonNull public final TextView typeDescText;
    @NonNull public final TextView typeTitleText;

    /**
     * Takes the views in field order, and bind passes them by position. Swapping two arguments of
     * the same type, such as two of the TextViews, still compiles but binds the wrong views, so
     * keep this list, the fields and the call in bind in step.
     */
    public ComplaintDetailBinding(@NonNull LinearLayout root, @NonNull LinearLayout cardEvidence,
            @NonNull LinearLayout cardIssue, @NonNull FrameLayout chipLocationMessage,
            @NonNull FrameLayout chipLocationOther, @NonNull FrameLayout chipLocationProfile,
            @NonNull EditText descriptionEdit, @NonNull ImageView authorizeIcon,
            @NonNull ImageView locationMessageCheck, @NonNull ImageView locationOtherCheck,
            @NonNull ImageView locationProfileCheck, @NonNull LinearLayout imageContainer,
            @NonNull ChipGroup issueChips, @NonNull FrameLayout uploadImageLayout,
            @NonNull LinearLayout authorizeRow, @NonNull LinearLayout evidenceRow,
            @NonNull TextView authorizeText, @NonNull TextView descCountText,
            @NonNull TextView evidenceHintText, @NonNull TextView imageCountText,
            @NonNull TextView locationMessageText, @NonNull TextView locationOtherText,
            @NonNull TextView locationProfileText, @NonNull TextView submitText,
            @NonNull TextView typeDescText, @NonNull TextView typeTitleText) {
        this.root = root;
        this.cardEvidence = cardEvidence;
        this.cardIssue = cardIssue;
        this.chipLocationMessage = chipLocationMessage;
        this.chipLocationOther = chipLocationOther;
        this.chipLocationProfile = chipLocationProfile;
        this.descriptionEdit = descriptionEdit;
        this.authorizeIcon = authorizeIcon;
        this.locationMessageCheck = locationMessageCheck;
        this.locationOtherCheck = locationOtherCheck;
        this.locationProfileCheck = locationProfileCheck;
        this.imageContainer = imageContainer;
        this.issueChips = issueChips;
        this.uploadImageLayout = uploadImageLayout;
        this.authorizeRow = authorizeRow;
        this.evidenceRow = evidenceRow;
        this.authorizeText = authorizeText;
        this.descCountText = descCountText;
        this.evidenceHintText = evidenceHintText;
        this.imageCountText = imageCountText;
        this.locationMessageText = locationMessageText;
        this.locationOtherText = locationOtherText;
        this.locationProfileText = locationProfileText;
        this.submitText = submitText;
        this.typeDescText = typeDescText;
        this.typeTitleText = typeTitleText;
    }

    /**
     * Returns the view that bind received, which is the view a caller adds to a window or parent.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() { return root; }

    @NonNull
    public static ComplaintDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComplaintDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so that the returned view is this layout's root rather than
        // the parent; parent is still passed so its layout parameters apply.
        View view = inflater.inflate(R.layout.activity_complaint_detail, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it.
        if (attachToParent) { parent.addView(view); }
        return bind(view);
    }

    @NonNull
    public static ComplaintDetailBinding bind(@NonNull View view) {
        // Each lookup here is followed at once by its own null check and throw, so the first
        // missing id in this sequence is the one reported, and no later lookup runs. For example,
        // if both R.id.cardIssue and R.id.tv_submit are absent, the message names cardIssue.
        int id = R.id.cardEvidence;
        // findChildViewById is generic, so the cast to the declared type happens at each
        // assignment. A view of another type under one of these ids throws ClassCastException
        // instead of the missing-view exception.
        LinearLayout cardEvidence = ViewBindings.findChildViewById(view, id);
        // getResourceName gives the full resource name of the id, so the message points at the
        // exact entry in the layout.
        if (cardEvidence == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.cardIssue;
        LinearLayout cardIssue = ViewBindings.findChildViewById(view, id);
        if (cardIssue == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.chipLocationMessage;
        FrameLayout chipLocationMessage = ViewBindings.findChildViewById(view, id);
        if (chipLocationMessage == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.chipLocationOther;
        FrameLayout chipLocationOther = ViewBindings.findChildViewById(view, id);
        if (chipLocationOther == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.chipLocationProfile;
        FrameLayout chipLocationProfile = ViewBindings.findChildViewById(view, id);
        if (chipLocationProfile == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        // The resource id uses snake case while the local and the field use descriptionEdit.
        id = R.id.et_description;
        EditText descriptionEdit = ViewBindings.findChildViewById(view, id);
        if (descriptionEdit == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.ivAuthorize;
        ImageView authorizeIcon = ViewBindings.findChildViewById(view, id);
        if (authorizeIcon == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.ivLocationMessageCheck;
        ImageView locationMessageCheck = ViewBindings.findChildViewById(view, id);
        if (locationMessageCheck == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.ivLocationOtherCheck;
        ImageView locationOtherCheck = ViewBindings.findChildViewById(view, id);
        if (locationOtherCheck == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.ivLocationProfileCheck;
        ImageView locationProfileCheck = ViewBindings.findChildViewById(view, id);
        if (locationProfileCheck == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.ll_image_container;
        LinearLayout imageContainer = ViewBindings.findChildViewById(view, id);
        if (imageContainer == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.llIssueChips;
        // The inferred cast to ChipGroup happens here. A plain LinearLayout under
        // R.id.llIssueChips would pass the null check's position but fail this cast first.
        ChipGroup issueChips = ViewBindings.findChildViewById(view, id);
        if (issueChips == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        // A FrameLayout is required here; any other type under this id fails the cast on this
        // assignment.
        id = R.id.ll_upload_image;
        FrameLayout uploadImageLayout = ViewBindings.findChildViewById(view, id);
        if (uploadImageLayout == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.rowAuthorize;
        LinearLayout authorizeRow = ViewBindings.findChildViewById(view, id);
        if (authorizeRow == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.rowEvidence;
        LinearLayout evidenceRow = ViewBindings.findChildViewById(view, id);
        if (evidenceRow == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.tvAuthorize;
        TextView authorizeText = ViewBindings.findChildViewById(view, id);
        if (authorizeText == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.tvDescCount;
        TextView descCountText = ViewBindings.findChildViewById(view, id);
        if (descCountText == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.tvEvidenceHint;
        TextView evidenceHintText = ViewBindings.findChildViewById(view, id);
        if (evidenceHintText == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.tvImageCount;
        TextView imageCountText = ViewBindings.findChildViewById(view, id);
        if (imageCountText == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.tvLocationMessage;
        TextView locationMessageText = ViewBindings.findChildViewById(view, id);
        if (locationMessageText == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.tvLocationOther;
        TextView locationOtherText = ViewBindings.findChildViewById(view, id);
        if (locationOtherText == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.tvLocationProfile;
        TextView locationProfileText = ViewBindings.findChildViewById(view, id);
        if (locationProfileText == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        // The submit view is a TextView, found by the snake-case id R.id.tv_submit.
        id = R.id.tv_submit;
        TextView submitText = ViewBindings.findChildViewById(view, id);
        if (submitText == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        id = R.id.tvTypeDesc;
        TextView typeDescText = ViewBindings.findChildViewById(view, id);
        if (typeDescText == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        // The last child lookup. After this line every local is known to be non-null.
        id = R.id.tvTypeTitle;
        TextView typeTitleText = ViewBindings.findChildViewById(view, id);
        if (typeTitleText == null) { throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id)); }
        // The root cast happens only after all 25 lookups, so a root that is not a LinearLayout
        // passes every check and then fails here with ClassCastException.
        return new ComplaintDetailBinding((LinearLayout) view, cardEvidence,
                cardIssue, chipLocationMessage, chipLocationOther, chipLocationProfile,
                descriptionEdit, authorizeIcon, locationMessageCheck, locationOtherCheck,
                locationProfileCheck, imageContainer, issueChips, uploadImageLayout,
                authorizeRow, evidenceRow, authorizeText, descCountText,
                evidenceHintText, imageCountText, locationMessageText, locationOtherText,
                locationProfileText, submitText, typeDescText, typeTitleText);
    }
}
