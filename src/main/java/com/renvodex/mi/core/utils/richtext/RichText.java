/*
 * Renders HTML in the text view and makes each image a tappable range that reports where that
 * image sits among all image sources. setRichText first releases the image getter left on the
 * view's tag by the previous text. It then parses the new HTML with a fresh HtmlImageGetter and
 * StyledTagHandler, collects every ImageSpan's source, and lays a ClickableSpan over each image's
 * characters.
 */
package com.renvodex.mi.core.utils.richtext;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.renvodex.mi.R;

import java.util.ArrayList;
import java.util.List;

import app.richtext.HtmlImageGetter;
import app.richtext.StyledTagHandler;

/**
 * TextView for product detail HTML. setRichText renders the HTML with its images loaded by
 * HtmlImageGetter; each image becomes tappable and reports the list of all image sources in the
 * text with the tapped one's index.
 */
public class RichText extends AppCompatTextView {

    /**
     * Read when an image is tapped, not when the text is set, so a listener set after setRichText
     * still receives the taps.
     */
    public OnRichTextImageClickListener onRichTextImageClickListener;

    public interface OnRichTextImageClickListener {
        void onImageClick(List<String> imageUrls, int position);
    }

    public RichText(Context context) {
        this(context, null);
    }

    public RichText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRichTextImageClickListener(OnRichTextImageClickListener listener) {
        onRichTextImageClickListener = listener;
    }

    public void setRichText(String html) {
        // The getter of the previous text still holds its GIFs; they stop drawing into this view.
        Object previous = getTag(R.id.img_tag);
        if (previous instanceof HtmlImageGetter) {
            ((HtmlImageGetter) previous).release();
        }
        // Null or empty HTML clears the text after the old getter is released, and no new getter
        // is built.
        if (TextUtils.isEmpty(html)) {
            setText("");
            return;
        }
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY,
                new HtmlImageGetter(getContext(), this), new StyledTagHandler(getContext()));
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        // One list is shared by every click span; each span adds only its own index.
        List<String> sources = new ArrayList<>();
        for (ImageSpan image : images) {
            sources.add(image.getSource());
        }
        for (int i = 0; i < images.length; i++) {
            // Copied into a final local so that each anonymous span keeps its own image index.
            final int position = i;
            int start = text.getSpanStart(images[i]);
            int end = text.getSpanEnd(images[i]);
            // Covers exactly the image's characters, and the exclusive ends keep text inserted at
            // either edge out of the clickable range.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onRichTextImageClickListener != null) {
                        onRichTextImageClickListener.onImageClick(sources, position);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (images.length > 0) {
            // ClickableSpan receives taps only through a link movement method, so it is set only
            // when there is an image to tap.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(text);
    }
}
