/*
 * Shows up to five news documents on the launcher's side page, read from a cache on attach and on
 * each NewsUpdate event. Fetching is manual: setRefreshImg wires an external refresh icon that
 * spins while refreshNews runs. refreshNews requests documents, keeps the first five, shows and
 * caches them, and stops the spin on success, on failure, or when no user id is stored. Tapping a
 * document opens its click URL through IntentHelper.startWeb with the launcher.
 */
package com.free.screen.caller.color.flash.phone.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.recyclerview.view.EmptyView;
import com.free.screen.caller.color.flash.phone.base.utils.IntentHelper;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.pref.CachePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.NewsUpdate;
import com.free.screen.caller.color.flash.phone.ui.leftPage.adapter.NewsAdapter;
import com.free.screen.caller.color.flash.phone.ui.widget.spinkit.animation.AnimationUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.hello.launcher.Launcher;

import io.mobitech.content.model.mobitech.ContentType;
import io.mobitech.content.model.mobitech.Document;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class LeftPageNews extends FrameLayout implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView mRecycler;
    private NewsAdapter mAdapter;
    private EmptyView mEmptyView;
    private ImageView mRefreshImg;

    public LeftPageNews(@NonNull Context context) {
        this(context, null);
    }

    public LeftPageNews(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftPageNews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.left_page_news_content, this);
        mRecycler = findViewById(R.id.left_page_news_recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NewsAdapter(R.layout.mobitech_news_item, new ArrayList<>());
        mAdapter.setOnItemClickListener(this);
        mRecycler.setAdapter(mAdapter);

        mEmptyView = new EmptyView(getContext());
        mEmptyView.setEmptyType(3);
        mEmptyView.setMinimumHeight(DeviceUtils.dpToPx(250));
        // Shown while the adapter holds no documents, with a minimum height of 250 dp.
        mAdapter.setEmptyView(mEmptyView);
    }

    /**
     * Pending news request; disposed before each new fetch and on detach.
     */
    private Disposable mDisposable;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusUtils.register(this);
        loadNewsCache();
    }

    /**
     * Copies at most the first five cached documents into the adapter; a null or empty cache
     * leaves the current list. Example: 8 cached documents show items 0 to 4.
     */
    private void loadNewsCache() {
        List<Document> cache = CachePrefHelper.getNewsCache();
        if (cache != null && !cache.isEmpty()) {
            List<Document> documents = new ArrayList<>();
            for(int i = 0; i < 5 && i < cache.size(); i++){
                documents.add(cache.get(i));
            }
            mAdapter.setNewData(documents);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
        RxJavaUtils.dispose(mDisposable);
        // The spinner is stopped here as well, because the request whose callbacks would normally
        // stop it has just been disposed.
        AnimationUtils.stop(mRotation);
    }

    /**
     * Reloads from the cache on each NewsUpdate; delivered only while attached, since registration
     * follows attach and detach.
     */
    @Subscribe
    public void onEvent(NewsUpdate update) {
        loadNewsCache();
    }

    private ObjectAnimator mRotation;

    /**
     * Must be called before any refresh click can start the spinner, because the animator targets
     * mRefreshImg. Clicks while the spin is running are ignored, so each spin covers a single
     * request.
     */
    public void setRefreshImg(ImageView refreshImg) {
        mRefreshImg = refreshImg;
        mRefreshImg.setOnClickListener(v -> {
            if (mRotation != null && mRotation.isRunning()) {
                return;
            }
            startRefreshAnim();
            refreshNews();
        });
    }

    private void startRefreshAnim() {
        AnimationUtils.stop(mRotation);
        // A linear 0 to 360 degree turn every 600 ms, restarted indefinitely until
        // AnimationUtils.stop runs from refreshNews's callbacks or on detach.
        mRotation = ObjectAnimator.ofFloat(mRefreshImg, "Rotation", 0F, 360F);
        mRotation.setInterpolator(new LinearInterpolator());
        mRotation.setRepeatMode(ObjectAnimator.RESTART);
        mRotation.setRepeatCount(ObjectAnimator.INFINITE);
        mRotation.setDuration(600);
        mRotation.start();
    }

    public void refreshNews() {
        String userId = LauncherPrefHelper.getPrefSearchUserId();
        // Without a stored search user id, no request is made and the spin ends at once.
        if (TextUtils.isEmpty(userId)) {
            AnimationUtils.stop(mRotation);
            return;
        }
        RxJavaUtils.dispose(mDisposable);
        // Fixed source, count and content-type arguments plus the user id and default locale go to
        // the Mobitech service; the work runs on IO and results arrive on the main thread.
        mDisposable = NetWorkUtils.getInstance()
                .getMobitechService()
                .getDocuments("NBTLNR01MD", "10", userId, ContentType.MIX.getValue(), Locale.getDefault().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contentResponse -> {
                    if (contentResponse != null) {
                        List<Document> documents = contentResponse.getDocuments();
                        // Only a non-empty response replaces the list and the cache, trimmed to
                        // five documents; the spin stops after any response and on error, leaving
                        // the old list shown.
                        if (documents != null && !documents.isEmpty()) {
                            List<Document> documents1 = new ArrayList<>();
                            for(int i = 0; i < 5 && i < documents.size(); i++){
                                documents1.add(documents.get(i));
                            }
                            mAdapter.setNewData(documents1);
                            CachePrefHelper.putNews(documents1);
                        }
                    }
                    AnimationUtils.stop(mRotation);
                }, throwable -> AnimationUtils.stop(mRotation));
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Reads from the adapter's own data, which matches the list on screen; a document without
        // a click URL ignores taps.
        Document document = (Document) baseQuickAdapter.getData().get(position);
        String clickUrl = document.getClickUrl();
        if (!TextUtils.isEmpty(clickUrl)) {
            IntentHelper.startWeb(Launcher.getLauncher(getContext()), clickUrl);
        }
    }


}
