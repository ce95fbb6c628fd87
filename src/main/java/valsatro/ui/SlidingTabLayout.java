/*
 * Horizontally scrolling tab bar that builds one tab per page of a ViewPager's adapter. It keeps
 * tab selection, the strip's indicator and the scroll position in step with the pager.
 * setViewPager builds the tabs and installs an internal page-change listener. That listener moves
 * the indicator in TabStripView, scrolls the bar so the active tab stays in view, updates selected
 * states and forwards each event to an optional external listener. Tab clicks go the other way and
 * set the pager's current page. Options for even distribution and custom tab layouts are read only
 * while tabs are built, so set them before setViewPager.
 */
package valsatro.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStripView tabStrip;
    private int scrollOffset;
    private boolean distributeEvenly;
    private int tabViewResId;
    private int tabTitleResId;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setHorizontalScrollBarEnabled(false);
        // Lets the tab strip stretch to the full width when its tabs are narrower than the view,
        // which evenly distributed tabs rely on.
        setFillViewport(true);

        // 24 dp in pixels, e.g. 48 px at density 2. scrollToTab leaves this much room to the left
        // of the target tab.
        scrollOffset = (int) (getResources().getDisplayMetrics().density * 24);
        tabStrip = new TabStripView(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // A pager assigned before attachment gets its current tab scrolled into view here.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            // Uses the pager's single-listener setter, replacing any listener it had. Outside
            // callers get events forwarded through setOnPageChangeListener instead.
            viewPager.setOnPageChangeListener(new InternalPageChangeListener());
            populateTabStrip();
        }
    }

    private void scrollToTab(int position, int offset) {
        final int tabCount = tabStrip.getChildCount();
        if (tabCount == 0 || position < 0 || position >= tabCount) {
            return;
        }

        View targetTab = tabStrip.getChildAt(position);
        if (targetTab != null) {
            // Example: position 2, tab left 300, offset 0 and scrollOffset 48 give 252. The first
            // tab at offset 0 is not shifted, so it scrolls to exactly its left edge.
            int targetScroll = targetTab.getLeft() + offset;
            if (position > 0 || offset > 0) {
                targetScroll -= scrollOffset;
            }
            scrollTo(targetScroll, 0);
        }
    }

    public void setTabViewIds(int tabViewId, int titleViewId) {
        tabViewResId = tabViewId;
        tabTitleResId = titleViewId;
    }

    /**
     * Protected so a subclass can supply a different default tab. The theme's
     * selectableItemBackground gives the tabs touch feedback.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        textView.setAllCaps(true);

        // 16 dp on all sides, e.g. 32 px at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    private void populateTabStrip() {
        // Expects the pager to already have an adapter, whose page count and titles decide the
        // tabs.
        final PagerAdapter adapter = viewPager.getAdapter();
        final View.OnClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView titleView = null;

            if (tabViewResId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewResId, tabStrip, false);
                titleView = (TextView) tabView.findViewById(tabTitleResId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            // Either the title id or a TextView root must provide titleView, since setText below
            // is called on it unconditionally.
            if (titleView == null && TextView.class.isInstance(tabView)) {
                titleView = (TextView) tabView;
            }

            if (distributeEvenly) {
                // Zero width with weight 1 splits the strip's width equally. The cast needs
                // LinearLayout params, which both inflating against tabStrip and
                // createDefaultTabView give.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }

            titleView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(tabClickListener);
            tabStrip.addView(tabView);

            // Only the pager's current page starts selected; later changes go through
            // onPageSelected.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }

    /**
     * Supplies the indicator color for a tab position. TabStripView asks for the current and next
     * positions while drawing.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabCount = tabStrip.getChildCount();
            if (tabCount == 0 || position < 0 || position >= tabCount) {
                return;
            }

            tabStrip.setScrollPosition(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // The bar follows the swipe: offset 0.5 on a 200 px wide tab adds 100 px.
            int extraOffset = selectedTitle != null
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;

            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Remembered so onPageSelected can tell a drag or settle, already tracked by
            // onPageScrolled, from an idle jump.
            scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setScrollPosition(position, 0f);
                scrollToTab(position, 0);
            }

            // Resets every tab so that only the new page's tab is selected.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Linear search for the clicked tab's index; a view not in the strip changes nothing.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (view == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
