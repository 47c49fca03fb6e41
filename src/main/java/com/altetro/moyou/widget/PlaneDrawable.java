/*
 * A pull-to-refresh indicator that draws one of seven bitmaps per frame, scaled by pull progress.
 * setPercent sizes a horizontally centered rectangle that grows upward from y=0, and
 * offsetTopAndBottom accumulates a vertical shift applied in draw. start and stop drive a Runnable
 * that reposts itself every 50 ms to invalidate, and each draw advances to the next bitmap.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.altetro.moyou.R;

import java.util.ArrayList;
import java.util.List;

public class PlaneDrawable extends RefreshDrawable implements Runnable {

	private boolean isRunning;

	private Handler mHandler = new Handler();

	protected float mPercent;

	protected int mCurrIndex = 0;
	
	protected int drawableMinddleWidth;

	protected int mOffset;

	protected List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	protected RectF rectF = new RectF();
	
	public PlaneDrawable(Context context, PullRefreshLayout layout) {
		super(context, layout);
		getBitmaps(context);
	}

	private void getBitmaps(Context context) {

		BitmapDrawable d = (BitmapDrawable) context.getResources().getDrawable(R.drawable.lunz_36);
		// Half the width of the first bitmap is the size unit for every frame, whatever the other
		// bitmaps' sizes are.
		drawableMinddleWidth = d.getMinimumWidth()/2;
		bitmaps.add(d.getBitmap());
		bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.lunz_32)).getBitmap());
		bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.lunz_28)).getBitmap());
		bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.lunz_24)).getBitmap());
		bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.lunz_20)).getBitmap());
		bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.lunz_16)).getBitmap());
		bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.lunz_12)).getBitmap());
	}
	
	@Override
	public void setPercent(float percent) {
		mPercent = percent;
		int centerX = getBounds().centerX();
		// Example: centerX 200, half width 18 and percent 0.5 give left 191, right 209, top -18
		// and bottom 0, an 18-pixel square just above the top edge.
		rectF.left = centerX - drawableMinddleWidth * mPercent;
		rectF.right = centerX + drawableMinddleWidth * mPercent;
		rectF.top = -2 * drawableMinddleWidth * mPercent;
		rectF.bottom = 0;
	}

	@Override
	public void setColorSchemeColors(int[] colorSchemeColors) {

	}

	@Override
	public void offsetTopAndBottom(int offset) {
		mOffset += offset;
		invalidateSelf();
	}

	@Override
	public void start() {
		isRunning = true;
		mHandler.postDelayed(this, 50);
	}

	@Override
	public void run() {
		if (isRunning) {
			// It reposts only while isRunning is set, and stop also removes any pending post, so
			// the loop ends within one tick.
			mHandler.postDelayed(this, 50);
			invalidateSelf();
		}
	}

	@Override
	public void stop() {
		isRunning = false;
		mHandler.removeCallbacks(this);
	}

	@Override
	public boolean isRunning() {
		return isRunning;
	}

	@Override
	public void draw(Canvas canvas) {
		// Saving and restoring the canvas keeps the translate from affecting later drawing on the
		// same canvas.
		int saveCount = canvas.save();

		canvas.translate(0, mOffset);

		Bitmap bitmap = bitmaps.get(mCurrIndex);

		// The index advances on every draw, not just on timer ticks, and wraps from 6 back to 0 to
		// loop through the seven bitmaps.
		if (++mCurrIndex > 6) {
			mCurrIndex = 0;
		}

		canvas.drawBitmap(bitmap, null, rectF, null);

		canvas.restoreToCount(saveCount);
	}
}
