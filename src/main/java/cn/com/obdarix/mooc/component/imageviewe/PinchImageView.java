/*
 * Draws the drawable through one combined matrix: baseMatrix first, then outerMatrix, rebuilt in
 * applyMatrix after every change. baseMatrix fits the picture into the padded view and is
 * recomputed by reset() when the drawable or the view size changes. outerMatrix holds the user's
 * gestures, fed by a ScaleGestureDetector for pinches and a GestureDetector for scrolls and taps.
 * A pinch may overshoot the zoom limits, and settle() animates back into range when the last
 * finger lifts. For each event, onTouchEvent also decides whether the parent may intercept, so a
 * pager swipes only when the picture cannot pan any further in that direction.
 */
package cn.com.obdarix.mooc.component.imageviewe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView the user can zoom and pan: pinch to zoom (1x to 4x around the fingers), double
 * tap to switch between fitted and 2.5x at the tapped point, drag to pan a zoomed picture (a
 * parent pager gets the drag back once an edge is reached), single tap to click.
 * The picture is always laid out fitted and centred (FIT_CENTER) under the user's zoom/pan.
 */
public class PinchImageView extends AppCompatImageView {

    /**
     * A factor applied to outerMatrix, so it is measured against the fitted size, not the
     * picture's pixel size.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /** Fit-centre placement of the drawable in the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan, applied after baseMatrix. */
    private final Matrix outerMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * The buffer imageBounds returns. Each call overwrites it, so a caller must read it before
     * calling imageBounds again.
     */
    private final RectF tmpRect = new RectF();
    private final float[] tmpValues = new float[9];

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private ValueAnimator animator;
    /**
     * The x of the previous touch event, used to tell which way the finger is moving.
     */
    private float lastTouchX;

