/*
 * Draws a centred row of dots, one for each page of the pager handed to b, with the current page's
 * dot in selectedDotColor and the rest in dotColor. b registers the view as a page-change
 * listener, and each page selection invalidates it so that onDraw repaints with the new current
 * item. The colour setters redraw in the same way.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Dots under a pager, one per page, the current one in the selected colour. */
public class DotIndicatorView extends View implements ViewPager.OnPageChangeListener {
    public ViewPager pager;
    /**
     * Colours are ARGB ints, grey and opaque black by default.
     */
    public int dotColor = 0xFFCCCCCC;
    public int selectedDotColor = 0xFF000000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotIndicatorView(Context context) {
        super(context);
    }

    public DotIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows the pager's pages. */
    public void b(ViewPager viewPager) {
        pager = viewPager;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    public void setDotColor(int color) {
        dotColor = color;
        invalidate();
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a pager with an adapter is attached.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        // Each dot's diameter is half the view height, and dot centres are two diameters apart.
        // With width 200, height 20 and 3 pages, the radius is 5, the step 20 and the start 80, so
        // the dots sit at x 80, 100 and 120.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == pager.getCurrentItem() ? selectedDotColor : dotColor);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
