package com.hello.launcher.widget;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.hello.launcher.DragSource;
import com.hello.launcher.Launcher;
import com.hello.launcher.PendingAddItemInfo;
import com.hello.launcher.R;
import com.hello.launcher.dragndrop.DragOptions;

/**
 * Starts the drag of a pending widget or shortcut from its cell in the widgets list.
 */
public class PendingItemDragHelper {
    private final View mView;
    private final PendingAddItemInfo mAddInfo;

    public PendingItemDragHelper(View view) {
        mView = view;
        mAddInfo = (PendingAddItemInfo) view.getTag();
    }

    /**
     * @param previewBounds      where the preview is drawn inside its image view
     * @param previewBitmapWidth width of the preview bitmap
     * @param previewViewWidth   width of the image view showing it
     * @param screenPos          the image view's position in the drag layer
     */
    public void startDrag(Rect previewBounds, int previewBitmapWidth, int previewViewWidth,
                          Point screenPos, DragSource source, DragOptions options) {
        Launcher launcher = Launcher.getLauncher(mView.getContext());
        Bitmap preview = ((WidgetImageView) mView.findViewById(R.id.widget_preview)).getBitmap();
        int width = Math.max(1, previewBounds.width());
        int height = Math.max(1, previewBounds.height());
        Bitmap dragBitmap = width == previewBitmapWidth ? preview
                : Bitmap.createScaledBitmap(preview, width, height, true);
        launcher.getDragController().startDrag(dragBitmap, screenPos.x + previewBounds.left,
                screenPos.y + previewBounds.top, source, mAddInfo, options);
    }
}
