/*
 * Turns drawables into fixed-size icon bitmaps. One createIconBitmap centers an icon in a square
 * texture and, when toggle drawables are passed, cuts it with a mask, fills behind it with a back
 * plate and adds an overlay; the other fills the icon area with a color sampled from the icon,
 * draws the icon, cuts it with the mask chosen by LauncherPrefHelper and adds a border. Both share
 * one static Canvas, a saved-bounds Rect and the paints, hold the sCanvas lock throughout, and
 * size everything through initStatics on first call.
 */
package com.free.screen.caller.color.flash.phone.theme.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;

import androidx.palette.graphics.Palette;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

public class ThemeImgUtils {

    /**
     * Indexed directly by LauncherPrefHelper.getIconShapeType(), so the eleven slots map to shape
     * types 0 to 10 and any other value throws ArrayIndexOutOfBoundsException; slot 0 holds 0
     * rather than a drawable id.
     */
    public static final int[] ICON_MASK_RES = {
            0,
            R.drawable.ic_mask_1, R.drawable.ic_mask_2, R.drawable.ic_mask_3, R.drawable.ic_mask_4, R.drawable.ic_mask_5,
            R.drawable.ic_quadrilateral_mask, R.drawable.ic_leaves_mask,
            R.drawable.ic_long_mask, R.drawable.ic_shield_mask, R.drawable.ic_party_mask
    };

    /**
     * -1 means not yet initialized; callers test only sIconWidth because initStatics assigns all
     * four sizes together, inside the sCanvas lock.
     */
    private static int sIconWidth = -1;
    private static int sIconHeight = -1;
    private static int sIconTextureWidth = -1;
    private static int sIconTextureHeight = -1;

    /**
     * Their transfer modes are set in initStatics: the mask paint uses DST_OUT to erase icon
     * pixels under opaque mask pixels, and the back paint uses DST_OVER to draw only into
     * still-transparent areas behind the icon.
     */
    private static final Paint sIconMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final Paint sIconBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final Paint sIconColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final Paint sBlurPaint = new Paint();
    private static final Paint sGlowColorPressedPaint = new Paint();
    private static final Paint sGlowColorFocusedPaint = new Paint();
    private static final Paint sDisabledPaint = new Paint();

    /**
     * Scratch objects shared by every call, touched only while holding the sCanvas lock, which
     * stops concurrent calls from swapping the canvas target or overwriting each other's saved
     * icon bounds.
     */
    private static final Rect sOldBounds = new Rect();
    private static final Canvas sCanvas = new Canvas();
    private static final Rect sBounds = new Rect();

    static int[] sMarkerColors = new int[]{Color.RED, Color.GREEN, Color.BLUE};
    static int sCurrentIndex = 0;
    static int[] sCoordsBuffer = new int[2];
    static int[] sSizeBuffer = new int[2];

