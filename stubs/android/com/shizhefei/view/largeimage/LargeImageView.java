// Stand-in for LargeImageView 1.1.x (com.shizhefei:LargeImageView), not served on Maven Central. A
// View showing an image from a decoder factory, fitted to the view's width, that the user can zoom
// (pinch or double tap) and drag. The image is decoded once, sampled down to at most twice the
// view's width (the library decodes tiles instead); the zoom range comes from the
// CriticalScaleValueHook when one is set (1x..4x by default).
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

public class LargeImageView extends View {

    public interface CriticalScaleValueHook {
        float getMinScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMinScale);

        float getMaxScale(LargeImageView largeImageView, int imageWidth, int imageHeight, float suggestMaxScale);
    }

    private BitmapDecoderFactory mFactory;
    private Bitmap mBitmap;
    private int mImageWidth;
    private int mImageHeight;
    private CriticalScaleValueHook mHook;
    private float mScale = 1f;
    private float mOffsetX;
    private float mOffsetY;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mOffsetX -= distanceX;
                mOffsetY -= distanceY;
                clampOffsets();
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = mScale < (getMinScale() + getMaxScale()) / 2 ? getMaxScale() : getMinScale();
                zoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setImage(BitmapDecoderFactory factory) {
        mFactory = factory;
        int[] info = factory.getImageInfo();
        mImageWidth = info[0];
        mImageHeight = info[1];
        mBitmap = null;
        mScale = 1f;
        mOffsetX = mOffsetY = 0;
        requestLayout();
        invalidate();
    }

    public void setImage(Bitmap bitmap) {
        mFactory = null;
        mBitmap = bitmap;
        mImageWidth = bitmap == null ? 0 : bitmap.getWidth();
        mImageHeight = bitmap == null ? 0 : bitmap.getHeight();
        mScale = 1f;
        mOffsetX = mOffsetY = 0;
        invalidate();
    }

    public void setCriticalScaleValueHook(CriticalScaleValueHook hook) {
        mHook = hook;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    public float getScale() {
        return mScale;
    }

    private float getMinScale() {
        return mHook != null ? mHook.getMinScale(this, mImageWidth, mImageHeight, 1f) : 1f;
    }

    private float getMaxScale() {
        return mHook != null ? mHook.getMaxScale(this, mImageWidth, mImageHeight, 4f) : 4f;
    }

    /** Pixels of the view per image pixel at scale 1 (the image fills the width). */
    private float baseScale() {
        return mImageWidth > 0 && getWidth() > 0 ? getWidth() / (float) mImageWidth : 1f;
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        float s = Math.max(getMinScale(), Math.min(getMaxScale(), scale));
        float factor = s / mScale;
        mOffsetX = focusX - (focusX - mOffsetX) * factor;
        mOffsetY = focusY - (focusY - mOffsetY) * factor;
        mScale = s;
        clampOffsets();
        invalidate();
    }

    private void clampOffsets() {
        float w = mImageWidth * baseScale() * mScale;
        float h = mImageHeight * baseScale() * mScale;
        mOffsetX = w <= getWidth() ? (getWidth() - w) / 2 : Math.max(getWidth() - w, Math.min(0, mOffsetX));
        mOffsetY = h <= getHeight() ? (getHeight() - h) / 2 : Math.max(getHeight() - h, Math.min(0, mOffsetY));
    }

    private void ensureBitmap() {
        if (mBitmap != null || mFactory == null || getWidth() <= 0 || mImageWidth <= 0) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (mImageWidth / (sample * 2) >= getWidth() * 2) sample *= 2;
        options.inSampleSize = sample;
        if (mFactory instanceof FileBitmapDecoderFactory) {
            mBitmap = BitmapFactory.decodeFile(((FileBitmapDecoderFactory) mFactory).getPath(), options);
        } else {
            try {
                android.graphics.BitmapRegionDecoder decoder = mFactory.made();
                mBitmap = decoder.decodeRegion(new android.graphics.Rect(0, 0, mImageWidth, mImageHeight), options);
                decoder.recycle();
            } catch (java.io.IOException e) {
                mBitmap = null;
            }
        }
        clampOffsets();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = mImageWidth > 0 ? (int) (mImageHeight * (w / (float) mImageWidth)) : 0;
        setMeasuredDimension(w, resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clampOffsets();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ensureBitmap();
        if (mBitmap == null) return;
        float s = mImageWidth * baseScale() * mScale / mBitmap.getWidth();
        mMatrix.reset();
        mMatrix.postScale(s, s);
        mMatrix.postTranslate(mOffsetX, mOffsetY);
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        if (handled && getParent() != null && mScale > getMinScale()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }
}
