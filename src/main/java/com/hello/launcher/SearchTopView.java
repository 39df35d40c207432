/*
 * A top-of-launcher search bar that inflates its own layout, shows a trending keyword in its text
 * field and forwards taps to an OnSearchListener. Keywords come from a network trends request
 * whose results are saved in preferences, and a second request stores the search URL
 * configuration. Each time the view or its window becomes visible, a random stored keyword is
 * shown and the lightning effect starts; it stops when the view is hidden. While attached, the
 * view is registered on the event bus so that a SearchUrlRefresh event re-runs the URL request,
 * and all pending requests are disposed on detach.
 */
package com.hello.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.StatisticsPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.SearchUrlRefresh;
import com.free.screen.caller.color.flash.phone.search.TrendsConstants;
import com.free.screen.caller.color.flash.phone.search.model.NewTrendsWordModel;
import com.free.screen.caller.color.flash.phone.ui.widget.LightningView;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.ParserUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.StringUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SearchTopView extends ConstraintLayout {
    private static final String TAG = SearchTopView.class.getName();

    @BindView(R.id.container)
    ConstraintLayout mContainer;
    @BindView(R.id.tv_search)
    TextView mSearchTv;
    @BindView(R.id.iv_coice_white)
    ImageView mCoiceIv;
    @BindView(R.id.refresh_lightning)
    LightningView mLightningView;

    private Launcher mLauncher;

    private Disposable mHotDisposable;
    /**
     * Holds the current trends request so that a new call or detaching can dispose it first, and
     * results are never delivered twice.
     */
    private Disposable mAskHotDisposable;
    /**
     * Holds the current search-URL request, replaced the same way by each refreshSearchUrl call.
     */
    private Disposable mSearchUrlDisposable;

    /**
     * May be null; every callback site checks it before calling.
     */
    private OnSearchListener mOnSearchListener;

    public SearchTopView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SearchTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The layout is inflated with attachToRoot true so its children become children of this view,
     * which must happen before ButterKnife.bind looks them up by id. The voice-input show event is
     * sent only once per install, because the preference flag is set right after the first send.
     */
    private void initView() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_screen_top_search, this, true);
        ButterKnife.bind(this, this);

        if (AppUtils.isIntentAvailable(getContext()) && !StatisticsPrefHelper.isStatisticsCheckSearchVoice()) {
            CommonStatistics.sendEvent("search_voiceinput_show");
            StatisticsPrefHelper.putStatisticsCheckSearchVoice(true);
        }

        // The voice icon takes no space (GONE) when no voice intent can be handled, so the layout
        // closes up around it.
        mCoiceIv.setVisibility(AppUtils.isIntentAvailable(getContext()) ? VISIBLE : GONE);

        // The launcher is needed later by the click handlers to check overview mode.
        mLauncher = Launcher.getLauncher(getContext());
        updateHotWords();
    }

    /**
     * Fades alpha from 0 to 1 over 150 ms unless already fully opaque. VISIBLE is requested at
     * animation start through the overridden setVisibility, so if launcher search is disabled the
     * alpha still animates while the view stays hidden.
     */
    public void showAnim() {
        if (getAlpha() == 1) {
            return;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        animator.setDuration(150);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setVisibility(VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Fades alpha from 1 to 0 over 150 ms, then sets INVISIBLE at the end so the view keeps its
     * layout space.
     */
    public void hideAnim() {
        if (getAlpha() == 0) {
            return;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f);
        animator.setDuration(150);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(INVISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Runs the trends request on the IO scheduler and handles it on the main thread, because the
     * result touches mSearchTv. The first keyword is shown in upper case and the whole list is
     * stored for updateLauncherHotWord to pick from later. It then also refreshes the search URLs.
     */
    public void updateHotWords() {
        DebugLogger.e(TAG, "updateHotWords: " + TrendsConstants.getUrlTrendsSearch());

        RxJavaUtils.dispose(mAskHotDisposable);
        mAskHotDisposable = NetWorkUtils.getInstance().getUrlService()
                .getSearchTrends(TrendsConstants.getUrlTrendsSearch())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        super.accept(json);
                        // An empty or null response leaves the current text and the stored list
                        // unchanged.
                        if (!Utils.isNotNull(json)) {
                            return;
                        }
                        ArrayList<NewTrendsWordModel> trendsModels = ParserUtils.parseJson(json, NewTrendsWordModel.class);
                        if (Utils.isNotNull(trendsModels)) {
                            mSearchTv.setText(StringUtils.upperAllCase(trendsModels.get(0).getKeyword()));
                            DevicePrefHelper.putAskHotWords(trendsModels);
                        }
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable error) {
                        super.accept(error);
                        RxJavaUtils.dispose(mAskHotDisposable);
                    }
                });

        refreshSearchUrl(null);
    }

    @Subscribe
    public void refreshSearchUrl(SearchUrlRefresh searchUrlRefresh) {
        RxJavaUtils.dispose(mSearchUrlDisposable);
        Map<String, Object> map = new HashMap<>();
        map.put("app_name", "colorcalllauncher");
        map.put("config_key", "search");
        mSearchUrlDisposable = NetWorkUtils.getInstance().getApiService().getSearchUrlModel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> DevicePrefHelper.putSearchUrls(response.getUrlModels())
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        });
    }

    // Hiding is always allowed; showing only when the launcher search is enabled.
    @Override
    public void setVisibility(int visibility) {
        // A VISIBLE request made while search is disabled is dropped, so the view keeps whatever
        // hidden state it had.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            super.setVisibility(visibility);
        } else {
            if (LauncherPrefHelper.checkShowLauncherSearch()) {
                super.setVisibility(visibility);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Android reports here when this view or one of its ancestors changes visibility, so the
        // keyword also refreshes when a parent is shown.
        super.onVisibilityChanged(changedView, visibility);
        updateLauncherHotWord(visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateLauncherHotWord(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment so the bus never calls back into a detached view.
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing all requests on detach stops callbacks from touching views that are no longer
        // on screen.
        BusUtils.unregister(this);
        RxJavaUtils.dispose(mSearchUrlDisposable);
        RxJavaUtils.dispose(mHotDisposable);
        RxJavaUtils.dispose(mAskHotDisposable);
        super.onDetachedFromWindow();
    }

    @OnClick({R.id.container, R.id.iv_goto, R.id.iv_coice_white})
    public void onClick(View view) {
        // Taps are ignored while the workspace is in overview mode.
        if (mLauncher.getWorkspace().isInOverviewMode()) {
            return;
        }

        switch (view.getId()) {
            case R.id.container:
                // A container tap plays a 100 ms reveal first; the listener's onClick is called
                // only when that animation ends.
                startAnimation(mContainer, 100);
                break;
            case R.id.iv_coice_white:
                if (Utils.isNotNull(mOnSearchListener)) {
                    mOnSearchListener.onWakeupVoice();
                    CommonStatistics.sendEvent("search_voiceinput_click");
                }
                break;

            case R.id.iv_goto:
                if (Utils.isNotNull(mOnSearchListener)) {
                    mOnSearchListener.onGotoClick(mSearchTv.getText().toString());
                    CommonStatistics.sendEvent("search_voiceinput_click");
                }
                break;

            default:
                break;
        }
    }

    @OnLongClick({R.id.container})
    public boolean onLongClick(View view) {
        // Returns true in every path, so the long press is always consumed and no click follows
        // it, even in overview mode.
        if (mLauncher.getWorkspace().isInOverviewMode()) {
            return true;
        }

        switch (view.getId()) {
            case R.id.container:
                if (Utils.isNotNull(mOnSearchListener)) {
                    mOnSearchListener.onLongClick();
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * For VISIBLE, the stored trend keywords are preferred over the plain hot words. If both lists
     * are empty, the text is left as it is and the lightning effect is not started. Any other
     * visibility, INVISIBLE or GONE, stops it.
     */
    private void updateLauncherHotWord(int visibility) {
        if (visibility == VISIBLE) {
            ArrayList<String> remoteHotWords = DevicePrefHelper.getHotWords();
            ArrayList<NewTrendsWordModel> askHotWords = DevicePrefHelper.getAskHotWords();
            if (Utils.isNotEmptyCollection(askHotWords)) {
                // Math.random() is in [0, 1), so the truncated product is always a valid index;
                // for example, with 5 entries and 0.93, 4.65 becomes index 4.
                int index = (int) (Math.random() * askHotWords.size());
                // A null entry does not end the method; it falls through to the plain hot word
                // list.
                if (Utils.isNotNull(askHotWords.get(index))) {
                    mSearchTv.setText(StringUtils.upperAllCase(askHotWords.get(index).getKeyword()));
                    mLightningView.startAnimation();
                    return;
                }
            }
            if (Utils.isNotEmptyCollection(remoteHotWords)) {
                int index = (int) (Math.random() * remoteHotWords.size());
                mSearchTv.setText(StringUtils.upperAllCase(remoteHotWords.get(index)));
                mLightningView.startAnimation();
            }
        } else {
            mLightningView.stopAnimation();
        }
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        mOnSearchListener = onSearchListener;
    }

    /**
     * onClick and onGotoClick receive the text currently shown in the search field; onWakeupVoice
     * comes from the voice icon.
     */
    public interface OnSearchListener {
        void onClick(String content);

        void onLongClick();

        void onWakeupVoice();

        void onGotoClick(String content);
    }

    /**
     * Reveals the view from its centre, starting at a 30 px radius. For a 300 x 60 view, the
     * centre is (150, 30) and the final radius is hypot(300, 60) ≈ 305.9, which reaches every
     * corner.
     */
    private void startAnimation(View view, int duration) {
        float cx = view.getWidth() / 2;
        float cy = view.getHeight() / 2;

        float initRadius = 30f;
        float finalRadius = (float) Math.hypot(view.getWidth(), view.getHeight());

        Animator anim = ViewAnimationUtils.createCircularReveal(view, (int) cx, (int) cy, initRadius, finalRadius);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(duration);

        anim.start();

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (Utils.isNotNull(mOnSearchListener)) {
                    mOnSearchListener.onClick(mSearchTv.getText().toString());
                }
                CommonStatistics.sendEvent("search_widget_click");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
