package imageloader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads an image URL into an ImageView with Glide. A blank URL shows the placeholder; the
 * placeholder also stays when loading fails.
 */
object ImageLoader {

    @JvmStatic
    fun load(context: Context, imageView: ImageView, url: String?, placeholderRes: Int) {
        if (url.isNullOrBlank()) {
            Glide.with(context).clear(imageView)
            imageView.setImageResource(placeholderRes)
            return
        }
        Glide.with(context)
            .load(url)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .into(imageView)
    }
}
