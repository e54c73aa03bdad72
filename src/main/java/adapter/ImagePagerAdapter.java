/*
 * Builds each page in code as a match-parent ImageView with no layout file, and loads the page's
 * URL into it with Glide. The list passed in is kept as given, not copied.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the full-screen picture viewer: one picture per page, fitted to the screen.
 */
public class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.ImageHolder> {

    public final List<String> images;

    public ImagePagerAdapter(List<String> images) {
        // Null becomes an empty list, so getItemCount returns 0 instead of throwing.
        this.images = images == null ? new ArrayList<>() : images;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Both dimensions match the parent so each page fills it. FIT_CENTER keeps the whole
        // picture visible at its own aspect ratio.
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ImageHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // Loading into a reused view starts a new Glide request for that view in place of its
        // earlier one.
        Glide.with(holder.image.getContext()).load(images.get(position)).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ImageHolder(@NonNull ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }
}
