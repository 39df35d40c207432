/*
 * A launcher widget shows a shuffle icon and label, and tapping it spins ShuffleCircleView while a
 * new wallpaper is fetched. The constructor sizes the icon drawable, the spinner's container and
 * the label from the launcher's DeviceProfile so the widget lines up with ordinary app icons. A
 * click checks connectivity and whether a load is already running. It then builds the animator
 * with a listener that swaps the static icon for the spinning layout, and starts the shuffle. The
 * ICustomWidget lifecycle hooks have empty bodies.
 */
package com.free.screen.caller.color.flash.phone.shuffle;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.appwidget.ICustomWidget;
import com.free.screen.caller.color.flash.phone.appwidget.view.BaseCustomView;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkTools;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.theme.utils.ThemeImgUtils;
import com.free.screen.caller.color.flash.phone.ui.settings.utils.AppearanceUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.BubbleTextView;
import com.hello.launcher.DeviceProfile;
import com.hello.launcher.Launcher;

public class ShuffleWidgetView extends BaseCustomView implements View.OnClickListener, ICustomWidget {

    private Launcher mLauncher;

    private View mMainView;
    private BubbleTextView shuffleIconBubble;
    private BubbleTextView shuffleText;
    private ShuffleCircleView shuffleCircleView;
    private ViewGroup iconLayout;
    private Rect mRect;
    private int mIconPadding;

    public ShuffleWidgetView(Context context) {
        super(context);
        // The launcher must be resolved before init, because init reads its device profile.
        mLauncher = Launcher.getLauncher(context);
        init(context);

        // The inflated layout is not attached during inflation, so it is added here.
        addView(mMainView);
    }


    private void init(Context context) {

        DeviceProfile grid = mLauncher.getDeviceProfile();


        // The layout is inflated against this view for its layout parameters but is not attached
        // yet.
        mMainView = LayoutInflater.from(context).inflate(R.layout.shullfe_customwidget_view, this, false);

        shuffleIconBubble = mMainView.findViewById(R.id.widget_shullfe_text);
        shuffleText = mMainView.findViewById(R.id.shuffle_text);

        shuffleCircleView = mMainView.findViewById(R.id.shuffle_icon);

        iconLayout = mMainView.findViewById(R.id.task_memory_used_layout);

        mMainView.setOnClickListener(this);

        Drawable sourceDrawable = getResources().getDrawable(R.drawable.ic_widget_shuffle);
        // When the icon-shape setting is on, the drawable is redrawn as a bitmap through
        // ThemeImgUtils so it matches the shape of the app icons.
        if (LauncherPrefHelper.checkSetIconShape()) {
            Bitmap bitmap = ThemeImgUtils.createIconBitmap(mLauncher, sourceDrawable);
            sourceDrawable = ThemeImgUtils.bitmapToDrawable(bitmap);
        }
        //设置图标距离上方的像素
        mIconPadding = (int) (DeviceUtils.dpToPx(3) * grid.iconScale + 0.5f);
        //拉伸真实图标
        mRect = new Rect();
        // With iconSizePx 150 and a padding of 5, the bounds are (0, 5, 140, 145), a 140-pixel
        // square pushed down by one padding. Adding 0.5 before the int cast rounds the padding to
        // the nearest pixel, so 8.6 becomes 9.
        mRect.set(0, mIconPadding, grid.iconSizePx - mIconPadding * 2, grid.iconSizePx - mIconPadding);

        sourceDrawable.setBounds(mRect);
        // The gap to the label grows by two paddings, on top of the profile's normal drawable
        // padding.
        shuffleIconBubble.setCompoundDrawablePadding(grid.iconDrawablePaddingPx + mIconPadding * 2);//图标距离文字
        shuffleIconBubble.setCompoundDrawables(null, sourceDrawable, null, null);
        shuffleIconBubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        shuffleIconBubble.setTextColor(AppearanceUtils.getLabelColor(mLauncher));
        shuffleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, grid.iconTextSizePx);
        shuffleText.setTextColor(AppearanceUtils.getLabelColor(mLauncher));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconLayout.getLayoutParams();
        // The spinner container gets the same width as the icon drawable, so the spin covers the
        // icon.
        layoutParams.width = grid.iconSizePx - mIconPadding * 2;
        iconLayout.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) shuffleText.getLayoutParams();
        layoutParams1.topMargin = grid.iconDrawablePaddingPx + mIconPadding;

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Once measured, the container is moved down by the bubble's top padding plus the icon
        // padding, which is where the drawable starts. Doing this on every measure keeps the
        // alignment when the padding changes.
        iconLayout.setTranslationY(shuffleIconBubble.getPaddingTop() + mIconPadding);
    }


    @Override
    public void onClick(View view) {
        startShufflePaperApp();
        // The statistics event is sent on every tap, including taps that are ignored because the
        // device is offline or a load is running.
        CommonStatistics.sendEvent("shuffle_click");
    }


    private void startShufflePaperApp() {

        // When offline, only a toast is shown, with no animation and no request.
        if (!NetWorkTools.isNetWorkConnect(getContext())) {
            Toast.makeText(LauncherApplication.getContext(), R.string.net_work_state_no_net_work, Toast.LENGTH_SHORT).show();
            return;
        }
        // Taps are ignored while a load is in progress.
        if (shuffleCircleView.isLoading()) {
            return;
        }

        // A new animator is built on every accepted tap, carrying this listener for the icon and
        // spinner swap.
        shuffleCircleView.initAnimation(iconLayout, mLauncher, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                iconLayout.setVisibility(View.VISIBLE);
                shuffleIconBubble.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end callback re-enables the container that startShufflePaperApp
                // disables, and the cancel callback leaves it disabled.
                iconLayout.setEnabled(true);
                iconLayout.setVisibility(View.GONE);
                shuffleIconBubble.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                iconLayout.setVisibility(View.GONE);
                shuffleIconBubble.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The container is disabled before the spin starts.
        iconLayout.setEnabled(false);
        shuffleCircleView.startShuffleAnimation();
    }

    @Override
    public void onSleep() {

    }

    @Override
    public void onAwake() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onApplyTheme() {

    }
}
