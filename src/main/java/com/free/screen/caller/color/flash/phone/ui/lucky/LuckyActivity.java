/*
 * Runs a reward screen that offers three lottery mini-games (a prize wheel, a slot machine and a
 * fortune panel), chosen by a stored game type. Each play passes through updateRestCount, which
 * checks the network and the remaining plays, spends one, draws a result and may ask the presenter
 * for a prize. The presenter answers through setLuckyResult, which fills the shared wallpaper and
 * theme models. When a game's animation ends, showAds either shows a preloaded interstitial or
 * opens LuckyResultActivity with those models, and they are then reset. A background thread and an
 * Rx interval drive the marquee lights and the pointer pulse, a SoundPool loops background music,
 * and a preference listener keeps the play count in step.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.free.screen.caller.color.flash.phone.GlideApp;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ads21.BaseAdsListener;
import com.free.screen.caller.color.flash.phone.ads21.InterstitialController21;
import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.base.BaseMvpActivity;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherMemoryPrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.ui.lucky.model.LuckyResponse;
import com.free.screen.caller.color.flash.phone.ui.lucky.model.LuckyResultModel;
import com.free.screen.caller.color.flash.phone.ui.lucky.mvp.LuckyContract;
import com.free.screen.caller.color.flash.phone.ui.lucky.mvp.LuckyPresenter;
import com.free.screen.caller.color.flash.phone.ui.lucky.utils.DrawLotteryUtil;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.SVGUtils;
import com.free.screen.caller.color.flash.phone.utils.ToastUtil;
import com.free.screen.caller.color.flash.phone.utils.statistics.AdStatistics;
import com.free.screen.caller.color.flash.phone.utils.statistics.CommonStatistics;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.smart.game.GameListener;
import com.smart.game.luckymonkeypanel.LuckyMonkeyPanelView;
import com.smart.game.tiger.SlotMachinesView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class LuckyActivity extends BaseMvpActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener, LuckyContract.View {

    @BindView(R.id.cl_parent)
    ConstraintLayout clParent;
    /**
     * Not bound by ButterKnife: both are looked up in initDefault after the wheel ViewStub
     * inflates, so they stay null until the wheel game has been shown once, and every user checks
     * for null.
     */
    ImageView imgDisk;
    ImageView imgDiskGoto;
    @BindView(R.id.tv_opportunity)
    TextView tvOpportunity;
    @BindView(R.id.tv_surplus_count)
    TextView tvSurplusCount;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.img_music)
    ImageView imgMusic;
    /**
     * Rotation animator for the wheel, built anew on each spin by startRotate and started by
     * onDefaultClick.
     */
    private ObjectAnimator anim;
    private AnimatorSet animatorSetScale;
    /**
     * True from the start to the end of the wheel rotation; isRunningAnyGame reads it to refuse
     * tab switches and new spins during that time.
     */
    private boolean isRunning = false;

    public static final String LUCKY_RESULT = "result";
    public static final String LUCKY_TYPE = "type";
    public static final String LUCKY_IS_IP = "lucky_is_ip";
    @BindView(R.id.lucky_svg_light)
    SVGAImageView luckySvgLight;
    @BindView(R.id.lucky_svg)
    SVGAImageView luckySvg;
    @BindView(R.id.include_lucky_default)
    ViewStub luckyDefault;
    /**
     * Marquee light views from the wheel layout, null until initDefault runs; only the marquee
     * thread toggles them.
     */
    ImageView imgLight1;
    ImageView imgLight2;
    ImageView tvLight;
    @BindView(R.id.include_lucky_slot_machines)
    ViewStub luckySlotMachines;
    @BindView(R.id.rb_default)
    ImageView mDefault;
    @BindView(R.id.rb_panel)
    ImageView mPanel;
    @BindView(R.id.rb_tiger)
    ImageView mTiger;
    @BindView(R.id.forground_img)
    ImageView mForground;
    /**
     * Found after their ViewStubs inflate, so both are null until that game type has been selected
     * at least once.
     */
    LuckyMonkeyPanelView monkeyPanelView;
    SlotMachinesView slotMachinesView;
    @BindView(R.id.include_lucky_monkey_panel)
    ViewStub luckyMonkeyPanel;


    /**
     * Written by updateRestCount, or forced to 0 on first use by loadAdsOrResult, and read again
     * by showAds after the game animation finishes.
     */
    private int drawResults = -1;//-1无中奖，0中奖，1权益用完
    /**
     * Accumulated end angle of the wheel, never reduced modulo 360, so each new rotation starts
     * exactly where the last one stopped.
     */
    private float currAngle = 0;//图表旋转的角度
    /**
     * Slot (1 to 6) the previous spin landed on; 0 means no spin yet.
     */
    private int lastPosition;
    /**
     * Request code used for every launch of the result page.
     */
    private static final int LUCKY_RESULT_CODE = 111;
    private volatile int resultType = 0;//奖品类型 1、壁纸 2、主题
    /**
     * Volatile because setLuckyResult fills these from the presenter while the UI reads them;
     * showAdsOrResult replaces both with empty models after each launch so a prize is not carried
     * into the next round.
     */
    private volatile WallpaperModel wallpaperModel = new WallpaperModel();
    private volatile ThemeModel themeModel = new ThemeModel();


    private Disposable imgDisposable;
    /**
     * Loop flag for the marquee thread; cleared in onDestroy to end it.
     */
    private volatile boolean isMarqueeRunning = false;
    /**
     * Gates the 3.5 s pointer pulse: ticks of the interval do nothing while this is false.
     */
    private volatile boolean isImgAnimRunning = true;
    /**
     * Milliseconds between light swaps: 450 while idle, 150 while the wheel rotates.
     */
    private volatile int frequency = 450;

    /**
     * Sleeps for frequency ms, then swaps the two light images on the UI thread. The flag is
     * checked again after the sleep so that a stop during the sleep posts no further swap. The
     * posted code checks for null because the lights exist only once the wheel layout is inflated.
     */
    private Thread marqueeThread = new Thread(() -> {
        while (isMarqueeRunning) {
            try {
                Thread.sleep(frequency);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (isMarqueeRunning) {
                runOnUiThread(() -> {
                    if (imgLight1 == null) {
                        return;
                    }
                    // Whichever light is visible now decides the next state, so the two images
                    // alternate on each tick.
                    if (imgLight1.getVisibility() == View.VISIBLE) {
                        if (imgLight1 == null || imgLight2 == null || tvLight == null) {
                            return;
                        }
                        imgLight1.setVisibility(View.GONE);
                        imgLight2.setVisibility(View.VISIBLE);
                        tvLight.setImageResource(R.drawable.img_lucky_light4);
                    } else {
                        if (imgLight1 == null || imgLight2 == null || tvLight == null) {
                            return;
                        }
                        imgLight1.setVisibility(View.VISIBLE);
                        imgLight2.setVisibility(View.GONE);
                        tvLight.setImageResource(R.drawable.img_lucky_light3);
                    }
                });
            }
        }
    });

    @Override
    protected BaseContract.BasePresenter createPresenter() {
        return createLuckyPresenter();
    }

    /**
     * Kept separate from createPresenter so a subclass can return another presenter; callers cast
     * presenter to LuckyContract.Presenter, so any replacement must implement it.
     */
    protected LuckyContract.Presenter createLuckyPresenter() {
        return new LuckyPresenter();
    }


    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets changes to the stored play count refresh this screen; the listener is unregistered
        // in onDestroy.
        LauncherMemoryPrefHelper.getPreference().registerOnSharedPreferenceChangeListener(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lucky;
    }

    @Override
    protected void initView() {
        CommonStatistics.sendEvent("lucky_page_show");
        changeStatusBarColor(false, R.color.transparent);
        // Must run before checkGameType(true), because that call starts a play at once, and each
        // play's start plays a sound through mSoundPool.
        initMedia();
        // Passing true auto-plays the stored game once on entry, subject to the network and count
        // checks in updateRestCount.
        checkGameType(true);
        setTvSurplusCount();
        startMarquee();
        startMarqueeImgAnim();

        SVGUtils.setSVGAResources("star.svga", luckySvgLight);
        SVGUtils.setSVGAResources("color.svga", luckySvg);
        // The colour effect plays once and its callback hides the view when it finishes.
        luckySvg.setLoops(1);
        luckySvg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                luckySvg.setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

        // With no plays left, play is disabled and the pulse stopped; isNoneCount lets the
        // preference listener re-enable play when the count rises.
        if (LauncherMemoryPrefHelper.getPrefLuckyRestCount() == 0) {
            setEnable(false);
            stopImgAnim();
            isNoneCount = true;
            isImgAnimRunning = false;
        } else {
            startImgGotoAnim();
        }
    }

    /**
     * Swaps the pointer image between its active and exhausted drawables and passes the same flag
     * to setDisable on each game view that is already inflated; views not yet inflated are
     * skipped.
     */
    private void setEnable(Boolean isEnable) {
        if (isEnable) {
            if (imgDiskGoto != null) {
                imgDiskGoto.setImageResource(R.drawable.img_lucky_pointer);
            }
            if (monkeyPanelView != null) {
                monkeyPanelView.setDisable(true);
            }
            if (slotMachinesView != null) {
                slotMachinesView.setDisable(true);
            }

        } else {
            if (imgDiskGoto != null) {
                imgDiskGoto.setImageResource(R.drawable.img_lucky_pointer_none);
            }
            if (monkeyPanelView != null) {
                monkeyPanelView.setDisable(false);
            }
            if (slotMachinesView != null) {
                slotMachinesView.setDisable(false);
            }
        }
    }

    /**
     * Set by showAds after every finished game and consumed by the next tab switch, so at most one
     * switch interstitial is attempted per played round.
     */
    private boolean needLoadSwitchAd;

    /**
     * Used for tab switches and replays. When a game was played since the last switch and more
     * than the configured freeze time has passed since the last switch ad (for example 30 s means
     * more than 30000 ms), it preloads an interstitial, shows it once loaded, and stamps the show
     * time. It then redraws the selected game without auto-playing.
     */
    private void checkGameType() {
        if (needLoadSwitchAd) {
            needLoadSwitchAd = false;
            int switchLuckyFreezeTime = DevicePrefMemoryHelper.getAdsConfig().getSwitchLuckyFreezeTime();
            long luckySwitchListTime = DevicePrefMemoryHelper.getLuckySwitchListTime();
            if (System.currentTimeMillis() - luckySwitchListTime > switchLuckyFreezeTime * 1000) {
                AdStatistics.sendInterAdChanceEvent("lucky_switch", 100);
                boolean preload = InterstitialController21.get()
                        .preload(getApplicationContext(), R.array.common_interstitial, new BaseAdsListener.AdsListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                InterstitialController21.get().show(R.array.common_interstitial);
                                DevicePrefMemoryHelper.putLuckySwitchListTime(System.currentTimeMillis());
                                AdStatistics.sendInterAdChanceShowEvent("lucky_switch");
                            }
                        }, 100);

                if (!preload) {
                    AdStatistics.sendInterAdChanceFailedEvent("lucky_switch", 100);
                }
            }
        }
        checkGameType(false);
    }

    /**
     * Hides all three game layouts, resets the tab icons, then shows the stored type. The first
     * setVisibility(VISIBLE) on a ViewStub inflates it, so each init method's findViewById works
     * only after that line. A stored type other than 0, 1 or 3 leaves every layout hidden.
     */
    private void checkGameType(boolean isStart) {
        reset();
        resetSelected();
        setSelected(DevicePrefHelper.getPrefLuckyGameType());
        switch (DevicePrefHelper.getPrefLuckyGameType()) {
            case 0:
                luckyDefault.setVisibility(View.VISIBLE);
                initDefault();
                tvContent.setText(ResourceUtils.resourceString(R.string.lucky_prize_wheel));
                tvContent.setTextColor(Color.parseColor("#ffd83f"));
                clParent.setBackgroundResource(R.drawable.img_lucky_bac);
                mForground.setVisibility(View.GONE);
                changeTextColor(true);
                if (isStart) {
                    onDefaultClick();
                }
                break;
            case 1:
                luckySlotMachines.setVisibility(View.VISIBLE);
                initSlotMachines();
                tvContent.setText(ResourceUtils.resourceString(R.string.lucky_slot_machine));
                tvContent.setTextColor(Color.parseColor("#FFE000"));
                clParent.setBackgroundResource(R.drawable.bg_slotmachine);
                mForground.setVisibility(View.VISIBLE);
                changeTextColor(false);
                if (isStart) {
                    onSlotMachinesClick();
                }
                break;
            case 3:
                luckyMonkeyPanel.setVisibility(View.VISIBLE);
                initMonkeyPanel();
                tvContent.setText(ResourceUtils.resourceString(R.string.lucky_wheel_of_fortune));
                tvContent.setTextColor(Color.parseColor("#74f4fe"));
                clParent.setBackgroundResource(R.drawable.ic_login_bg_other);
                mForground.setVisibility(View.GONE);
                changeTextColor(true);
                if (isStart) {
                    onPanelClick();
                }
                break;
        }
    }

    /**
     * Picks the background drawable of the two count labels: true for the wheel and the panel,
     * false for the slot machine.
     */
    private void changeTextColor(boolean isChange) {
        if (isChange) {
            tvOpportunity.setBackgroundResource(R.drawable.lucky_rotates_bg);
            tvSurplusCount.setBackgroundResource(R.drawable.lucky_rotates_bg);
        } else {
            tvOpportunity.setBackgroundResource(R.drawable.lucky_rotates_opportunity_bg);
            tvSurplusCount.setBackgroundResource(R.drawable.lucky_rotates_opportunity_bg);
        }
    }


    /**
     * Runs each time the wheel is selected, re-looking up the views and re-attaching the pointer
     * click, then enables the pointer only while plays remain.
     */
    private void initDefault() {
        imgDisk = findViewById(R.id.img_disk);
        imgDiskGoto = findViewById(R.id.img_disk_goto);
        imgLight1 = findViewById(R.id.img_light_1);
        imgLight2 = findViewById(R.id.img_light_2);
        tvLight = findViewById(R.id.tv_light);
        imgDiskGoto.setOnClickListener(view -> onDefaultClick());
        setEnable(LauncherMemoryPrefHelper.getPrefLuckyRestCount() > 0);
    }

    /**
     * Routes the view's own start gesture through onSlotMachinesClick so that the running, network
     * and count checks apply; onEnd hands over to showAds for the ad or the result.
     */
    private void initSlotMachines() {
        slotMachinesView = findViewById(R.id.slot_machine_view);
        setEnable(LauncherMemoryPrefHelper.getPrefLuckyRestCount() > 0);
        slotMachinesView.setGameListener(new GameListener() {
            @Override
            public void onBegin() {
                onSlotMachinesClick();
            }

            @Override
            public void onEnd() {
                showAds();
            }

            @Override
            public void onPokeAMoleEnd(int i) {

            }
        });
    }

    /**
     * Same wiring as the slot machine: a panel start goes through onPanelClick, and the panel's
     * end goes to showAds.
     */
    private void initMonkeyPanel() {
        monkeyPanelView = findViewById(R.id.lucky_panel);
        setEnable(LauncherMemoryPrefHelper.getPrefLuckyRestCount() > 0);
        monkeyPanelView.setGameListener(new GameListener() {
            @Override
            public void onBegin() {
                onPanelClick();
            }

            @Override
            public void onEnd() {
                showAds();
            }

            @Override
            public void onPokeAMoleEnd(int i) {

            }
        });
    }

    private SoundPool mSoundPool;
    private int steamId;

    /**
     * Loads five clips: 1 background loop, 2 wheel button, 3 mole game, 4 slot machine, 5 panel.
     * startSoundPool passes these numbers straight to SoundPool.play, and the local map records
     * the IDs that load returned for each number.
     */
    private void initMedia() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSoundPool = new SoundPool.Builder().setMaxStreams(5)
                    .setAudioAttributes(
                            new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()).build();
        } else {
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        SparseIntArray map = new SparseIntArray();
        map.put(1, mSoundPool.load(getApplicationContext(), R.raw.lucky, 1));
        map.put(2, mSoundPool.load(getApplicationContext(), R.raw.lucky_btn, 1));
        map.put(3, mSoundPool.load(getApplicationContext(), R.raw.poke_a_mole, 1));
        map.put(4, mSoundPool.load(getApplicationContext(), R.raw.tiger, 1));
        map.put(5, mSoundPool.load(getApplicationContext(), R.raw.lucky_panel, 1));
        // Once sample 1 has loaded, it starts looping forever (loop -1) and its stream ID is kept
        // in steamId for pause, resume and mute. If music was muted before loading finished, the
        // volume is set to 0 at once.
        mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            if (sampleId == 1) {
                if (mSoundPool != null) {
                    steamId = startSoundPool(1, -1);
                    if (!onMusic) {
                        mSoundPool.setVolume(steamId, 0f, 0f);
                    }
                }
            }
        });
    }


    /**
     * Builds the press bounce for the pointer: it scales from 0.9 to 1 on both axes over 80 ms
     * after a 200 ms delay. It is rebuilt on every spin and started by onDefaultClick.
     */
    private void initAnimator() {
        if (imgDiskGoto == null) {
            return;
        }
        imgDiskGoto.clearAnimation();
        animatorSetScale = new AnimatorSet();
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(imgDiskGoto, "scaleX", 0.9F, 1F);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(imgDiskGoto, "scaleY", 0.9F, 1F);
        animatorSetScale.setDuration(80);
        animatorSetScale.setStartDelay(200);
        animatorSetScale.setInterpolator(new AccelerateInterpolator());
        animatorSetScale.play(scaleAnimatorX).with(scaleAnimatorY);

    }

    //转动轮盘
    public void startRotate(int position) {
        // Six sectors of 60 degrees each. The target adds three full turns (1080) and the new
        // slot's offset to the current angle, removes the previous slot's offset, truncates to int
        // and adds 55. Example, first spin to slot 3: 60*2 + 1080 + 0 - 0 = 1200, plus 55 gives
        // 1255 degrees, which also becomes currAngle.
        if (imgDisk == null) {
            return;
        }
        double rAngle = (360.0 / 6) * (this.lastPosition == 0 ? 0 : (this.lastPosition - 1));//上次中奖标旋转到0点偏移的角度
        float rAngle2 = (int) ((360.0 / 6) * (position - 1) + 1080 + this.currAngle - rAngle) + 55;

        anim = ObjectAnimator.ofFloat(imgDisk, "rotation", this.currAngle, rAngle2);
        this.currAngle = rAngle2;
        this.lastPosition = position;
        anim.setDuration(4500);
        float index[] = new float[1];
        // Cosine ease-in-out: t=0 gives cos(pi)/2+0.5 = 0, t=0.5 gives 0.5, t=1 gives 1, so the
        // wheel speeds up and then slows over the 4.5 s.
        anim.setInterpolator(input -> {
            double value = (Math.cos((input + 1) * Math.PI) / 2) + 0.5;
            index[0] = (float) value;
            return index[0];
        });
        // Start marks the wheel busy and speeds the marquee up; end clears the busy flag, hands
        // over to showAds and restores the idle speed.
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isRunning = true;
                frequency = 150;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isRunning = false;
                showAds();
                frequency = 450;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * A Thread can be started only once; initView is the only caller.
     */
    private void startMarquee() {
        isMarqueeRunning = true;
        marqueeThread.start();
    }


    /**
     * The current pointer pulse, kept so that onDefaultClick and stopImgAnim can cancel it.
     */
    private ScaleAnimation scaleAnimationX;

    private void startMarqueeImgAnim() {
        // Observable.interval emits on RxJava's computation scheduler by default, so each tick
        // posts the pulse to the UI thread; the subscription is disposed in onDestroy.
        imgDisposable = Observable.interval(3500, TimeUnit.MILLISECONDS).subscribe(p -> {
            if (isImgAnimRunning) {
                runOnUiThread(this::startImgGotoAnim);
            }
        });
    }

    private void startImgGotoAnim() {
        if (imgDiskGoto == null) {
            return;
        }
        imgDiskGoto.clearAnimation();
        // Squeezes the width to 0.9 and stretches the height to 1.1 around the centre. With three
        // reverse repeats that is four 200 ms passes (800 ms) ending back at normal size, well
        // inside the 3.5 s interval.
        scaleAnimationX = new ScaleAnimation(1, 0.9f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationX.setFillAfter(true);
        scaleAnimationX.setDuration(200);
        scaleAnimationX.setRepeatCount(3);
        scaleAnimationX.setRepeatMode(Animation.REVERSE);
        scaleAnimationX.setInterpolator(new AccelerateDecelerateInterpolator());

        imgDiskGoto.setAnimation(scaleAnimationX);
        scaleAnimationX.start();
    }

    /**
     * Returns before clearing isImgAnimRunning when the pointer is not inflated, so callers that
     * need the pulse stopped also clear the flag themselves, as initView does.
     */
    private void stopImgAnim() {
        if (imgDiskGoto == null) {
            return;
        }
        isImgAnimRunning = false;
        if (scaleAnimationX != null) {
            scaleAnimationX.cancel();
            scaleAnimationX = null;
        }
        imgDiskGoto.clearAnimation();
    }


    @OnClick({R.id.img_music, R.id.rb_default, R.id.rb_tiger, R.id.rb_panel})
    public void onClick(View view) {
        // Game tabs are ignored while any game runs. Each stores its type (0 wheel, 1 slot
        // machine, 3 panel) and redraws through checkGameType(), which may show a switch ad but
        // does not auto-play.
        switch (view.getId()) {
            case R.id.rb_default:
                if (isRunningAnyGame()) {
                    return;
                }
                DevicePrefHelper.putPrefLuckyGameType(0);
                checkGameType();
                break;
            case R.id.rb_tiger:
                if (isRunningAnyGame()) {
                    return;
                }
                DevicePrefHelper.putPrefLuckyGameType(1);
                checkGameType();
                break;
            case R.id.rb_panel:
                if (isRunningAnyGame()) {
                    return;
                }
                DevicePrefHelper.putPrefLuckyGameType(3);
                checkGameType();
                break;
            case R.id.img_music:
                offOrOnMusic();
                break;
        }

    }

    /**
     * updateRestCount returns true when the spin is refused, so nothing below runs without a spent
     * play. The wheel lands on a random slot 1 to 6, while the prize shown later comes from
     * drawResults.
     */
    private void onDefaultClick() {
        if (isRunningAnyGame()) {
            return;
        }
        if (updateRestCount()) return;
        startSoundPool(2, 0);
        isImgAnimRunning = false;
        if (scaleAnimationX != null) {
            scaleAnimationX.cancel();
        }
        initAnimator();
        CommonStatistics.sendEvent("lucky_dzppage_click");
        animatorSetScale.start();
        startRotate(new Random().nextInt(6) + 1);
        anim.start();
    }

    /**
     * Reached only from onResume when the stored type is 2; it plays clip 3 and asks the presenter
     * for a prize directly.
     */
    private void onPokeAMoleClick() {
        if (isRunningAnyGame()) {
            return;
        }
        if (updateRestCount()) return;
        CommonStatistics.sendEvent("lucky_ddspage_click");
        startSoundPool(3, 0);
        ((LuckyContract.Presenter) presenter).getLuckyResult();
    }

    /**
     * drawResults 0 (win) and 1 (plays used up) both play the winning animation; -1 plays the
     * losing one.
     */
    private void onSlotMachinesClick() {
        if (isRunningAnyGame()) {
            return;
        }
        if (updateRestCount()) return;
        startSoundPool(4, 0);
        CommonStatistics.sendEvent("lucky_lhjpage_click");
        if (drawResults == 0 || drawResults == 1) {
            //中奖
            slotMachinesView.playGame(true);
        } else {
            //未中奖
            slotMachinesView.playGame(false);
        }
    }

    /**
     * Starts the panel unless it is already running, then 3.5 s later asks it to stop on a random
     * cell 0 to 7. The Handler is created on the UI thread, so the stop also runs there.
     */
    private void onPanelClick() {
        if (isRunningAnyGame()) {
            return;
        }
        if (updateRestCount()) return;
        startSoundPool(5, 0);
        if (!monkeyPanelView.isGameRunning()) {
            CommonStatistics.sendEvent("lucky_xyzppage_click");
            monkeyPanelView.startGame();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int res = new Random().nextInt(8);
                monkeyPanelView.tryToStop(res);
            }
        }, 3500);
    }

    /**
     * Returns true to refuse the play, false once a play has been spent. A network type of 0 is
     * treated as offline.
     */
    private boolean updateRestCount() {
        CommonStatistics.sendEvent("lucky_page_click");
        if (NetWorkUtils.getNetworkType(this) == 0) {
            Toast.makeText(getApplicationContext(), R.string.net_work_state_no_net_work,
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        if (LauncherMemoryPrefHelper.getPrefLuckyRestCount() == 0) {//等待
            // Remaining wait = the refill period minus the time since the wait start, split into
            // minutes and seconds. Example: 125000 ms remaining gives mill 2 and se 5, shown as
            // "02:05". One leading zero is always added to the minutes, and seconds below 10 get
            // one more.
            long waitMillis = LuckyConstants.LUCKY_UPDATE_TIME_MINUTE * 60 * 1000 - (System.currentTimeMillis() - LauncherMemoryPrefHelper.getPrefLuckyRestWaitTime());
            long mill = waitMillis / (1000 * 60);
            long se = (waitMillis - (mill * 1000 * 60)) / 1000;
            StringBuilder time = new StringBuilder().append("0").append(mill).append(":");
            if (se < 10) {
                time.append(0);
            }
            time.append(se);
            ToastUtil.toast(getApplicationContext(),
                    ResourceUtils.resourceString(R.string.lucky_more_rotates, time.toString()));
            return true;
        }
        // A negative wait start (the -1 the preference listener writes on refill) means this is
        // the first play of a cycle, so the current time is stamped.
        if (LauncherMemoryPrefHelper.getPrefLuckyRestWaitTime() < 0) {
            LauncherMemoryPrefHelper.putPrefLuckyResWaitTime(System.currentTimeMillis());
        }
        // Writing the count fires onSharedPreferenceChanged, which refreshes the label and
        // notifies other screens.
        LauncherMemoryPrefHelper.putPrefLuckyRestCount(LauncherMemoryPrefHelper.getPrefLuckyRestCount() - 1);
        drawResults = DrawLotteryUtil.drawDefault();
        loadAdsOrResult(drawResults);
        return false;
    }

    private boolean onMusic = true;

    /**
     * Mutes or unmutes only the looping background stream; effect clips always play at full
     * volume. onMusic is also read by the load listener.
     */
    private void offOrOnMusic() {
        if (onMusic) {
            onMusic = false;
            imgMusic.setImageResource(R.drawable.ic_music_off);
            mSoundPool.setVolume(steamId, 0f, 0f);
        } else {
            onMusic = true;
            imgMusic.setImageResource(R.drawable.ic_music_on);
            mSoundPool.setVolume(steamId, 1f, 1f);
        }
    }

    //获取后台结果 先旋转后加载
    private void loadAdsOrResult(final int result) {
        // On the very first play the result is forced to a win and the prize requested, with no ad
        // preloaded for that round.
        if (!DevicePrefHelper.getLuckyIsUsed()) {
            DevicePrefHelper.setLuckyUsed(true);
            drawResults = 0;//用户第一次使用时必定中奖
            ((LuckyContract.Presenter) presenter).getLuckyResult();
            return;
        }
        if (result == 0) {
            // 中奖的时候去获取
            ((LuckyContract.Presenter) presenter).getLuckyResult();
        }
        // The configured ad frequency is passed to the preload call and to the statistics. When
        // the ad is later closed, it is destroyed and the result page is opened on a 1 ms post,
        // falling back to a direct call if posting throws. The ad itself is shown later by
        // showAds.
        int luckyAdFrequency = DevicePrefMemoryHelper.getAdsConfig().getLuckyAdFrequency();
        AdStatistics.sendInterAdChanceEvent("lucky", luckyAdFrequency);
        boolean preload = InterstitialController21.get()
                .preload(getApplicationContext(), R.array.common_interstitial, new BaseAdsListener.AdsListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        InterstitialController21.get().destroy(R.array.common_interstitial);
                        try {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAdsOrResult(result);
                                }
                            }, 1);
                        } catch (Exception e) {
                            showAdsOrResult(result);
                        }
                    }
                }, luckyAdFrequency);

        if (!preload) {
            AdStatistics.sendInterAdChanceFailedEvent("lucky", luckyAdFrequency);
        }
    }


    // 进入结果页
    private void showAdsOrResult(final int result) {
        showAdsOrResult(result, false);
    }

    // 展示广告或者开奖结果
    private void showAdsOrResult(final int result, boolean isIp) {
        // Result 0 sends the prize type and the matching model (1 wallpaper, 2 theme; any other
        // type sends no model), result 1 sends type -1, and anything else opens the page with no
        // extras.
        if (result == 0) {
            Intent bit = new Intent(this, LuckyResultActivity.class);
            bit.putExtra(LUCKY_TYPE, resultType);
            if (resultType == 1) {
                bit.putExtra(LUCKY_RESULT, wallpaperModel);
            } else if (resultType == 2) {
                bit.putExtra(LUCKY_RESULT, themeModel);
            }
            bit.putExtra(LUCKY_IS_IP, isIp);
            startActivityForResult(bit, LUCKY_RESULT_CODE);
        } else if (result == 1) {
            Intent bit = new Intent(this, LuckyResultActivity.class);
            bit.putExtra(LUCKY_TYPE, -1);
            startActivityForResult(bit, LUCKY_RESULT_CODE);
        } else {
            startActivityForResult(new Intent(this, LuckyResultActivity.class), LUCKY_RESULT_CODE);
        }
        // Clears the prize so that a later round without a new presenter answer does not reuse it.
        wallpaperModel = new WallpaperModel();
        themeModel = new ThemeModel();
    }


    /**
     * Called at the end of every game animation. A prize marked with isIp 1 skips the ad and opens
     * the result page with the flag set. Otherwise, if showForResult shows an ad, the result page
     * opens from that ad's close callback set in loadAdsOrResult; if not, it opens at once.
     */
    private void showAds() {
        needLoadSwitchAd = true;
        if (wallpaperModel.getIsIp() == 1 || themeModel.getIsIp() == 1) {
            showAdsOrResult(drawResults, true);
            return;
        }
        boolean isShowAd = InterstitialController21.get().showForResult(R.array.common_interstitial);
        if (!isShowAd) {
            showAdsOrResult(drawResults);
        } else {
            AdStatistics.sendInterAdChanceShowEvent("lucky");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the pointer pulse only while plays remain.
        if (LauncherMemoryPrefHelper.getPrefLuckyRestCount() > 0) {
            isImgAnimRunning = true;
        }
        // isOnResult is set by result code RESULT_CODE from the result page and cleared in onPause, so the
        // current game replays automatically only on the resume right after that page.
        if (isOnResult) {
            // Redraws the selected game (possibly showing a switch ad) and replays it without a
            // tab click; type 2 goes to the mole game.
            checkGameType();
            switch (DevicePrefHelper.getPrefLuckyGameType()) {
                case 0:
                    onDefaultClick();
                    break;
                case 1:
                    onSlotMachinesClick();
                    break;
                case 3:
                    onPanelClick();
                    break;
                case 2:
                    onPokeAMoleClick();
                    break;
            }
        }
        // Resumes the looping background stream that onPause paused.
        mSoundPool.resume(steamId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing here limits the automatic replay to the one resume that follows the result
        // page.
        isOnResult = false;
        mSoundPool.pause(steamId);
    }

    /**
     * True while play is disabled for lack of plays; the preference listener uses it to decide
     * when to re-enable.
     */
    private boolean isNoneCount = false;
    private boolean isOnResult = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from another activity clears the no-count state unless the result code
        // below sets it again.
        isNoneCount = false;
        if (resultCode == LuckyResultActivity.RESULT_CODE) {
            isOnResult = true;
        }
        // Result code NONE_COUNT_RESULT_CODE disables play and stops the pointer pulse until the count rises again.
        if (resultCode == LuckyResultActivity.NONE_COUNT_RESULT_CODE) {
            isNoneCount = true;
            setEnable(false);
            stopImgAnim();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the preference listener, the ad target, animators, the pulse subscription, the
        // marquee thread and the sound pool. Listeners are removed before cancel because
        // cancelling a running animator also calls onAnimationEnd, which would reach showAds on a
        // dying screen.
        LauncherMemoryPrefHelper.getPreference().unregisterOnSharedPreferenceChangeListener(this);
        InterstitialController21.get().onDetachedFromTarget(R.array.common_interstitial);
        if (anim != null) {
            anim.removeAllListeners();
            anim.cancel();
            anim = null;
        }
        if (animatorSetScale != null) {
            animatorSetScale.cancel();
            animatorSetScale = null;
        }
        RxJavaUtils.dispose(imgDisposable);

        if (marqueeThread != null) {
            // The interrupt wakes the thread from its sleep, and the cleared flag then ends its
            // loop.
            marqueeThread.interrupt();
            marqueeThread = null;
        }
        isMarqueeRunning = false;
        stopImgAnim();
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        super.onDestroy();
    }

    @Override
    protected void startDataLoad() {
    }

    @Override
    public void setLuckyResult(LuckyResponse data) {
        // If a response holds both a usable wallpaper and a usable theme, the theme wins because
        // its block runs second. Each image is preloaded into Glide's disk cache so the result
        // page can read it from there.
        DebugLogger.e(TAG, "setLuckyResult: " + data.toString());
        LuckyResultModel model = data.getLuckyResultModel();
        if (model.getWallpaperModel() != null && !TextUtils.isEmpty(model.getWallpaperModel().getThumUrl())) {
            resultType = 1;
            wallpaperModel = model.getWallpaperModel();
            GlideApp.with(this).load(wallpaperModel.getThumUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).preload();
        }

        if (model.getThemeModel() != null && !TextUtils.isEmpty(model.getThemeModel().getPackageName())) {
            resultType = 2;
            themeModel = model.getThemeModel();
            GlideApp.with(this)
                    .load(themeModel.getCoverUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload();
        }

    }

    @Subscribe
    public void onReceive(String busAction) {
        if (TextUtils.equals(busAction, "EVENT_THEME_WALLPAPER_APPLY_NOTIFY")) {
            finish();
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void loadRequestStarted() {

    }

    @Override
    public void loadRequestCompleted() {

    }

    @Override
    public void showErrorNetwork() {

    }

    @Override
    public void showLoadingError() {

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (TextUtils.equals(key, "PREF_LUCKY_REST_COUNT")) {
            setTvSurplusCount();
            BusUtils.post("EVENT_UPDATE_LUCKY_COUNT");
            int prefLuckyRestCount = LauncherMemoryPrefHelper.getPrefLuckyRestCount();
            if (isNoneCount) {
                if (prefLuckyRestCount > 0) {
                    setEnable(true);
                    isImgAnimRunning = true;
                }
            }
            // When the count reaches LUCKY_INIT_COUNT, the wait start is cleared back to -1, so the next spin
            // stamps a fresh start time.
            if (prefLuckyRestCount == LuckyConstants.LUCKY_INIT_COUNT) {
                LauncherMemoryPrefHelper.putPrefLuckyResWaitTime(-1);
            }
        }
    }

    /**
     * Hiding through the stubs also hides layouts that are already inflated, since a ViewStub
     * passes setVisibility on to the view it inflated.
     */
    private void reset() {
        luckyDefault.setVisibility(View.GONE);
        luckySlotMachines.setVisibility(View.GONE);
        luckyMonkeyPanel.setVisibility(View.GONE);
    }

    private void resetSelected() {
        mDefault.setImageResource(R.drawable.ic_lucky_prizewheel);
        mTiger.setImageResource(R.drawable.ic_lucky_slot);
        mPanel.setImageResource(R.drawable.ic_lucky_furtune);
    }

    /**
     * Marks the tab for type 0, 1 or 3; other types leave every tab unselected.
     */
    private void setSelected(int type) {
        switch (type) {
            case 0:
                mDefault.setImageResource(R.drawable.ic_lucky_prizewheel_selected);
                break;
            case 3:
                mPanel.setImageResource(R.drawable.ic_lucky_furtune_selected);
                break;
            case 1:
                mTiger.setImageResource(R.drawable.ic_lucky_slot_selected);
                break;
        }
    }

    /**
     * Plays at full left and right volume, priority 1 and normal rate; loop 0 plays once and -1
     * repeats forever. SoundPool returns 0 when the clip cannot be played.
     */
    private int startSoundPool(int soundId, int loop) {
        return mSoundPool.play(soundId, 1, 1, 1, loop, 1);
    }

    /**
     * Any of the three games being busy blocks tab switches, new plays and replays.
     */
    private boolean isRunningAnyGame() {
        if (monkeyPanelView != null && monkeyPanelView.isGameRunning()) {
            return true;
        }
        if (slotMachinesView != null && slotMachinesView.isGameRunning()) {
            return true;
        }
        if (isRunning) {
            return true;
        }
        return false;
    }

    /**
     * Zero-pads the count to three digits: 7 becomes "007", 42 becomes "042" and 150 stays "150".
     */
    private void setTvSurplusCount() {
        StringBuilder stringBuilder = new StringBuilder();
        if (LauncherMemoryPrefHelper.getPrefLuckyRestCount() < 100) {
            stringBuilder.append("0");
        }
        if (LauncherMemoryPrefHelper.getPrefLuckyRestCount() < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(LauncherMemoryPrefHelper.getPrefLuckyRestCount());
        tvSurplusCount.setText(stringBuilder.toString());
    }
}
