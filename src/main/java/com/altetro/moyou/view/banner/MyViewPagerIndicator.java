/*
 * Follows a ViewPager2 through callback, where onPageScrolled and onPageSelected store the real
 * page index in current and the swipe fraction in offset. onDraw then places the white bar at
 * current + offset slots. setViewPager sets count and loop, which realPosition needs, and moves
 * the callback from any earlier pager to the new one. It also requests a new layout, because the
 * width depends on count.
 */
package com.altetro.moyou.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The banner's page indicator: a row of short grey bars with a white bar that follows the pager,
 * sliding with the swipe. For a looping banner (whose pager holds a fake page at each end) the
 * pager's position is mapped back to the real page.
 */
public class MyViewPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int count;
    private boolean loop;
    private int current;
    private float offset;
    private ViewPager2 viewPager;
    private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            current = realPosition(position);
            // On the last real page a forward swipe heads for the page that wraps to the first, so
            // offset is held at 0 to keep the white bar from sliding past the last grey bar.
            offset = current == count - 1 && positionOffset > 0 ? 0 : positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            current = realPosition(position);
            offset = 0;
            invalidate();
        }
    };

    public MyViewPagerIndicator(Context context) {
        super(context);
    }

    public MyViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param count the number of real pages
     * @param loop  whether the pager is a looping banner (fake first and last pages)
     */
    public void setViewPager(ViewPager2 pager, int count, boolean loop) {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(callback);
        }
        this.viewPager = pager;
        this.count = Math.max(0, count);
        this.loop = loop;
        this.current = pager == null ? 0 : realPosition(pager.getCurrentItem());
        this.offset = 0;
        if (pager != null) {
            pager.registerOnPageChangeCallback(callback);
        }
        requestLayout();
        invalidate();
    }

    private int realPosition(int position) {
        if (count <= 0) {
            return 0;
        }
        if (loop && count > 1) {
            // Drops the fake first page and wraps: with count 3 the pager positions 0..4 map to 2,
            // 0, 1, 2, 0. The extra + count keeps position 0 from giving −1.
            return ((position - 1) % count + count) % count;
        }
        // Without looping the position is only clamped into 0..count − 1.
        return Math.max(0, Math.min(count - 1, position));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Uses bars of 10 dp with 4 dp gaps: count 5 at density 2 wants 5·20 + 4·8 = 132 px plus
        // horizontal padding.
        int want = (int) (count * 10 * d + Math.max(0, count - 1) * 4 * d) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(want, widthMeasureSpec),
                resolveSize((int) (3 * d) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single page draws no indicator, though onMeasure still reserves its width.
        if (count <= 1) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        float barWidth = 10 * d;
        float gap = 4 * d;
        float total = count * barWidth + (count - 1) * gap;
        float left = (getWidth() - total) / 2f;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2f;
        paint.setColor(Color.parseColor("#66FFFFFF"));
        for (int i = 0; i < count; i++) {
            float x = left + i * (barWidth + gap);
            rect.set(x, top, x + barWidth, bottom);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        paint.setColor(Color.WHITE);
        // offset slides the white bar between slots; for example, current 1 with offset 0.5 puts
        // it halfway between the second and third bars.
        float x = left + (current + offset) * (barWidth + gap);
        rect.set(x, top, x + barWidth, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
