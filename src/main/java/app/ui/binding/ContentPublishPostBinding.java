/*
 * Binds the content_publish_post layout, whose root is a LinearLayout, to twenty-one typed child
 * views: three EditTexts, two FrameLayouts, three ImageViews, six LinearLayouts and seven
 * TextViews. The inflate methods create the tree and hand its root to bind, which resolves each
 * child by ID in a fixed chain of nested checks and builds the binding only when all of them
 * exist. A single absent view ends the chain with a NullPointerException naming that view's
 * resource. After construction the object keeps only final references and adds no state of its
 * own.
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

import com.renvodex.mi.R;

public final class ContentPublishPostBinding implements ViewBinding {
    /**
     * The same view passed to bind, cast to LinearLayout; getRoot returns this field.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Every field below is final and assigned once in the constructor, so a binding always points
     * at one view tree; a freshly inflated tree needs a new binding.
     */
    @NonNull
    public final EditText etContent;

    @NonNull
    public final EditText etTitle;

    @NonNull
    public final EditText etTopic;

    @NonNull
    public final FrameLayout flAddPhoto;

    @NonNull
    public final FrameLayout flVideoPreview;

    @NonNull
    public final ImageView ivSelectedGoodsPic;

    @NonNull
    public final ImageView ivVideoDelete;

    @NonNull
    public final ImageView ivVideoThumb;

    /**
     * Nested LinearLayouts such as this one are found by ID anywhere below the root, not only
     * among its direct children.
     */
    @NonNull
    public final LinearLayout llAddGoods;

    @NonNull
    public final LinearLayout llAddGoodsEntry;

    @NonNull
    public final LinearLayout llHotTags;

    @NonNull
    public final LinearLayout llImagePreview;

    @NonNull
    public final LinearLayout llSelectedGoods;

    @NonNull
    public final LinearLayout llSelectedGoodsTags;

    @NonNull
    public final TextView tvAddGoodsText;

    @NonNull
    public final TextView tvPublish;

    @NonNull
    public final TextView tvSelectedGoodsDesc;

    @NonNull
    public final TextView tvSelectedGoodsName;

    @NonNull
    public final TextView tvSelectedGoodsPrice;

    @NonNull
    public final TextView tvSelectedGoodsPriceSymbol;

    @NonNull
    public final TextView tvVideoDuration;

    /**
     * Parameter order must line up with bind's constructor call; seven parameters are TextViews
     * and six are LinearLayouts, so swapping two of the same type compiles but stores the wrong
     * view in a field.
     */
    public ContentPublishPostBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
            @NonNull EditText etTitle, @NonNull EditText etTopic, @NonNull FrameLayout flAddPhoto,
            @NonNull FrameLayout flVideoPreview, @NonNull ImageView ivSelectedGoodsPic,
            @NonNull ImageView ivVideoDelete, @NonNull ImageView ivVideoThumb,
            @NonNull LinearLayout llAddGoods, @NonNull LinearLayout llAddGoodsEntry,
            @NonNull LinearLayout llHotTags, @NonNull LinearLayout llImagePreview,
            @NonNull LinearLayout llSelectedGoods, @NonNull LinearLayout llSelectedGoodsTags,
            @NonNull TextView tvAddGoodsText, @NonNull TextView tvPublish,
            @NonNull TextView tvSelectedGoodsDesc, @NonNull TextView tvSelectedGoodsName,
            @NonNull TextView tvSelectedGoodsPrice, @NonNull TextView tvSelectedGoodsPriceSymbol,
            @NonNull TextView tvVideoDuration) {
        this.root = rootView;
        this.etContent = etContent;
        this.etTitle = etTitle;
        this.etTopic = etTopic;
        this.flAddPhoto = flAddPhoto;
        this.flVideoPreview = flVideoPreview;
        this.ivSelectedGoodsPic = ivSelectedGoodsPic;
        this.ivVideoDelete = ivVideoDelete;
        this.ivVideoThumb = ivVideoThumb;
        this.llAddGoods = llAddGoods;
        this.llAddGoodsEntry = llAddGoodsEntry;
        this.llHotTags = llHotTags;
        this.llImagePreview = llImagePreview;
        this.llSelectedGoods = llSelectedGoods;
        this.llSelectedGoodsTags = llSelectedGoodsTags;
        this.tvAddGoodsText = tvAddGoodsText;
        this.tvPublish = tvPublish;
        this.tvSelectedGoodsDesc = tvSelectedGoodsDesc;
        this.tvSelectedGoodsName = tvSelectedGoodsName;
        this.tvSelectedGoodsPrice = tvSelectedGoodsPrice;
        this.tvSelectedGoodsPriceSymbol = tvSelectedGoodsPriceSymbol;
        this.tvVideoDuration = tvVideoDuration;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Narrows the ViewBinding return type to LinearLayout so callers need no cast.
        return root;
    }

    @NonNull
    public static ContentPublishPostBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, root layout attributes that rely on a containing ViewGroup are not
        // applied and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentPublishPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create matching layout parameters; false
        // keeps it from attaching the root itself.
        View root = inflater.inflate(R.layout.content_publish_post, parent, false);
        // Setting attachToParent to true needs a non-null parent, because addView is called on it
        // unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentPublishPostBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so once a lookup returns null it still holds the
        // failing ID for the error message.
        int id;
        // Lookups run in the same order as the constructor parameters, each nested inside the
        // previous success, so no later view is searched for once an earlier one is absent.
        id = R.id.etContent;
        EditText etContent = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (etContent != null) {
            id = R.id.etTitle;
            EditText etTitle = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etTitle != null) {
                id = R.id.etTopic;
                EditText etTopic = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (etTopic != null) {
                    id = R.id.flAddPhoto;
                    FrameLayout flAddPhoto = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (flAddPhoto != null) {
                        id = R.id.flVideoPreview;
                        FrameLayout flVideoPreview = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (flVideoPreview != null) {
                            id = R.id.ivSelectedGoodsPic;
                            ImageView ivSelectedGoodsPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivSelectedGoodsPic != null) {
                                id = R.id.ivVideoDelete;
                                ImageView ivVideoDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (ivVideoDelete != null) {
                                    id = R.id.ivVideoThumb;
                                    ImageView ivVideoThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (ivVideoThumb != null) {
                                        id = R.id.llAddGoods;
                                        LinearLayout llAddGoods = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (llAddGoods != null) {
                                            id = R.id.llAddGoodsEntry;
                                            LinearLayout llAddGoodsEntry = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (llAddGoodsEntry != null) {
                                                id = R.id.llHotTags;
                                                LinearLayout llHotTags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (llHotTags != null) {
                                                    id = R.id.llImagePreview;
                                                    LinearLayout llImagePreview = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llImagePreview != null) {
                                                        id = R.id.llSelectedGoods;
                                                        LinearLayout llSelectedGoods = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (llSelectedGoods != null) {
                                                            id = R.id.llSelectedGoodsTags;
                                                            LinearLayout llSelectedGoodsTags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (llSelectedGoodsTags != null) {
                                                                id = R.id.tvAddGoodsText;
                                                                TextView tvAddGoodsText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvAddGoodsText != null) {
                                                                    id = R.id.tvPublish;
                                                                    TextView tvPublish = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvPublish != null) {
                                                                        id = R.id.tvSelectedGoodsDesc;
                                                                        TextView tvSelectedGoodsDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvSelectedGoodsDesc != null) {
                                                                            id = R.id.tvSelectedGoodsName;
                                                                            TextView tvSelectedGoodsName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvSelectedGoodsName != null) {
                                                                                id = R.id.tvSelectedGoodsPrice;
                                                                                TextView tvSelectedGoodsPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvSelectedGoodsPrice != null) {
                                                                                    id = R.id.tvSelectedGoodsPriceSymbol;
                                                                                    TextView tvSelectedGoodsPriceSymbol = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvSelectedGoodsPriceSymbol != null) {
                                                                                        id = R.id.tvVideoDuration;
                                                                                        TextView tvVideoDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvVideoDuration != null) {
                                                                                            // Reached only after all twenty-one lookups returned
                                                                                            // non-null; the cast of rootView to LinearLayout
                                                                                            // throws ClassCastException if the inflated root is
                                                                                            // another type.
                                                                                            return new ContentPublishPostBinding((LinearLayout) rootView, etContent, etTitle, etTopic, flAddPhoto, flVideoPreview, ivSelectedGoodsPic, ivVideoDelete, ivVideoThumb, llAddGoods, llAddGoodsEntry, llHotTags, llImagePreview, llSelectedGoods, llSelectedGoodsTags, tvAddGoodsText, tvPublish, tvSelectedGoodsDesc, tvSelectedGoodsName, tvSelectedGoodsPrice, tvSelectedGoodsPriceSymbol, tvVideoDuration);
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
        // If etContent through llHotTags resolve but llImagePreview is absent, id is
        // R.id.llImagePreview and the message names that entry; any later absent view goes
        // unreported, so layout errors surface one per run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
