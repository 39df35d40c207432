/*
 * A desktop folder tile. It is a label view whose icon is a translucent rounded square, with up to
 * four app icons drawn over it in a 2x2 grid in dispatchDraw. The preview comes from the
 * FolderInfo, sorted by rank, and is rebuilt on each FolderListener add, remove or change
 * callback. The open folder can also push its first cells through updatePreview. Renames update
 * the label text. create must be used to build a working icon, because it sets the label, info,
 * tag, click handling and listener.
 */
package com.hello.launcher.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hello.launcher.BubbleTextView;
import com.hello.launcher.FastBitmapDrawable;
import com.hello.launcher.FolderInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.R;
import com.hello.launcher.ShortcutInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A folder on the desktop: the folder name under a tile showing the first four apps in a 2x2
 * grid. It follows its FolderInfo, so adding, removing or renaming updates it.
 */
public class FolderIcon extends FrameLayout implements FolderInfo.FolderListener {
    /**
     * The maximum number of icons drawn in the preview grid.
     */
    private static final int NUM_PREVIEW = 4;

    public BubbleTextView mFolderName;
    /** The wallpaper x offset of the desktop page holding the folder. */
    public float mWallpaperOffset;

    private FolderInfo mInfo;
    /**
     * The drawables drawn over the tile. Each is a separate BitmapDrawable, because dispatchDraw
     * changes its bounds.
     */
    private final List<Drawable> mPreviewItems = new ArrayList<>();

    public FolderIcon(Context context) {
        this(context, null);
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public static FolderIcon create(Launcher launcher, FolderInfo info) {
        FolderIcon icon = new FolderIcon(launcher);
        // Inflated with the icon as parent for its layout params but not attached, and then added
        // explicitly.
        icon.mFolderName = (BubbleTextView) launcher.getLayoutInflater().inflate(R.layout.app_icon, icon, false);
        icon.addView(icon.mFolderName);
        icon.mInfo = info;
        icon.setTag(info);
        // Taps go to the launcher, which finds the folder through the FolderInfo set as the tag.
        icon.setOnClickListener(launcher);
        icon.mFolderName.applyIconAndLabel(createBackground(icon.mFolderName.getIconSize()), info);
        // Done before registering as listener, so the tile shows the current contents from the
        // start.
        icon.updatePreviewFromInfo();
        info.addListener(icon);
        return icon;
    }

    private static Bitmap createBackground(int size) {
        // A bitmap needs a width and height of at least 1, so a label that has no icon size yet
        // still gets a valid background.
        size = Math.max(size, 1);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x66FFFFFF);
        // The corner radius is a fifth of the side: a 100 px background has 20 px corners.
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, size, size), size / 5f, size / 5f, paint);
        return bitmap;
    }

    public FolderInfo getInfo() {
        return mInfo;
    }

    public void removeItem(ShortcutInfo item, boolean animate) {
        mInfo.remove(item, animate);
    }

    /**
     * Shows the icons of the given cells, the first four of the open folder, in the tile.
     */
    public void updatePreview(List<BubbleTextView> items) {
        mPreviewItems.clear();
        // Stops after four icons. Cells whose icon is not a FastBitmapDrawable are skipped, so the
        // preview can show fewer than four.
        for (int i = 0; i < items.size() && mPreviewItems.size() < NUM_PREVIEW; i++) {
            Drawable d = items.get(i).getIcon();
            if (d instanceof FastBitmapDrawable) {
                // A drawable of its own, so setting its bounds here leaves the cell's icon alone.
                mPreviewItems.add(new BitmapDrawable(getResources(), ((FastBitmapDrawable) d).getBitmap()));
            }
        }
        invalidate();
    }

    private void updatePreviewFromInfo() {
        // Sorting a copy keeps the FolderInfo's own list order unchanged.
        List<ShortcutInfo> contents = new ArrayList<>(mInfo.contents);
        Collections.sort(contents, (a, b) -> Integer.compare(a.rank, b.rank));
        mPreviewItems.clear();
        // Only the first four items by rank are considered. An item without a bitmap still uses up
        // one of those four places.
        for (int i = 0; i < contents.size() && i < NUM_PREVIEW; i++) {
            if (contents.get(i).iconBitmap != null) {
                mPreviewItems.add(new BitmapDrawable(getResources(), contents.get(i).iconBitmap));
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the preview lies over the label's background square.
        super.dispatchDraw(canvas);
        if (mFolderName == null || mPreviewItems.isEmpty()) {
            return;
        }
        int size = mFolderName.getIconSize();
        // The grid is centred horizontally in the label and starts at its top padding, where the
        // icon is drawn.
        int left = mFolderName.getLeft() + (mFolderName.getWidth() - size) / 2;
        int top = mFolderName.getTop() + mFolderName.getPaddingTop();
        int padding = size / 10;
        // For a 100 px icon: padding is 10 and each cell is (100 - 30) / 2 = 35. Cells start at
        // offsets 10 and 55, with items 0 and 1 in the top row and 2 and 3 below.
        int cell = (size - padding * 3) / 2;
        for (int i = 0; i < mPreviewItems.size(); i++) {
            int x = left + padding + (i % 2) * (cell + padding);
            int y = top + padding + (i / 2) * (cell + padding);
            Drawable d = mPreviewItems.get(i);
            d.setBounds(x, y, x + cell, y + cell);
            d.draw(canvas);
        }
    }

    @Override
    public void onAdd(ShortcutInfo item, int rank) {
        updatePreviewFromInfo();
    }

    @Override
    public void onRemove(ShortcutInfo item) {
        updatePreviewFromInfo();
    }

    @Override
    public void onTitleChanged(CharSequence title) {
        mFolderName.setText(title);
    }

    @Override
    public void onItemsChanged(boolean animate) {
        updatePreviewFromInfo();
    }
}
