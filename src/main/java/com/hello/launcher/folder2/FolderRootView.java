/*
 * Shows a set of launcher folders as one full-screen panel that swipes between them. setDatas
 * builds one FolderView and tab title per FolderIcon, wires them into the ViewPager and tab strip,
 * and works out each folder's wallpaper offset from its workspace page. open() adds the view to
 * the drag layer, animates it in, schedules an ad refresh and clears page transforms, while
 * handleClose animates it out and removes it. Changing page also switches the workspace page and
 * pans the wallpaper, a tab tap swaps the strip for a rename editor, and drag callbacks slide a
 * drop bar in and out. setDatas must run before open, setItemSize or setSelectItem, because those
 * read mAdapter.
 */
package com.hello.launcher.folder2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.basic.widget.smarttablayout.SmartTabLayout;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.folder.FolderManagerView;
import com.free.screen.caller.color.flash.phone.ui.hideapps.HideAppsView;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.hello.launcher.AbstractFloatingView;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.Insettable;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.Launcher;
import com.hello.launcher.R;
import com.hello.launcher.UninstallDropTarget;
import com.hello.launcher.dragndrop.DragLayer;
import com.hello.launcher.folder.FolderIcon;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import pocket.notes.reminders.notebook.memo.utils.KeyboardUtils;