    public PinchImageView(Context context) {
        super(context);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // MATRIX makes ImageView draw with the matrix set by applyMatrix instead of its own
        // placement.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getCurrentScale();
                // The pinch may overshoot to 0.8x..4.8x (MAX_SCALE * 1.2), and settle() pulls it
                // back to 1x..4x afterwards. For example, at 4x a scale factor of 1.5 would give
                // 6x; it is clamped to 4.8x, so the factor used is 4.8 / 4 = 1.2.
                float target = Math.max(0.8f, Math.min(MAX_SCALE * 1.2f, current * detector.getScaleFactor()));
                float factor = target / current;
                // Scaling around the focus keeps the point between the fingers fixed on screen. No
                // edge constraint is applied during the pinch; settle() applies it.
                outerMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning while a pinch is in progress; during the pinch only scaling moves the
                // picture.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The scroll distances are old position minus new, so they are negated to move the
                // picture with the finger. constrain then stops it at the edges and keeps centred
                // any axis narrower than the view.
                outerMatrix.postTranslate(-distanceX, -distanceY);
                constrain(outerMatrix);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only after the double-tap timeout, so a double tap never also counts
                // as a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Matrix target = new Matrix();
                // At 1.05x or more the picture counts as zoomed, and the empty Matrix (identity,
                // the fitted view) is the target. Below that, it zooms to 2.5x around the tapped
                // point; constrain then pulls an edge back if it has come inside the view.
                if (getCurrentScale() < 1.05f) {
                    target.setScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    constrain(target);
                }
                animateTo(target);
                return true;
            }
        });
    }

    /**
     * The scale type only records the wish: the picture is always placed fitted and centred, with
     * the user's zoom on top.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // When the super constructor sets a drawable, this class's field initialisers have not run
        // yet, so baseMatrix is still null and reset() must wait.
        if (baseMatrix != null) {
            reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so a resize drops the user's zoom and rebuilds the
        // base.
        reset();
    }

    /** Back to the fitted, unzoomed picture. */
    public void reset() {
        // Without the cancel, a running animation would keep writing its old values into
        // outerMatrix after the reset.
        if (animator != null) {
            animator.cancel();
        }
        outerMatrix.reset();
        computeBaseMatrix();
        applyMatrix();
    }

    private void computeBaseMatrix() {
        baseMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout (size 0), or with no drawable, the base stays identity; onSizeChanged
        // calls reset again once a size is known.
        if (d == null || vw <= 0 || vh <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // A drawable with no intrinsic size is treated as exactly view-sized, so its base scale is
        // 1.
        if (dw <= 0 || dh <= 0) {
            dw = vw;
            dh = vh;
        }
        // Example: a 1000x500 picture in a 500x800 view is scaled by 0.5 to 500x250 and moved down
        // by (800 - 250) / 2 = 275 px.
        baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // The user's zoom is applied after the fit, so its focus points and translations are in
        // view pixels.
        drawMatrix.postConcat(outerMatrix);
        setImageMatrix(drawMatrix);
    }

    private float getCurrentScale() {
        outerMatrix.getValues(tmpValues);
        // Reading only X is enough because every change here uses uniform scale plus translation.
        // The value is the zoom relative to the fitted picture, 1 meaning fitted.
        return tmpValues[Matrix.MSCALE_X];
    }

    /** The picture's rectangle on screen under the given user matrix. */
    private RectF imageBounds(Matrix outer) {
        Drawable d = getDrawable();
        if (d == null) {
            tmpRect.setEmpty();
            return tmpRect;
        }
        int dw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : getWidth();
        int dh = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight();
        tmpRect.set(0, 0, dw, dh);
        // A new combined matrix is built, so a candidate matrix that is not yet in outerMatrix can
        // be measured as well.
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(outer);
        m.mapRect(tmpRect);
        return tmpRect;
    }

    /** Keeps the picture filling the view where it is larger, centred where it is smaller. */
    private void constrain(Matrix outer) {
        RectF r = imageBounds(outer);
        if (r.isEmpty()) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        float dx = 0, dy = 0;
        // Width example with a 1080 px view: a 540 px picture at left 100 gets dx = 270 - 100 =
        // 170, which centres it. A 2000 px picture at left 50 gets dx = -50, which puts it flush
        // with the left edge.
        if (r.width() <= w) {
            dx = (w - r.width()) / 2 - r.left;
        } else if (r.left > 0) {
            dx = -r.left;
        } else if (r.right < w) {
            dx = w - r.right;
        }
        if (r.height() <= h) {
            dy = (h - r.height()) / 2 - r.top;
        } else if (r.top > 0) {
            dy = -r.top;
        } else if (r.bottom < h) {
            dy = h - r.bottom;
        }
        // A post-translate moves in screen pixels, whatever the current zoom.
        outer.postTranslate(dx, dy);
    }

    private void animateTo(final Matrix target) {
        if (animator != null) {
            animator.cancel();
        }
        final float[] from = new float[9];
        final float[] to = new float[9];
        outerMatrix.getValues(from);
        target.getValues(to);
        // Each of the nine matrix entries moves linearly from its start value to its target over
        // 200 ms; at f = 0.5, a scale going from 1 to 2.5 is 1.75.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            float[] v = new float[9];
            for (int i = 0; i < 9; i++) {
                v[i] = from[i] + (to[i] - from[i]) * f;
            }
            // The frames write outerMatrix directly, which is why onTouchEvent cancels the
            // animation when a new finger goes down.
            outerMatrix.setValues(v);
            applyMatrix();
        });
        animator.start();
    }

    /** After a pinch: back into 1x..4x and within the edges. */
    private void settle() {
        float scale = getCurrentScale();
        Matrix target = new Matrix(outerMatrix);
        // Below 1x the target snaps back to fitted. Above 4x it is scaled down around the view
        // centre; 4.8x gets a factor of 4 / 4.8 ≈ 0.833.
        if (scale < 1f) {
            target.reset();
        } else if (scale > MAX_SCALE) {
            float factor = MAX_SCALE / scale;
            target.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        }
        constrain(target);
        // Matrix.equals compares the values, so a pan that constrain already kept in bounds starts
        // no animation.
        if (!target.equals(outerMatrix)) {
            animateTo(target);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // At or near the fitted size the picture never reports that it can scroll; the 0.01 and 1
        // px margins absorb float rounding at the edges.
        if (getCurrentScale() <= 1.01f) {
            return false;
        }
        RectF r = imageBounds(outerMatrix);
        // A positive direction asks for content further right, which exists only while the
        // picture's right edge lies beyond the view.
        if (direction > 0) {
            return r.right > getWidth() + 1;
        }
        return r.left < -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no picture the gesture code is skipped, and the base ImageView handles touch,
        // clicks included.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // A new finger down stops any running animation, so the gesture starts from the current
        // matrix and later frames do not overwrite it.
        if (action == MotionEvent.ACTION_DOWN && animator != null) {
            animator.cancel();
        }
        // Both detectors receive every event; the scroll callback checks isInProgress, so only one
        // of them moves the picture at a time.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null) {
            // Keep the gesture while pinching or while a zoomed picture can still pan the way the finger moves.
            float dx = action == MotionEvent.ACTION_DOWN ? 0 : event.getX() - lastTouchX;
            // A finger moving left (dx < 0) needs content on the right, hence direction 1. For
            // example, a zoomed picture already at its right edge gives false here, and the pager
            // may take the swipe.
            boolean canPan = dx < 0 ? canScrollHorizontally(1) : dx > 0 ? canScrollHorizontally(-1)
                    : canScrollHorizontally(1) || canScrollHorizontally(-1);
            // && binds tighter than ||. A second pointer keeps the gesture even before the scale
            // detector starts, so a pinch never turns into a page swipe.
            boolean keep = event.getPointerCount() > 1 || scaleDetector.isInProgress()
                    || getCurrentScale() > 1.01f && canPan;
            parent.requestDisallowInterceptTouchEvent(keep);
        }
        // Recorded after the decision, so the next event compares against this one; getX() follows
        // the first pointer.
        lastTouchX = event.getX();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Only the last finger lifting or a cancel ends the gesture; a second finger lifting
            // mid-pinch does not settle.
            settle();
        }
        // Every event is consumed, so both detectors keep receiving the whole gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
