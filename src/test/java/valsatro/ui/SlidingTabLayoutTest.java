/*
 * Checks that SlidingTabLayout gives a three-page ViewPager one titled tab per page and keeps the
 * selected tab and its underline on the pager's page, both for a page set beforehand and for tab
 * clicks. assertOn lets the pager's scroll finish, then compares the current item, each tab's
 * selected flag and the tabs found underlined in a native-graphics drawing of the strip.
 */
package valsatro.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlidingTabLayoutTest {
    /**
     * This is the only indicator colour and is fully opaque, so a pixel of exactly this value
     * marks the underline.
     */
    static final int INDICATOR = 0xFFFF0000;
    ViewPager pager;
    ViewGroup strip;

    /** Tabs whose bottom centre pixel has the indicator colour. */
    List<Integer> underlined() {
        Bitmap b = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(b));
        List<Integer> tabs = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View t = strip.getChildAt(i);
            // The strip's bottom row is sampled at each tab's horizontal centre, and only an exact
            // colour match counts.
            if (b.getPixel((t.getLeft() + t.getRight()) / 2, b.getHeight() - 1) == INDICATOR) tabs.add(i);
        }
        return tabs;
    }

    void assertOn(int page) {
        // The pager settles in computeScroll, which each drawn frame calls.
        for (int frame = 0; frame < 50; frame++) {
            // Sleeping advances the test clock, so each computeScroll sees 20 ms more of the
            // scroll animation, one second over the 50 frames.
            SystemClock.sleep(20);
            pager.computeScroll();
        }
        // Runs whatever is still posted to the main looper before the state is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(page, pager.getCurrentItem());
        for (int i = 0; i < 3; i++) assertEquals("tab " + i, i == page, strip.getChildAt(i).isSelected());
        assertEquals(List.of(page), underlined());
    }

    @Test
    public void tabsFollowPagerAndMoveIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup c, int i) { View v = new View(activity); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int i, Object o) { c.removeView((View) o); }
            public CharSequence getPageTitle(int i) { return "Page " + i; }
        });
        // This is set before setViewPager, so the tabs must take up a page that was already
        // current.
        pager.setCurrentItem(1);
        SlidingTabLayout tabs = new SlidingTabLayout(activity);
        tabs.setSelectedIndicatorColors(INDICATOR);
        tabs.setViewPager(pager);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs);
        root.addView(pager, 480, 400);
        activity.setContentView(root);
        strip = (ViewGroup) tabs.getChildAt(0);

        assertEquals(3, strip.getChildCount());
        for (int i = 0; i < 3; i++) assertEquals("Page " + i, ((TextView) strip.getChildAt(i)).getText().toString());
        assertOn(1);
        // A click must move the pager, and the pager must then move the selection and the
        // underline.
        strip.getChildAt(2).performClick();
        assertOn(2);
        strip.getChildAt(0).performClick();
        assertOn(0);
    }
}
