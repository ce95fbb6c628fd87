/*
 * Linear layout of tab views that paints a colored indicator bar under the selected tab and a
 * divider across its full width. setScrollPosition stores the selected index and swipe fraction
 * and requests a redraw. onDraw then slides the indicator between the selected tab and the next
 * one and blends their colors by that fraction. Colors come from a custom colorizer when one is
 * set, otherwise from a built-in one that cycles through a color list.
 */
package valsatro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class TabStripView extends LinearLayout {
    private final int indicatorHeight;
    private final Paint indicatorPaint;
    private final int dividerHeight;
    private final Paint dividerPaint;
    private final int dividerColor;
    private final SimpleTabColorizer defaultColorizer;
    private int selectedPosition;
    private float positionOffset;
    private SlidingTabLayout.TabColorizer customColorizer;

    TabStripView(Context context) {
        this(context, null);
    }

    TabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // LinearLayout skips onDraw by default; without this the indicator and divider would never
        // be painted.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;

        // Theme foreground color with its alpha replaced by 0x26.
        dividerColor = withAlpha(themeForegroundColor, (byte) 0x26);

        defaultColorizer = new SimpleTabColorizer();
        defaultColorizer.setIndicatorColors(0xFF33B5E5);

        // Computes to 0 px at any density.
        dividerHeight = (int) (0.0f * density);
        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);

        // 3 dp, e.g. 6 px at density 2.
        indicatorHeight = (int) (3.0f * density);
        indicatorPaint = new Paint();
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        customColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // Clearing the custom colorizer makes onDraw fall back to the default one with these
        // colors.
        customColorizer = null;
        defaultColorizer.setIndicatorColors(colors);
        invalidate();
    }

    void setScrollPosition(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer tabColorize = customColorizer != null
                ? customColorizer
                : defaultColorizer;

        if (childCount > 0) {
            View selectedTab = getChildAt(selectedPosition);
            int left = selectedTab.getLeft();
            int right = selectedTab.getRight();
            int color = tabColorize.getIndicatorColor(selectedPosition);

            if (positionOffset > 0f && selectedPosition < getChildCount() - 1) {
                int nextColor = tabColorize.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // blendColors weights its first argument by the ratio, so offset 0.25 turns a
                    // red channel of 0 toward a next tab's 200 into 50.
                    color = blendColors(nextColor, color, positionOffset);
                }

                View nextTab = getChildAt(selectedPosition + 1);
                // Example: tab at 0–100, next tab at 100–220, offset 0.25 gives left 25 and right
                // 130.
                left = (int) (positionOffset * nextTab.getLeft() + (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTab.getRight() + (1.0f - positionOffset) * right);
            }

            indicatorPaint.setColor(color);
            canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
        }

        canvas.drawRect(0, height - dividerHeight, getWidth(), height, dividerPaint);
    }

    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        // Color.rgb makes the blended color fully opaque.
        return Color.rgb((int) r, (int) g, (int) b);
    }

    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] indicatorColors;

        @Override
        public final int getIndicatorColor(int position) {
            // Cycles through the colors: with two colors, position 3 uses index 1. At least one
            // color is required, since an empty array makes the modulo throw ArithmeticException.
            return indicatorColors[position % indicatorColors.length];
        }

        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }
    }
}
