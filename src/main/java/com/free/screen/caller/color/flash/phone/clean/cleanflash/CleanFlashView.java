/*
 * Runs the memory-clean animation: app icons from the launcher's app list spiral into a central
 * hole while small dots fly in from a ring of points, then the hole shrinks away and a listener is
 * told. The host first sets the offsets and cell size (updateParentParam, setCellParam) and starts
 * the spin with startRotationAnim. It then calls init with the current percent, which is compared
 * with the last stored clean percent to choose between the icon animation and a dots-only run. The
 * end of the last icon's animation computes the freed memory, updates the dialog title, posts an
 * event and triggers the scale-out. destroyAnim ends the animators and removes pending delayed
 * runnables.
 */
package com.free.screen.caller.color.flash.phone.clean.cleanflash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.clean.CleanDialog;
import com.free.screen.caller.color.flash.phone.clean.RotateAnimalUtils;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.boost.BoostActivity;
import com.free.screen.caller.color.flash.phone.ui.boost.model.UpdateBoostEvent;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.BoostDataUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.hello.launcher.AppInfo;
import com.hello.launcher.LauncherAppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CleanFlashView extends FrameLayout {
    private FrameLayout mHoleLayout;//黑洞区域
    private ImageView mHoleTopImageView;//黑洞第一层
    private View mHoleLineImageView;//黑洞第二层线
    private FrameLayout mEtmLayout;
    private FrameLayout mAppContainer;//获取到的Icon需要加入到此处，进行仿测
    private RotateAnimalUtils mRotateAnimalUtils;//补间动画对象
    /**
     * Icon animators queued by addAppIcons and played together through animatorIconSet; cleared
     * only in destroyAnim.
     */
    private List<Animator> mAnimatorList = new ArrayList<>();//存放Icon的动画集合
    private List<Animator> mDotAnimatorList = new ArrayList<>();//存放小圆点的动画集合
    /**
     * Sixteen start points built by makeDotPosition, relative to the top/left anchor; while it is
     * empty, no dots are created or animated.
     */
    private ArrayList<DotPoint> mDotPoints = new ArrayList<>();//存放所有小圆点的间隙点
    private List<AppInfo> mPkgList = new ArrayList<>();
    private OnAnimationListener mOnAnimationListener;
    /**
     * 左上角对齐
     */
    private int top, left;
    /**
     * 每组间隔的px
     */
    private float mCellWidth, mCellHeight;
    /**
     * Set that plays all icon animators together; destroyAnim ends it and then clears
     * mAnimatorList.
     */
    private AnimatorSet animatorIconSet;
    /**
     * mTotalPercent is the value passed to init and mCleanPercent the stored percent from the last
     * clean. Their gap decides whether icons run, how many run, and how much memory is reported as
     * freed.
     */
    private int mTotalPercent, mCleanPercent;

    private TextView mMemoryText;

    /**
     * Lets the freed-memory title and onBoostFinished run once per run, and gates onBoostFinished
     * itself.
     */
    private boolean isEnd;
    /**
     * Bytes reported as freed; reset to 0 by init, set when the last icon animation ends, and
     * passed to BoostActivity.
     */
    private long releaseMemory;
    private Random random = new Random();
    /**
     * Angles already given to icons in the current run, so no two icons share a start angle;
     * cleared in onBoostListsSuccess.
     */
    private List<Integer> mAngleList = new ArrayList<>();
    /**
     * Each delayed runnable posted by init and startScaleAnim is kept here so destroyAnim can
     * remove it before it fires.
     */
    private final List<Runnable> mPendingRunnables = new ArrayList<>();

    public CleanFlashView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The frame draws nothing itself; only its inflated children render.
        setWillNotDraw(true);
        initView();
    }

    public CleanFlashView(@NonNull Context context) {
        this(context, null);
    }

    public CleanFlashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as defStyleAttr.
        this(context, attrs, -1);
    }


    /**
     * Inflates the layout into this frame and caches the child views, plus the dialog whose title
     * later shows the result.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_custom_clean_flash, this);
        mHoleLayout = (FrameLayout) findViewById(R.id.clean_apps_bg_layout);
        mHoleTopImageView = findViewById(R.id.clean_black_hole_top_img);
        mHoleLineImageView = findViewById(R.id.clean_black_hole_line_layout);
        mEtmLayout = (FrameLayout) findViewById(R.id.clean_etm_icon_container);
        mAppContainer = (FrameLayout) findViewById(R.id.clean_apps_icon_container);
        mMemoryText = findViewById(R.id.tv_memory_text);
        mRotateAnimalUtils = new RotateAnimalUtils();
        mCleanDialog = new CleanDialog(getContext());
        mCleanDialog.setCancelable(true);
    }

    public CleanDialog mCleanDialog;

    /**
     * Starts a run by resetting the result and reading the last clean percent. If the launcher app
     * list is non-empty, it records now as the last clean time and chooses a path after 750 ms: a
     * gap of at least 3 points runs the icon animation. Otherwise, as with an empty list, the
     * title shows the optimized text, the hole scales away after 3 s and only dots fly. Example:
     * total 50 and last 48 give a gap of 2, so no icons run.
     */
    public void init(int totalPercent) {
        releaseMemory = 0L;
        mTotalPercent = totalPercent;
        mCleanPercent = DevicePrefHelper.getCleanLastPercent();
        isEnd = false;
        // Shallow copy of the app list, used here only to test for emptiness.
        ArrayList<AppInfo> data = (ArrayList<AppInfo>) LauncherAppState.getInstance(getContext()).getModel().getBgAllAppsList().data.clone();

        if (!data.isEmpty()) {
            DevicePrefHelper.putCleanLastTime(System.currentTimeMillis());
            Runnable initRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mTotalPercent - mCleanPercent >= 3) {
                        onBoostListsSuccess();
                    } else {
                        mCleanDialog.setTitleTvText(getResources().getString(R.string.clean_optimized));
                        startScaleAnim(3000L);
                        showDotAnim();
                    }
                }
            };
            mPendingRunnables.add(initRunnable);
            postDelayed(initRunnable, 750L);
        } else {
            mCleanDialog.setTitleTvText(getResources().getString(R.string.clean_optimized));
            startScaleAnim(3000L);
            showDotAnim();

        }
    }

    /**
     * True when no clean time is stored (-1) or more than 10 s have passed since init last
     * recorded one. Example: 12 s later it returns true, 8 s later false.
     */
    public boolean isNeedBoost() {
        long lastTime = DevicePrefHelper.getCleanLastTime();
        return lastTime == -1 || (System.currentTimeMillis() - lastTime) > 10000L;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The constructors already call initView, so this only inflates again if the cached views
        // are missing.
        if (mHoleLayout == null) {
            initView();
        }
    }

    /**
     * Adds a hidden 10 dp icon view to the container and queues its spiral animator, which makes
     * the view visible when it starts.
     */
    private void addAppIcons(AppInfo info, int index) {

        ImageView view = new ImageView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.dpToPX(10), ResourceUtils.dpToPX(10)));
        view.setImageBitmap(info.iconBitmap);
        view.setVisibility(INVISIBLE);
        mAppContainer.addView(view);
        //加入动画
        startAppsTransitionAnim(view, index);
    }

    /**
     * Adds a hidden 6 dp dot view to the container and queues its straight-line animator.
     */
    private void addDotIcons(int index) {
        ImageView view = new ImageView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.dpToPX(6), ResourceUtils.dpToPX(6)));
        view.setImageResource(R.drawable.clean_dot);
        view.setVisibility(INVISIBLE);
        mAppContainer.addView(view);
        //加入动画
        startDotTransitionAnim(view, index);
    }

    private void startAppsTransitionAnim(ImageView imageView, int index) {
        ValueAnimator valueAnimator = createAppTransitionAnim(imageView, index);
        valueAnimator.setDuration(1000);
        // Icons start staggered: index i waits 800 + 200·i ms. With 6 icons, the last starts at
        // 1800 ms and ends at 2800 ms.
        valueAnimator.setStartDelay(800 + index * 200);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimatorList.add(valueAnimator);
    }

    private void startDotTransitionAnim(ImageView imageView, int index) {
        ValueAnimator valueAnimator = createDotTransitionAnim(imageView, index);
        valueAnimator.setDuration(500);
        // Dots start 200 ms apart; index 15 starts at 3000 ms and ends at 3500 ms.
        valueAnimator.setStartDelay(index * 200);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        mDotAnimatorList.add(valueAnimator);
    }

    /**
     * Moves a dot from its ring point to the centre of the icon container, both measured from the
     * top/left anchor, while it shrinks from scale 2 to 0 and fades out.
     */
    private ValueAnimator createDotTransitionAnim(final ImageView dotView, int index) {
        // The size is read when the animator is created, so the container must already be laid
        // out; an unmeasured view reports 0 and the target becomes (0,0).
        float endX = mEtmLayout.getWidth() / 2;//结束位置
        float endY = mEtmLayout.getHeight() / 2;//结束位置
        DotPoint startPoint = mDotPoints.get(index);
        DotPoint endPoint = new DotPoint(endX, endY);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new DotEvaluator(), startPoint, endPoint);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentPosition = valueAnimator.getAnimatedFraction();
                //根据页面进行情况不停的进行更新处理
                DotPoint dotPoint = (DotPoint) animation.getAnimatedValue();
                float x = dotPoint.getX() + left;
                float y = dotPoint.getY() + top;
                dotView.setX(x);
                dotView.setY(y);
                // Scale falls linearly from 2 to 0; at fraction 0.5 the dot has scale 1 and alpha
                // 0.5.
                dotView.setScaleX((1.0f - currentPosition) * 2);
                dotView.setScaleY((1.0f - currentPosition) * 2);
                dotView.setAlpha(1.0f - currentPosition);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dotView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                valueAnimator.cancel();
                dotView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                dotView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return valueAnimator;
    }

    /**
     * Builds an icon's spiral. The animator's values run from CirclePoint(angle) to
     * CirclePoint(angle + 270), and the radius shrinks linearly to zero. Meanwhile the icon turns
     * once, shrinks from scale 2 and fades.
     */
    private ValueAnimator createAppTransitionAnim(final ImageView appView, final int index) {
        //开始的位置:给出的是中心位置
        int startY = ResourceUtils.dpToPX(14) + top;
        int startX = ResourceUtils.dpToPX(14) + mHoleLayout.getHeight() / 2 + left;
        float endX = ResourceUtils.dpToPX(14) + mHoleLayout.getWidth() / 2 + top;//结束位置
        float endY = ResourceUtils.dpToPX(14) + mHoleLayout.getHeight() / 2 + left;//结束位置

        // 取一个未用过、且比上一次取值至少小50的角度
        int angle = random.nextInt(360);
        int previousAngle = 0;
        // The first pass always repeats, since previousAngle starts at 0. The loop ends on a draw
        // not used yet that is at least 50 below the draw before it, for example 200 followed by
        // 120.
        while (mAngleList.contains(angle) || previousAngle - angle < 50) {
            previousAngle = angle;
            angle = random.nextInt(360);
        }

        mAngleList.add(angle);

        // Starting radius: the distance between the two offset points computed above, captured
        // once per icon.
        final float Radius = (float) Math.sqrt(Math.abs(startY - endX) * Math.abs(startY - endX) + Math.abs(startX - endY) * Math.abs(startX - endY));
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new CircleEvaluator(), new CirclePoint(angle), new CirclePoint(angle + 270));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentPosition = valueAnimator.getAnimatedFraction();
                CirclePoint circlePoint = (CirclePoint) animation.getAnimatedValue();
                float curretnR = Radius * (1 - currentPosition);
                //根据页面进行情况不停的进行更新处理
                //x,y的初始值为Bg的左上原点，因此还需要加上margin
                float pointX = (mHoleLayout.getWidth() / 2 - appView.getWidth() / 2) + (float) (curretnR * Math.sin(((circlePoint.angle / 360f) * 2 * Math.PI))) + left - ResourceUtils.dpToPX(2);
                float pointY = (mHoleLayout.getHeight() / 2 - appView.getHeight() / 2) - (float) (curretnR * (Math.cos((circlePoint.angle / 360f) * 2 * Math.PI))) + top;
                // The icon is hidden while its left edge is within 20 dp of this view's right side
                // or beyond it.
                if (getWidth() - ResourceUtils.dpToPX(20) < pointX) {
                    appView.setVisibility(INVISIBLE);
                } else {
                    appView.setVisibility(VISIBLE);
                }
                appView.setX(pointX);
                appView.setY(pointY);
                appView.setScaleX((1.0f - currentPosition) * 2);
                appView.setScaleY((1.0f - currentPosition) * 2);
                // One full turn over the run, while scale goes from 2 to 0 and alpha from 1 to 0.
                appView.setRotation(currentPosition * 360);
                appView.setAlpha(1.0f - currentPosition);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                appView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                valueAnimator.cancel();
                appView.setVisibility(INVISIBLE);
                // Only the last icon's end finishes the run; isEnd stops a second finish if it
                // ends again.
                if (index == mPkgList.size() - 1) {
                    if (isEnd) return;
                    isEnd = true;
                    // Freed bytes are derived from the percent gap. When the result is 0, the
                    // title shows the plain optimized text instead of the formatted size.
                    releaseMemory = BoostDataUtils.getCleanUserMemory(getContext(), mTotalPercent - mCleanPercent);
                    String format = String.format(getResources().getString(R.string.clean_finish_result_title),
                            Formatter.formatFileSize(getContext(), releaseMemory));
                    String title = getResources().getString(R.string.clean_optimized);
                    if (releaseMemory == 0) {
                        mCleanDialog.setTitleTvText(title);
                    } else {
                        mCleanDialog.setTitleTvText(format.toString());
                    }
                    onBoostFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                appView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return valueAnimator;
    }

    public void startResultActivity(int FLAG) {
        // The context must be an Activity because it is cast; passes the freed bytes and the
        // caller's flag.
        BoostActivity.start((Activity) getContext(), true, releaseMemory, FLAG);
    }

    /**
     * 构建需要移动的小圆点点位
     */
    private void makeDotPosition() {
        // Builds sixteen points at quarter steps around the border of a w×h cell: five on the left
        // side, four more along the bottom, four up the right side and three across the top. They
        // are added in a scattered order, so dots launched 200 ms apart start from spots far
        // apart. Example: with w 100 and h 80, the first dot starts at (0,40).
        mDotPoints.clear();
        float w = mCellWidth;
        float h = mCellHeight;
        DotPoint pointLeftTop = new DotPoint(0f, 0f);
        DotPoint pointLeftTopHalf = new DotPoint(0f, h / 4);
        DotPoint pointLeftCenter = new DotPoint(0f, h / 2);
        DotPoint pointLeftBottomHalf = new DotPoint(0f, h * 3 / 4);
        DotPoint pointLeftBottom = new DotPoint(0f, h);
        DotPoint pointBottomLeftHalf = new DotPoint(w / 4, h);
        DotPoint pointBottomCenter = new DotPoint(w / 2, h);
        DotPoint pointBottomRightHalf = new DotPoint(w * 3 / 4, h);
        DotPoint pointBottomRight = new DotPoint(w, h);
        DotPoint pointRightBottomHalf = new DotPoint(w, h * 3 / 4);
        DotPoint pointRightCenter = new DotPoint(w, h / 2);
        DotPoint pointRightTopHalf = new DotPoint(w, h / 4);
        DotPoint pointRightTop = new DotPoint(w, 0f);
        DotPoint pointTopRightHalf = new DotPoint(w * 3 / 4, 0f);
        DotPoint pointTopCenter = new DotPoint(w / 2, 0f);
        DotPoint pointTopLeftHalf = new DotPoint(w / 4, 0f);

        mDotPoints.add(pointLeftCenter);
        mDotPoints.add(pointTopRightHalf);
        mDotPoints.add(pointRightBottomHalf);
        mDotPoints.add(pointLeftBottomHalf);
        mDotPoints.add(pointLeftBottom);
        mDotPoints.add(pointRightTop);
        mDotPoints.add(pointLeftTopHalf);
        mDotPoints.add(pointBottomRight);
        mDotPoints.add(pointLeftTop);
        mDotPoints.add(pointRightCenter);
        mDotPoints.add(pointBottomRightHalf);
        mDotPoints.add(pointTopCenter);
        mDotPoints.add(pointBottomCenter);
        mDotPoints.add(pointTopLeftHalf);
        mDotPoints.add(pointBottomLeftHalf);
        mDotPoints.add(pointRightTopHalf);
    }

    /**
     * 启动旋转动画
     */
    public void startRotationAnim() {
        // Makes this view, the icon container and the hole visible before the hole's rotation
        // starts.
        setVisibility(VISIBLE);
        mAppContainer.setVisibility(VISIBLE);
        mHoleLayout.setVisibility(VISIBLE);
        mRotateAnimalUtils.startLoadAdAnmial(mHoleLayout, mHoleTopImageView, mHoleLineImageView);
    }

    public void updateIconParam(int dimensionPixelSize) {
        // Sizes the icon container as a square of the given pixel size; its centre is the dots'
        // target.
        FrameLayout.LayoutParams mainDialogLayoutParams = (LayoutParams) mEtmLayout.getLayoutParams();
        mainDialogLayoutParams.width = dimensionPixelSize;
        mainDialogLayoutParams.height = dimensionPixelSize;
        mEtmLayout.setLayoutParams(mainDialogLayoutParams);
    }

    /**
     * Stores the anchor offsets added to every icon and dot position, and places the hole at the
     * same offset. The hole's parent must use RelativeLayout params because of the cast.
     */
    public void updateParentParam(int mMargin, int marginLeft) {
        this.top = mMargin;
        this.left = marginLeft;
        RelativeLayout.LayoutParams mainDialogLayoutParams = (RelativeLayout.LayoutParams) mHoleLayout.getLayoutParams();
        mainDialogLayoutParams.setMargins(marginLeft, mMargin, 0, 0);
        mHoleLayout.setLayoutParams(mainDialogLayoutParams);
    }

    /**
     * Must run before any dot animation, since the dots' start points are built here.
     */
    public void setCellParam(float mCellWidth, float mCellHeight) {
        this.mCellHeight = mCellHeight;
        this.mCellWidth = mCellWidth;
        //生成16个总点位
        makeDotPosition();
    }

    /**
     * 黑洞动画消失
     */
    public void startScaleAnim(long time) {
        // Waits `time` ms before stopping the hole's animation. When that stop animation ends,
        // onFinishAnim is called if a listener is still set.
        Runnable scaleRunnable = new Runnable() {
            @Override
            public void run() {
                mRotateAnimalUtils.stopLoadAdAnmial(mHoleLayout, mHoleTopImageView, mHoleLineImageView, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mOnAnimationListener != null) {
                            mOnAnimationListener.onFinishAnim();
                        }
                    }
                });
            }
        };
        mPendingRunnables.add(scaleRunnable);
        postDelayed(scaleRunnable, time);
    }

    /**
     * 回收，进行恢复
     */
    public void destroyAnim() {
        // Ends the running animators, drops the listener so onFinishAnim is not called later, and
        // removes every delayed runnable that is still pending.
        if (animatorIconSet != null) {
            animatorIconSet.end();
            mAnimatorList.clear();
        }
        if (mDotAnimatorList != null) {
            for (Animator animator : mDotAnimatorList) {
                animator.end();
            }
            mDotAnimatorList.clear();
        }
        if (mOnAnimationListener != null) {
            mOnAnimationListener = null;
        }
        for (Runnable runnable : mPendingRunnables) {
            removeCallbacks(runnable);
        }
        mPendingRunnables.clear();
    }

    public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
        mOnAnimationListener = onAnimationListener;
    }

    /**
     * Acts only once the last icon has set isEnd: it notifies through the bus and starts the
     * scale-out with no delay.
     */
    public void onBoostFinished() {
        if (isEnd) {
            BusUtils.post(new UpdateBoostEvent());
            startScaleAnim(0);
        }
    }

    /**
     * Clears the previous run's list and angles and shuffles a copy of the app list. It keeps at
     * most 4, 6 or 12 apps for a gap under 4, under 8, or larger; for example, total 70 and last
     * 63 give a gap of 7 and 6 icons. It then queues the icons and all dots and plays each group
     * together.
     */
    public void onBoostListsSuccess() {
        mPkgList.clear();
        mAngleList.clear();
        isEnd = false;
        // The shuffle works on this copy, so the launcher list keeps its order.
        ArrayList<AppInfo> data = (ArrayList<AppInfo>) LauncherAppState.getInstance(getContext()).getModel().getBgAllAppsList().data.clone();
        Collections.shuffle(data);
        mPkgList.addAll(data);
        if (mTotalPercent - mCleanPercent < 4) {
            if (mPkgList.size() > 4) {
                mPkgList = mPkgList.subList(0, 4);
            }
        }else if (mTotalPercent - mCleanPercent < 8) {
            if (mPkgList.size() > 6) {
                mPkgList = mPkgList.subList(0, 6);
            }
        } else {
            if (mPkgList.size() > 12) {
                mPkgList = mPkgList.subList(0, 12);
            }
        }

        for (int i = 0; i < mPkgList.size(); i++) {
            AppInfo info = mPkgList.get(i);
            addAppIcons(info, i);
        }

        //小圆点增加
        for (int i = 0; i < mDotPoints.size(); i++) {
            addDotIcons(i);
        }
        animatorIconSet = new AnimatorSet();
        animatorIconSet.playTogether(mAnimatorList);
        animatorIconSet.start();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(mDotAnimatorList);
        animatorSet.start();
    }

    /**
     * Dots-only path, used when the percent gap is small or there are no apps.
     */
    private void showDotAnim() {
        for (int i = 0; i < mDotPoints.size(); i++) {
            addDotIcons(i);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(mDotAnimatorList);
        animatorSet.start();
    }

    /**
     * Appends a percent sign and shrinks just that sign to 10 dp, so "45" shows as 45 with a small
     * %.
     */
    public void updateMemoryText(String text) {
        //对应百分比例
        String complete = text + "%";
        SpannableString spannableString = new SpannableString(complete);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(10, true);
        spannableString.setSpan(span, complete.length() - 1, complete.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMemoryText.setText(spannableString);
    }

    /**
     * Zero until the last icon animation of the current run has ended.
     */
    public long getReleaseMemory() {
        return releaseMemory;
    }

    /**
     * Called once the hole's scale-out animation ends.
     */
    public interface OnAnimationListener {
        void onFinishAnim();
    }

}