public class FolderRootView extends AbstractFloatingView implements SmartTabLayout.OnTabClickListener, Insettable {
    /**
     * Static, so every instance shares it, and FolderThemeAdapter reads it when it creates cells;
     * setItemSize writes it together with mItemHeight.
     */
    public static int mItemWidth;
    public static int mItemHeight;
    public boolean isFolderShowing;
    private SmartTabLayout mTab;
    private List<FolderIcon> mDatas = new ArrayList<>();
    private Launcher mLauncher;
    private List<FolderView> mViews;
    private FolderPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private FolderNameEditView mEdit;
    private View mBottomView;
    private FolderIcon mEditingFolder;
    private int mEditingPosition;
    private View mContent;
    private FolderManagerView mFolderManagerView;
    private View mDropUnInstall;
    private View mDropBar;
    private boolean mVisible = false;
    private ViewPropertyAnimator mCurrentAnimation;
    private static final TimeInterpolator DEFAULT_INTERPOLATOR = new LinearInterpolator();
    private static final int DEFAULT_DRAG_FADE_DURATION = 300;
    /**
     * Set by setSelectItem so that the first onPageScrolled callback after the jump is ignored.
     */
    private boolean isFirst;
    /**
     * Wallpaper offset step per workspace page, set in setDatas; it is zero when there is one page
     * or fewer, and then onPageScrolled never pans the wallpaper.
     */
    private float mPreOffset;
    private View mClickView;
    public boolean isFirstInit;
    private FolderAdView mFolderAdView;
    private List<String> mTitles;
    private Disposable mAdDelay;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public FolderRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void handleClose(boolean animate) {
        // Cancels the delayed ad refresh scheduled in open, so it cannot fire after closing
        // starts.
        RxJavaUtils.dispose(mAdDelay);
        final ViewGroup parent = (ViewGroup) getParent();
        // The close is animated only when the view is attached; a detached view returns here
        // without changing isFolderShowing.
        if (parent != null) {
            animClose(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isFolderShowing = false;
                    // open() sets showExitAd back to true each time, so dismissFolderNew runs
                    // unless something clears the flag while the panel is shown.
                    if (showExitAd) {
                        mLauncher.dismissFolderNew();
                    }
                    parent.removeView(FolderRootView.this);
                    mLauncher.showWorkspace(false);
                    mFolderAdView.onClose();
                }
            });
        }
    }

    /**
     * The list is copied into mDatas, but the wallpaper offsets further down are written onto the
     * caller's FolderIcon objects, which are the same ones held in mDatas.
     */
    public void setDatas(List<FolderIcon> datas) {

        mDatas.clear();
        mDatas.addAll(datas);
        mViews = new ArrayList<>();
        mTitles = new ArrayList<>();
        FolderView tempView;
        for (int i = 0; i < mDatas.size(); i++) {
            FolderIcon temp = mDatas.get(i);
            tempView = new FolderView(getContext());
            tempView.setRootView(this);
            tempView.setDatas(temp.getInfo().contents, temp);
            mViews.add(tempView);
            // A folder whose title is null throws here, before the adapter is built.
            mTitles.add(temp.getInfo().title.toString());
        }
        mAdapter = new FolderPagerAdapter(mViews, mTitles);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0, false);
        mTab.setViewPager(mViewPager);
        mTab.setOnTabClickListener(this);
        // Each tab label is set directly after setViewPager, using the same order as the pages.
        for (int i = 0; i < mTitles.size(); i++) {
            ((TextView) mTab.getTabAt(i)).setText(mTitles.get(i));
        }
        // Removes the listener added by an earlier setDatas call, so repeated calls don't stack
        // listeners.
        if (mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                try {
                    if (isFirst) {
                        isFirst = false;
                        return;
                    }
                    if (mPreOffset == 0f) {
                        return;
                    }
                    // The last page has no next folder, so position + 1 would go past the end of
                    // mDatas.
                    if (position == mAdapter.getCount() - 1) {
                        return;
                    }
                    FolderIcon start = mDatas.get(position);
                    FolderIcon end = mDatas.get(position + 1);
                    if (start.mWallpaperOffset != end.mWallpaperOffset) {
                        // Linear interpolation between the two folders' offsets; for example,
                        // start 0.25, end 0.75 and positionOffset 0.4 give 0.25 + 0.4 × 0.5 =
                        // 0.45.
                        float offset = start.mWallpaperOffset + positionOffset * (end.mWallpaperOffset - start.mWallpaperOffset);
                        WallpaperManager.getInstance(getContext()).setWallpaperOffsets(mViewPager.getWindowToken(), offset, 0f);
                    }

                } catch (SecurityException ignored) {
                }
            }

            @Override
            public void onPageSelected(int position) {
                setPivot(mDatas.get(position));
                int nowPosition = mViewPager.getCurrentItem();

                FolderIcon folderIcon = mDatas.get(nowPosition);
                // Moves the workspace to the page that holds the selected folder, so the wallpaper
                // and workspace match the panel.
                int screen = mLauncher.getWorkspace().getPageIndexForScreenId(folderIcon.getInfo().screenId);
                if(screen != mLauncher.getWorkspace().getCurrentPage()) {
                    mLauncher.getWorkspace().setCurrentPage(screen);
                }

                // Expands the new page and its two neighbours; indices that fall outside the list
                // are dropped inside expandFolder.
                expandFolder(position - 1);
                expandFolder(position);
                expandFolder(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The left page, when enabled, is left out of the wallpaper range. For example, 5 pages
        // with it open give rowNumber 4 and a step of 1/3, and a folder on page index 3 becomes
        // screen 2 with offset 2/3.
        boolean isOpen = LauncherPrefHelper.isLeftPageOpen();
        int rowNumber = mLauncher.getWorkspace().getPageCount();
        if (isOpen) rowNumber--;
        if (rowNumber > 1) {
            mPreOffset = 1f / (rowNumber - 1);
            int screen;
            for (int i = 0; i < datas.size(); i++) {
                FolderIcon item = datas.get(i);
                screen = mLauncher.getWorkspace().getPageIndexForScreenId(item.getInfo().screenId);
                if (isOpen) screen--;
                item.mWallpaperOffset = mPreOffset * screen;
            }
        } else {
            mPreOffset = 0f;
        }

        // Keeps every folder page alive. With a single folder the value is 0, which ViewPager
        // raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(mDatas.size() - 1);
    }

    /**
     * The index is checked only when the runnable runs after 500 ms, against the adapter's list at
     * that moment.
     */
    private void expandFolder(int index) {
        postDelayed(() -> {
            if (index >= 0 && index < mAdapter.getViews().size()) {
                FolderView nowFolderView = mAdapter.getViews().get(index);
                if (nowFolderView.isCollapsed()) {
                    nowFolderView.open();
                }
            }
        }, 500);
    }
    public boolean isManagerViewShowing() {
        return mFolderManagerView.getVisibility() == View.VISIBLE;
    }

    public void hideManagerView() {
        mFolderManagerView.close();
    }

    /**
     * Puts the content's scale pivot on the folder icon, so open and close scaling grows from it
     * and shrinks back to it. X comes from getX and Y from the on-screen location, and half the
     * icon width is used for both axes.
     */
    private void setPivot(FolderIcon newFolder) {
        if (newFolder == null || mContent == null) return;
        int[] location = new int[2];
        newFolder.getLocationOnScreen(location);
        int x = (int) newFolder.getX();
        int y = location[1];
        mContent.setPivotX(x + newFolder.getWidth() / 2);
        mContent.setPivotY(y + newFolder.getWidth() / 2);
    }

    /**
     * If several folders share the id, the last match wins; if none matches, page 0 is shown.
     */
    public void setSelectItem(FolderIcon newFolder) {
        isFirst = true;
        int position = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getId() == newFolder.getId()) {
                position = i;
            }
        }
        mViewPager.setCurrentItem(position, false);
        setPivot(newFolder);
    }

    /**
     * Sizes are stored only the first time or when forced, and every page is then told to refresh
     * so its cells use the new size.
     */
    public void setItemSize(int width, int height, boolean isFirst) {
        if (mItemWidth == 0 || isFirst) {
            mItemWidth = width;
            mItemHeight = height;
            for (int i = 0; i < mAdapter.getViews().size(); i++) {
                mAdapter.getViews().get(i).notifyChange();
            }
        }
    }

    public FolderManagerView getFolderManager() {
        return mFolderManagerView;
    }

    /**
     * The uninstall target is shown only when UninstallDropTarget accepts the dragged item's
     * ItemInfo tag.
     */
    public void onDragStart(BubbleTextView dragView) {
        boolean supportsUninstall = UninstallDropTarget.supportsDrop(getContext(), (ItemInfo
                ) dragView.getTag());
        mDropUnInstall.setVisibility(supportsUninstall ? View.VISIBLE : View.GONE);
        animateToVisibility(true);
    }

    public void onDragEnd() {
        animateToVisibility(false);
    }

    private void animateToVisibility(boolean isVisible) {
        // Does nothing when the bar is already heading to the requested state. Otherwise it
        // cancels any running slide so that only one animator drives translationY.
        if (mVisible != isVisible) {
            mVisible = isVisible;

            if (mCurrentAnimation != null) {
                mCurrentAnimation.cancel();
                mCurrentAnimation = null;
            }

            // Hidden means moved up by the bar's own height. The tab strip fades out while the bar
            // is shown and fades back in when it is hidden.
            float finalY = mVisible ? 0f : -mDropBar.getHeight();
            mCurrentAnimation = mDropBar.animate()
                    .translationY(finalY)
                    .setInterpolator(DEFAULT_INTERPOLATOR)
                    .setDuration(DEFAULT_DRAG_FADE_DURATION)
                    .withEndAction(mFadeAnimationEndRunnable);
            mCurrentAnimation.start();
            mTab.animate().alpha(mVisible ? 0F : 1F).setDuration(DEFAULT_DRAG_FADE_DURATION).start();
        }
    }

    /**
     * After each slide ends, the drop bar's visibility is worked out again by
     * HideAppsView.AlphaUpdateListener, which is told whether accessibility is enabled.
     */
    private final Runnable mFadeAnimationEndRunnable = () -> {
        AccessibilityManager accessibilityManager = (AccessibilityManager)
                getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        HideAppsView.AlphaUpdateListener.updateVisibility(mDropBar, accessibilityManager.isEnabled());
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mViewPager = findViewById(R.id.folder_viewpager);
        mTab = findViewById(R.id.folder_tab);
        mLauncher = Launcher.getLauncher(getContext());
        mEdit = findViewById(R.id.folder_name_edit_view);
        mFolderAdView = findViewById(R.id.folder_ad_view);
        mFolderAdView.setFolderRootView(this);
        mBottomView = findViewById(R.id.folder_bottom_view);
        mContent = findViewById(R.id.folder_content);
        mFolderManagerView = findViewById(R.id.folder_manager);
        mClickView = findViewById(R.id.click_view);
        mFolderManagerView.setClickView(mClickView);
        mDropUnInstall = findViewById(R.id.uninstall_target_inner);
        mDropBar = findViewById(R.id.folder_drop_target_bar);
        // The drop bar starts hidden above the panel, offset by the drop-target size.
        mDropBar.setTranslationY(-ResourceUtils.getDimen(R.dimen.dynamic_grid_drop_target_size));
        mEdit.setFolderRootView(this);
        // Relies on onTabClicked having set mEditingFolder and mEditingPosition first. It saves
        // the new title to the database, then updates the tab label and the adapter's title at
        // that same index.
        mEdit.setOnTitleChange(text -> {
            mEditingFolder.getInfo().setTitle(text);
            mLauncher.getModelWriter().updateItemInDatabase(mEditingFolder.getInfo());
            TextView item = (TextView) mTab.getTabAt(mEditingPosition);
            if (item != null) {
                item.setText(text);
            }
            mAdapter.getTitles().remove(mEditingPosition);
            mAdapter.getTitles().add(mEditingPosition, text);
            mAdapter.notifyDataSetChanged();
        });
        // The bottom spacer is shown only on devices with a navigation bar.
        if (DeviceUtils.hasNavBar(getContext())) {
            mBottomView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isFolderShowing() {
        return isFolderShowing;
    }

    public void open() {
        showExitAd = true;
        // The drop bar is put back into its hidden position on every open.
        mDropBar.setTranslationY(-ResourceUtils.getDimen(R.dimen.dynamic_grid_drop_target_size));
        setVisibility(View.VISIBLE);
        mFolderManagerView.setVisibility(View.INVISIBLE);
        mClickView.setVisibility(View.GONE);
        isFolderShowing = true;
        DragLayer dragLayer = mLauncher.getDragLayer();
        // Added only once; reopening an attached panel just runs the animation again.
        if (getParent() == null) {
            dragLayer.addView(this);
        }
        animShow();

        // The refresh runs after a delay of 2000, and its Disposable is kept so handleClose can
        // cancel it.
        mAdDelay = RxPool.runOnUi(new BaseConsumerNext<String>() {
            @Override
            public void accept(String value) {
                super.accept(value);
                mFolderAdView.refreshAd();
            }
        }, 2000);
        mFolderAdView.onOpen();

        // Each page is opened and refreshed so it uses the current item size.
        for (int i = 0; i < mAdapter.getViews().size(); i++) {
            mAdapter.getViews().get(i).open();
            mAdapter.getViews().get(i).notifyChange();
        }

        // Clears any rotation, scale, translation or alpha left on the page views, so every page
        // starts untransformed.
        if (mViews != null && !mViews.isEmpty()) {
            for (View view : mViews) {
                if (view == null) {
                    continue;
                }
                view.setRotation(0);
                view.setRotationX(0);
                view.setRotationY(0);
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setAlpha(1.0f);
            }
        }
    }

    /**
     * Over 150 ms the content shrinks from 1 to 0.8 while the whole view fades to 0; the listener
     * is attached to the set, so its end callback runs once both animators finish.
     */
    private void animClose(AnimatorListenerAdapter adapter) {
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0.8f);
        animator.setDuration(150);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (mContent != null) {
                mContent.setScaleX(value);
                mContent.setScaleY(value);
            }
        });
        ValueAnimator animator2 = ValueAnimator.ofFloat(1, 0);
        animator2.setDuration(150);
        animator2.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setAlpha(value);
        });
        AnimatorSet set = new AnimatorSet();
        set.addListener(adapter);
        set.playTogether(animator, animator2);
        set.start();
    }

    /**
     * The reverse of animClose, over 150 ms: the content grows from 0.3 to 1 while the view's
     * alpha rises from 0.5 to 1.
     */
    private void animShow() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.3f, 1);
        animator.setDuration(150);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (mContent != null) {
                mContent.setScaleX(value);
                mContent.setScaleY(value);
            }
        });
        ValueAnimator animator2 = ValueAnimator.ofFloat(0.5f, 1f);
        animator2.setDuration(150);
        animator2.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setAlpha(value);
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, animator2);
        set.start();
    }

    /**
     * The insets applied last time, kept so that setInsets changes padding only by the difference.
     */
    private Rect mInsets = new Rect();
    public boolean showExitAd = true;

    @Override
    public void setInsets(Rect insets) {
        // For example, a left inset going from 0 to 24 adds 24 to the left padding, and a later
        // change back to 0 removes it again.
        int leftDelta = insets.left - mInsets.left;
        int rightDelta = insets.right - mInsets.right;
        int bottomDelta = insets.bottom - mInsets.bottom;
        mInsets.set(insets);
        // Outside the vertical bar layout, the bottom inset sets the nav bar background height
        // instead of the bottom padding.
        if (!mLauncher.getDeviceProfile().isVerticalBarLayout()) {
            View navBar = findViewById(R.id.nav_bar_bg);
            ViewGroup.LayoutParams layoutParams = navBar.getLayoutParams();
            layoutParams.height = insets.bottom;
            navBar.setLayoutParams(layoutParams);
            bottomDelta = 0;
        }
        setPadding(getPaddingLeft() + leftDelta, getPaddingTop(),
                getPaddingRight() + rightDelta, getPaddingBottom() + bottomDelta);
    }

    public boolean isNameEditing() {
        return mEdit.getVisibility() == VISIBLE;
    }

    /**
     * Hides the soft keyboard first, then the editor, and brings the tab strip back.
     */
    public void exitNameEditing() {
        KeyboardUtils.hideKeyboard(mEdit.getEditText());
        mEdit.setVisibility(GONE);
        mTab.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabClicked(int position) {
        // INVISIBLE keeps the strip's space in the layout while the editor is shown, already
        // filled with the current title.
        mTab.setVisibility(View.INVISIBLE);
        mEdit.setAlpha(1);
        mEdit.show(mDatas.get(position).getInfo().title.toString());
        mEdit.setVisibility(View.VISIBLE);
        mEditingFolder = mDatas.get(position);
        mEditingPosition = position;
    }

    @Override
    public int getLogContainerType() {
        return 3;
    }

    /**
     * Matches any queried type mask whose lowest bit is set.
     */
    @Override
    protected boolean isOfType(int type) {
        return (type & 1) != 0;
    }
}
