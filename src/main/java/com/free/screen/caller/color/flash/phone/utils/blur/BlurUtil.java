/*
 * Produces blurred bitmaps. The bitmap overload of `of` shrinks the source by sampling while
 * applying the tint. It then blurs with RenderScript on API 18 and up, and falls back to the
 * in-place stack blur on older devices or when RenderScript throws. Finally it scales the result
 * back to the configured size unless sampling is 5. The View overload feeds a view's drawing cache
 * through the same path, and getBitmapForView renders a view at sampling times its size.
 */
package com.free.screen.caller.color.flash.phone.utils.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public class BlurUtil {

    /**
     * 根据 view 得到 bitmap
     *
     * @param view       view
     * @param blurConfig blur config
     * @return Bitmap
     */
    public static Bitmap of(View view, BlurConfig blurConfig) {
        view.setDrawingCacheEnabled(true);
        // Destroying the old cache makes getDrawingCache rebuild it from the view's current
        // content instead of returning a stale image.
        view.destroyDrawingCache();
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        Bitmap bitmap = view.getDrawingCache();

        // The result size comes from blurConfig.width and height, not from the bitmap, so the
        // caller must set them first.
        Bitmap blur = of(view.getContext(), bitmap, blurConfig);
        bitmap.recycle();
        return blur;
    }

    public static Bitmap getBitmapForView(View view, BlurConfig blurConfig) {
        // The bitmap is enlarged by sampling, and the matrix scales drawing to match: a 100x50
        // view with sampling 5 becomes a 500x250 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth() * blurConfig.sampling,
                view.getHeight() * blurConfig.sampling,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        matrix.preScale(blurConfig.sampling, blurConfig.sampling);
        canvas.setMatrix(matrix);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap of(Context context, Bitmap source, BlurConfig blurConfig) {
        //控制高斯模糊的强度
        int scaledWidth = blurConfig.width / blurConfig.sampling;
        int scaledHeight = blurConfig.height / blurConfig.sampling;
        // A side shorter than sampling divides to 0, for example width 4 with sampling 5; in that
        // case null is returned and nothing is drawn.
        if (Helper.hasZero(scaledWidth, scaledHeight)) {
            return null;
        } else {
            Bitmap scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scaledBitmap);
            float scale = 1.0F / (float) blurConfig.sampling;
            // Scaling the canvas by 1/sampling lets the full-size source, drawn at the origin,
            // fill the small bitmap exactly; FILTER_BITMAP_FLAG smooths the shrink.
            canvas.scale(scale, scale);
            Paint paint = new Paint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            // SRC_ATOP paints the tint only over the source's opaque pixels; the default
            // transparent color leaves them unchanged.
            paint.setColorFilter(new PorterDuffColorFilter(blurConfig.color, PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(source, 0.0F, 0.0F, paint);
            Bitmap blurred;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    blurred = rs(context, scaledBitmap, blurConfig.radius);
                } catch (RSRuntimeException e) {
                    // stack is called with reuse set to true, so it blurs scaledBitmap in place; a
                    // radius below 1 makes it return null.
                    blurred = stack(scaledBitmap, blurConfig.radius, true);
                }
            } else {
                blurred = stack(scaledBitmap, blurConfig.radius, true);
            }

            // With sampling 5 the small bitmap is returned as is, for example 216x384 for a
            // 1080x1920 config. Any other sampling is scaled up to width by height, and the small
            // bitmap is recycled.
            if (blurConfig.sampling == 5) {
                return blurred;
            } else {
                Bitmap result = Bitmap.createScaledBitmap(blurred, blurConfig.width, blurConfig.height, true);
                blurred.recycle();
                return result;
            }
        }
    }

    /**
     * Blurs the bitmap in place with RenderScript.
     */
    @TargetApi(18)
    public static Bitmap rs(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript renderScript = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur scriptIntrinsicBlur = null;

        Bitmap result;
        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            output = Allocation.createTyped(renderScript, input.getType());
            // U8_4 treats each pixel as four unsigned bytes, matching the ARGB_8888 bitmaps made
            // in `of`.
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            scriptIntrinsicBlur.setInput(input);
            scriptIntrinsicBlur.setRadius((float) radius);
            scriptIntrinsicBlur.forEach(output);
            // The blurred output overwrites the caller's bitmap, which is then returned as the
            // result.
            output.copyTo(bitmap);
            result = bitmap;
        } finally {
            // Runs even when a step throws, so the native RenderScript objects are released before
            // the exception reaches `of`.
            if (renderScript != null) {
                renderScript.destroy();
            }

            if (input != null) {
                input.destroy();
            }

            if (output != null) {
                output.destroy();
            }

            if (scriptIntrinsicBlur != null) {
                scriptIntrinsicBlur.destroy();
            }

        }

        return result;
    }

    /**
     * Stack blur on the RGB channels, alpha is kept.
     */
    public static Bitmap stack(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        // When reuse is true the caller's bitmap is blurred in place; otherwise the work is done
        // on a mutable copy.
        if (canReuseInBitmap) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }

        if (radius < 1) {
            return (Bitmap) null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        // The window spans 2r+1 pixels: radius 25 gives 51.
        int divisor = radius + radius + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] edgeOffsets = new int[Math.max(width, height)];
        int halfDivisor = divisor + 1 >> 1;
        // Weights rise from 1 to r+1 at the center and fall back to 1, and they sum to (r+1)². For
        // r=2, 1+2+3+2+1 = 9. The largest weighted sum, 255·(r+1)², stays below tableSize.
        int divisorSquare = halfDivisor * halfDivisor;
        int tableSize = divisorSquare * 256;
        int[] divideTable = new int[tableSize];

        for (int index = 0; index < tableSize; ++index) {
            // A lookup table replaces per-pixel division: the entry at each weighted sum is that
            // sum divided by the weight total.
            divideTable[index] = index / divisorSquare;
        }

        // Ring buffer holding the RGB of the 2r+1 pixels in the current window; the slot after the
        // center is always the oldest.
        int[][] colorStack = new int[divisor][3];

        int weightBase = radius + 1;
        int pixelIndex = 0;
        int rowOffset = 0;

        for (int y = 0; y < height; ++y) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;

            // Builds the window for the row's first pixel, repeating the edge pixel for positions
            // off the left or right. Offsets up to 0 go into outSum, the rest into inSum. For r=1
            // and reds 10,20,30: the window is 10,10,20 with weights 1,2,1, so the sum is 50 and
            // 50/4 gives 12.
            for (int offset = -radius; offset <= radius; ++offset) {
                int pixel = pixels[pixelIndex + Math.min(widthMax, Math.max(offset, 0))];
                int[] entry = colorStack[offset + radius];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int weight = weightBase - Math.abs(offset);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                if (offset > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }

            int stackPointer = radius;

            for (int x = 0; x < width; ++x) {
                reds[pixelIndex] = divideTable[redSum];
                greens[pixelIndex] = divideTable[greenSum];
                blues[pixelIndex] = divideTable[blueSum];
                // Sliding one step: subtracting outSum lowers the weight of each left-half pixel
                // by one. The oldest pixel then leaves the ring, the new right-edge pixel joins
                // inSum, and adding inSum raises the right half by one.
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = colorStack[(stackPointer - radius + divisor) % divisor];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                if (y == 0) {
                    // Computed in the first row only and reused for every later row, because the
                    // clamped column of the incoming pixel depends only on x.
                    edgeOffsets[x] = Math.min(x + radius + 1, widthMax);
                }

                int pixel = pixels[rowOffset + edgeOffsets[x]];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % divisor;
                // The new center pixel moves from the incoming half to the outgoing half, so it
                // will start losing weight on the next step.
                int[] nextEntry = colorStack[stackPointer % divisor];
                redOutSum += nextEntry[0];
                greenOutSum += nextEntry[1];
                blueOutSum += nextEntry[2];
                redInSum -= nextEntry[0];
                greenInSum -= nextEntry[1];
                blueInSum -= nextEntry[2];
                ++pixelIndex;
            }

            rowOffset += width;
        }

        // The vertical pass reads the horizontal results and writes final colors into pixels,
        // which completes the two-dimensional blur.
        for (int x = 0; x < width; ++x) {
            int offset = -radius;
            int columnOffset = offset * width;
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;

            for (; offset <= radius; ++offset) {
                // Rows above the top clamp to row 0. columnOffset stops advancing at the last row,
                // which clamps rows below the bottom.
                int index = Math.max(0, columnOffset) + x;
                int[] entry = colorStack[offset + radius];
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                int weight = weightBase - Math.abs(offset);
                redSum += reds[index] * weight;
                greenSum += greens[index] * weight;
                blueSum += blues[index] * weight;
                if (offset > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }

                if (offset < heightMax) {
                    columnOffset += width;
                }
            }

            int yIndex = x;
            int stackPointer = radius;

            for (int y = 0; y < height; ++y) {
                // The mask keeps the pixel's original alpha byte, so only red, green and blue are
                // blurred.
                pixels[yIndex] = pixels[yIndex] & -16777216 | divideTable[redSum] << 16 | divideTable[greenSum] << 8 | divideTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] entry = colorStack[(stackPointer - radius + divisor) % divisor];
                redOutSum -= entry[0];
                greenOutSum -= entry[1];
                blueOutSum -= entry[2];
                if (x == 0) {
                    // Holds the row offset of the incoming pixel, clamped to the last row. It is
                    // filled while processing column 0 and reused for every other column, in the
                    // array the horizontal pass already used.
                    edgeOffsets[y] = Math.min(y + weightBase, heightMax) * width;
                }

                int index = edgeOffsets[y] + x;
                entry[0] = reds[index];
                entry[1] = greens[index];
                entry[2] = blues[index];
                redInSum += entry[0];
                greenInSum += entry[1];
                blueInSum += entry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % divisor;
                int[] nextEntry = colorStack[stackPointer];
                redOutSum += nextEntry[0];
                greenOutSum += nextEntry[1];
                blueOutSum += nextEntry[2];
                redInSum -= nextEntry[0];
                greenInSum -= nextEntry[1];
                blueInSum -= nextEntry[2];
                yIndex += width;
            }
        }

        // Writes the result back, so the returned bitmap is the input itself when reuse was
        // requested.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
