/*
 * Draws the ImageView's drawable as a nine-slice image: corner slices of the source keep their
 * pixel size while the edges and center stretch to fill the whole view. Stretch margins come from
 * XML attributes or setters and are measured in image pixels. onDraw checks whether slicing
 * applies, obtains a bitmap, caps the margins for that one draw and hands off to drawNinePatch.
 * drawNinePatch maps three source columns and rows onto the view and emits each slice through
 * drawPatch. Whenever slicing cannot apply, drawing falls back to the normal ImageView path.
 */
package com.renvodex.mi.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.renvodex.mi.R;

/**
 * 可拉伸图片视图 - 九宫格缩放
 * 只拉伸指定区域（类似Android的9-patch图片）
 */
public class StretchableImageView extends androidx.appcompat.widget.AppCompatImageView {

    // 拉伸区域边距（图片坐标系）
    public int stretchLeft = 0;
    /**
     * Each stretch margin is used both as the size of a fixed slice of the source bitmap and as
     * the size that slice is drawn at in the view, so corners keep their pixel size when the
     * margins fit.
     */
    public int stretchTop = 0;
    public int stretchRight = 0;
    public int stretchBottom = 0;

    // 内容区域边距
    public int contentLeft = 0;
    public int contentTop = 0;
    public int contentRight = 0;
    public int contentBottom = 0;

    public Rect tmpSrcRect = new Rect();
    public Rect tmpDstRect = new Rect();

