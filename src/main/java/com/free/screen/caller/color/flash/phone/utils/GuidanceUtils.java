/*
 * Overlays an animated guidance view on a launcher icon, sized to the icon's scaled drawable, then
 * adds it to the icon's cell layout and removes it when its animation ends. A null icon, context,
 * parent or drawable makes it return without drawing.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.Context;

import com.free.screen.caller.color.flash.phone.ui.functionguidance.CommonGuidanceView;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.CellLayout;
import com.hello.launcher.FastBitmapDrawable;

public class GuidanceUtils {

    public static void startCommonSvgaGradeAnim(BubbleTextView icon, Context context, float scale, CellLayout viewParent, String animName) {
        if (icon == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (viewParent == null) {
            return;
        }
        // The cast assumes the icon's drawable is a FastBitmapDrawable; any other type throws
        // ClassCastException.
        FastBitmapDrawable drawable = (FastBitmapDrawable) icon.getIcon();
        if (drawable == null) {
            return;
        }

        CommonGuidanceView view = new CommonGuidanceView(context);
        int originW = (int) (drawable.getIntrinsicWidth() * scale);
        int originH = (int) (drawable.getIntrinsicHeight() * scale);
        // originY is the horizontal offset that centres the scaled drawable in the icon view: with
        // x 50, width 200, intrinsic width 100 and scale 1.2 it is 50 + (200 - 120) / 2 = 90.
        // originX is the icon's vertical position below its top padding; both go to
        // updateParentMargins in this order.
        int originY = (int) (icon.getX() + (icon.getWidth() - drawable.getIntrinsicWidth() * scale) / 2.0F);
        int originX = (int) icon.getY() + icon.getPaddingTop();
        CellLayout.LayoutParams layoutParams = new CellLayout.LayoutParams(0, 0, 0, 0);
        layoutParams.canReorder = false;
        layoutParams.isFullscreen = true;
        view.updateParentParam(originW, originH);
        view.updateParentMargins(originX, originY);
        viewParent.addViewToCellLayout(view, -1, 0, layoutParams, true);

        // Removing the view in the listener keeps each run from leaving an overlay behind.
        view.setAnimationListener(() -> viewParent.removeView(view));

        view.startAnim(animName);
    }
}
