/*
 * Wraps a BannerAdapter in the nested PagesAdapter for the pager and mirrors the pager's selection
 * in a row of dot views. One main-looper Handler carries a single self-reposting autoPlayTask, and
 * startAutoPlay, touch dispatch and window attach all remove it before posting again, so at most
 * one copy is queued. The autoPlay flag survives detaching, so a reattached view with autoPlay set
 * resumes. setAdapter builds the dots from the adapter's count after handing the pager its
 * adapter.
 */
package com.renvodex.mi.core.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayDeque;

import app.banner.BannerAdapter;
import app.ui.binding.BannerLayoutBinding;

/**
 * Banner carousel: a BannerViewPager showing the pages of a BannerAdapter, with one dot per page
 * in the dot container. Auto-play moves to the next page every AUTO_PLAY_INTERVAL ms and wraps
 * from the last page to the first; a touch pauses it until the finger is lifted.
 */
public class BannerView extends FrameLayout {

    /**
     * Also the pause restarted from scratch when a touch ends or the view is reattached.
     */
    public static final long AUTO_PLAY_INTERVAL = 3000L;
    /** Dot gravity values for setDotGravity. */
    public static final int DOT_CENTER = 0;
    public static final int DOT_LEFT = 1;
    public static final int DOT_RIGHT = 2;

    /**
     * Inflated and attached to this view in the constructor; it holds bannerViewPager and
     * dotContainer.
     */
    public final BannerLayoutBinding binding;
    /**
     * Bound to the main looper so autoPlayTask runs on the UI thread whichever thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept beside the pager's PagesAdapter because autoPlayTask and createDots read the page count
     * from it.
     */
    public BannerAdapter adapter;
    /**
     * Set by startAutoPlay and cleared only by stopAutoPlay; detaching leaves it set, which is
     * what lets onAttachedToWindow resume.
     */
    public boolean autoPlay;
    public final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Example: with 3 pages and page 2 showing, next is (2 + 1) % 3 = 0; from page 0 it is
            // 1, reached with a slide.
            int count = adapter == null ? 0 : adapter.getCount();
            // Ends the chain without reposting; only startAutoPlay or a finished touch starts it
            // again.
            if (!autoPlay || count <= 1) {
                return;
            }
            int next = (binding.bannerViewPager.getCurrentItem() + 1) % count;
            // Wrapping back to page 0 jumps without the slide, as a slide would cross every page.
            binding.bannerViewPager.setCurrentItem(next, next != 0);
            // Reposts itself, so one post keeps auto-play going until the task is removed or
            // turned off.
            handler.postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = BannerLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        // Swipes and auto-play steps both end in onPageSelected, so this one listener keeps the
        // dots in step with either.
        binding.bannerViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public BannerViewPager getBannerViewPager() {
        return binding.bannerViewPager;
    }

    public void setAdapter(BannerAdapter bannerAdapter) {
        adapter = bannerAdapter;
        // Each call wraps a new PagesAdapter, so pages recycled under an earlier adapter are never
        // reused.
        binding.bannerViewPager.setAdapter(new PagesAdapter(bannerAdapter));
        // Runs after the pager has its adapter so the highlighted dot matches the pager's current
        // item.
        createDots();
    }

    public void setScrollerDuration(int duration) {
        // Only takes effect if BannerViewPager could swap in its fixed-duration scroller;
        // otherwise the default speed stays.
        binding.bannerViewPager.setScrollDuration(duration);
    }

    /**
     * 0 centres the dots, 1 puts them at the left and 2 at the right; other values centre them.
     */
    public void setDotGravity(int dotGravity) {
        int gravity;
        if (dotGravity == DOT_LEFT) {
            gravity = Gravity.START | Gravity.BOTTOM;
        } else if (dotGravity == DOT_RIGHT) {
            gravity = Gravity.END | Gravity.BOTTOM;
        } else {
            gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        ViewGroup.LayoutParams params = binding.dotContainer.getLayoutParams();
        // Moving the container itself needs FrameLayout params; with other params only the gravity
        // of the dots inside it changes, through the call below.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
            binding.dotContainer.setLayoutParams(params);
        }
        binding.dotContainer.setGravity(gravity);
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing first keeps repeated calls from starting a second chain.
        handler.removeCallbacks(autoPlayTask);
        handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While a finger is down the pending step is dropped; lifting it starts a full interval.
        if (autoPlay) {
            // The masked action ignores pointer bits, so a second finger's POINTER_DOWN or
            // POINTER_UP matches neither branch.
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(autoPlayTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // CANCEL restarts the timer too, so a gesture taken over by a parent doesn't leave
                // auto-play stopped.
                handler.removeCallbacks(autoPlayTask);
                handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
            }
        }
        // The event always goes on to the pager; the auto-play handling never consumes it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending step while the view is off screen; autoPlay stays set for
        // reattachment.
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            startAutoPlay();
        }
    }

    public final void createDots() {
        // Cleared first so repeated calls replace the dots rather than adding more.
        binding.dotContainer.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        // A single page needs no indicator.
        if (count <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Example: at density 2 each dot is 12 px with 6 px on either side, so dot centres sit 24
        // px apart.
        int size = Math.round(6 * density);
        int gap = Math.round(3 * density);
        for (int i = 0; i < count; i++) {
            // The dot has no background until updateDots runs below.
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = gap;
            params.rightMargin = gap;
            binding.dotContainer.addView(dot, params);
        }
        updateDots(binding.bannerViewPager.getCurrentItem());
    }

    public final void updateDots(int selected) {
        // A fresh oval is made per dot on every call; a selected index outside the dot range
        // leaves every dot dim.
        for (int i = 0; i < binding.dotContainer.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            binding.dotContainer.getChildAt(i).setBackground(shape);
        }
    }

    /**
     * Pages come from the BannerAdapter; a page removed by the pager is kept and handed back as
     * convertView for the next page created.
     */
    public static class PagesAdapter extends PagerAdapter {
        public final BannerAdapter bannerAdapter;
        /**
         * push adds and poll takes at the head, so the most recently removed page is reused first;
         * poll gives null when it is empty.
         */
        public final ArrayDeque<View> recycled = new ArrayDeque<>();

        public PagesAdapter(BannerAdapter bannerAdapter) {
            this.bannerAdapter = bannerAdapter;
        }

        @Override
        public int getCount() {
            // A null adapter gives zero pages, so the pager holds none.
            return bannerAdapter == null ? 0 : bannerAdapter.getCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A recycled page may have shown any position, so getView has to rebind it to this
            // one.
            View page = bannerAdapter.getView(position, recycled.poll());
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View page = (View) object;
            container.removeView(page);
            recycled.push(page);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view is the key object returned by instantiateItem, so identity is enough.
            return view == object;
        }
    }
}