    public StretchableImageView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public StretchableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public StretchableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Every dimension attribute defaults to 0 when absent, and all-zero stretch margins send
     * onDraw to the plain ImageView draw. The TypedArray is recycled in finally, so it is released
     * even if a read throws.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StretchableImageView, 0, 0);
            try {
                // 读取拉伸区域边距
                stretchLeft = a.getDimensionPixelSize(R.styleable.StretchableImageView_stretchLeft, 0);
                stretchTop = a.getDimensionPixelSize(R.styleable.StretchableImageView_stretchTop, 0);
                stretchRight = a.getDimensionPixelSize(R.styleable.StretchableImageView_stretchRight, 0);
                stretchBottom = a.getDimensionPixelSize(R.styleable.StretchableImageView_stretchBottom, 0);

                // 读取内容区域边距
                contentLeft = a.getDimensionPixelSize(R.styleable.StretchableImageView_contentLeft, 0);
                contentTop = a.getDimensionPixelSize(R.styleable.StretchableImageView_contentTop, 0);
                contentRight = a.getDimensionPixelSize(R.styleable.StretchableImageView_contentRight, 0);
                contentBottom = a.getDimensionPixelSize(R.styleable.StretchableImageView_contentBottom, 0);
            } finally {
                a.recycle();
            }
        }

        // 使用软件绘制层
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 设置拉伸区域边距（图片坐标系）
     */
    public void setStretchMargins(int left, int top, int right, int bottom) {
        // Values are stored as given, without clamping; onDraw caps them per draw, and invalidate
        // schedules a redraw with the new slices.
        this.stretchLeft = left;
        this.stretchTop = top;
        this.stretchRight = right;
        this.stretchBottom = bottom;
        invalidate();
    }

    /**
     * 设置内容区域边距
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        this.contentLeft = left;
        this.contentTop = top;
        this.contentRight = right;
        this.contentBottom = bottom;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each case the nine-slice path cannot handle falls back to normal drawing: no drawable,
        // all-zero margins, no intrinsic size, an empty center slice, or a BitmapDrawable without
        // a bitmap.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        // 检查是否设置了拉伸边距
        if (stretchLeft == 0 && stretchTop == 0 && stretchRight == 0 && stretchBottom == 0) {
            // 没有设置拉伸边距，使用正常绘制
            super.onDraw(canvas);
            return;
        }

        // The view size is the destination area and the intrinsic size is the source area the
        // margins are measured against; padding and scale type are not applied on this path.
        int cw = getWidth();
        int ch = getHeight();
        int iw = drawable.getIntrinsicWidth();
        int ih = drawable.getIntrinsicHeight();

        if (iw <= 0 || ih <= 0) {
            super.onDraw(canvas);
            return;
        }

        // 确保拉伸边距不超过图片尺寸
        int capLeft = Math.min(stretchLeft, iw / 2);
        // Each margin, capLeft above included, is capped at half the image size for this draw
        // only. Example: iw 30 and stretchLeft 20 leave 15.
        int capRight = Math.min(stretchRight, iw / 2);
        int capTop = Math.min(stretchTop, ih / 2);
        int capBottom = Math.min(stretchBottom, ih / 2);

        // 计算中间可拉伸区域
        int centerWidth = iw - capLeft - capRight;
        int centerHeight = ih - capTop - capBottom;

        // Even with margins capped at half, the center can be empty: an image 20 wide with both
        // side margins of 10 or more leaves 20 - 10 - 10 = 0 and falls back, while a width of 21
        // keeps a 1-pixel center.
        if (centerWidth <= 0 || centerHeight <= 0) {
            super.onDraw(canvas);
            return;
        }

        // 获取图片Bitmap
        Bitmap bitmap;
        // Bitmap drawables are sliced directly; any other drawable is rendered at its intrinsic
        // size into a new ARGB_8888 bitmap on each draw, with its bounds reset to match.
        if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
            bitmap = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
            if (bitmap == null) {
                super.onDraw(canvas);
                return;
            }
        } else {
            bitmap = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888);
            Canvas tmp = new Canvas(bitmap);
            drawable.setBounds(0, 0, iw, ih);
            drawable.draw(tmp);
        }

        // 使用9-patch绘制方式
        int savedLeft = stretchLeft, savedTop = stretchTop, savedRight = stretchRight, savedBottom = stretchBottom;
        stretchLeft = capLeft;
        stretchTop = capTop;
        stretchRight = capRight;
        stretchBottom = capBottom;
        try {
            drawNinePatch(canvas, bitmap, cw, ch);
        } finally {
            stretchLeft = savedLeft;
            stretchTop = savedTop;
            stretchRight = savedRight;
            stretchBottom = savedBottom;
        }
    }

    /**
     * 使用9-patch方式绘制图片
     * 四个角保持原样，四条边和中心区域拉伸
     */
    public final void drawNinePatch(Canvas canvas, Bitmap bitmap, int cw, int ch) {
        // The source is cut at stretchLeft and bw - stretchRight across, and at stretchTop and bh
        // - stretchBottom down, giving three columns and three rows.
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        // 源图片的9个区域
        int srcLeft = 0;
        int srcCenterX = stretchLeft;
        int srcRightX = bw - stretchRight;
        int srcNextX = bw;

        int srcTop = 0;
        int srcCenterY = stretchTop;
        int srcBottomY = bh - stretchBottom;
        int srcNextY = bh;

        // 目标控件的区域
        int centerWidth = cw - stretchLeft - stretchRight;
        // Outer columns and rows keep their margin size in the view and the center takes the rest.
        // Example: cw 100 with side margins of 10 gives columns 0-10, 10-90 and 90-100.
        int centerHeight = ch - stretchTop - stretchBottom;

        // 如果中心区域太小或不存在，使用缩放方式
        if (centerWidth < 0 || centerHeight < 0) {
            // When the view is smaller than its two margins together, the outer slices share the
            // space in proportion to their margins and the center is dropped. Example: cw 30, left
            // 20 and right 40 give a center of -30, so dstLeft is 30 * 20 / 60 = 10, dstRight is
            // 20 and centerWidth is 0.
            int dstLeft = stretchLeft;
            int dstTop = stretchTop;
            int dstRight = stretchRight;
            int dstBottom = stretchBottom;

            // 如果控件太小，按比例缩放四个边
            if (centerWidth < 0) {
                // 控件宽度小于拉伸边距总和，缩放左右边距
                int totalStretchX = stretchLeft + stretchRight;
                if (totalStretchX > 0) {
                    dstLeft = (int) (cw * ((float) stretchLeft / totalStretchX));
                } else {
                    dstLeft = cw / 2;
                }
                dstRight = cw - dstLeft;
                centerWidth = 0;
            }
            if (centerHeight < 0) {
                // 控件高度小于拉伸边距总和，缩放上下边距
                int totalStretchY = stretchTop + stretchBottom;
                if (totalStretchY > 0) {
                    dstTop = (int) (ch * ((float) stretchTop / totalStretchY));
                } else {
                    dstTop = ch / 2;
                }
                dstBottom = ch - dstTop;
                centerHeight = 0;
            }

            // 重新计算绘制参数
            int dstCenterRight = dstLeft + centerWidth;
            int dstCenterBottom = dstTop + centerHeight;

            Paint paint = new Paint();
            paint.setFilterBitmap(true);

            // 绘制四个角、四条边和中心区域
            drawPatch(canvas, bitmap, srcLeft, srcTop, srcCenterX, srcCenterY, 0, 0, dstLeft, dstTop, paint);
            if (centerWidth > 0) {
                drawPatch(canvas, bitmap, srcCenterX, srcTop, srcRightX, srcCenterY, dstLeft, 0, centerWidth, dstTop, paint);
            }
            if (dstRight > 0) {
                drawPatch(canvas, bitmap, srcRightX, srcTop, srcNextX, srcCenterY, dstCenterRight, 0, dstRight, dstTop, paint);
            }

            if (centerHeight > 0) {
                drawPatch(canvas, bitmap, srcLeft, srcCenterY, srcCenterX, srcBottomY, 0, dstTop, dstLeft, centerHeight, paint);
                if (centerWidth > 0) {
                    drawPatch(canvas, bitmap, srcCenterX, srcCenterY, srcRightX, srcBottomY, dstLeft, dstTop, centerWidth, centerHeight, paint);
                }
                if (dstRight > 0) {
                    drawPatch(canvas, bitmap, srcRightX, srcCenterY, srcNextX, srcBottomY, dstCenterRight, dstTop, dstRight, centerHeight, paint);
                }
            }

            if (dstBottom > 0) {
                drawPatch(canvas, bitmap, srcLeft, srcBottomY, srcCenterX, srcNextY, 0, dstCenterBottom, dstLeft, dstBottom, paint);
                if (centerWidth > 0) {
                    drawPatch(canvas, bitmap, srcCenterX, srcBottomY, srcRightX, srcNextY, dstLeft, dstCenterBottom, centerWidth, dstBottom, paint);
                }
                if (dstRight > 0) {
                    drawPatch(canvas, bitmap, srcRightX, srcBottomY, srcNextX, srcNextY, dstCenterRight, dstCenterBottom, dstRight, dstBottom, paint);
                }
            }
        } else {
            // 正常9-patch绘制
            int dstCenterRight = stretchLeft + centerWidth;
            // Here the margins fit, so the corners are drawn at their exact size and only the
            // edges and center scale; a center of exactly 0 also lands here, and its slices are
            // skipped by the size checks.
            int dstCenterBottom = stretchTop + centerHeight;

            Paint paint = new Paint();
            paint.setFilterBitmap(true);

            // 绘制四个角、四条边和中心区域
            drawPatch(canvas, bitmap, srcLeft, srcTop, srcCenterX, srcCenterY, 0, 0, stretchLeft, stretchTop, paint);
            if (centerWidth > 0) {
                drawPatch(canvas, bitmap, srcCenterX, srcTop, srcRightX, srcCenterY, stretchLeft, 0, centerWidth, stretchTop, paint);
            }
            if (stretchRight > 0) {
                drawPatch(canvas, bitmap, srcRightX, srcTop, srcNextX, srcCenterY, dstCenterRight, 0, stretchRight, stretchTop, paint);
            }

            if (centerHeight > 0) {
                drawPatch(canvas, bitmap, srcLeft, srcCenterY, srcCenterX, srcBottomY, 0, stretchTop, stretchLeft, centerHeight, paint);
                if (centerWidth > 0) {
                    drawPatch(canvas, bitmap, srcCenterX, srcCenterY, srcRightX, srcBottomY, stretchLeft, stretchTop, centerWidth, centerHeight, paint);
                }
                if (stretchRight > 0) {
                    drawPatch(canvas, bitmap, srcRightX, srcCenterY, srcNextX, srcBottomY, dstCenterRight, stretchTop, stretchRight, centerHeight, paint);
                }
            }

            if (stretchBottom > 0) {
                drawPatch(canvas, bitmap, srcLeft, srcBottomY, srcCenterX, srcNextY, 0, dstCenterBottom, stretchLeft, stretchBottom, paint);
                if (centerWidth > 0) {
                    drawPatch(canvas, bitmap, srcCenterX, srcBottomY, srcRightX, srcNextY, stretchLeft, dstCenterBottom, centerWidth, stretchBottom, paint);
                }
                if (stretchRight > 0) {
                    drawPatch(canvas, bitmap, srcRightX, srcBottomY, srcNextX, srcNextY, dstCenterRight, dstCenterBottom, stretchRight, stretchBottom, paint);
                }
            }
        }
    }

    /**
     * 绘制单个图块
     */
    public final void drawPatch(Canvas canvas, Bitmap bitmap,
                           int sl, int st, int sr, int sb,
                           int dl, int dt, int dw, int dh,
                           Paint paint) {
        // The source slice is given by its edges but the destination by left, top, width and
        // height, which are turned into right and bottom edges here.
        canvas.drawBitmap(bitmap, new Rect(sl, st, sr, sb), new Rect(dl, dt, dl + dw, dt + dh), paint);
    }

    /**
     * 按给定边距设置拉伸边距（上边距为两倍）
     */
    public void setAutoStretchMargins(int margin) {
        // Does nothing while no drawable is set; otherwise the top margin is twice the others, so
        // margin 8 gives left 8, top 16, right 8 and bottom 8.
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            setStretchMargins(margin, margin * 2, margin, margin);
        }
    }
}
