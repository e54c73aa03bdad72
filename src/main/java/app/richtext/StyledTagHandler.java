/*
 * Adds color and font-size spans to text built by Html.fromHtml for p elements. On every call
 * handleTag reads the current element's attributes through reflection, records where a p starts in
 * the output, and on the closing tag applies the style attribute and then the color and size
 * attributes to the text between the two offsets. The attribute map and the offsets are shared
 * fields, so a nested p replaces the saved start offset.
 */
package app.richtext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.renvodex.mi.core.utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

public class StyledTagHandler implements Html.TagHandler {
    public Context context;
    /**
     * Offsets into the output Editable: spanStart is its length when a p opens and spanEnd its
     * length when it closes, so spans cover exactly the text added in between.
     */
    public int spanStart = 0;
    public int spanEnd = 0;
    /**
     * Filled by readAttributes from every tag passed to handleTag and cleared only after a closing
     * p, so a later attribute with the same name replaces an earlier one.
     */
    public final HashMap<String, String> attributes = new HashMap<>();

    public StyledTagHandler(Context context) {
        this.context = context;
    }

    public final void applyStyle(int start, int end, Editable output, String styleStr) {
        // "color: red; font-size: 14px" becomes color=red and font-size=14px after trimming; a
        // declaration without exactly one colon, such as "a:b:c", is skipped.
        String[] styles = styleStr.split(";");
        Map<String, String> styleMap = new HashMap<>();

        if (styles != null) {
            for (String style : styles) {
                String[] group = style.split(":");
                if (group == null || group.length != 2) {
                    continue;
                }
                styleMap.put(group[0].trim(), group[1].trim());
            }
        }
        String color = styleMap.get("color");
        String fontSize = styleMap.get("font-size");
        if (!TextUtils.isEmpty(fontSize)) {
            // Only the text before the first "px" is kept, so "14px" becomes "14". The result must
            // be an integer for parseInt further down, so "1.5" is skipped.
            String[] temp = fontSize.split("px");
            fontSize = temp[0];
        }
        if (!TextUtils.isEmpty(color)) {
            // A value such as "@holo_red_dark" is looked up by name among the platform's own color
            // resources; an unknown name gives id 0 and no span is set.
            if (color.startsWith("@")) {
                Resources res = Resources.getSystem();
                String name = color.substring(1);
                int colorRes = res.getIdentifier(name, "color", "android");
                if (colorRes != 0) {
                    ForegroundColorSpan span = new ForegroundColorSpan(res.getColor(colorRes));
                    output.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                try {
                    // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a color
                    // name; any other value throws, and the exception is only logged.
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
                    output.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Runs even when no color was set; it returns at once for a missing or empty size.
        applyFontSize(output, fontSize, start, end);
    }

    /** A size that is not a whole number of px, such as "1.5", is skipped. */
    private void applyFontSize(Editable output, String fontSize, int start, int end) {
        if (TextUtils.isEmpty(fontSize)) {
            return;
        }
        try {
            // A whole number such as "14" is converted by DensityUtils.toPx and the result is used
            // as the absolute size in pixels.
            int sizeInt = DensityUtils.toPx(context, Integer.parseInt(fontSize));
            output.setSpan(new AbsoluteSizeSpan(sizeInt), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void endTag(String tag, Editable output, XMLReader xmlReader) {
        // The span covers everything appended since the matching startTag.
        spanEnd = output.length();
        String color = attributes.get("color");
        String fontSize = attributes.get("size");
        String styleAttr = attributes.get("style");
        if (! TextUtils.isEmpty(styleAttr)) {
            // The style attribute is applied first, then the color and size attributes, so one p
            // can get two color spans or two size spans over the same range.
            applyStyle(spanStart, spanEnd, output, styleAttr);
        }

        if (!TextUtils.isEmpty(fontSize)) {
            // A size attribute gets the same "px" stripping as font-size in style, so size="16px"
            // becomes "16".
            String[] temp = fontSize.split("px");
            fontSize = temp[0];
        }
        if (!TextUtils.isEmpty(color)) {
            if (color.startsWith("@")) {
                Resources res = Resources.getSystem();
                String name = color.substring(1);
                int colorRes = res.getIdentifier(name, "color", "android");
                if (colorRes != 0) {
                    ForegroundColorSpan span = new ForegroundColorSpan(res.getColor(colorRes));
                    output.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                try {
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
                    output.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        applyFontSize(output, fontSize, spanStart, spanEnd);
    }

    // Reads the attributes of the element being parsed from the parser's internal fields via reflection.
    public final void readAttributes(XMLReader xmlReader) {
        try {
            // theNewElement, theAtts, data and length are private fields of the parser's classes,
            // reached with setAccessible. Data holds five slots per attribute, index 1 the local
            // name and index 4 the value, as in the SAX AttributesImpl layout. Any failure ends
            // reading silently and keeps the entries stored so far.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            for (int i = 0; i < len; i++) {
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (Exception e) {
        }
    }

    public void startTag(String tag, Editable output, XMLReader xmlReader) {
        spanStart = output.length();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Attributes are read for every tag, opening or closing and whether or not it is a p,
        // before the tag name is checked.
        readAttributes(xmlReader);
        if (tag.equalsIgnoreCase("p")) {
            if (opening) {
                startTag(tag, output, xmlReader);
            } else {
                endTag(tag, output, xmlReader);
                // Cleared after the closing p so the next p does not reuse this one's color, size
                // or style.
                attributes.clear();
            }
        }
    }
}