    static {
        sCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * Returns a new texture-size ARGB_8888 bitmap. With isHasToggle and a non-null array, which
     * then needs at least three slots, layers go in this order: icon, slot 1 erased out with
     * DST_OUT, slot 0 filled in behind with DST_OVER so it shows through erased and transparent
     * parts, slot 2 drawn on top; a null slot is skipped.
     */
    public static Bitmap createIconBitmap(Drawable icon, Context context, Drawable[] toggleDrawable, boolean isHasToggle) {
        synchronized (sCanvas) {
            if (sIconWidth == -1) {
                initStatics(context);
            }

            int width = sIconWidth;
            int height = sIconHeight;
            if (icon instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) icon;
                painter.setIntrinsicWidth(width);
                painter.setIntrinsicHeight(height);
            } else if (icon instanceof BitmapDrawable) {
                // 特定容量目标符合设备密度
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            // Keeps the source aspect ratio inside the square box: with a 144 px box and a 96x48
            // icon, ratio is 2.0, height becomes 72 and width stays 144, giving left 0 and top 36.
            // Non-positive intrinsic sizes keep the full square.
            if (sourceWidth > 0 && sourceHeight > 0) {
                // 图标和原始图标的大小符合
                final float ratio = (float) sourceWidth / sourceHeight;
                if (sourceWidth > sourceHeight) {
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
            }

            final int textureWidth = sIconTextureWidth;
            final int textureHeight = sIconTextureHeight;
            // A fresh bitmap per call, owned by the caller; sCanvas keeps it as its target after
            // return until the next call sets another.
            final Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = sCanvas;
            canvas.setBitmap(bitmap);

            final int left = (textureWidth - width) / 2;
            final int top = (textureHeight - height) / 2;

            // Saved so the icon is restored to the bounds it came in with after being drawn into
            // the box.
            sOldBounds.set(icon.getBounds());

            if (isHasToggle && toggleDrawable != null) {
                icon.setBounds(left, top, left + width, top + height);
                icon.draw(canvas);
                icon.setBounds(sOldBounds);

                if (toggleDrawable[1] != null) {
                    toggleDrawable[1].setBounds(left, top, left + width, top + height);
                    // The mask is rasterized at box size and drawn as a bitmap because the DST_OUT
                    // paint only takes effect through drawBitmap, not through the drawable's own
                    // draw.
                    final Bitmap bpMask = drawableToBitmap(toggleDrawable[1], width, height);
                    canvas.drawBitmap(bpMask, left, top, sIconMaskPaint);
                }
                if (toggleDrawable[0] != null) {
                    toggleDrawable[0].setBounds(left, top, left + width, top + height);
                    final Bitmap bpBack = drawableToBitmap(toggleDrawable[0], width, height);
                    canvas.drawBitmap(bpBack, left, top, sIconBackPaint);
                }
                if (toggleDrawable[2] != null) {
                    toggleDrawable[2].setBounds(left, top, left + width, top + height);
                    toggleDrawable[2].draw(canvas);
                }
            } else {
                icon.setBounds(left, top, left + width, top + height);
                icon.draw(canvas);
                icon.setBounds(sOldBounds);
            }

            return bitmap;
        }
    }

    /**
     * Returns a new texture-size bitmap: the sampled color, then the icon, then the preferred mask
     * shape cut out, then a border on top.
     */
    public static Bitmap createIconBitmap(Context context, Drawable icon) {
        synchronized (sCanvas) {
            if (sIconWidth == -1) {
                initStatics(context);
            }

            int width = sIconWidth;
            int height = sIconHeight;
            if (icon instanceof PaintDrawable) {
                PaintDrawable painter = (PaintDrawable) icon;
                painter.setIntrinsicWidth(width);
                painter.setIntrinsicHeight(height);
            } else if (icon instanceof BitmapDrawable) {
                // 特定容量目标符合设备密度
                BitmapDrawable bitmapDrawable = (BitmapDrawable) icon;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap.getDensity() == Bitmap.DENSITY_NONE) {
                    bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                }
            }
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            if (sourceWidth > 0 && sourceHeight > 0) {
                // 图标和原始图标的大小符合
                final float ratio = (float) sourceWidth / sourceHeight;
                if (sourceWidth > sourceHeight) {
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
            }

            final int textureWidth = sIconTextureWidth;
            final int textureHeight = sIconTextureHeight;
            final Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = sCanvas;
            canvas.setBitmap(bitmap);

            final int left = (textureWidth - width) / 2;
            final int top = (textureHeight - height) / 2;

            sOldBounds.set(icon.getBounds());

            //bitmap颜色
            Bitmap colorBitmap = drawableToBitmap(icon);
            int color = colorFromBitmap(colorBitmap);

            if (color == 0) {
                color = Color.WHITE;
            }
            sIconColorPaint.setColor(color);
            // Drawn first so transparent parts of the icon show the sampled color.
            canvas.drawRect(left, top, left + width, top + height, sIconColorPaint);
            icon.setBounds(left, top, left + width, top + height);
            icon.draw(canvas);
            icon.setBounds(sOldBounds);

            // DST_OUT erases where this mask is opaque, so the mask drawable's opaque area marks
            // what is cut away.
            Drawable d = ResourceUtils.getDrawable(ICON_MASK_RES[LauncherPrefHelper.getIconShapeType()]);
            d.setBounds(left, top, left + width, top + height);
            final Bitmap bpMask = drawableToBitmap(d, width, height);
            canvas.drawBitmap(bpMask, left, top, sIconMaskPaint);

            Drawable drawable;
            // Shape type 5 gets its own border drawable; every other type, including 0, uses the
            // common border.
            if (LauncherPrefHelper.getIconShapeType() == 5) {
                drawable = ResourceUtils.getDrawable(R.drawable.ic_angle);
            } else {
                drawable = ResourceUtils.getDrawable(R.drawable.ic_shape_border);
            }
            drawable.setBounds(left, top, left + width, top + height);
            drawable.draw(canvas);

            return bitmap;
        }
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return bitmapToDrawable(ResourceUtils.getResources(), bitmap);
    }

    public static Drawable bitmapToDrawable(Resources res, Bitmap bitmap) {
        return new BitmapDrawable(res, bitmap);
    }

    /**
     * Rasterizes at intrinsic size, which must be positive or createBitmap throws. Non-opaque
     * drawables get ARGB_8888 to keep alpha; opaque ones get RGB_565, two bytes per pixel instead
     * of four. The drawable's bounds are left at 0,0,width,height.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Rasterizes at intrinsic size, then scales with a filtered matrix to the requested size: a
     * 48x48 mask asked for at 144x144 gets sx = sy = 3.0.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap b = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        float sx = (float) width / w;
        float sy = (float) height / h;
        matrix.postScale(sx, sy);
        Bitmap b1 = Bitmap.createBitmap(b, 0, 0, w, h, matrix, true);
        return b1;
    }

    // 用图标的最大尺寸初始化内部变量
    private static void initStatics(Context context) {
        Resources resources = context.getResources();
        final float sDensity = resources.getDisplayMetrics().density;
        //texture w and h
        sIconWidth = sIconHeight = (int) resources.getDimension(R.dimen.app_icon_size);
        sIconTextureWidth = sIconTextureHeight = sIconWidth;
        //mask, xfermode
        sIconMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        sIconBackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        // Blur radius is 5 dp in pixels, for example 15 px at density 3.0.
        sBlurPaint.setMaskFilter(new BlurMaskFilter(5 * sDensity, BlurMaskFilter.Blur.NORMAL));

        sGlowColorPressedPaint.setColor(0xffffc300);
        sGlowColorFocusedPaint.setColor(0xffff8e00);

        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.2f);
        sDisabledPaint.setColorFilter(new ColorMatrixColorFilter(cm));
        sDisabledPaint.setAlpha(0x88);

    }

    /**
     * Palette analysis runs synchronously, here inside the sCanvas lock. getVibrantColor falls
     * back to white when no vibrant swatch is found, so 0 comes back only when Utils.isNotNull
     * rejects the palette.
     */
    private static int colorFromBitmap(Bitmap bitmap) {
        Palette palette = Palette.from(bitmap).generate();
        if (Utils.isNotNull(palette)) {
            return palette.getVibrantColor(Color.WHITE);
        }
        return 0;
    }
}
