/*
 * Shows a singleton overlay window that walks the user through setting the default launcher, and
 * hides it on its own after about four seconds or when swiped left. The constructor builds the
 * window parameters once and inflates the layout into this view. showWindow checks overlay
 * permission and re-attaches the view in the layout chosen by GuideUtil. It then starts a
 * one-second interval whose fifth tick calls dismissWindow. onTouchEvent moves the window
 * horizontally through the same shared wmParams, and mAddedToWindow records whether the view is
 * believed attached so the next show can detach it first.
 */
package com.free.screen.caller.color.flash.phone.ui.guide;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.ui.guide.utils.GuideUtil;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.FloatWindowManager;
import com.free.screen.caller.color.flash.phone.utils.FloatWindowUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Built on the application context, so the single instance outlives any activity that shows it.
 */
public class LauncherGuideFloatWindow extends LinearLayout {
    private float mStartX;
    private float mStartY;
    private float x;
    /**
     * Set once in createFloatView; every add, update and remove goes through this manager with
     * wmParams.
     */
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;

    private ImageView ivLogo;
    private TextView tvStep;
    private TextView tvStepName;
    private TextView tvLauncherName;
    private View mStepOne;
    private View mStepTwo;
    private View mStepTwoNumber;

    private Disposable mDisposable;
    /**
     * Set just before addView and cleared only when dismissWindow's removal completes without
     * throwing.
     */
    private boolean mAddedToWindow;

    private static final Object sLock = new Object();
    private static LauncherGuideFloatWindow mInstance;

    /**
     * Lazily creates the instance under sLock so concurrent first calls share one window.
     */
    public static LauncherGuideFloatWindow getInstance() {
        synchronized (sLock) {
            if (mInstance == null) {
                mInstance = new LauncherGuideFloatWindow(LauncherApplication.getContext());
            }
            return mInstance;
        }
    }

    private LauncherGuideFloatWindow(Context context) {
        super(context);
        createFloatView();
    }

    private void createFloatView() {
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) LauncherApplication.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wmParams.type = FloatWindowUtils.getCommonFloatType();
        wmParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input with the window underneath while the banner is
        // showing.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.windowAnimations = R.style.Top_Slid_Float_WINDOW_ANIM;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and 144 dp tall, anchored to the top centre by the gravity above.
        wmParams.height = DeviceUtils.dpToPx(144);

        LayoutInflater.from(LauncherApplication.getContext())
                .inflate(R.layout.float_window_launcher_guide, this);
        initView();
    }

    private void initView() {
        tvStep = findViewById(R.id.tv_step);
        tvStepName = findViewById(R.id.tv_stepName);
        ivLogo = findViewById(R.id.iv_launcher_logo);
        tvLauncherName = findViewById(R.id.tv_launcherName);
        mStepOne = findViewById(R.id.step_one);
        mStepTwoNumber = findViewById(R.id.tv_step2);
        mStepTwo = findViewById(R.id.step_two);
    }

    /**
     * Switches the banner to its step-two text and hides the launcher logo and name; the change
     * persists on the singleton for later shows.
     */
    public void updateView() {
        tvStep.setText("2");
        tvStepName.setText(ResourceUtils.resourceString(R.string.guide_set_default_launcher_step_2));
        ivLogo.setVisibility(GONE);
        tvLauncherName.setVisibility(GONE);
    }

    public void showWindow() {
        // Without overlay permission addView would fail, so nothing is shown or scheduled.
        if (!FloatWindowManager.getInstance().checkPermission(LauncherApplication.getContext())) {
            return;
        }
        // Adding a view that is already in the window manager fails, so a repeat show detaches it
        // first.
        if (mAddedToWindow) {
            mWindowManager.removeView(getInstance());
        }

        // When the current launcher is already chosen only step two is shown, with no top margin
        // and a 20 dp bottom margin; the else branch restores visibility but leaves those margins
        // as set.
        if (GuideUtil.isChosenCurrentLauncher(getContext())) {
            mStepOne.setVisibility(GONE);
            mStepTwoNumber.setVisibility(GONE);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) mStepTwo.getLayoutParams();
            layoutParams.topMargin = DeviceUtils.dpToPx(0);
            layoutParams.bottomMargin = DeviceUtils.dpToPx(20);
        } else {
            mStepOne.setVisibility(VISIBLE);
            mStepTwoNumber.setVisibility(VISIBLE);
        }
        mAddedToWindow = true;
        // A swipe dismiss leaves its drag offset in wmParams.x; each show starts centred.
        wmParams.x = 0;
        mWindowManager.addView(getInstance(), wmParams);

        // Cancels any timer from an earlier show so only one countdown can dismiss the window.
        unSubscribe();
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        super.accept(aLong);
                        // interval(0, 1, SECONDS) emits 0 at once and then one value per second,
                        // so tick 4 arrives about four seconds after the show.
                        if (aLong == 4) dismissWindow();
                    }
                });
    }

    /**
     * Safe to call when not attached: the removal failure is caught and logged, and mAddedToWindow
     * stays unchanged in that case.
     */
    public void dismissWindow() {
        try {
            unSubscribe();
            mWindowManager.removeView(getInstance());
            mAddedToWindow = false;
        } catch (Exception e) {
            DebugLogger.e(e);
        }

    }

    public void unSubscribe() {
        RxJavaUtils.dispose(mDisposable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        x = event.getRawX();
        if (action == MotionEvent.ACTION_DOWN) {
            mStartX = event.getRawX();
            mStartY = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Offsets the window by the horizontal drag distance; for example, touching down at
            // raw x 500 and moving to 430 gives x = -70.
            wmParams.x = (int) (event.getRawX() - mStartX);
            mWindowManager.updateViewLayout(this, wmParams);
        } else if (action == MotionEvent.ACTION_UP) {
            // Only a leftward drag of more than 70 px dismisses: down at 500, up at 400 gives 100
            // > 70; up at 450 gives 50, so the window snaps back to x = 0.
            if (mStartX - event.getRawX() > 70) {
                dismissWindow();
            } else {
                wmParams.x = 0;
                mWindowManager.updateViewLayout(this, wmParams);
            }
        }
        // Consuming every event, including ACTION_DOWN, is what makes the view receive the
        // following MOVE and UP events.
        return true;
    }
}
