/*
 * Shows a full-screen, non-focusable overlay holding a phone image and a border image, and tilts
 * both to follow rotation angles passed in by the caller. show() does nothing unless the guide
 * preference is on and the overlay permission check passes. The layout params are built once, but
 * a fresh view is inflated on every show. The isShow flag is the state every method shares: it
 * stops a second add, makes rotateX/rotateY no-ops until show() has run, and lets remove() detach
 * the view only once.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.FloatWindowManager;
import com.free.screen.caller.color.flash.phone.utils.FloatWindowUtils;

public class WallPaperFloatManager {
    private static WallPaperFloatManager sInstance;
    private WallPaperFloatManager() {

    }

    //单例
    public static WallPaperFloatManager getInstance() {
        // Lazily creates the single instance; the second null check inside the lock keeps two
        // threads that both passed the first check from each creating one.
        if (sInstance == null) {
            synchronized (WallPaperFloatManager.class) {
                if (sInstance == null) {
                    sInstance = new WallPaperFloatManager();
                }
            }
        }
        return sInstance;
    }



    private View mContent;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;

    private ImageView mImg;
    private ImageView mBorder;

    /**
     * True from a successful show() until remove(); rotate calls and a repeated show() test it.
     */
    private boolean isShow;

    public void show() {
        if (!LauncherPrefHelper.isShowWallPaper3DGuide()) {
            return;
        }

        if (!FloatWindowManager.getInstance().checkPermission(LauncherApplication.getContext())) {
            return;
        }

        if (isShow) {
            return;
        }

        // The params and the window manager are set together on the first show and reused
        // afterwards, so mWindowManager is non-null whenever wmParams is.
        if (wmParams == null) {
            wmParams = new WindowManager.LayoutParams();
            mWindowManager = (WindowManager) LauncherApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            wmParams.type = FloatWindowUtils.getCommonFloatType();
            wmParams.format = PixelFormat.RGBA_8888;
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            wmParams.x = 0;
            wmParams.y = 0;
            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        isShow = true;
        // A new view is inflated each time, so the view detached by remove() is never added again.
        mContent = LayoutInflater.from(LauncherApplication.getContext()).inflate(R.layout.wallpapger_phone_layout, null);
        mImg = mContent.findViewById(R.id.img_phone);
        mBorder = mContent.findViewById(R.id.img_border);
        mWindowManager.addView(mContent, wmParams);
    }

    public void rotateX(float rotateX) {
        if (mImg == null || (!isShow)) {
            return;
        }
        mImg.setRotationX(rotateX);
        mBorder.setRotationX(rotateX);
        // The sign picks which border drawable is shown; exactly 0 keeps whichever drawable was
        // set last.
        if (rotateX > 0) {
            mBorder.setImageResource(R.drawable.img_wallpaper_phone_under);
        }
        if (rotateX < 0) {
            mBorder.setImageResource(R.drawable.img_wallpaper_phone_on);
        }
        // The border shifts dpToPx(3) pixels for every 20 degrees of tilt: rotateX 20 gives
        // +dpToPx(3), and rotateX -10 gives minus half of that.
        mBorder.setTranslationY(1f * rotateX / 20 * DeviceUtils.dpToPx(3));
    }

    public void rotateY(float rotateY) {
        if (mImg == null || (!isShow)) {
            return;
        }
        mImg.setRotationY(rotateY);
        mBorder.setRotationY(rotateY);
        if (rotateY > 0) {
            mBorder.setImageResource(R.drawable.img_wallpaper_phone_right);
        }
        if (rotateY < 0) {
            mBorder.setImageResource(R.drawable.img_wallpaper_phone_left);
        }
        // The sign is negated, so a positive Y tilt moves the border left: rotateY 20 gives
        // -dpToPx(3).
        mBorder.setTranslationX(-1f * rotateY / 20 * DeviceUtils.dpToPx(3));
    }

    public void remove() {
        if (!isShow) {
            return;
        }
        isShow = false;
        // Skips removeView when the view has no parent, so the window manager is only asked to
        // remove a view that is attached.
        if (mContent != null && mContent.getParent() != null) {
            mWindowManager.removeView(mContent);
        }
    }

}
