/*
 * Shows the dragged item's bitmap at its own size, slightly enlarged and faded. move shifts the
 * bitmap so the touch point stays at the registration offset inside it.
 */
package com.hello.launcher.dragndrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The picture of the dragged item that follows the finger in the drag layer.
 */
public class DragView extends ImageView {
    private final int mRegistrationX;
    private final int mRegistrationY;

    public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY) {
        super(context);
        setImageBitmap(bitmap);
        mRegistrationX = registrationX;
        mRegistrationY = registrationY;
        // The layout size equals the bitmap size. The 1.1 scale applies around the view's centre,
        // so it does not move the registration point.
        setLayoutParams(new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        setScaleX(1.1f);
        setScaleY(1.1f);
        setAlpha(0.9f);
    }

    public void move(int touchX, int touchY) {
        // For example, a touch at (300, 400) with registration (40, 50) puts the bitmap's corner
        // at (260, 350).
        setTranslationX(touchX - mRegistrationX);
        setTranslationY(touchY - mRegistrationY);
    }
}
