/*
 * Shows a full-screen, two-step onboarding overlay on top of an activity's decor view. The first
 * step highlights the phone icon; the second highlights a folder and offers like and dislike
 * choices. Callers place the highlights with setPhoneView and then setFolderView, which reuses the
 * icon size stored by the first call, and attach the overlay with show. Tapping the phone step, or
 * a home-key event received over the default EventBus while attached, moves to the folder step and
 * switches the workspace page; a later home-key event closes the overlay. An animated close fades
 * out, removes the view and returns the workspace to the page for screen id 0.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.HomeKeyEvent;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.LauncherUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.FeedbackUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.Launcher;
import com.hello.launcher.folder.FolderIcon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GuideFirstView extends FrameLayout {

    /**
     * True from show until close; close returns early while it is false, so a second close does
     * nothing.
     */
    private boolean isShowing;
    private View mPhoneRoot;
    private ImageView mPhoneImg;
    private View mPhoneBg;
    private View mPhoneLine;
    private View mCongratsTxt;
    private View mPhoneDesc;
    private ImageView mFolderImg;
    private View mFolderRoot;
    private View mFolderBg;
    private View mFolderTxt;
    private View mTitleContainer;
    /**
     * Set when the folder step is shown, and never cleared. It decides whether a home-key event
     * advances the guide or closes it.
     */
    private boolean isGuideFinish;
    private Launcher mLauncher;
    private View mSorry;
    private View mLike;
    /**
     * Icon size captured from the phone icon in setPhoneView. setFolderView sizes and crops the
     * folder image with it, so setPhoneView must run first, or the value is still 0.
     */
    private int mIconSize;
    private View mLikeBtn;
    private View mDislikeBtn;

    public GuideFirstView(@NonNull Context context) {
        this(context, null);
    }

    public GuideFirstView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideFirstView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.guide_first_view, this);
        // phone
        mPhoneBg = findViewById(R.id.guide_phone_bg);
        mPhoneImg = findViewById(R.id.guide_phone_icon);
        mPhoneLine = findViewById(R.id.guide_phone_line);
        mCongratsTxt = findViewById(R.id.guide_phone_congrats_txt);
        mPhoneDesc = findViewById(R.id.guide_phone_desc_txt);
        // folder
        mFolderImg = findViewById(R.id.guide_folder_icon);
        mPhoneRoot = findViewById(R.id.guide_phone_root);
        mFolderRoot = findViewById(R.id.guide_folder_root);
        mFolderBg = findViewById(R.id.guide_folder_bg);
        mTitleContainer = findViewById(R.id.guide_folder_title_container);
        mFolderTxt = findViewById(R.id.guide_folder_txt);
        mLikeBtn = findViewById(R.id.guide_folder_like_container);
        mDislikeBtn = findViewById(R.id.guide_folder_dislike_container);
        mSorry = findViewById(R.id.guide_sorry_root);
        mLike = findViewById(R.id.guide_like_root);
        // Both result panels start hidden; the like and dislike buttons reveal one of them in
        // place of the folder step.
        mLike.setVisibility(GONE);
        mSorry.setVisibility(GONE);
        mDislikeBtn.setOnClickListener((v)-> {
            mSorry.setVisibility(VISIBLE);
            mFolderRoot.setVisibility(GONE);
            CommonStatistics.sendEvent("folderguide_page_dislike");
            CommonStatistics.sendEvent("feedback_dislikepage");
            // Leaves the sorry panel on screen for 3 seconds. It then opens the feedback screen
            // with a prefilled message, if Utils.isNotNull accepts the context, and fades the
            // overlay out either way.
            postDelayed(() -> {
                if (Utils.isNotNull(getContext())) {
                    FeedbackUtils.startFeedbackActivityWithMsg(getContext(), "team@mail.example",
                            "Flash Phone Launcher Team:\r\n" +
                                    "I have some trouble with using your products,for example...");
                }
                close(true);
            }, 3000);
        });
        mLikeBtn.setOnClickListener((v)-> {
            mLike.setVisibility(VISIBLE);
            mFolderRoot.setVisibility(GONE);
            CommonStatistics.sendEvent("folderguide_page_like");
            CommonStatistics.sendEvent("feedback_likepage");
        });
        mLauncher = Launcher.getLauncher(context);
        // INVISIBLE rather than GONE keeps the folder step in layout while hidden, so its views
        // still get sizes before it is shown.
        mFolderRoot.setVisibility(INVISIBLE);
        mPhoneRoot.setOnClickListener(v -> {
            showFolderGuide();
            CommonStatistics.sendEvent("callguide_action_next");
        });
        TextView cancelText = findViewById(R.id.like_cancel_txt);
        // The shared cancel string is upper-cased for this button only.
        cancelText.setText(ResourceUtils.resourceString(R.string.common_dialog_cancel).toUpperCase());
        findViewById(R.id.like_cancel_container).setOnClickListener(v -> close(true));
        findViewById(R.id.like_rate_container).setOnClickListener(v -> {
            // Opens the app's store listing, passing the launcher package name, and then fades the
            // overlay out.
            JumpToOtherAppsUtils.jumpLocalMarket("https://play.google.com/store/apps/details?id=com.free.screen.caller.color.flash.phone",
                    LauncherUtils.getLauncherPackageName(getContext()));
            close(true);
        });
        // The page-show event is sent when the view is constructed, not when show attaches it.
        CommonStatistics.sendEvent("callguide_page_show");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Exceptions from register, such as registering the same object twice, are swallowed
            // so attaching never fails.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            // ignore
        }
    }

    @Subscribe
    public void onEvent(HomeKeyEvent event) {
        // The first home-key press acts like tapping the phone step; once the folder step is up,
        // the next press closes the guide.
        if (!isGuideFinish) {
            showFolderGuide();
        } else {
            close(true);
        }
    }

    public boolean isGuideFinish() {
        return isGuideFinish;
    }

    public void showFolderGuide() {
        CommonStatistics.sendEvent("folderguide_page_show");
        isGuideFinish = true;
        // Moves the launcher workspace to the page holding screen id 2, where the folder being
        // highlighted is expected to sit.
        mLauncher.getWorkspace().setCurrentPage(mLauncher.getWorkspace().getPageIndexForScreenId(2));
        mPhoneRoot.setVisibility(GONE);
        mFolderRoot.setVisibility(VISIBLE);
    }

    public void setPhoneView(BubbleTextView view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centers the icon inside the cell. For example, a 200px-wide cell with a 120px icon gives
        // an offset of 40, so the image starts 40px right of the cell's screen x.
        int offsetLocation = (view.getWidth() - view.getIconSize()) / 2;
        // phone img
        mPhoneImg.setX(location[0] + offsetLocation);
        mPhoneImg.setY(location[1] + view.getPaddingTop());
        // phone bg
        int reduceWidth = DeviceUtils.dpToPx(116) - view.getIconSize();
        mPhoneBg.setX(mPhoneImg.getX() - reduceWidth / 2);
        mPhoneBg.setY(mPhoneImg.getY() - reduceWidth / 2);
        mIconSize = view.getIconSize();
        // Deferred to a later UI-thread turn, so the widths and heights read from mPhoneLine and
        // mPhoneBg come after layout rather than before the first pass.
        mPhoneImg.post(() -> {
            ViewGroup.LayoutParams params = mPhoneImg.getLayoutParams();
            params.width = params.height = view.getIconSize();
            mPhoneImg.setLayoutParams(params);
            // The line ends 5dp left of the background, roughly level with its middle. The
            // congrats text shares the line's top-left corner, and the description sits 35dp below
            // the line.
            int phoneLineX = (int) (mPhoneBg.getX() - mPhoneLine.getWidth() - DeviceUtils.dpToPx(5));
            int phoneLineY = (int) (mPhoneBg.getY() + mPhoneBg.getHeight() / 2 - DeviceUtils.dpToPx(5));
            mPhoneLine.setX(phoneLineX);
            mPhoneLine.setY(phoneLineY);
            mCongratsTxt.setX(phoneLineX);
            mCongratsTxt.setY(phoneLineY);
            mPhoneDesc.setX(phoneLineX);
            mPhoneDesc.setY(phoneLineY +  mPhoneLine.getHeight() + DeviceUtils.dpToPx(35));
        });
    }

    public void setFolderView(FolderIcon view) {
        // The folder's grandparent layout supplies the horizontal start, so x comes from its start
        // padding rather than from the folder's screen position.
        ViewGroup realLayout = (ViewGroup) view.getParent().getParent();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int offsetLocation = (view.getWidth() - mIconSize) / 2;
        // folder img
        mFolderImg.setX(realLayout.getPaddingStart() + offsetLocation);
        mFolderImg.setY(location[1] + view.mFolderName.getPaddingTop());
        // folder bg
        int widthReduce = DeviceUtils.dpToPx(116) - mIconSize;
        int heightReduce = DeviceUtils.dpToPx(116) - mIconSize;
        mFolderBg.setX(mFolderImg.getX() - widthReduce / 2);
        mFolderBg.setY(mFolderImg.getY() - heightReduce / 2);
        // The snapshot is taken now, before the post, and cropped later to just the icon square.
        Bitmap bitmap = getViewBitmap(view);
        mFolderImg.post(() -> {
            try {
                ViewGroup.LayoutParams params = mFolderImg.getLayoutParams();
                params.width = params.height = mIconSize;
                // Crops an mIconSize square starting at (offsetLocation, label top padding) from
                // the snapshot. If that square falls outside the bitmap, createBitmap throws, the
                // catch swallows it, and the image and title positions stay unset.
                Bitmap realBitmap = Bitmap.createBitmap(bitmap, offsetLocation, view.mFolderName.getPaddingTop(), mIconSize, mIconSize);
                mFolderImg.setLayoutParams(params);
                mFolderImg.setScaleType(ImageView.ScaleType.FIT_XY);
                mFolderImg.setImageBitmap(realBitmap);
                // The title starts at the background's right edge, 52dp below its top. The folder
                // text sits 20dp from the left and 18dp below the background.
                mTitleContainer.setX(mFolderBg.getX() + mFolderBg.getWidth());
                mTitleContainer.setY(mFolderBg.getY() + DeviceUtils.dpToPx(52));
                mFolderTxt.setX(DeviceUtils.dpToPx(20));
                mFolderTxt.setY(mFolderBg.getY() + mFolderBg.getHeight() + DeviceUtils.dpToPx(18));
            } catch (Exception e) {
                // no something to do
            }
        });
    }

    /**
     * Returns a mutable copy of the drawing cache, so the image does not depend on the view's
     * cache afterwards.
     */
    private Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap.copy(bitmap.getConfig(), true);
    }

    public void show(Activity activity) {
        isShowing = true;
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // isShowing is set true before this call, so close(false) does not return early. It
        // detaches this view from any current parent; addView would otherwise throw for a view
        // that already has one.
        close(false);
        isShowing = true;
        decorView.addView(this, layoutParams);
        setAlpha(0);
        // Fades in over 300ms. Clearing the listener drops one left by an animated close, whose
        // removal would otherwise run when this fade ends.
        animate().alpha(1).setDuration(300).setListener(null).start();
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void close(boolean anim) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null || !isShowing) {
            return;
        }
        isShowing = false;
        if (anim) {
            // Removal and the return to screen id 0 happen only when the fade-out ends; the
            // non-animated path leaves the workspace page as it is.
            animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    parent.removeView(GuideFirstView.this);
                    mLauncher.getWorkspace().setCurrentPage(mLauncher.getWorkspace().getPageIndexForScreenId(0));
                }
            }).start();
        } else {
            parent.removeView(this);
            isShowing = false;
        }
    }
}
