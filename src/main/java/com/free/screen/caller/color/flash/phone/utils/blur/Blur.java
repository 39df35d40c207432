package com.free.screen.caller.color.flash.phone.utils.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A process-wide singleton. Its builder methods change one shared BlurConfig, so settings stay in
 * effect for later calls until they are changed again.
 */
public class Blur {

    private static final String TAG = "Blur";

    private static volatile Blur singleton = null;

    private BlurConfig mBlurConfig;

    private BlurPolicy mPolicy = BlurPolicy.RS_BLUR;

    private Context mContext;

    private Blur() { }

    /**
     * Double-checked locking. The volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static Blur getInstance() {
        if (singleton == null) {
            synchronized (Blur.class) {
                if (singleton == null) {
                    singleton = new Blur();
                }
            }
        }
        return singleton;
    }

    /**
     * Must run before sampling, radius, async, animate or color, which write into mBlurConfig.
     * Calling it again resets every setting to the defaults. Only the application context is kept,
     * so the singleton does not hold an Activity.
     */
    public Blur initialize(Context context) {
        mContext = context.getApplicationContext();
        mBlurConfig = new BlurConfig();
        return this;
    }

    public Blur policy(BlurPolicy policy) {
        mPolicy = policy;
        return this;
    }

    public Blur sampling(int sampling) {
        mBlurConfig.sampling = sampling;
        return this;
    }

    public Blur radius(int radius) {
        mBlurConfig.radius = radius;
        return this;
    }

    public Blur async(boolean async) {
        mBlurConfig.async = async;
        return this;
    }

    public Blur animate(boolean animate) {
        mBlurConfig.animate = animate;
        return this;
    }

    public Blur color(int color) {
        mBlurConfig.color = color;
        return this;
    }

    /**
     * render bitmap at viewCache into ImageView, and make a blur effect for it.
     * @param view view at cache
     * @param imageView the ImageView may contain original bitmap.
     * @param listener composer listener to listen async blur finish.
     */
    public void fromViewInto(View view, ImageView imageView, Composer.ImageComposerListener listener) {
        // Each call builds a new Composer from the settings as they are at the time of the call.
        Composer composer = new Composer(mContext, view, mBlurConfig, listener);
        composer.fromViewIntoBlur(imageView);
    }

    /**
     * render bitmap at resource, and make a blur effect on it.
     * @param bitmap original bitmap.
     * @param imageView the ImageView may contain original bitmap.
     * @param listener composer listener to listen async blur finish.
     */
    public void fromBitmapInto(Bitmap bitmap, ImageView imageView, Composer.ImageComposerListener listener) {
        Composer composer = new Composer(mContext, bitmap, mBlurConfig, listener);
        composer.fromBitmapIntoBlur(imageView);
    }

    public void overlayRootView(ViewGroup rootContainer, Composer.ImageComposerListener listener) {
        Composer composer = new Composer(mContext, mBlurConfig, listener);
        // The overlay is tagged with TAG so that deleteOverlayView can find it later.
        composer.fromViewOnto(rootContainer, TAG);
    }

    public void deleteOverlayView(ViewGroup rootContainer) {
        // Only the first view tagged TAG is removed. If there is none, nothing happens.
        View blurView = rootContainer.findViewWithTag(TAG);
        if (blurView != null) {
            rootContainer.removeView(blurView);
        }
    }

    /**
     * render bitmap at viewCache, and make a blur effect into new Bitmap.
     * @param view view at cache
     * @param listener composer listener to listen async blur finish.
     */
    public void fromViewInto(View view, Composer.ImageComposerListener listener) {
        Composer composer = new Composer(mContext, view, mBlurConfig, listener);
        composer.fromViewIntoBlur();
    }

    /**
     * render bitmap at resource, and make a blur effect into new Bitmap.
     * @param bitmap original bitmap.
     * @param listener composer listener to listen async blur finish.
     */
    public void fromBitmapInto(Bitmap bitmap, Composer.ImageComposerListener listener) {
        Composer composer = new Composer(mContext, bitmap, mBlurConfig, listener);
        composer.fromBitmapIntoBlur();
    }
}
