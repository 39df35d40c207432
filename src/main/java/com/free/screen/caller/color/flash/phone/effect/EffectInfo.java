package com.free.screen.caller.color.flash.phone.effect;

import android.view.View;
import android.view.ViewGroup;

import com.hello.launcher.CellLayout;

/**
 * A page transition that moves the items of a page one by one instead of the page as a whole.
 * While it runs the page is held in place and each item is placed by {@link #applyItem}.
 */
public abstract class EffectInfo {

    /**
     * Items move independently, so a cache of the whole page would freeze them.
     */
    public boolean canEnableWholePageDrawingCache() {
        return false;
    }

    /**
     * @param offset -1..1, how far the page is from the centre; positive once it moved left
     * @param scale  the page scale, 1 on the desktop
     */
    public boolean applyEffect(View page, float offset, float scale) {
        if (1 - Math.abs(offset) < 0.01f) {
            offset = 0;
        }
        page.setPivotX(page.getMeasuredWidth() * 0.5f);
        page.setPivotY(page.getMeasuredHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setRotation(0);
        page.setRotationX(0);
        page.setRotationY(0);
        page.setTranslationY(0);
        page.setAlpha(1);
        page.setTranslationX(page.getMeasuredWidth() * offset * scale);
        ViewGroup items = page instanceof CellLayout ? ((CellLayout) page).getShortcutsAndWidgets() : null;
        if (items == null) {
            return true;
        }
        float width = page.getMeasuredWidth();
        float height = page.getMeasuredHeight();
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            item.setPivotX(item.getWidth() * 0.5f);
            item.setPivotY(item.getHeight() * 0.5f);
            if (offset == 0) {
                resetItem(item);
                continue;
            }
            float x = items.getLeft() + item.getLeft() + item.getWidth() * 0.5f;
            float y = items.getTop() + item.getTop() + item.getHeight() * 0.5f;
            applyItem(item, offset, x / width - 0.5f, y / height - 0.5f, width, height);
        }
        return true;
    }

    protected static void resetItem(View item) {
        item.setTranslationX(0);
        item.setTranslationY(0);
        item.setScaleX(1);
        item.setScaleY(1);
        item.setRotation(0);
        item.setRotationX(0);
        item.setRotationY(0);
        item.setAlpha(1);
    }

    /**
     * Places one item.
     *
     * @param u item centre across the page, -0.5..0.5
     * @param v item centre down the page, -0.5..0.5
     */
    protected abstract void applyItem(View item, float offset, float u, float v, float width, float height);
}
