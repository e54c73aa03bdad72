/*
 * Binds dialog_image_search_result to four typed children under a LinearLayout root: a
 * ShapeImageView, a LinearLayout, a RecyclerView and an ImageView. inflate builds the tree, and
 * bind resolves the children in order, constructing the binding only when each one was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/**
 * ViewBinding wrapper for R.layout.dialog_image_search_result.
 */
public final class ImageSearchResultBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * ShapeImageView comes from an image library rather than the platform, so the layout must use
     * that exact class or the cast in bind fails.
     */
    @NonNull
    public final ShapeImageView sourceImage;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final RecyclerView goods;

    @NonNull
    public final ImageView close;

    public ImageSearchResultBinding(@NonNull LinearLayout root, @NonNull ShapeImageView sourceImage, @NonNull LinearLayout emptyLayout, @NonNull RecyclerView goods, @NonNull ImageView close) {
        this.root = root;
        this.sourceImage = sourceImage;
        this.emptyLayout = emptyLayout;
        this.goods = goods;
        this.close = close;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false; when attachToParent is set, the view is added after
        // inflation and before any lookup.
        View view = inflater.inflate(R.layout.dialog_image_search_result, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @NonNull
    public static ImageSearchResultBinding bind(@NonNull View view) {
        // The order is ivImageSearchSource, layoutImageSearchEmpty, rvImageSearchGoods,
        // tvImageSearchClose; id is updated before each lookup so a failure reports the right
        // name.
        int id = R.id.ivImageSearchSource;
        ShapeImageView sourceImage = (ShapeImageView) ViewBindings.findChildViewById(view, id);
        if (sourceImage != null) {
            id = R.id.layoutImageSearchEmpty;
            LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (emptyLayout != null) {
                id = R.id.rvImageSearchGoods;
                RecyclerView goods = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (goods != null) {
                    id = R.id.tvImageSearchClose;
                    ImageView close = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (close != null) {
                        // The root must be a LinearLayout for this cast to succeed.
                        return new ImageSearchResultBinding((LinearLayout) view, sourceImage, emptyLayout, goods, close);
                    }
                }
            }
        }
        // If only rvImageSearchGoods is missing, the first two lookups succeed, id becomes
        // R.id.rvImageSearchGoods, and the NullPointerException names that resource.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
