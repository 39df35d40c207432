package com.free.screen.caller.color.flash.phone.utils.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Makes one blurred bitmap from a view or a bitmap with the given BlurConfig, on a worker thread
 * when async is set, and hands it to an ImageView, an overlay view or the listener.
 */
public class Composer {

    private final Context mContext;
    private final View mView;
    private final Bitmap mBitmap;
    private final BlurConfig mBlurConfig;
    private final ImageComposerListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Composer(Context context, View view, BlurConfig blurConfig, ImageComposerListener listener) {
        this(context, view, null, blurConfig, listener);
    }

    public Composer(Context context, Bitmap bitmap, BlurConfig blurConfig, ImageComposerListener listener) {
        this(context, null, bitmap, blurConfig, listener);
    }

    public Composer(Context context, BlurConfig blurConfig, ImageComposerListener listener) {
        this(context, null, null, blurConfig, listener);
    }

    private Composer(Context context, View view, Bitmap bitmap, BlurConfig blurConfig, ImageComposerListener listener) {
        mContext = context;
        mView = view;
        mBitmap = bitmap;
        mBlurConfig = blurConfig;
        mListener = listener;
    }

    public void fromViewIntoBlur(ImageView imageView) {
        mBlurConfig.width = mView.getMeasuredWidth();
        mBlurConfig.height = mView.getMeasuredHeight();
        // The view is captured here, on the calling thread; only the blur runs on the worker.
        mView.setDrawingCacheEnabled(true);
        mView.destroyDrawingCache();
        mView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        Bitmap source = mView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        mView.destroyDrawingCache();
        compose(() -> BlurUtil.of(mContext, source, mBlurConfig), imageView);
    }

    public void fromViewIntoBlur() {
        fromViewIntoBlur(null);
    }

    public void fromBitmapIntoBlur(ImageView imageView) {
        mBlurConfig.width = mBitmap.getWidth();
        mBlurConfig.height = mBitmap.getHeight();
        compose(() -> BlurUtil.of(mContext, mBitmap, mBlurConfig), imageView);
    }

    public void fromBitmapIntoBlur() {
        fromBitmapIntoBlur(null);
    }

    /**
     * Blurs root's current look and adds the result on top of it as an ImageView tagged tag.
     */
    public void fromViewOnto(ViewGroup root, String tag) {
        mBlurConfig.width = root.getMeasuredWidth();
        mBlurConfig.height = root.getMeasuredHeight();
        ImageView overlay = new ImageView(mContext);
        overlay.setTag(tag);
        overlay.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Captured before the overlay paints anything, so the overlay does not blur itself.
        Bitmap source = BlurUtil.getBitmapForView(root, mBlurConfig);
        mBlurConfig.width = source.getWidth();
        mBlurConfig.height = source.getHeight();
        compose(() -> BlurUtil.of(mContext, source, mBlurConfig), overlay);
    }

    private void compose(BitmapSource source, ImageView target) {
        if (mBlurConfig.async) {
            new Thread(() -> {
                Bitmap blurred = source.get();
                mHandler.post(() -> deliver(blurred, target));
            }).start();
        } else {
            deliver(source.get(), target);
        }
    }

    private void deliver(Bitmap blurred, ImageView target) {
        if (target != null && blurred != null) {
            target.setImageBitmap(blurred);
            if (mBlurConfig.animate) {
                target.setAlpha(0f);
                target.animate().alpha(1f).setDuration(300).start();
            }
        }
        if (mListener != null) {
            mListener.onImageReady(blurred);
        }
    }

    private interface BitmapSource {
        Bitmap get();
    }

    public interface ImageComposerListener {
        void onImageReady(Bitmap bitmap);
    }
}
