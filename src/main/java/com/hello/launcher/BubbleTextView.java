/*
 * Binds an app or shortcut record to a TextView with its label under the icon. The record's bitmap
 * is wrapped in a FastBitmapDrawable, bounded to the profile's icon size and set as the top
 * compound drawable, and the record itself is stored as the view tag. Later calls (progress level,
 * high-resolution reload, label visibility, the hotseat check) read that tag back, so one of the
 * apply methods must run first. The view draws a notification badge dot and, on request, a chosen
 * check mark at the icon's top right corner. It also runs an optional click effect and posts its
 * own long press when a custom timeout is set.
 */
package com.hello.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.ui.settings.utils.AppearanceUtils;
import com.hello.launcher.effects.action.ActionEffect;

/**
 * An app icon with its label below it, used on the desktop, in the hotseat, folders and the app
 * drawer.
 */
public class BubbleTextView extends TextView {
    private final Launcher mLauncher;
    private Drawable mIcon;
    private int mIconSize;
    private boolean mHasBadge;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mChoosePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLongPressTimeout = ViewConfiguration.getLongPressTimeout();
    private final Runnable mCheckLongPress = this::performLongClick;
    private boolean mLongPressPending;
    private int mProgressLevel = -1;
    private ActionEffect mClickActionEffect;

    public BubbleTextView(Context context) {
        this(context, null, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, Math.max(defStyle, 0));
        // mLauncher is null when the context is not a Launcher, and applyBadgeState then never
        // shows a badge.
        mLauncher = context instanceof Launcher ? (Launcher) context : null;
        DeviceProfile grid = LauncherAppState.getIDP(context).getDeviceProfile(context);
        // Icon size, label size and padding come from the device profile, so every icon matches
        // the grid it sits in.
        mIconSize = grid.iconSizePx;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        setCompoundDrawablePadding(grid.iconDrawablePaddingPx);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(AppearanceUtils.getLabelColor(context));
        setShadowLayer(4f, 0f, 1f, 0x8a000000);
        setFocusable(true);
        mBadgePaint.setColor(0xfff44336);
        mChoosePaint.setColor(0xff2196f3);
    }

    public void applyFromShortcutInfo(ShortcutInfo info) {
        applyFromShortcutInfo(info, false);
    }

    /**
     * Progress is also applied when the caller says the promise state changed. That way a finished
     * install (level 100) makes the icon enabled again even if the item is no longer a promise.
     */
    public void applyFromShortcutInfo(ShortcutInfo info, boolean promiseStateChanged) {
        applyIconAndLabel(info.iconBitmap, info);
        // The tag is set after the icon but before applyProgressLevel, which reads the tag to
        // build the content description.
        setTag(info);
        if (promiseStateChanged || info.isPromise()) {
            applyProgressLevel(info.getInstallProgress());
        }
    }

    public void applyFromApplicationInfo(AppInfo info) {
        applyIconAndLabel(info.iconBitmap, info);
        setTag(info);
        if (info instanceof PromiseAppInfo) {
            applyProgressLevel(((PromiseAppInfo) info).level);
        }
    }

    public void applyIconAndLabel(Bitmap icon, ItemInfo info) {
        FastBitmapDrawable iconDrawable = new FastBitmapDrawable(icon);
        // Disabled items get a disabled drawable from the start.
        iconDrawable.setIsDisabled(info.isDisabled());
        setIcon(iconDrawable);
        setText(info.title);
        // A null description leaves the previous one on the view.
        if (info.contentDescription != null) {
            setContentDescription(info.contentDescription);
        }
    }

    /**
     * Shows a badge on the icon while the app has notifications.
     */
    public void applyBadgeState(ItemInfo itemInfo, boolean animate) {
        // The view redraws only when the badge state flips; animate is not used here.
        boolean hasBadge = mLauncher != null && mLauncher.hasNotificationBadge(itemInfo);
        if (mHasBadge != hasBadge) {
            mHasBadge = hasBadge;
            invalidate();
        }
    }

