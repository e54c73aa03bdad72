/*
 * Lays out coloured text tags left to right in horizontal rows stacked vertically, starting a new
 * row when the next tag would pass the layout's width. setTags rebuilds everything: it converts
 * the dp fields to pixels, creates each tag through createTag, and measures the tag and the
 * current row unconstrained to decide whether it fits. Finished rows are added to this view, and
 * createRow gives every row after the first a top margin. An optional expand tag with fixed
 * colours is appended to the last row.
 */
package com.renvodex.mi.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 流式标签布局 - 类似标签云，支持自动换行
 * 使用嵌套LinearLayout实现多行布局
 */
public class FlowTagLayout extends LinearLayout {

    /**
     * Spacing, padding and corner values are in dp and textSize is in sp; they are read only when
     * setTags runs, so changes take effect on the next call.
     */
    public int horizontalSpacing = 6;
    public int verticalSpacing = 6;
    public int horizontalPadding = 10;
    public int verticalPadding = 4;
    public int textSize = 10;
    public int cornerRadius = 4;

    public FlowTagLayout(Context context) {
        super(context);
        init();
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setOrientation(VERTICAL);
    }

    /**
     * 设置标签数据
     */
    public void setTags(List<TagItem> tags, String expandText) {
        removeAllViews();

        float density = getResources().getDisplayMetrics().density;
        // The cast truncates, e.g. 6 dp at density 2.75 gives 16.5, stored as 16 px.
        int hSpacing = (int) (horizontalSpacing * density);
        int vSpacing = (int) (verticalSpacing * density);
        int hPadding = (int) (horizontalPadding * density);
        int vPadding = (int) (verticalPadding * density);
        int cornerRad = (int) (cornerRadius * density);

        // 当前行
        LinearLayout currentRow = createRow(vSpacing);
        
        // Before the first layout both widths can be 0; the wrap test then never fires and all
        // tags go into a single row.
        int maxWidth = getWidth() > 0 ? getWidth() : getMeasuredWidth();

        // 添加标签
        if (tags != null) {
            for (TagItem tag : tags) {
                View tagView = createTag(tag.text, tag.textColor, tag.backgroundColor,
                        hPadding, vPadding, cornerRad);
                
                // 测量标签宽度
                int tagWidth = tagView.getMeasuredWidth();
                if (tagWidth <= 0) {
                    // A newly created view has not been measured yet; measure(0, 0) passes
                    // UNSPECIFIED specs, so the tag takes its natural width of text plus padding.
                    tagView.measure(0, 0);
                    tagWidth = tagView.getMeasuredWidth();
                }

                // 检查当前行能否放下
                if (currentRow.getChildCount() > 0) {
                    currentRow.measure(0, 0);
                    int currentRowWidth = currentRow.getMeasuredWidth();
                    
                    // For example, with maxWidth 300, a 250 px row and 16 px spacing, a 40 px tag
                    // needs 306 px and starts a new row, while a 30 px tag fits at 296 px. A tag
                    // on an empty row is never wrapped, even if it is wider than maxWidth.
                    if (currentRowWidth + hSpacing + tagWidth > maxWidth && maxWidth > 0) {
                        // 换行
                        addView(currentRow);
                        // The tag placed on this fresh row gets no start margin, because the row
                        // is empty when the tag is added.
                        currentRow = createRow(vSpacing);
                    } else {
                        // 添加间距
                        LayoutParams params = (LayoutParams) tagView.getLayoutParams();
                        params.setMarginStart(hSpacing);
                    }
                }
                
                currentRow.addView(tagView);
            }
        }

        // 添加末尾的附加标签
        if (expandText != null && !expandText.isEmpty()) {
            View expandView = createTag(expandText, "#ff533704", "#fffff4df",
                    hPadding, vPadding, cornerRad);
            
            if (currentRow.getChildCount() > 0) {
                LayoutParams params = (LayoutParams) expandView.getLayoutParams();
                params.setMarginStart(hSpacing);
            }
            currentRow.addView(expandView);
        }

        // 添加最后一行
        if (currentRow.getChildCount() > 0) {
            addView(currentRow);
        }
    }

    public final LinearLayout createRow(int verticalMargin) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // createRow is called before its row is added, so only rows created while this view
        // already has children, that is the second and later rows, get the vertical gap.
        if (getChildCount() > 0) {
            rowParams.topMargin = verticalMargin;
        }
        row.setLayoutParams(rowParams);
        return row;
    }

    public final TextView createTag(String text, String textColor, String bgColor,
                               int hPadding, int vPadding, int cornerRad) {
        TextView tagView = new TextView(getContext());
        tagView.setText(text);
        tagView.setTextSize(textSize);
        tagView.setGravity(Gravity.CENTER);
        tagView.setPadding(hPadding, vPadding, hPadding, vPadding);
        tagView.setIncludeFontPadding(false);
        
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(cornerRad);
        try {
            // Any exception from parsing, such as from a malformed or null colour string, falls
            // back to the fixed background colour; the text colour below works the same way.
            bg.setColor(Color.parseColor(bgColor));
        } catch (Exception e) {
            bg.setColor(0xFFFFECF3);
        }
        tagView.setBackground(bg);

        // 设置文字颜色
        try {
            tagView.setTextColor(Color.parseColor(textColor));
        } catch (Exception e) {
            tagView.setTextColor(0xFFF954B1);
        }

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagView.setLayoutParams(params);

        return tagView;
    }

    /**
     * 标签数据类
     */
    public static class TagItem {
        public String text;
        public String textColor;
        public String backgroundColor;

        public TagItem(String text, String textColor, String backgroundColor) {
            this.text = text;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
        }
    }
}
