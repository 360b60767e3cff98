package com.belrito.base.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that zooms with a pinch (between half and four times its fitted size); the photo
 * viewers read the zoom to tell a pinch-out from a tap.
 */
public class ZoomImageView extends AppCompatImageView {
    private float currentZoom = 1f;
    private final Matrix baseMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(currentZoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    /** Zooms to a factor (kept within 0.5 and 4) around a point of the view. */
    public void setZoom(float zoom, float focusX, float focusY) {
        currentZoom = Math.max(0.5f, Math.min(4f, zoom));
        if (getScaleType() != ScaleType.MATRIX) {
            baseMatrix.set(getImageMatrix());
        }
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postScale(currentZoom, currentZoom, focusX, focusY);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }
}