    /**
     * Shows install progress: the icon stays grey until the level reaches 100.
     */
    public void applyProgressLevel(int progressLevel) {
        // Example: level 40 greys the icon and sets the description to the title followed by "
        // 40%". Level 100 enables the icon and restores the item's own description. Level 0 keeps
        // the icon grey but uses the item's description.
        mProgressLevel = progressLevel;
        if (mIcon instanceof FastBitmapDrawable) {
            ((FastBitmapDrawable) mIcon).setIsDisabled(progressLevel < 100);
        }
        if (getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) getTag();
            setContentDescription(progressLevel > 0 && progressLevel < 100
                    ? info.title + " " + progressLevel + "%" : info.contentDescription);
        }
        invalidate();
    }

    /**
     * Loads the full icon when the item still shows a low resolution one.
     */
    public void verifyHighRes() {
        Object tag = getTag();
        // Only an item still flagged usingLowResIcon is reloaded. The icon cache call refreshes
        // the bitmap on the tag, and the apply call rebuilds the drawable and label from it.
        if (tag instanceof AppInfo && ((AppInfo) tag).usingLowResIcon) {
            LauncherAppState.getInstance(getContext()).getIconCache().getTitleAndIcon((AppInfo) tag, false);
            applyFromApplicationInfo((AppInfo) tag);
        } else if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).usingLowResIcon) {
            LauncherAppState.getInstance(getContext()).getIconCache().getTitleAndIcon((ShortcutInfo) tag, false);
            applyFromShortcutInfo((ShortcutInfo) tag);
        }
    }

    public Drawable getIcon() {
        return mIcon;
    }

    protected void setIcon(Drawable icon) {
        mIcon = icon;
        // With size -1 the drawable keeps whatever bounds it already has, and setCompoundDrawables
        // draws it with those bounds.
        if (mIconSize != -1) {
            mIcon.setBounds(0, 0, mIconSize, mIconSize);
        }
        setCompoundDrawables(null, mIcon, null, null);
    }

    public int getIconSize() {
        return mIconSize;
    }

    public void setIconSize(int iconSize) {
        mIconSize = iconSize;
        // Re-running setIcon puts the new size onto the current drawable.
        if (mIcon != null) {
            setIcon(mIcon);
        }
    }

    public void setTextVisibility(boolean visible) {
        // OR-ing 0xff000000 makes the kept color fully opaque.
        if (visible) {
            // A hidden (transparent) label gets the configured label color back; a shown one keeps
            // its own color, e.g. the folder manager's.
            setTextColor(getCurrentTextColor() == Color.TRANSPARENT
                    ? AppearanceUtils.getLabelColor(getContext()) : getCurrentTextColor() | 0xff000000);
            setShadowLayer(4f, 0f, 1f, 0x8a000000);
        } else {
            // The label is hidden by making it transparent, so its text stays in place and still
            // takes up its space.
            setTextColor(Color.TRANSPARENT);
            setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT);
        }
    }

    public boolean shouldTextBeVisible() {
        Object tag = getTag();
        ItemInfo info = tag instanceof ItemInfo ? (ItemInfo) tag : null;
        // Only hotseat items hide their label; an untagged view shows it.
        return info == null || info.container != LauncherSettings.Favorites.CONTAINER_HOTSEAT;
    }

    /**
     * The animation played when the icon is clicked; null plays none.
     */
    public void setClickActionEffect(ActionEffect effect) {
        mClickActionEffect = effect;
    }

    @Override
    public boolean performClick() {
        if (mClickActionEffect != null) {
            // The effect starts before the click listener runs.
            mClickActionEffect.start();
        }
        return super.performClick();
    }

    public void setLongPressTimeout(int longPressTimeout) {
        mLongPressTimeout = longPressTimeout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The posted long press is used only when the timeout differs from the system
                // default. It then calls performLongClick after mLongPressTimeout ms unless UP or
                // CANCEL removes it first.
                if (mLongPressTimeout != ViewConfiguration.getLongPressTimeout() && isLongClickable()) {
                    mLongPressPending = true;
                    postDelayed(mCheckLongPress, mLongPressTimeout);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mLongPressPending) {
                    mLongPressPending = false;
                    removeCallbacks(mCheckLongPress);
                }
                break;
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The badge is drawn last, over the icon and label. drawWithoutBadge is public so other
        // code can draw the view without the badge.
        drawWithoutBadge(canvas);
        drawBadgeIfNecessary(canvas);
    }

    public void drawWithoutBadge(Canvas canvas) {
        super.onDraw(canvas);
    }

    private Rect getIconBounds() {
        // This matches the centered, top-aligned compound drawable. Example: width 200 with a 120
        // px icon gives left 40 and right 160.
        int left = (getWidth() - mIconSize) / 2;
        int top = getPaddingTop();
        return new Rect(left, top, left + mIconSize, top + mIconSize);
    }

    protected void drawBadgeIfNecessary(Canvas canvas) {
        if (mHasBadge) {
            Rect icon = getIconBounds();
            // Example: a 120 px icon gives radius 14.4, so the dot touches the icon's top and
            // right edges.
            float radius = mIconSize * 0.12f;
            canvas.drawCircle(icon.right - radius, icon.top + radius, radius, mBadgePaint);
        }
    }

    /**
     * Draws the mark of a chosen item on the top right corner of the icon.
     */
    public void drawChoose(Canvas canvas) {
        Rect icon = getIconBounds();
        float radius = mIconSize * 0.16f;
        float cx = icon.right - radius;
        float cy = icon.top + radius;
        // Style and color are set again on every call because the previous call left the paint
        // white and in stroke mode.
        mChoosePaint.setStyle(Paint.Style.FILL);
        mChoosePaint.setColor(0xff2196f3);
        canvas.drawCircle(cx, cy, radius, mChoosePaint);
        mChoosePaint.setColor(Color.WHITE);
        mChoosePaint.setStyle(Paint.Style.STROKE);
        mChoosePaint.setStrokeWidth(radius * 0.3f);
        // The two strokes form a tick, running from the left of the center down to just below it,
        // then up to the right.
        canvas.drawLine(cx - radius * 0.5f, cy, cx - radius * 0.1f, cy + radius * 0.4f, mChoosePaint);
        canvas.drawLine(cx - radius * 0.1f, cy + radius * 0.4f, cx + radius * 0.5f, cy - radius * 0.4f, mChoosePaint);
    }
}
