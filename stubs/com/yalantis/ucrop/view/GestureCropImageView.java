// Stand-in for uCrop's GestureCropImageView, written for this project: crops the centre of the image to the target ratio and saves it.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.util.FastBitmapDrawable;

import java.io.OutputStream;

/**
 * No gestures; the image is scaled to cover a centred frame of the
 * target aspect ratio, and cropAndSaveImage cuts that centre part out of the loaded bitmap, writes it to the output Uri and reports it.
 */
public class GestureCropImageView extends TransformImageView {
    private float targetAspectRatio; // width / height; 0 = the image's own ratio
    private float maxScaleMultiplier = 10f;
    private boolean rotateEnabled = true;
    private float minScale = 1f;
    private final RectF frame = new RectF();
    OverlayView overlay;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    /** The scale at which the image just covers the crop frame. */
    public float getMinScale() {
        return minScale;
    }

    /** There is no zoom here; the image always sits at its covering scale. */
    public void zoomOutImage(float scale) {
        layoutImage();
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        layoutImage();
    }

    @Override
    void onImageLoaded() {
        layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private Bitmap bitmap() {
        Drawable d = getDrawable();
        return d instanceof FastBitmapDrawable ? ((FastBitmapDrawable) d).getBitmap() : null;
    }

    private float ratioFor(Bitmap bitmap) {
        if (targetAspectRatio > 0) {
            return targetAspectRatio;
        }
        return bitmap != null ? (float) bitmap.getWidth() / bitmap.getHeight() : 1f;
    }

    private void layoutImage() {
        Bitmap bitmap = bitmap();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float ratio = ratioFor(bitmap);
        float fw = w;
        float fh = w / ratio;
        if (fh > h) {
            fh = h;
            fw = h * ratio;
        }
        float left = getPaddingLeft() + (w - fw) / 2f;
        float top = getPaddingTop() + (h - fh) / 2f;
        frame.set(left, top, left + fw, top + fh);
        if (overlay != null) {
            overlay.setFrame(frame);
        }
        if (bitmap != null) {
            minScale = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
            Matrix m = new Matrix();
            m.setScale(minScale, minScale);
            m.postTranslate(frame.centerX() - bitmap.getWidth() * minScale / 2f,
                    frame.centerY() - bitmap.getHeight() * minScale / 2f);
            setImageMatrix(m);
        }
    }

    /** Crops the centre of the loaded image to the target ratio and writes it to the output Uri in the given format. */
    public void cropAndSaveImage(Bitmap.CompressFormat compressFormat, int compressQuality, BitmapCropCallback cropCallback) {
        final Bitmap source = bitmap();
        final float ratio = ratioFor(source);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                if (source == null) {
                    throw new IllegalStateException("No image loaded");
                }
                if (outputUri == null) {
                    throw new IllegalStateException("No output Uri");
                }
                int bw = source.getWidth();
                int bh = source.getHeight();
                int cw = bw;
                int ch = Math.round(bw / ratio);
                if (ch > bh) {
                    ch = bh;
                    cw = Math.min(bw, Math.round(bh * ratio));
                }
                int x = (bw - cw) / 2;
                int y = (bh - ch) / 2;
                Bitmap cropped = Bitmap.createBitmap(source, x, y, cw, ch);
                try (OutputStream out = create(outputUri)) {
                    if (!cropped.compress(compressFormat, compressQuality, out)) {
                        throw new IllegalStateException("Could not encode the cropped image");
                    }
                }
                final int fx = x, fy = y, fw = cw, fh = ch;
                main.post(() -> cropCallback.onBitmapCropped(outputUri, fx, fy, fw, fh));
            } catch (Throwable t) {
                main.post(() -> cropCallback.onCropFailure(t));
            }
        }, "ucrop-crop").start();
    }
}
