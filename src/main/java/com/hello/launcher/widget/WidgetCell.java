/*
 * Shows one entry of the widget picker and loads its preview lazily. applyFromCellItem binds the
 * item and sets the tag to a pending shortcut or widget. ensurePreview then loads a drawable on a
 * background thread, turns it into a bitmap and fades it in, dropping the result if the cell was
 * rebound meanwhile. clear resets a recycled cell and cancels any running load.
 */
package com.hello.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hello.launcher.R;
import com.hello.launcher.WidgetPreviewLoader;
import com.hello.launcher.model.WidgetItem;

/**
 * One widget or shortcut of the widgets list: its preview, name and size. The tag is the pending
 * item a drag of this cell adds.
 */
public class WidgetCell extends LinearLayout {
    private WidgetImageView mWidgetImage;
    private TextView mWidgetName;
    private TextView mWidgetDims;
    private WidgetItem mItem;
    private AsyncTask<Void, Void, Bitmap> mActiveRequest;
    private int mPresetPreviewSize;

    public WidgetCell(Context context) {
        this(context, null);
    }

    public WidgetCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Preview height when the cell is not given a fixed height: 112 dp, so 336 px at a density
        // of 3. toBitmap also uses it as its size limit.
        mPresetPreviewSize = (int) (context.getResources().getDisplayMetrics().density * 112);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mWidgetImage = findViewById(R.id.widget_preview);
        mWidgetName = findViewById(R.id.widget_name);
        mWidgetDims = findViewById(R.id.widget_dims);
    }

    /**
     * In a cell of fixed height (the custom widgets grid) the preview takes what the texts leave.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = (LayoutParams) mWidgetImage.getLayoutParams();
        boolean fixed = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        // A zero height with weight 1 makes the image take the space the texts leave; otherwise it
        // is exactly the preset size.
        lp.height = fixed ? 0 : mPresetPreviewSize;
        lp.weight = fixed ? 1 : 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Forgets the item and its preview, so a recycled cell shows nothing stale.
     */
    public void clear() {
        mWidgetImage.animate().cancel();
        mWidgetImage.setBitmap(null);
        mWidgetName.setText(null);
        if (mWidgetDims != null) {
            mWidgetDims.setText(null);
        }
        if (mActiveRequest != null) {
            mActiveRequest.cancel(true);
            mActiveRequest = null;
        }
    }

    public void applyFromCellItem(WidgetItem item, WidgetPreviewLoader loader) {
        // Rebinding the same item keeps its preview; a different item starts from an empty cell.
        if (mItem != item) {
            clear();
        }
        mItem = item;
        mWidgetName.setText(item.label);
        if (mWidgetDims != null) {
            mWidgetDims.setText(getContext().getString(R.string.widget_dims_format, item.spanX, item.spanY));
        }
        if (item.activityInfo != null) {
            setTag(new PendingAddShortcutInfo(item.activityInfo));
        } else {
            setTag(new PendingAddWidgetInfo(item.widgetInfo));
        }
    }

    /**
     * Loads the preview off the main thread unless it is shown or already on its way.
     */
    public void ensurePreview() {
        // Calling this again while a load runs does nothing, so callers may call it on every bind.
        if (mItem == null || mActiveRequest != null || mWidgetImage.getBitmap() != null) {
            return;
        }
        // The item, context and size are captured now, so the background work does not read fields
        // that a later bind changes.
        final WidgetItem item = mItem;
        final Context context = getContext();
        final int size = mPresetPreviewSize;
        mActiveRequest = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Drawable drawable = null;
                try {
                    if (item.widgetInfo != null && item.widgetInfo.isCustomWidget) {
                        // the app's own widget: its images are in this app
                        int res = item.widgetInfo.previewImage != 0 ? item.widgetInfo.previewImage : item.widgetInfo.icon;
                        drawable = res != 0 ? context.getDrawable(res) : null;
                    } else if (item.widgetInfo != null) {
                        drawable = item.widgetInfo.loadPreviewImage(context, 0);
                        if (drawable == null) {
                            drawable = item.widgetInfo.loadIcon(context, 0);
                        }
                    } else {
                        drawable = item.activityInfo.getIcon();
                    }
                } catch (RuntimeException e) {
                    // the provider package went away or its resources are broken
                }
                // A cancelled task skips drawing the bitmap.
                return drawable == null || isCancelled() ? null : toBitmap(drawable, size);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A result for an item the cell no longer shows is discarded.
                if (mItem == item && bitmap != null) {
                    applyPreview(bitmap);
                }
                // Cleared on every finish, so a later ensurePreview may start again if no bitmap
                // was applied.
                mActiveRequest = null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static Bitmap toBitmap(Drawable drawable, int maxSize) {
        // A drawable with no intrinsic size, such as a plain colour, is drawn at maxSize.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : maxSize;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : maxSize;
        // Large drawables are scaled down so their longer side is at most twice maxSize, and never
        // scaled up: at 336 px a 1000×500 drawable gets scale 0.672, giving 672×336.
        float scale = Math.min(1f, (float) maxSize * 2 / Math.max(w, h));
        w = Math.max(1, (int) (w * scale));
        h = Math.max(1, (int) (h * scale));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void applyPreview(Bitmap bitmap) {
        mWidgetImage.setBitmap(bitmap);
        mWidgetImage.setAlpha(0f);
        // The preview fades in over 90 ms; clear cancels this animation.
        mWidgetImage.animate().alpha(1.0f).setDuration(90);
    }

}
