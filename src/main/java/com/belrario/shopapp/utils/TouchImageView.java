/*
 * Zoom state lives in the view's scale type together with the matrix and scale fields. While the
 * type is FIT_CENTER, scale is 1 and the platform lays out the image. The first zoom copies that
 * fitted matrix and switches to MATRIX, so later pinches, double taps and drags all build on the
 * same matrix. Every touch event goes to both gesture detectors.
 */
package com.belrario.shopapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows its image fitted; pinch zooms (1x to 4x), double tap zooms to 2x or back, and a zoomed
 * image can be dragged.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    /**
     * The current zoom relative to the fitted image. zoom keeps it between 1 and MAX_SCALE.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event claims the gesture, so the detector goes on to
                // report double taps and scrolls.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    // Going back to FIT_CENTER lets the platform lay out the image again. The next
                    // zoom copies the fitted matrix afresh instead of reusing the old one.
                    scale = 1f;
                    setScaleType(ScaleType.FIT_CENTER);
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // GestureDetector gives the scroll distance as previous position minus current
                    // position, so negating it moves the image with the finger. Drags are ignored
                    // while the image is not zoomed.
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    private void zoom(float factor, float focusX, float focusY) {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            scale = 1f;
            setScaleType(ScaleType.MATRIX);
        }
        // The requested scale is clamped. At scale 3, a pinch factor of 2 asks for 6, which is
        // capped at 4, so the matrix scales by 4/3. At scale 1, a shrinking pinch stays at 1.
        float next = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
        // Scaling by next/scale rather than by the raw factor keeps the matrix in step with the
        // clamped value, around the gesture's focus point.
        matrix.postScale(next / scale, next / scale, focusX, focusY);
        scale = next;
        setImageMatrix(matrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // The view always consumes the event, so both detectors see every event of a gesture.
        return true;
    }
}
