/*
 * Text and label helpers for product views: two-line foldable text with an inline expand or
 * collapse label, tag chips, the points-gift row, refund tag labels, and flattening JSON-object
 * strings into plain text. Folding runs in stages: setFoldableText shows plain ellipsized text and
 * posts applyFold, which measures with a StaticLayout built from the view's own paint and width;
 * only text longer than two lines gets the collapsed span and a click handler. The handler flips a
 * one-element boolean array shared by the lambdas of that call and rebuilds the text through
 * toggleExpand and buildCollapsedSpan.
 */
package app.product.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvodex.mi.R;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductTextUtils {
    public static final String ellipsis = "...";

    public static final String expandLabel = "\u5c55\u2060\u5f00";

    public static final String collapseLabel="\u6536\u8d77";

    public static final int grayColor=0xff999999;

    public static final float smallSizeRatio=0.92f;

    /**
     * Only the last colorTarget.length characters are grayed and shrunk, so the part of suffix
     * before colorTarget stays plain. Example: suffix " " + collapseLabel with target
     * collapseLabel leaves the space unstyled. colorTarget must be no longer than content plus
     * suffix.
     */
    public static SpannableString buildSuffixSpan(String content, String suffix, String colorTarget) {
        SpannableString spannableString = new SpannableString(content + suffix);
        int start = spannableString.length() - colorTarget.length();
        spannableString.setSpan(new ForegroundColorSpan(grayColor), start, spannableString.length(), 0);
        spannableString.setSpan(new RelativeSizeSpan(smallSizeRatio), start, spannableString.length(), 0);
        return spannableString;
    }

    /**
     * tv_dialog_points is hidden on every call. A positive value is shown truncated after a fixed
     * prefix, so 2.9 shows as 2; zero or negative hides the row. Any missing view is skipped.
     */
    public static void updatePointsGift(@Nullable View root, double asInt) {
        if (root == null) {
            return;
        }
        View pointsGiftRow = root.findViewById(R.id.llPointsGift);
        TextView tvPointsValue = root.findViewById(R.id.tvPointsValue);
        View tvDialogPoints = root.findViewById(R.id.tv_dialog_points);
        if (tvDialogPoints != null) {
            tvDialogPoints.setVisibility(View.GONE);
        }
        if (asInt > 0.0d) {
            if (tvPointsValue != null) {
                tvPointsValue.setText("\u79ef\u5206" + ((int) asInt));
            }
            if (pointsGiftRow != null) {
                pointsGiftRow.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (pointsGiftRow != null) {
            pointsGiftRow.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility is set twice: first from whether the list has entries, then from how many chips
     * were actually added, since empty labels are skipped. The cast requires infoRow to sit in a
     * LinearLayout.
     */
    public static void renderTags(Context context, LinearLayout llTags, View tagsRow, LinearLayout infoRow, List<String> labels) {
        llTags.removeAllViews();
        boolean hasTagsFlag = labels != null && !labels.isEmpty();
        tagsRow.setVisibility(hasTagsFlag ? View.VISIBLE : View.GONE);
        boolean hasTags = hasTagsFlag;
        if (hasTagsFlag) {
            for (int i = 0; i < labels.size(); i++) {
                String label = labels.get(i);
                if (!TextUtils.isEmpty(label)) {
                    TextView tag = new TextView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                    // The 6 dp gap goes only before chips after the first added one, so a leading
                    // empty label does not leave a gap.
                    if (llTags.getChildCount() > 0) {
                        params.leftMargin = dp(context, 6);
                    }
                    tag.setLayoutParams(params);
                    tag.setText(label);
                    tag.setSingleLine(true);
                    tag.setTextSize(10.0f);
                    tag.setTextColor(-7566196);
                    tag.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    tag.setBackgroundResource(R.drawable.bg_product_tag_gray);
                    tag.setIncludeFontPadding(false);
                    tag.setGravity(android.view.Gravity.CENTER);
                    tag.setPadding(dp(context, 4), dp(context, 1), dp(context, 4), dp(context, 1));
                    llTags.addView(tag);
                }
            }
            hasTags = llTags.getChildCount() > 0;
            tagsRow.setVisibility(hasTags ? View.VISIBLE : View.GONE);
        }
        LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) infoRow.getLayoutParams();
        // infoRow gets a 6 dp left margin only when at least one chip is shown.
        infoParams.leftMargin = hasTags ? dp(context, 6) : 0;
        infoRow.setLayoutParams(infoParams);
    }

    /**
     * investorDescView is always hidden. The name is always folded, null becoming empty; an empty
     * description clears the text and its listener so a reused view does not keep an old handler.
     */
    public static void bindTexts(TextView nameView, TextView descView, TextView investorDescView, CharSequence nameText, CharSequence descText) {
        investorDescView.setVisibility(View.GONE);
        setFoldableText(nameView, nameText == null ? "" : nameText.toString());
        String descString = descText == null ? "" : descText.toString();
        boolean hasDescFlag = !TextUtils.isEmpty(descString);
        descView.setVisibility(hasDescFlag ? View.VISIBLE : View.GONE);
        boolean hasDesc = hasDescFlag ;
        if (hasDesc) {
            setFoldableText(descView, descString);
            return;
        }
        descView.setText("");
        descView.setOnClickListener(null);
    }

    /**
     * Plain ellipsized text is shown first; measuring is posted because the width is zero before
     * layout. A new expanded holder per call means each rebind starts collapsed.
     */
    public static void setFoldableText(TextView textView, String fullText) {
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(fullText);
        textView.setOnClickListener(null);
        textView.setClickable(false);
        boolean[] expanded = {false};
        textView.post(() -> applyFold(textView, fullText, expanded));
    }

    /**
     * When not overflowing, including when the view is not visible or not yet measured, plain
     * two-line text is restored and the click removed.
     */
    public static void applyFold(TextView textView, String fullText, boolean[] expanded) {
        if (!isOverflowing(textView, fullText)) {
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(fullText);
            textView.setOnClickListener(null);
            textView.setClickable(false);
            return;
        }
        textView.setMaxLines(2);
        textView.setEllipsize(null);
        textView.setText(buildCollapsedSpan(textView, fullText));
        textView.setClickable(true);
        textView.setOnClickListener(view -> toggleExpand(expanded, textView, fullText, view));
    }

    /**
     * Expanded shows the full text with collapseLabel after a space and unlimited lines;
     * collapsing rebuilds the span because the width may have changed since the last build.
     */
    public static void toggleExpand(boolean[] expanded, TextView textView, String fullText, View view) {
        boolean nowExpanded = !expanded[0];
        expanded[0] = nowExpanded;
        if (nowExpanded) {
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setEllipsize(null);
            textView.setText(buildSuffixSpan(fullText, " " + collapseLabel, collapseLabel));
            return;
        }
        textView.setMaxLines(2);
        textView.setEllipsize(null);
        textView.setText(buildCollapsedSpan(textView, fullText));
    }

    public static boolean isOverflowing(TextView textView, String fullText) {
        // Visibility 0 is View.VISIBLE, so invisible and gone views report no overflow.
        if (textView.getVisibility() != 0 || TextUtils.isEmpty(fullText) || textView.getWidth() <= 0) {
            return false;
        }
        return buildLayout(textView, fullText).getLineCount() > 2;
    }

    public static SpannableString buildCollapsedSpan(TextView textView, String fullText) {
        // 二分查找加上“...展开”后仍能放进两行的最长前缀
        int low = 0;
        int high = fullText.length();
        int bestLength = 0;
        while (low <= high) {
            int mid = (low + high) / 2;
            // The search assumes a longer prefix never takes fewer lines. Example: for 100
            // characters, if mid 50 fits then low becomes 51, else high becomes 49. If nothing
            // fits, bestLength stays 0 and only the ellipsis and label remain.
            String candidate = trimTrailing(fullText.substring(0, mid)) + ellipsis + expandLabel;
            if (buildLayout(textView, candidate).getLineCount() <= 2) {
                int mid2 = mid + 1;
                bestLength = mid;
                low = mid2;
            } else {
                high = mid - 1;
            }
        }
        // Trailing whitespace is trimmed so no gap appears before the ellipsis.
        return buildSuffixSpan(trimTrailing(fullText.substring(0, bestLength)), ellipsis + expandLabel, expandLabel);
    }

    /**
     * Width excludes horizontal padding and is at least 1. Line spacing and font padding are
     * copied from the view so the line count matches what the TextView draws; the constructor
     * before API 23 takes the multiplier before the extra.
     */
    public static StaticLayout buildLayout(TextView textView, CharSequence text) {
        TextPaint paint = textView.getPaint();
        int availableWidth = Math.max(1, (textView.getWidth() - textView.getPaddingLeft()) - textView.getPaddingRight());
        if (Build.VERSION.SDK_INT >= 23) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), paint, availableWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier()).setIncludePad(textView.getIncludeFontPadding()).build();
        }
        int i = availableWidth;
        CharSequence charSequence = text;
        return new StaticLayout(charSequence, paint, i, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
    }

    /**
     * Example: "abc  \n" becomes "abc"; an all-whitespace string becomes empty.
     */
    public static String trimTrailing(String text) {
        int length = text.length();
        while (length > 0 && Character.isWhitespace(text.charAt(length - 1))) {
            length--;
        }
        return text.substring(0, length);
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest: 6 dp at density 2.75 is 16.5, giving 17.
     */
    public static int dp(Context context, int value) {
        return (int) ((value * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Codes "1" to "4" are matched after trimming and map to fixed labels; any other value is
     * returned unchanged, surrounding spaces included.
     */
    public static String mapRefundTag(String tag) {
        if (tag == null) {
            return "";
        }
        String tag2 = tag.trim();
        switch (tag2) {
            case "1":
                return "7\u5929\u4ef7\u4fdd";
            case "2":
                return "\u5047\u4e00\u8d54\u56db";
            case "3":
                return "\u6781\u901f\u9000\u6b3e";
            case "4":
                return "7\u5929\u65e0\u7406\u7531\u9000\u6362";
            default:
                return tag;
        }
    }

    /**
     * Only input that looks like a JSON object is parsed; its non-empty trimmed values are joined
     * by single spaces in key order. Example: {"a":"x","b":" y "} gives "x y". Parse failure, an
     * object with only empty values, or other input returns the raw, untrimmed value.
     */
    public static String extractJsonText(String rawValue) {
        if (rawValue == null) {
            return "";
        }
        String trimmed = rawValue.trim();
        if (TextUtils.isEmpty(trimmed)) {
            return "";
        }
        if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
            try {
                JSONObject object = new JSONObject(trimmed);
                StringBuilder builder = new StringBuilder();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String value = object.optString(keys.next(), "").trim();
                    if (!TextUtils.isEmpty(value)) {
                        if (builder.length() > 0) {
                            builder.append(' ');
                        }
                        builder.append(value);
                    }
                }
                return builder.length() > 0 ? builder.toString() : rawValue;
            } catch (JSONException ignored) {
                return rawValue;
            }
        }
        return rawValue;
    }
}
