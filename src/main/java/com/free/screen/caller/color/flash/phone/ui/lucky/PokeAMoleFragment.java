/*
 * Hosts the whack-a-mole game view, plays a looping background sound, and moves the game from
 * start to end, then to a result dialog and ads. initView wires the toolbar, the game's listener
 * and a SoundPool. The game's onBegin starts ad loading, and onPokeAMoleEnd stores the score and
 * opens a result dialog whose type depends on whether a reward ad is ready. Interstitials are
 * limited by a stored daily count and a last-shown time; initData resets the count when the last
 * show fell on another day. A back press or toolbar navigation during a running game pauses it
 * behind a quit dialog.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.ads21.RewardedVideoController;
import com.free.screen.caller.color.flash.phone.base.BaseFragment;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.model.ads.AdsConfigModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.utils.DateUtil;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.google.android.gms.ads.reward.RewardItem;
import com.smart.game.GameListener;
import com.smart.game.pokeamole.PokeAMoleView;

public class PokeAMoleFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.poke_a_mole_view)
    PokeAMoleView pokeAMoleView;

    @BindView(R.id.img_music)
    ImageView imgMusic;

    /**
     * Created on the first showExit and reused afterwards, so its listener is attached only once.
     */
    private PokeAMoleQuitDialog pokeAMoleQuitDialog;

    /**
     * Built in initMedia and released and nulled in onDestroy; onPause and onResume call it
     * without a null check, so they need initView to have run.
     */
    private SoundPool mSoundPool;

    /**
     * Whether the background loop can be heard; the music icon toggles it, and it is read again
     * when the loop starts.
     */
    private boolean onMusic = true;

    /**
     * Stream id of the background loop, used to mute or unmute it; it stays 0 until sample 1 has
     * loaded and started.
     */
    private int steamId;

    /**
     * Set false by onBegin and true by onEnd; showAds reads it to choose the result dialog type.
     */
    private boolean isReset;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_poke_a_mole;
    }

    @Override
    protected void prepare() {

    }

    @Override
    protected void initView() {
        initToolbar();
        initGame();
        initMedia();
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(view -> {
            if (isRunning()) {
                showExit();
            } else {
                finish();
            }
        });
    }

    private void initGame() {
        // Seeds the view with the stored best score so it is shown before the first game.
        pokeAMoleView.setMaxScore(DevicePrefMemoryHelper.getPokeAMoleScore());
        pokeAMoleView.setGameListener(new GameListener() {
            @Override
            public void onBegin() {
                isReset = false;
                onPokeAMoleClick();
            }

            @Override
            public void onEnd() {
                isReset = true;
            }

            @Override
            public void onPokeAMoleEnd(int score) {
                // The value is read back from the store rather than reusing score, so the view
                // shows whatever the store keeps after this put.
                DevicePrefMemoryHelper.putPokeAMoleScore(score);
                pokeAMoleView.setMaxScore(DevicePrefMemoryHelper.getPokeAMoleScore());
                showAds(score);
            }
        });
    }

    private void initMedia() {
        // SoundPool.Builder exists only from API 21, so older devices use the constructor; both
        // allow two streams at once on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
            mSoundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(audioAttributes).build();
        } else {
            mSoundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }
        SparseIntArray map = new SparseIntArray();
        map.put(1, mSoundPool.load(getSafeContext(), R.raw.lucky, 1));
        map.put(2, mSoundPool.load(getSafeContext(), R.raw.poke_a_mole, 1));
        // When sample id 1 finishes loading, it starts looping endlessly (loop -1). If music was
        // switched off during loading, the new stream is muted at once; the null check covers a
        // fragment destroyed before loading ends.
        mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            if (sampleId == 1 && mSoundPool != null) {
                steamId = startSoundPool(1, -1);
                if (!onMusic) {
                    mSoundPool.setVolume(steamId, 0, 0);
                }
            }
        });
    }

    @OnClick({R.id.img_music})
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.img_music) {
            offOrOnMusic();
        }
    }

    private void offOrOnMusic() {
        // Muting sets the volume to 0 instead of stopping the stream, so unmuting picks up the
        // still-running loop.
        if (onMusic) {
            onMusic = false;
            imgMusic.setImageResource(R.drawable.ic_game_voice_off);
            mSoundPool.setVolume(steamId, 0, 0);
        } else {
            onMusic = true;
            imgMusic.setImageResource(R.drawable.ic_game_voice_on);
            mSoundPool.setVolume(steamId, 1, 1);
        }
    }

    private void onPokeAMoleClick() {
        // Runs at each game start and on restart from the result dialog; it preloads both ad kinds
        // so they can be ready when the game ends.
        CommonStatistics.sendEvent("onlinegame_mole_go_click");
        pokeAMoleView.onGameGuide();
        loadRewardAd();
        loadInterAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // autoPause pauses every active stream of this pool, and autoResume in onResume restarts
        // them.
        mSoundPool.autoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mSoundPool.autoResume();
    }

    @Override
    public void onDestroy() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Day rollover: if the last interstitial was shown on an earlier day, today's count starts
        // again at 0.
        if (!DateUtil.isSameDay(System.currentTimeMillis(), DevicePrefMemoryHelper.getGamemoleAdLastShow())) {
            DevicePrefMemoryHelper.putGamemoleAdDaylimitCount(0);
        }
    }

    /**
     * Choosing the dialog: type 1 offers the reward ad, and is used only when the game was not
     * reset, a reward ad is loaded and the network is up. Otherwise type 2 is used and an
     * interstitial is tried. Example: reward loaded but offline gives type 2 plus showInterAd.
     */
    private void showAds(final int score) {
        PokeAMoleResultDialog resultDialog;
        boolean isInter = false;
        if (!isReset) {
            if (isRewardLoaded() && NetWorkUtils.isNetworkConnected(getSafeContext())) {
                resultDialog = PokeAMoleResultDialog.create(getChildFragmentManager(), 1, score);
            } else {
                isInter = true;
                resultDialog = PokeAMoleResultDialog.create(getChildFragmentManager(), 2, score);
            }
        } else {
            isInter = true;
            resultDialog = PokeAMoleResultDialog.create(getChildFragmentManager(), 2, score);
        }
        resultDialog.setmResultListener(new PokeAMoleResultDialog.ResultListener() {
            @Override
            public void loadAd() {
                showRewardAd();
            }

            @Override
            public void restart() {
                onPokeAMoleClick();
            }

            @Override
            public void quit() {
                finish();
            }
        });
        resultDialog.show();
        // The interstitial is requested after the dialog is shown, so the ad appears over it.
        if (isInter) {
            showInterAd();
        }
    }

    private int startSoundPool(final int sound, final int loop) {
        // Plays at full left and right volume, priority 1 and normal rate; loop -1 repeats forever
        // and 0 plays once. Returns the stream id, or 0 if play fails.
        return mSoundPool.play(sound, 1, 1, 1, loop, 1f);
    }

    private boolean isRunning() {
        // The null check covers the time after unbind has cleared the view field.
        return pokeAMoleView != null && pokeAMoleView.isGameRunning();
    }

    /**
     * Set by onRewarded and consumed by onAdClosed, so a reward is granted only once the ad is
     * closed.
     */
    private boolean mRewarded;

    /**
     * Both ids are array resources that serve as keys into the ad controllers.
     */
    private int mRewardAdId = R.array.reward_video_ad_ids;

    private int mInterAdId = R.array.common_interstitial;

    private boolean isRewardLoaded() {
        return RewardedVideoController.get().getAds(mRewardAdId) != null;
    }

    private void loadRewardAd() {
        // If the controller already reports this ad unit enabled, only the listener is attached to
        // the existing ad; otherwise a preload is started with the listener.
        if (RewardedVideoController.get().isAdEnable(mRewardAdId)) {
            BaseAdsListener ads = RewardedVideoController.get().getAds(mRewardAdId);
            if (ads != null) {
                ads.setAdsListener(rewardAdsListener);
            }
        } else {
            RewardedVideoController.get().preload(getContext(), mRewardAdId, rewardAdsListener);
        }
    }

    private void showRewardAd() {
        RewardedVideoController.get().show(mRewardAdId);
    }

    /**
     * Closing an ad after a reward calls onGameGuide(true). The flag is cleared on every close, so
     * closing without a reward grants nothing and the next ad starts fresh.
     */
    private BaseAdsListener.AdsListener rewardAdsListener = new BaseAdsListener.AdsListener() {
        @Override
        public void onRewarded(RewardItem reward) {
            super.onRewarded(reward);
            mRewarded = true;
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            if (mRewarded) {
                pokeAMoleView.onGameGuide(true);
            }
            mRewarded = false;
        }
    };

    private void loadInterAd() {
        // Loading is skipped entirely when isNat() is true or the interstitial limit has been
        // reached.
        if (DevicePrefHelper.isNat()) {
            return;
        }
        if (isUpperLimi()) {
            return;
        }
        // A preload is issued only when no usable interstitial is available.
        if (!InterstitialController21.get().isAdEnable(mInterAdId) ||
                InterstitialController21.get().getAds(mInterAdId) == null) {
            InterstitialController21.get().preload(getSafeContext(), mInterAdId, 100);
        }
    }

    private void showInterAd() {
        if (DevicePrefHelper.isNat()) {
            return;
        }
        if (isUpperLimi()) {
            return;
        }
        if (InterstitialController21.get().isAdEnable(mInterAdId)) {
            // The time and count are recorded before show is called, so every show attempt counts
            // toward the limits.
            DevicePrefMemoryHelper.putGamemoleAdLastShow(System.currentTimeMillis());
            int gamemoleAdDaylimitCount = DevicePrefMemoryHelper.getGamemoleAdDaylimitCount();
            DevicePrefMemoryHelper.putGamemoleAdDaylimitCount(gamemoleAdDaylimitCount + 1);

            InterstitialController21.get().show(mInterAdId);
        } else {
            // If no ad is ready, this call only preloads one for the next game end.
            InterstitialController21.get().preload(getSafeContext(), mInterAdId, 100);
        }
    }

    /**
     * True when today's count has reached the configured cap, or fewer than the configured seconds
     * have passed since the last show. Example: cap 3 and interval 60 with count 2 and a show 30 s
     * ago gives 30000 < 60000, so the result is true.
     */
    private boolean isUpperLimi() {
        AdsConfigModel adsConfig = DevicePrefMemoryHelper.getAdsConfig();
        return DevicePrefMemoryHelper.getGamemoleAdDaylimitCount() >= adsConfig.getGamemoleAdDaylimitCount()
                || System.currentTimeMillis() - DevicePrefMemoryHelper.getGamemoleAdLastShow() < adsConfig.getGamemoleAdLastShow() * 1000;
    }

    private void showExit() {
        // Created lazily, then shown again on later exits.
        if (pokeAMoleQuitDialog == null) {
            pokeAMoleQuitDialog = PokeAMoleQuitDialog.create(getChildFragmentManager());
            pokeAMoleQuitDialog.setmResultListener(new PokeAMoleQuitDialog.ResultListener() {
                @Override
                public void yes() {
                    finish();
                }

                @Override
                public void no() {
                    pokeAMoleView.resume();
                }
            });
        }
        pokeAMoleQuitDialog.show();
        // The game is paused once the dialog is up; no resumes it and yes finishes the activity.
        pokeAMoleView.pause();
    }

    public void finish() {
        // getActivity can be null once the fragment is detached, so finish does nothing then.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press while a game is running, so the quit dialog
        // appears instead.
        if (isRunning()) {
            showExit();
            return true;
        }
        return super.onBackPressedSupport();
    }
}
