/*
 * Turns img tags in parsed HTML into clickable images that open a gallery dialog. Each handled tag
 * reads the source of the ImageSpan on the last character of the output and appends it to the
 * shared imageUrls list. It then covers that character with an ImageClickSpan that holds the list
 * and the image's index. Every span made here holds the same list, so a click opens a ViewPager
 * over all images collected so far, starting at the clicked one, and tapping any image closes the
 * dialog.
 */
package app.html;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {

    public Context context;
    /**
     * Indexes stored in the spans are positions in this list, and nothing clears it, so reusing
     * the handler for another text appends after the earlier entries.
     */
    public List<String> imageUrls = new ArrayList<>();

    public HtmlTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            // Make the image at the end of the text clickable and remember its source
            int len = output.length();
            // The image character is the last one, range len - 1 to len, so this needs a non-empty
            // output with an ImageSpan already covering that position.
            ImageSpan[] spans = output.getSpans(len - 1, len, ImageSpan.class);
            String imageUrl = spans[0].getSource();

            imageUrls.add(imageUrl);

            // Index of the URL just added: after the third image the size is 3 and the index is 2.
            int imageIndex = imageUrls.size() - 1;

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the click span from growing over text inserted at
            // either edge.
            output.setSpan(new ImageClickSpan(context, imageUrls, imageIndex), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @SuppressLint("MissingInflatedId")
    public class ImageClickSpan extends ClickableSpan {
        public List<String> imageUrls;
        public int position;
        public Context context;

        public ImageClickSpan(Context context, List<String> imageUrls, int position) {
            this.context = context;
            this.imageUrls = imageUrls;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            View contentView = LayoutInflater.from(context).inflate(R.layout.layout_big_img, null);
            ViewPager viewPager = contentView.findViewById(R.id.viewPager);
            final List<View> views = new ArrayList<>();
            // One ImageView is built per collected URL before the pager is set up, so the adapter
            // only hands out views from this fixed list.
            for (int i = 0; i < imageUrls.size(); i++) {
                ImageView imageView = new ImageView(HtmlTagHandler.this.context);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Glide.with(HtmlTagHandler.this.context).load(imageUrls.get(i)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                views.add(imageView);
            }
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return views.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                    // Pages are the prebuilt views themselves, so the key returned by
                    // instantiateItem is matched by identity.
                    return view == o;
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    // POSITION_NONE tells the pager to treat every page as changed whenever the
                    // adapter reports a data change.
                    return POSITION_NONE;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // The same view object is added to the container and returned as the page key;
                    // destroyItem removes it again.
                    container.addView(views.get(position));
                    return views.get(position);
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    Log.d("destroyItem", position + "");
                    container.removeView((View) object);
                }
            });
            viewPager.setCurrentItem(position);
            dialog.setView(contentView);
            dialog.show();
        }
    }
}
