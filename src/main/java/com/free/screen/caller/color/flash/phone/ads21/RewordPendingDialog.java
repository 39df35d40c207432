/*
 * Dialog that offers to unlock an item by watching a rewarded video. Tapping confirm swaps the
 * prompt for a loading layout. It then either shows an ad that RewardedVideoController already
 * reports as ready, or, if the network is up, preloads one with the shared adsListener, which
 * shows the ad once it loads. The listener records a reward and, when the ad closes, calls the
 * registered RewardedListener only if a reward came, then dismisses. The type of the reword data
 * sets a source tag that is added to each statistics event. onDestroyView detaches the listener
 * from the cached ad.
 */
package com.free.screen.caller.color.flash.phone.ads21;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseDialogFragment;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.IconPackModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.ui.finger.modle.FingerModel;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.gms.ads.reward.RewardItem;
import com.hello.launcher.effects.TransitionEffectFactory;

import java.io.Serializable;

public class RewordPendingDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.root_view)
    ViewGroup mRootView;
    @BindView(R.id.confirm_parent)
    View mConfirmParent;
    @BindView(R.id.tv_confirm_title)
    TextView mTvConfirmTitle;

    /**
     * Default id; create replaces it with the caller's id.
     */
    private int mAdId = R.array.reward_video_ad_ids;
    private boolean mRewarded;
    private RewardedListener mRewardedListener;
    // emoji, theme, wallpaper, effects, colorflash, iconpack, magicfinger
    private String mSubscriptionSource;
    /**
     * Only the runtime type of this object is read here, to pick the statistics source in
     * parseSourceEvent.
     */
    private Serializable mRewordData;

    /**
     * Only builds and configures the dialog: call show() to display it, and setRewardedListener
     * before a reward can arrive.
     */
    public static RewordPendingDialog create(FragmentManager fragmentManager, @ArrayRes int adId, Serializable rewordData) {
        RewordPendingDialog dialog = new RewordPendingDialog();
        dialog.setFragmentManger(fragmentManager);
        dialog.setAdId(adId);
        dialog.setRewordData(rewordData);
        return dialog;
    }

    /**
     * Uses the fragment manager passed to create and returns this so calls can be chained.
     */
    public RewordPendingDialog show() {
        show(fragmentManager);
        return this;
    }

    public void setAdId(@ArrayRes int adId) {
        this.mAdId = adId;
    }

    public void setRewordData(Serializable rewordData) {
        this.mRewordData = rewordData;
    }

    @Override
    public void onClick(View v) {
        // Serves only the prompt's close icon; the loading layout's close icon gets its own
        // listener in onClickConfirm.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    public int setRootView() {
        return R.layout.dialog_reword_pending;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the events below, which send a tagged event only when the source is
        // known.
        parseSourceEvent();
        getDialog().setCanceledOnTouchOutside(false);
        // Consumes back-key events with repeat count zero; with outside touches disabled, the
        // dialog is left only through a close icon or an ad outcome.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // The untagged event is always sent; for a ThemeModel a second one is formatted with
        // "theme".
        CommonStatistics.sendEvent(getString(R.string.subscription_video_show, ""));
        if (mSubscriptionSource != null) {
            CommonStatistics.sendEvent(getString(R.string.subscription_video_show, mSubscriptionSource));
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onClickConfirm(View view) {
        // Clears the prompt, including tv_confirm and its close icon, before the loading layout
        // goes in.
        mRootView.removeAllViews();
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_reword_loading, null, false);
        loadingView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRootView.addView(loadingView);
        // Runs after the swap, so the loading layout is visible while a preload is pending.
        loadAd();
        CommonStatistics.sendEvent(getString(R.string.subscription_video_ok_click, ""));
        if (mSubscriptionSource != null) {
            CommonStatistics.sendEvent(getString(R.string.subscription_video_ok_click, mSubscriptionSource));
        }
    }

    private void loadAd() {
        // A ready ad never fires onAdLoaded, so adsListener is attached to it here and the ad is
        // shown directly.
        if (RewardedVideoController.get().isAdEnable(mAdId)) {
            BaseAdsListener listener = RewardedVideoController.get().getAds(mAdId);
            if (listener != null) {
                listener.setAdsListener(adsListener);
            }
            showAd();
        } else {
            // Without a network the user gets a toast and the dialog closes; no preload is
            // attempted.
            if (!NetWorkUtils.isNetworkConnected(getContext())) {
                Toast.makeText(LauncherApplication.getContext(), R.string.net_work_state_no_net_work, Toast.LENGTH_SHORT).show();
                dismiss();
                return;
            }
            RewardedVideoController.get().preload(getContext(), mAdId, adsListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches adsListener so callbacks after the view is gone no longer reach this dialog;
        // the ad stays cached.
        RewardedVideoController.get().onDetachedFromTarget(mAdId);
    }

    private void parseSourceEvent() {
        // The first matching type wins; an unmatched or null value leaves the source null, so only
        // untagged events are sent.
        if (mRewordData instanceof EmojiSortModel) {
            mSubscriptionSource = "emoji";
        } else if (mRewordData instanceof ThemeModel) {
            mSubscriptionSource = "theme";
        } else if (mRewordData instanceof WallpaperModel) {
            mSubscriptionSource = "wallpaper";
        } else if (mRewordData instanceof TransitionEffectFactory.Effect) {
            mSubscriptionSource = "effects";
        } else if (mRewordData instanceof FlashEntity) {
            mSubscriptionSource = "colorflash";
        } else if (mRewordData instanceof IconPackModel) {
            mSubscriptionSource = "iconpack";
        } else if (mRewordData instanceof FingerModel) {
            mSubscriptionSource = "magicfinger";
        }
    }

    private void showAd() {
        RewardedVideoController.get().show(mAdId);
        // Hidden rather than dismissed, so the dialog stays alive to receive onRewarded and
        // onAdClosed.
        mRootView.setVisibility(View.INVISIBLE);
    }

    /**
     * ip_unlock_success is sent only when a listener was registered, but the success events below
     * are always sent.
     */
    private void unlock() {
        if (mRewardedListener != null) {
            mRewardedListener.onRewarded();
            CommonStatistics.sendEvent("ip_unlock_success");
        }
        CommonStatistics.sendEvent(getString(R.string.subscription_effects_video_success, ""));
        if (mSubscriptionSource != null) {
            CommonStatistics.sendEvent(getString(R.string.subscription_effects_video_success, mSubscriptionSource));
        }
    }

    /**
     * Shared by the ready-ad path and the preload path.
     */
    private BaseAdsListener.AdsListener adsListener = new BaseAdsListener.AdsListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Also fires synchronously inside preload when the cached ad is still fresh.
            showAd();
        }

        @Override
        public void onAdFailed() {
            super.onAdFailed();
            dismiss();
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            super.onRewarded(rewardItem);
            // The reward arrives before the close, so it is only recorded here; unlocking waits
            // for onAdClosed.
            mRewarded = true;
            Toast.makeText(LauncherApplication.getContext(), R.string.resource_unlock_success, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Closing without a recorded reward shows a failure toast instead of unlocking.
            if (mRewarded) {
                unlock();
            } else {
                Toast.makeText(LauncherApplication.getContext(), R.string.resource_unlock_failed, Toast.LENGTH_SHORT).show();
            }
            dismiss();
        }
    };

    public void setRewardedListener(RewardedListener rewardedListener) {
        this.mRewardedListener = rewardedListener;
    }

    public interface RewardedListener {
        void onRewarded();
    }
}
