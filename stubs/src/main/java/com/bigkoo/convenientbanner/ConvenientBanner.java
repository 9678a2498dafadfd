// Replacement for ConvenientBanner (the library is not on Maven Central), written from this
// app's callers. A ViewPager shows one page per list item through the holders; a row of dots
// marks the current page; startTurning moves to the next page at a fixed interval.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * Where the dots go. CENTER_HORIZONTAL lays them over the bottom of the pages;
     * CUSTOM_POSITION puts them in their own row under the pages, so they cover nothing.
     */
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL, CUSTOM_POSITION
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private List<T> datas = new ArrayList<>();
    private CBViewHolderCreator creator;
    private int[] dotIds;
    private boolean canLoop = true;
    private long turningTime;
    private boolean turning;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setId(View.generateViewId());
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.creator = holderCreator;
        this.datas = datas;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ConvenientBanner.this.datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                Holder<T> holder = (Holder<T>) creator.createHolder();
                View page = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, ConvenientBanner.this.datas.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildDots();
        return this;
    }

    /** Two drawables: a page that is not shown, and the page shown. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        this.dotIds = pageIndicatorIds;
        buildDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams dots = (LayoutParams) indicator.getLayoutParams();
        dots.addRule(ALIGN_PARENT_BOTTOM);
        dots.addRule(CENTER_HORIZONTAL);
        LayoutParams pages = (LayoutParams) viewPager.getLayoutParams();
        if (align == PageIndicatorAlign.CUSTOM_POSITION) {
            pages.addRule(ABOVE, indicator.getId());
        } else {
            pages.removeRule(ABOVE);
        }
        requestLayout();
        return this;
    }

    /** Whether turning goes from the last page back to the first. */
    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** Moves to the next page every turningTime milliseconds while the banner is shown. */
    public ConvenientBanner startTurning(long turningTime) {
        this.turningTime = turningTime;
        turning = true;
        removeCallbacks(turn);
        postDelayed(turn, turningTime);
        return this;
    }

    /**
     * With canLoop, turning past the last page jumps back through setCurrentItem(0), which scrolls
     * backwards across every page, and a swipe by hand stops at either end. The library's
     * ConvenientBanner pages over a looping adapter, so both go straight on to the first page.
     * Turning also keeps running here while the pages are touched, where the library stops it on
     * touch down and starts it again on release.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = datas.size();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next < count) {
                    viewPager.setCurrentItem(next);
                } else if (canLoop) {
                    viewPager.setCurrentItem(0);
                }
            }
            postDelayed(this, turningTime);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turn);
            postDelayed(turn, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private void buildDots() {
        indicator.removeAllViews();
        if (dotIds == null) {
            return;
        }
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicator.addView(dot);
        }
        markDot(viewPager.getCurrentItem());
    }

    private void markDot(int position) {
        if (dotIds == null) {
            return;
        }
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(dotIds[i == position ? 1 : 0]);
        }
    }
}
