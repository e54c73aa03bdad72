/*
 * Turns post text from HTML into plain display text, colours hashtags, and fits long descriptions
 * into two lines ending in an expand label. bindExpandableText resets a TextView and posts a later
 * call to applyExpandableText, which measures with countLines and, when the text is too long,
 * takes a shortened version from findTruncatedText. Two view tags carry state between these calls:
 * the bound text, and whether truncation was applied, which isExpanded reads back. mergeHashtags
 * builds the content followed by case-insensitively de-duplicated hashtags drawn from a list and
 * from a delimited string, with every input passed through stripHtml first.
 */
package app.community.presenter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.renvodex.mi.R;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PostTextFormatter {

    /**
     * A hashtag is '#' followed by characters that are neither whitespace nor '#', so "#a#b"
     * yields two matches, "#a" and "#b".
     */
    public static final Pattern HASHTAG_PATTERN = Pattern.compile("#[^\\s#]+");
    public static final int highlightColor = Color.rgb(74, 144, 226);
    /**
     * Used both as the view's line limit and as the measuring threshold, so the two agree.
     */
    public static final int maxLines = 2;
    public static final String expandLabel = "...展开";

    public static SpannableString highlightHashtags(String text) {
        // Matching runs on the stripped text, so span offsets index exactly the characters
        // displayed.
        SpannableString span = new SpannableString(stripHtml(text));
        Matcher matcher = HASHTAG_PATTERN.matcher(span);
        while (matcher.find()) {
            span.setSpan(
                    new ForegroundColorSpan(highlightColor),
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        return span;
    }

    public static void bindExpandableText(TextView textView, String rawText, View.OnClickListener expandListener) {
        String text = stripHtml(rawText);
        // Records the text being bound; applyExpandableText compares against it to detect that a
        // later bind replaced it.
        textView.setTag(R.id.tvPostDesc, text);
        // Reset to false here; only applyExpandableText sets it to true, and only when it
        // truncates.
        textView.setTag(R.id.video_post_text_expand_state, Boolean.FALSE);
        textView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        textView.setMaxLines(maxLines);
        textView.setEllipsize(null);
        // Removes any listener from an earlier binding, so only truncated text ends up clickable.
        textView.setOnClickListener(null);
        textView.setText(text);
        if (text.isEmpty()) {
            return;
        }
        // Measure after layout, when the view width is known
        textView.post(() -> applyExpandableText(textView, text, expandListener));
    }

    /**
     * Returns true exactly when the last applyExpandableText call replaced the text with a
     * truncated version plus label.
     */
    public static boolean isExpanded(TextView textView) {
        return Boolean.TRUE.equals(textView.getTag(R.id.video_post_text_expand_state));
    }

    public static void applyExpandableText(TextView textView, String text, View.OnClickListener expandListener) {
        // The view may have been rebound to other text in the meantime
        if (!text.equals(textView.getTag(R.id.tvPostDesc))) {
            return;
        }
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // If the view has no usable width yet, nothing changes and the text stays as bound, capped
        // at maxLines.
        if (width <= 0) {
            return;
        }
        TextPaint paint = textView.getPaint();
        // Text that fits is shown whole and gets no click listener.
        if (countLines(text, paint, width, textView) <= maxLines) {
            textView.setTag(R.id.video_post_text_expand_state, Boolean.FALSE);
            textView.setText(text);
            return;
        }
        String truncated = findTruncatedText(text, paint, width, textView);
        SpannableString span = new SpannableString(truncated);
        // Bolds the final two characters, which are the last two of expandLabel because the
        // truncated string always ends with that label.
        int expandStart = Math.max(0, truncated.length() - 2);
        if (expandStart < truncated.length()) {
            span.setSpan(new StyleSpan(Typeface.BOLD), expandStart, truncated.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setTag(R.id.video_post_text_expand_state, Boolean.TRUE);
        textView.setText(span);
        if (expandListener != null) {
            textView.setOnClickListener(expandListener);
        }
    }

    // Binary search for the longest prefix that still fits in maxLines with the expand label appended
    public static String findTruncatedText(String text, TextPaint paint, int width, TextView textView) {
        // Searches prefix lengths from 0 to text.length(); for a 10-character text the first probe
        // is mid 5, and if that fits the search continues in 6 to 10.
        int low = 0;
        int high = text.length();
        // Returned unchanged if even an empty prefix plus the label does not fit.
        String best = expandLabel;
        while (low <= high) {
            // The unsigned shift halves low + high without it ever turning negative.
            int mid = (low + high) >>> 1;
            // Trimming drops whitespace at the cut, so the label follows a visible character.
            String candidate = text.substring(0, mid).trim() + expandLabel;
            if (countLines(candidate, paint, width, textView) <= maxLines) {
                best = candidate;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return best;
    }

    public static int countLines(String text, TextPaint paint, int width, TextView textView) {
        // Uses the view's own line spacing and font padding so the count matches how the TextView
        // lays out the same text; findTruncatedText builds one layout per search step.
        return new StaticLayout(
                text,
                paint,
                width,
                Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding()
        ).getLineCount();
    }

    public static String stripHtml(String value) {
        if (value == null) {
            return "";
        }
        String plain;
        // API 24 and later take an explicit legacy mode; older versions use the single-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            plain = Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            plain = Html.fromHtml(value).toString();
        }
        // Null input becomes "" and surrounding whitespace is trimmed, so callers can test isEmpty
        // directly.
        return plain.trim();
    }

    public static boolean appendHashtag(StringBuilder builder, String tag, Set<String> existing) {
        String value = stripHtml(tag);
        // Strips every leading '#' with the whitespace after it: "# #foo" becomes "#foo" and then
        // "foo".
        while (value.startsWith("#")) {
            value = value.substring(1).trim();
        }
        if (value.isEmpty()) {
            return false;
        }
        // Dedupes case-insensitively under Locale.ROOT; "Java" then "java" keeps only the first
        // spelling.
        String key = value.toLowerCase(Locale.ROOT);
        if (!existing.add(key)) {
            return false;
        }
        // A space separates tags only after existing text, so content "hi" plus tag "x" gives "hi
        // #x".
        if (builder.length() > 0) {
            builder.append(' ');
        }
        builder.append('#').append(value);
        return true;
    }

    public static void appendHashtagsFromText(StringBuilder builder, String text, Set<String> existing) {
        String value = stripHtml(text);
        // Removes JSON-style brackets and quotes, so ["a","b"] becomes a,b before splitting.
        value = value.replace("[", "").replace("]", "").replace("\"", "");
        if (value.isEmpty()) {
            return;
        }
        // Splits on runs of '#', whitespace, ASCII or full-width commas, '、', ASCII or full-width
        // semicolons and '|'; a leading delimiter produces an empty part, which appendHashtag
        // rejects.
        String[] parts = value.split("[#\\s,，、;；|]+");
        for (String part : parts) {
            appendHashtag(builder, part, existing);
        }
    }

    /**
     * Output order is content, then list tags, then tags parsed from htmlTagList, with one set
     * deduping across both tag sources.
     */
    public static String mergeHashtags(String content, List<String> tagList, String htmlTagList) {
        StringBuilder builder = new StringBuilder(stripHtml(content));
        HashSet<String> existing = new HashSet<>();
        if (tagList != null) {
            for (String tag : tagList) {
                appendHashtag(builder, tag, existing);
            }
        }
        appendHashtagsFromText(builder, htmlTagList, existing);
        return builder.toString();
    }

    public static String mergeHashtags(String content, List<String> tagList) {
        // A null htmlTagList strips to "", so only the content and list tags appear.
        return mergeHashtags(content, tagList, null);
    }
}
