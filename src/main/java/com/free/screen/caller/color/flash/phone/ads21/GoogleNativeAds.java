/*
 * Loads one AdMob unified native ad and renders it into a caller-supplied container using a layout
 * described by a LayoutBean. preLoadAd builds an AdLoader once and reuses it; its loaded-ad
 * callback stores the ad, stamps lastLoadTime and clears the inherited loading and needLoad flags.
 * show inflates the layout into a fresh UnifiedNativeAdView and binds headline, body, icon, media
 * or image and call-to-action to it. The ad counts as ready for ten minutes after a fill and 60 s
 * after its first show; destroy, a click and the detach methods force a reload.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class GoogleNativeAds extends BaseAdsListener {
    private final String TAG = GoogleNativeAds.class.getSimpleName();
    private AdLoader mAdLoader;
    /**
     * View built by the latest show; destroy and the detach methods use it to find and clear the
     * host container.
     */
    private UnifiedNativeAdView mInflateAdView;
    private LayoutBean mLayoutBean;
    /**
     * Time of the first show since the last preLoadAd, 0 before that; isLoaded limits reuse to 60
     * s from it.
     */
    private long showTime;

    @LayoutRes
    private int mLayoutId = R.layout.theme_item_ad;

    private UnifiedNativeAd mUnifiedNativeAd = null;
    /**
     * When false, the media container is set INVISIBLE, so it keeps its space in the layout.
     */
    private boolean mMediaData = true;

    private String getUnitId() {
        // Index 1 holds the unit id; with fewer than two ids an empty string is returned and the
        // loader is built with it.
        if (ids == null || ids.length <= 1) {
            return "";
        }
        return ids[1];
    }

    protected void initLayoutBean() {
        // Built only once; a later setLayoutId does not change it, refreshLayoutId does.
        if (mLayoutBean == null) {
            mLayoutBean = new LayoutBean.Builder()
                    .withLayoutId(getLayoutId())
                    .withTitleViewId(R.id.lib_ads_title_text)
                    .withBodyViewId(R.id.lib_ads_content_text)
                    .withIconImViewId(R.id.lib_ads_icon)
                    .withConvertViewId(R.id.lib_ads_cover)
                    .withConvertImViewId(R.id.lib_ads_cover_img)
                    .withCallActionViewId(R.id.lib_ads_action_text)
                    .build();
        }
    }

    public void setMediaData(boolean mediaData) {
        this.mMediaData = mediaData;
    }

    @Override
    public void preLoadAd(final Context context) {
        super.preLoadAd(context);
        if (loading) {
            return;
        }
        // loading is set before the request exists and is cleared only by a load or failure
        // callback, destroy, or a detach that removes an attached view.
        loading = true;
        showTime = 0;
        final String unitId = getUnitId();
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        initLayoutBean();
        // A new listener is created on every call, but only the one from the call that first
        // builds mAdLoader is attached.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                DebugLogger.d(TAG, "onAdClosed===" + unitId);
                if (getListener() != null) {
                    getListener().onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                needLoad = true;
                loading = false;
                DebugLogger.d(TAG, "onAdFailedToLoad===code: " + i + " === " + printAdId());
                if (getListener() != null) {
                    getListener().onAdFailed();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                DebugLogger.d(TAG, "onAdOpened===" + unitId);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                DebugLogger.d(TAG, "onAdClicked===" + unitId);
                if (getListener() != null) {
                    getListener().onAdClicked();
                }
                needLoad = true;
            }
        };
        // The loader and the unitId it captured are fixed on the first call; later calls reuse it
        // even if ids changed.
        if (mAdLoader == null) {
            mAdLoader = new AdLoader.Builder(context, unitId)
                    .forUnifiedNativeAd(unifiedNativeAd -> {
                        loading = false;
                        needLoad = false;
                        // Replaces the previous ad reference without destroying it here.
                        mUnifiedNativeAd = unifiedNativeAd;
                        DebugLogger.d(TAG, unitId + "===onAdLoaded" + printAdId());
                        lastLoadTime = System.currentTimeMillis();
                        if (getListener() != null) {
                            getListener().onAdLoaded();
                        }


                        sendFillEvent(GoogleNativeAds.this.idRes);
                        CommonStatistics.sendEvent("ad_native_all_fill");

                    })
                    .withAdListener(adListener)
                    .withNativeAdOptions(adOptions)
                    .build();
        }

        Bundle extras = new Bundle();
        extras.putBoolean("expandable_icon",false);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, extras).build();
        mAdLoader.loadAd(adRequest);
        DebugLogger.d(TAG, "ad_ids: preLoadAd:" + printAdId());

        CommonStatistics.sendEvent("ad_native_all_request");
        // Classifies the request after it is sent: no ad held yet, the held ad older than ten
        // minutes, or a request while the held ad is still fresh.
        if (mUnifiedNativeAd == null) {
            CommonStatistics.sendEvent("native_first_request");
        } else if (isOutTime(getLastLoadTime())) {
            CommonStatistics.sendEvent("native_time_out_request");
        } else {
            CommonStatistics.sendEvent("native_normal_request");
        }
    }

    @Override
    public void show(ViewGroup parent) {
        // Rendering needs a loaded ad, a layout bean with a non-zero layout id and a container;
        // isLoaded is not checked here, so an expired or already-shown ad can still be rendered.
        if (mUnifiedNativeAd == null || mLayoutBean == null || mLayoutBean.getLayoutId() == 0 || parent == null) {
            return;
        }
        // Clears the container without requesting a layout pass; a new ad view is built for every
        // show rather than reusing the previous one.
        parent.removeAllViewsInLayout();
        mInflateAdView = new UnifiedNativeAdView(parent.getContext().getApplicationContext());
        FrameLayout.LayoutParams layoutParams = createLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        mInflateAdView.setLayoutParams(layoutParams);
        populateUnifiedNativeAdView(mInflateAdView);
        parent.addView(mInflateAdView);
        // native_showed fires once per load, while ad_native_all_show below fires on every show.
        if (showTime == 0) {
            showTime = System.currentTimeMillis();

            CommonStatistics.sendEvent("native_showed");
        }
        CommonStatistics.sendEvent("ad_native_all_show");
    }

    protected FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    private void populateUnifiedNativeAdView(@NonNull UnifiedNativeAdView adView) {
        // Inflated with adView as the parent for layout params but not attached; it is added only
        // after setNativeAd has registered the asset views.
        View inflateView = LayoutInflater.from(adView.getContext().getApplicationContext())
                .inflate(mLayoutBean.getLayoutId(), adView, false);

        TextView headTV = inflateView.findViewById(mLayoutBean.getTitleViewId());
        // Title, body, icon and call-to-action are optional: a layout without that id just skips
        // the asset.
        if (headTV != null) {
            headTV.setText(mUnifiedNativeAd.getHeadline());
            adView.setHeadlineView(headTV);
        }
        TextView bodyTV = inflateView.findViewById(mLayoutBean.getBodyViewId());
        if (bodyTV != null) {
            bodyTV.setText(mUnifiedNativeAd.getBody());
            adView.setBodyView(bodyTV);
        }
        ImageView iconImView = inflateView.findViewById(mLayoutBean.getIconImViewId());
        if (iconImView != null) {
            iconImView.setVisibility(View.VISIBLE);
            Drawable drawable = mUnifiedNativeAd.getIcon() == null ? null : mUnifiedNativeAd.getIcon().getDrawable();
            if (drawable != null) {
                iconImView.setImageDrawable(drawable);
            }
            adView.setIconView(iconImView);
        }
        ImageView convertImView;

        ViewGroup mediaViewContainer = inflateView.findViewById(mLayoutBean.getConvertViewId());
        // Video ads get a MediaView in the cover container, others use the cover image view; the
        // container and the image view are used without null checks, so the layout must contain
        // both ids.
        if (mUnifiedNativeAd.getVideoController() != null && mUnifiedNativeAd.getVideoController().hasVideoContent()) {
            MediaView mediaView = new MediaView(adView.getContext().getApplicationContext());
            adView.setMediaView(mediaView);
            if (mediaViewContainer instanceof ConstraintLayout) {
                float radio = mUnifiedNativeAd.getVideoController().getAspectRatio();
                // A non-positive ratio falls back to 1.77; an aspect ratio of 1.5 gives the
                // constraint "1.5:1", and 0 gives "1.77:1".
                if (radio <= 0.0f) {
                    radio = 1.77f;
                }
                // Zero width and height with all four edges tied to the parent (id 0) let
                // dimensionRatio size the view within the container's bounds.
                ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(0, 0);
                params1.topToTop = 0;
                params1.bottomToBottom = 0;
                params1.startToStart = 0;
                params1.endToEnd = 0;
                params1.dimensionRatio = radio + ":1";
                mediaViewContainer.addView(mediaView, params1);
            } else {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mediaViewContainer.addView(mediaView, params);
            }
        } else {
            convertImView = inflateView.findViewById(mLayoutBean.getConvertImViewId());
            List<NativeAd.Image> images = mUnifiedNativeAd.getImages();
            if (images != null && images.size() > 0) {
                // Only the first image with a drawable is used; if none has one, the view keeps
                // its layout's image but is still made visible.
                for (NativeAd.Image image : images) {
                    if (image.getDrawable() != null) {
                        convertImView.setImageDrawable(image.getDrawable());
                        break;
                    }
                }
                convertImView.setVisibility(View.VISIBLE);
            } else {
                convertImView.setVisibility(View.GONE);
            }
            adView.setImageView(convertImView);
        }

        if (!mMediaData) {
            mediaViewContainer.setVisibility(View.INVISIBLE);
        }

        View callToActionView = inflateView.findViewById(mLayoutBean.getCallActionViewId());
        if (callToActionView != null) {
            // The call-to-action view must be a Button, or this cast throws.
            Button actionBtn = (Button) callToActionView;
            actionBtn.setText(mUnifiedNativeAd.getCallToAction());
            adView.setCallToActionView(callToActionView);
        }

        // The native ad is bound only after every asset view is registered on adView, and then the
        // inflated layout becomes its child.
        adView.setNativeAd(mUnifiedNativeAd);
        adView.addView(inflateView);
    }

    @Override
    public boolean isLoaded() {
        // Same readiness rule as the banner: a held ad, no pending request, no reload mark, a fill
        // under ten minutes old, and either no show yet or a first show under 60 000 ms ago.
        return mUnifiedNativeAd != null && !loading && !needLoad && !isOutTime(getLastLoadTime()) && (showTime == 0 || System.currentTimeMillis() - showTime < 60 * 1000);
    }

    @Override
    public void destroy() {
        super.destroy();
        // For video ads the media view is cleared and the ad bound again, so the ad view no longer
        // references the MediaView before it is dropped.
        if (mUnifiedNativeAd != null && mUnifiedNativeAd.getVideoController() != null && mUnifiedNativeAd.getVideoController().hasVideoContent()) {
            if (mInflateAdView != null) {
                mInflateAdView.setMediaView(null);
                mInflateAdView.setNativeAd(mUnifiedNativeAd);
            }
        }
        // Removes the rendered view and drops mInflateAdView before the ad itself is destroyed.
        onDetachedFromParent();
        if (mUnifiedNativeAd != null) {
            // mUnifiedNativeAd still points at the destroyed ad; needLoad = true below keeps
            // isLoaded false until the next fill replaces it.
            mUnifiedNativeAd.destroy();
        }
        needLoad = true;
        loading = false;
    }

    @Override
    public void onDetachedFromParent() {
        super.onDetachedFromParent();
        if (mInflateAdView != null) {

            // Clears every child of the host container, not just the ad view; flags are reset only
            // when the view was attached, while the reference is dropped either way.
            if (mInflateAdView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mInflateAdView.getParent()).removeAllViewsInLayout();
                needLoad = true;
                loading = false;
            }
            mInflateAdView = null;
        }
    }

    public void onDetachedFromParent(ViewGroup parent) {
        if (mInflateAdView != null) {
            if (parent != null) {
                // Acts only on the container that actually holds the ad view, and also clears
                // listener so callbacks stop reaching the caller; the view reference is dropped
                // whatever parent is passed.
                if (mInflateAdView.getParent() == parent) {
                    ((ViewGroup) mInflateAdView.getParent()).removeAllViewsInLayout();
                    needLoad = true;
                    loading = false;
                    listener = null;
                }
            }
            mInflateAdView = null;
        }
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * Takes effect only while mLayoutBean has not been built yet; refreshLayoutId changes the
     * layout of an existing bean.
     */
    public void setLayoutId(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
    }


    public void refreshLayoutId(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
        // Rebuilds the bean immediately with the same view ids, so the next show inflates the new
        // layout.
        mLayoutBean = new LayoutBean.Builder()
                .withLayoutId(getLayoutId())
                .withTitleViewId(R.id.lib_ads_title_text)
                .withBodyViewId(R.id.lib_ads_content_text)
                .withIconImViewId(R.id.lib_ads_icon)
                .withConvertViewId(R.id.lib_ads_cover)
                .withConvertImViewId(R.id.lib_ads_cover_img)
                .withCallActionViewId(R.id.lib_ads_action_text)
                .build();
    }

    public boolean isOutTime(long lastLoadTime) {
        // 10 * 60 * 1000 = 600 000 ms, ten minutes since the last fill.
        return (System.currentTimeMillis() - lastLoadTime) >= 10 * 60 * 1000;
    }

    private void sendFillEvent(@ArrayRes int idRes) {
    }

    private String printAdId() {
        if (ids == null || ids.length <= 1) {
            return "no ad id";
        }
        return ids[1];
    }
}
