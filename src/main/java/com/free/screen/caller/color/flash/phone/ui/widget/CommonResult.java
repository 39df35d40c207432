/*
 * A result card shown after a task: it shows an image, a text and an action button, or a
 * two-column grid of up to four games, and a loaded banner or native ad can later take its place.
 * Callers set a ResultModel with setResultModel before calling preload or showResult. showResult
 * starts loading the ad unless it was preloaded, counts displays for some types, and schedules a
 * 2000 ms task after which a ready ad is shown. handleBack cancels that task and animates the card
 * away while FunctionResult slides up. onClose cancels the task and detaches both ad controllers.
 * The flags isShowing and isAdEnableShow are shared between these calls and the ad callbacks.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.free.screen.caller.color.flash.phone.ads21.BannerAdsController;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.NativeAdsController;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.model.result.ResultModel;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPref;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.HideAppsShowEvent;
import com.free.screen.caller.color.flash.phone.ui.battery.BatteryActivity;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.clean.CleanActivity;
import com.free.screen.caller.color.flash.phone.ui.game.GameListBean;
import com.free.screen.caller.color.flash.phone.ui.game.GameListProvider;
import com.free.screen.caller.color.flash.phone.ui.game.WebGameFullActivity;
import com.free.screen.caller.color.flash.phone.unread.UnreadMessageActivity;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.JumpToOtherAppsUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.hello.launcher.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonResult extends FrameLayout implements View.OnClickListener {
    private ImageView mImg;
    private TextView mTxt;
    private Button mBtn;
    private View mRoot;
    /**
     * Comes from the model and runs in onClick after the button's own per-type action.
     */
    private View.OnClickListener mClickListener;
    private ImageView mAdClose;
    /**
     * Starts as the ad container found in the layout; setResultModel swaps it for the banner
     * container when the model is a banner, so every later show call and getAdLayout use that one.
     */
    private ViewGroup mAdLayout;
    private ResultModel mResultModel;
    /**
     * When false, showResult makes the ad layout visible and hides the other content straight
     * away, without waiting for the delay.
     */
    private boolean isLoadAd;
    /**
     * Set by preload; when true, showResult makes no second ad request, so no onAdLoaded listener
     * is added and only the delayed task can show the ad.
     */
    private boolean isPreload;
    private RecyclerView mGameRecycler;
    private FunctionResult mFunctionResult;
    private View mOneResultView;
    private AnimatorSet mAnimSet;
    /**
     * Set by showResult and not cleared in this class; handleBack ignores back presses until it is
     * set.
     */
    private boolean isShowing;
    /**
     * The pending 2000 ms task; both handleBack and onClose dispose it so that an ad cannot appear
     * after either call.
     */
    private Disposable mAdDelay;
    private boolean isAdEnableShow;//广告到达ad预加载时间
    /**
     * Read from the isDialog XML attribute, default false; it picks the dialog layout and skips
     * the white background and the margins.
     */
    private boolean isDialog;

    public CommonResult(@NonNull Context context) {
        this(context, null);
    }

    public CommonResult(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonResult(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonResult);
        isDialog = ta.getBoolean(R.styleable.CommonResult_isDialog, false);
        // The TypedArray is recycled right after its one value is read; nothing reads it later.
        ta.recycle();
        if (isDialog) {
            inflate(context, com.free.screen.caller.color.flash.phone.R.layout.common_result_dialog, this);
        } else {
            inflate(context, com.free.screen.caller.color.flash.phone.R.layout.common_result, this);

        }
        // Each view is looked up in whichever layout was inflated; an id missing from that layout
        // leaves its field null.
        mImg = (ImageView) findViewById(com.free.screen.caller.color.flash.phone.R.id.common_result_img);
        mTxt = (TextView) findViewById(com.free.screen.caller.color.flash.phone.R.id.common_result_text);
        mBtn = (Button) findViewById(com.free.screen.caller.color.flash.phone.R.id.common_result_btn);
        mRoot = findViewById(com.free.screen.caller.color.flash.phone.R.id.common_result_root);
        mAdLayout = (ViewGroup) findViewById(com.free.screen.caller.color.flash.phone.R.id.common_result_ad_layout);
        mFunctionResult = findViewById(com.free.screen.caller.color.flash.phone.R.id.function_result);
        mOneResultView = findViewById(com.free.screen.caller.color.flash.phone.R.id.result_one_layout);
        mGameRecycler = findViewById(com.free.screen.caller.color.flash.phone.R.id.game_recycler);
    }

    /**
     * Must run before preload and showResult, because both read mResultModel and the ad container
     * chosen here.
     */
    public void setResultModel(ResultModel resultModel) {
        mClickListener = resultModel.getListener();
        isLoadAd = resultModel.isLoadAd();
        mResultModel = resultModel;
        mImg.setImageResource(resultModel.getImg());
        mTxt.setText(resultModel.getTxt());
        mBtn.setOnClickListener(this);
        if (resultModel.isBanner()) {
            mAdLayout = findViewById(com.free.screen.caller.color.flash.phone.R.id.common_result_banner_layout);
        }
    }

    /**
     * Requests the ad early, with no listener, from the controller that matches the model's kind.
     */
    public void preload() {
        if (mResultModel.isBanner()) {
            BannerAdsController.get().preload(getContext(), mResultModel.getAdId());
        } else {
            NativeAdsController.get().preload(getContext(), mResultModel.getAdId(), null);
        }
        isPreload = true;
    }

    public ViewGroup getAdLayout() {
        return mAdLayout;
    }

    //广告是否占满屏幕
    public boolean isReSize() {
        // True when ads are off (even with no model), or when the controller for the model's kind
        // reports a ready ad for its id; for example, a native model whose ad has not loaded gives
        // false.
        return !isLoadAd || mResultModel != null && ((!mResultModel.isBanner() && NativeAdsController.get().isAdEnable(mResultModel.getAdId()))
                || mResultModel.isBanner() && BannerAdsController.get().isAdEnable(mResultModel.getAdId()));
    }

    public ResultModel getResultModel() {
        return mResultModel;
    }

    @SuppressLint("CheckResult")
    public void showResult() {
        // Without a model nothing is shown and isShowing stays false.
        if (mResultModel == null) {
            return;
        }
        // The listeners show the ad only if isAdEnableShow is already true, that is, once the 2000
        // ms have passed. A load that ends at 500 ms is therefore shown by the delayed task at
        // 2000 ms, and one that ends at 3000 ms is shown by its listener.
        if (isLoadAd && !isPreload) {
            if (mResultModel.isBanner()) {
                BannerAdsController.get().preload(getContext(), mResultModel.getAdId(), new BaseAdsListener.AdsListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (!isAdEnableShow) {
                            return;
                        }
                        BannerAdsController.get().show(mResultModel.getAdId(), mAdLayout);
                        setAdMargin();
                        showAdClose();
                        mAdLayout.setVisibility(VISIBLE);
                        mImg.setVisibility(INVISIBLE);
                        mTxt.setVisibility(INVISIBLE);
                        mBtn.setVisibility(INVISIBLE);
                        mGameRecycler.setVisibility(INVISIBLE);
                    }
                });
            } else {
                NativeAdsController.get().preload(getContext(), mResultModel.getAdId(), new BaseAdsListener.AdsListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (!isAdEnableShow) {
                            return;
                        }
                        NativeAdsController.get().show(mResultModel.getAdId(), mResultModel.getAdLayout(), mAdLayout);
                        setAdMargin();
                        showAdClose();
                        mAdLayout.setVisibility(VISIBLE);
                        mImg.setVisibility(INVISIBLE);
                        mTxt.setVisibility(INVISIBLE);
                        mBtn.setVisibility(INVISIBLE);
                        mGameRecycler.setVisibility(INVISIBLE);
                    }
                });
            }
        }
        isShowing = true;
        // After 2000 ms on the UI thread this opens the gate for the listeners and shows the ad at
        // once if it is already ready, so the ad appears at the later of the delay and the end of
        // loading.
        mAdDelay = RxPool.runOnUi(new BaseConsumerNext<String>() {
            @Override
            public void accept(String s) {
                super.accept(s);
                isAdEnableShow = true;
                if (isLoadAd && ((!mResultModel.isBanner() && NativeAdsController.get().isAdEnable(mResultModel.getAdId()))
                        || mResultModel.isBanner() && BannerAdsController.get().isAdEnable(mResultModel.getAdId()))) {
                    //延后开启
                    if (mResultModel.isBanner()) {
                        BannerAdsController.get().show(mResultModel.getAdId(), mAdLayout);
                    } else {
                        NativeAdsController.get().show(mResultModel.getAdId(), mResultModel.getAdLayout(), mAdLayout);
                    }
                    setAdMargin();
                    showAdClose();
                    mAdLayout.setVisibility(VISIBLE);
                    mImg.setVisibility(INVISIBLE);
                    mTxt.setVisibility(INVISIBLE);
                    mBtn.setVisibility(INVISIBLE);
                    mGameRecycler.setVisibility(INVISIBLE);
                }
            }
        }, 2000L);
        // Only the full-screen layout gets a white root background and 8 dp margins.
        if (!isDialog) {
            mRoot.setBackgroundColor(Color.WHITE);
            setMargin();
        }

        // Ads off: the ad layout is shown and the content is hidden. Ads on: the ad layout stays
        // gone until the delayed task or a load listener reveals it.
        if (!isLoadAd) {
            mAdLayout.setVisibility(VISIBLE);
            mImg.setVisibility(INVISIBLE);
            mTxt.setVisibility(INVISIBLE);
            mBtn.setVisibility(INVISIBLE);
            mGameRecycler.setVisibility(INVISIBLE);
        } else {
            mAdLayout.setVisibility(GONE);
            // Type TYPE_GAME replaces the image, text and button with the game grid.
            if (mResultModel.getType() == ResultModel.TYPE_GAME) {
                showGames();
            } else {
                mImg.setVisibility(VISIBLE);
                mTxt.setVisibility(VISIBLE);
                mBtn.setVisibility(VISIBLE);
            }
        }

        // Each showResult adds one to a stored counter for these two types, starting from 0, so
        // the third display stores 3.
        if (mResultModel.getType() == ResultModel.TYPE_HIDEAPPS) {
            LauncherPref.saveInt("PREF_KEY_RESULT_HIDE_APPS_SHOW_COUNT",
                    LauncherPref.getInt("PREF_KEY_RESULT_HIDE_APPS_SHOW_COUNT", 0) + 1);
        } else if (mResultModel.getType() == ResultModel.TYPE_MESSAGE) {
            LauncherPref.saveInt("PREF_KEY_RESULT_MESSAGE_SHOW_COUNT",
                    LauncherPref.getInt("PREF_KEY_RESULT_MESSAGE_SHOW_COUNT", 0) + 1);
        }

        // The FunctionResult ad is preloaded only outside dialogs and only for original types TYPE_CPU
        // and TYPE_CLEAN, before handleBack can reveal it.
        if (!isDialog && mFunctionResult != null && (mResultModel.getOriginalType() == ResultModel.TYPE_CPU || mResultModel.getOriginalType() == ResultModel.TYPE_CLEAN)) {
            mFunctionResult.preloadAd(mResultModel.getOriginalType());
        }
    }

    /**
     * The show event is sent even when the list is empty; in that case the method returns and
     * leaves the recycler without an adapter.
     */
    private void showGames() {
        CommonStatistics.sendEvent("onlinegame_functionrec_show");
        List<GameListBean> dataList = GameListProvider.get().getData();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        List<GameListBean> games = new ArrayList<>();
        // Takes at most the first four games: with six games a 2x2 grid is shown, and with three
        // the second row holds one.
        for (int i = 0; i < 4 && i < dataList.size(); i++) {
            games.add(dataList.get(i));
        }
        mGameRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        GameAdapter adapter = new GameAdapter(com.free.screen.caller.color.flash.phone.R.layout.result_game_item, games);
        mGameRecycler.setAdapter(adapter);
        // Looks the tapped game up in the adapter's own data by position and opens it full screen.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CommonStatistics.sendEvent("onlinegame_functionrec_click");
            GameListBean game = (GameListBean) adapter1.getData().get(position);
            WebGameFullActivity.start(getContext(), game);
        });
    }

    /**
     * mAdClose is set only through setAdClose, so the button is null before that call and the
     * method then does nothing.
     */
    private void showAdClose() {
        if (mAdClose != null) {
            mAdClose.setVisibility(VISIBLE);
        }
    }

    private void setMargin() {
        // Inside this FrameLayout subclass, LayoutParams means FrameLayout.LayoutParams, so
        // mRoot's layout params must be of that type.
        LayoutParams params = (LayoutParams) mRoot.getLayoutParams();
        int margin = DeviceUtils.dpToPx(8);
        params.setMargins(margin, margin, margin, margin);
        mRoot.setLayoutParams(params);
    }

    private void setAdMargin() {
        if (!isDialog) {
            // The ad container's params are cast to ConstraintLayout.LayoutParams, so the
            // container must be a child of a ConstraintLayout. Dialogs keep their margins.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mAdLayout.getLayoutParams();
            int margin = DeviceUtils.dpToPx(8);
            params.setMargins(margin, margin, margin, margin);
            mAdLayout.setLayoutParams(params);
        }
    }

    /**
     * Clicking the close button finishes the host only when the context is an Activity; otherwise
     * the click does nothing. The button becomes visible only once an ad is shown.
     */
    public void setAdClose(ImageView adClose) {
        mAdClose = adClose;
        mAdClose.setOnClickListener(v -> {
            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the result button reacts. Types without a case here, such as the game type, only
        // run the listener.
        if (v.getId() == com.free.screen.caller.color.flash.phone.R.id.common_result_btn) {
            switch (mResultModel.getType()) {
                case ResultModel.TYPE_BATTERY:
                    IntentHelper.startActivity(getContext(), BatteryActivity.class);
                    break;
                case ResultModel.TYPE_CLEAN:
                    IntentHelper.startActivity(getContext(), CleanActivity.class);
                    break;
                case ResultModel.TYPE_MESSAGE:
                    IntentHelper.startActivity(getContext(), UnreadMessageActivity.class);
                    break;
                case ResultModel.TYPE_HIDEAPPS:
                    EventBus.getDefault().post(new HideAppsShowEvent());
                    break;
                case ResultModel.TYPE_RATE:
                    // Opens the market page for this package name and stores that the user has
                    // given a rating.
                    JumpToOtherAppsUtils.jumpLocalMarket("com.free.screen.caller.color.flash.phone");
                    LauncherPrefHelper.putLauncherGradeHasFive(true);
                    break;
            }

            if (mClickListener != null) {
                mClickListener.onClick(v);
            }
        }
    }

    private boolean isFunctionResultShow() {
        return mFunctionResult.getVisibility() == VISIBLE;
    }

    /**
     * Returns false before showResult has run, and false once FunctionResult is already visible,
     * so the caller can go ahead with its own back handling. Otherwise it cancels the pending ad
     * task so no ad appears during the change, starts the transition, and returns true to consume
     * the press.
     */
    public boolean handleBack() {
        if (!isShowing) {
            return false;
        }
        boolean res = !isFunctionResultShow();
        if (res) {
            RxJavaUtils.dispose(mAdDelay);
            showFunctionResult();
        }
        return res;
    }

    /**
     * The two animators are played together, but the second waits 300 ms, so the whole change
     * takes 600 ms. In the first 300 ms the single result shrinks and fades from 1 to 0 and then
     * becomes GONE. In the next 300 ms FunctionResult becomes visible and slides from its height
     * to 0, for example from 600 px up to 0.
     */
    private void showFunctionResult() {
        mFunctionResult.initData(mResultModel.getOriginalType(), this);
        // Starts the panel one full height below its place. If the view has not been laid out yet
        // its height is 0, and it appears without sliding.
        mFunctionResult.setTranslationY(mFunctionResult.getHeight());
        ValueAnimator animator1 = ValueAnimator.ofFloat(1f, 0f);
        animator1.addUpdateListener(animation -> {
            float current = (float) animation.getAnimatedValue();
            mOneResultView.setScaleX(current);
            mOneResultView.setScaleY(current);
            mOneResultView.setAlpha(current);
        });

        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mOneResultView.setVisibility(GONE);
            }
        });
        animator1.setDuration(300);

        ValueAnimator animator2 = ValueAnimator.ofFloat(mFunctionResult.getHeight(), 0);
        animator2.setStartDelay(300);
        animator2.setDuration(300);
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mFunctionResult.setVisibility(VISIBLE);
            }
        });
        animator2.addUpdateListener(animation -> {
            float current = (float) animation.getAnimatedValue();
            mFunctionResult.setTranslationY(current);
        });
        mAnimSet = new AnimatorSet();
        mAnimSet.playTogether(animator1, animator2);
        mAnimSet.start();
    }


    /**
     * Without a model it returns at once; otherwise it detaches the ad id from both controllers
     * whatever the model's kind.
     */
    public void onClose() {
        if (mResultModel == null) {
            return;
        }
        RxJavaUtils.dispose(mAdDelay);
        NativeAdsController.get().onDetachedFromTarget(mResultModel.getAdId());
        BannerAdsController.get().onDetachedFromTarget(mResultModel.getAdId());
    }

    /**
     * Binds each game's cover URL into the game_img view with Glide; the item shows no other data.
     */
    private class GameAdapter extends BaseQuickAdapter<GameListBean, BaseViewHolder> {

        public GameAdapter(int layoutResId, @Nullable List<GameListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GameListBean item) {
            loadCover(helper, item);
        }

        protected void loadCover(final BaseViewHolder helper, GameListBean item) {
            ImageView imageView = helper.getView(com.free.screen.caller.color.flash.phone.R.id.game_img);
            Glide.with(imageView).load(item.getCoverUrl()).into(imageView);
        }
    }

    /**
     * Only clears the root background; the visibility of the views is not changed.
     */
    public void hide() {
        mRoot.setBackgroundColor(Color.TRANSPARENT);
    }
}
