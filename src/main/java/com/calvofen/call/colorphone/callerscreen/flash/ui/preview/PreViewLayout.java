/*
 * Shows a full-screen preview of one call theme: a cover and avatar, a caller name and number, a
 * bobbing answer icon, and the theme's media played as a GIF or as a muted looping video.
 * checkIsDownloaded is the entry point. It stores the entity and sets the action button's state.
 * It then either plays the local file or builds an OkDownload task and shows a progress bar until
 * taskEnd, or an EventBus progress event, reports completion. Tapping the root toggles an app-wide
 * full-screen flag and slides the action container. The view listens to the event bus only while
 * attached to a window.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.preview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.calvofen.call.colorphone.callerscreen.flash.PhoneCallApplication;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils;
import com.calvofen.call.colorphone.callerscreen.flash.manager.DataManager;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ColorPhoneStatistics;
import com.calvofen.call.colorphone.callerscreen.flash.utils.DownloadHelper;
import com.calvofen.call.colorphone.callerscreen.flash.utils.FileUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.PermissionUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ResourceUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.SubscriptionUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.SuffixUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ToastUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.Utils;
import com.calvofen.call.colorphone.callerscreen.flash.widget.FullScreenVideoView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.smart.colorphone.R;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * Clicks from the answer icon, the action button, the contact button and the root layout all
 * arrive in onClick, keyed by view id.
 */
public class PreViewLayout extends FrameLayout implements View.OnClickListener {

    private ImageView mBgIv;
    private ImageView mAvatarIv;
    private TextView mNameIv;
    private TextView mNumberIv;
    private TextView mActionBtn;
    private ImageView mAnswerIv;
    private ImageView mGifBgIv;
    private ImageView mContact;
    private ConstraintLayout mActionContainer;
    private ObjectAnimator mAnimator;
    private ClickListener actionClickListener;
    private ClickListener contactsClickListener;
    /**
     * Built by initDownloadTask for the current entity. isExistsTheme and checkIsDownloaded ask
     * OkDownload whether this same task is already pending or running.
     */
    private DownloadTask mDownloadTask;
    /**
     * The theme shown by this view, set by setData or checkIsDownloaded. onClick, showGif,
     * initDownloadTask and the download callbacks use it without null checks, so one of those
     * setters must run first.
     */
    private FlashEntity mFlashEntity;

    private FullScreenVideoView mVideoView;


    public void setContactsClickListener(ClickListener contactsClickListener) {
        this.contactsClickListener = contactsClickListener;
    }

    public void setActionClickListener(ClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    private LinearLayout llProgress;
    private ProgressBar mNumberProgressBar;
    private TextView tv;
    /**
     * The percentage label's own layout params, changed in place by updateNumProgress to move the
     * label.
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Width in pixels of one percent of the progress track: (screen width − 30 dp) / 100,
     * truncated. For a 1080 px screen at density 3 this is (1080 − 90) / 100 = 9.
     */
    private int Company;
    private boolean isSetTheme;
    private ImageView imgVip;


    public PreViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public PreViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the layout with this view as its parent, so initViews can find the children
        // straight away.
        View.inflate(context, R.layout.pre_view_layout, this);
        initViews();
    }

    public void setData(FlashEntity flashEntity) {
        mFlashEntity = flashEntity;
    }

    protected void initViews() {
        mBgIv = findViewById(R.id.iv_preview_bg);
        mAvatarIv = findViewById(R.id.iv_preview_avatar);
        mNameIv = findViewById(R.id.tv_preview_name);
        mNumberIv = findViewById(R.id.tv_preview_number);
        mActionBtn = findViewById(R.id.btn_preview_action);
        mAnswerIv = findViewById(R.id.iv_preview_answer);
        mGifBgIv = findViewById(R.id.iv_preview_gif_bg);
        mContact = findViewById(R.id.btn_preview_contact);
        mActionContainer = findViewById(R.id.btn_preview_action_container);
        mVideoView = findViewById(R.id.video_view);
        llProgress = findViewById(R.id.ll_progress);
        mNumberProgressBar = findViewById(R.id.number_progress_bar);
        tv = findViewById(R.id.tv);
        imgVip = findViewById(R.id.img_vip);
        // Computed once, from the screen width at construction time.
        Company = (getScreenWidth() - dip2px(30)) / 100;
        layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();


        mAnswerIv.setOnClickListener(this);
        mActionBtn.setOnClickListener(this);
        mContact.setOnClickListener(this);
        // The root gets this listener too, so a tap outside the buttons toggles full screen.
        findViewById(R.id.root_layout).setOnClickListener(this);

        // The VIP badge image is loaded once here; checkIsDownloaded decides its visibility for
        // each theme.
        Glide.with(PreViewLayout.this).load(R.drawable.ic_effect_vip).into(imgVip);

    }

    /**
     * Puts the action button in its enabled "set as theme" state. It is used when the theme is not
     * the current one, or when the type is non-empty.
     */
    private void initDefault() {
        isSetTheme = true;
        mActionBtn.setText(ResourceUtils.resourceString(R.string.pre_btn_set_as_theme));
        mActionBtn.setTextColor(getResources().getColor(R.color.white));
        mActionBtn.setBackgroundResource(R.drawable.btn_preview_action_selector);
        mActionBtn.setEnabled(true);
    }


    /**
     * Plays the local media at absolutePath: format 0 as a GIF in mGifBgIv and format 1 as a video
     * in mVideoView. Any other format shows nothing.
     */
    private void showGif(String absolutePath) {
        if (mFlashEntity.getImage_format() == 0) {
            mGifBgIv.setVisibility(VISIBLE);
            // Any drawable other than a GifDrawable counts as no GIF. checkIsDownloaded and
            // taskEnd catch exceptions thrown from here.
            GifDrawable bgGifDrawable = mGifBgIv.getDrawable() instanceof GifDrawable ? (GifDrawable) mGifBgIv.getDrawable() : null;
            // A GIF that is still running is started again in place instead of being reloaded
            // through Glide.
            if (bgGifDrawable != null && bgGifDrawable.isRunning()) {
                bgGifDrawable.start();

            } else {
                Glide.with(mGifBgIv)
                        .asGif()
                        .load(absolutePath)
                        .into(mGifBgIv);
            }

        }

        if (mFlashEntity.getImage_format() == 1) {
            mGifBgIv.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(absolutePath);
            mVideoView.setVideoURI(uri);
            mVideoView.start();
            // If the video cannot play, the view falls back to loading the entity's background URI
            // as an image, with a quarter-size thumbnail first. Returning true tells MediaPlayer
            // the error is handled, so no completion callback follows.
            mVideoView.setOnErrorListener((mp, what, extra) -> {
                mVideoView.setVisibility(View.GONE);
                mGifBgIv.setVisibility(View.VISIBLE);
                Glide.with(mGifBgIv)
                        .load(mFlashEntity.getBgUri())
                        .thumbnail(0.25f)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.flash_place_holder))
                        .into(mGifBgIv);
                return true;
            });

            // The static cover is hidden only once the video is prepared, so it stays on screen
            // while the video loads. Sound is muted and playback loops.
            mVideoView.setOnPreparedListener(mp -> {
                mBgIv.setVisibility(View.GONE);
                mp.setVolume(0, 0);
                mp.setLooping(true);
            });
        }

    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visible resumes the video, while invisible or gone pauses it. Both helpers act only when
        // the video view itself is visible, so GIF themes are not affected.
        switch (visibility) {
            case View.VISIBLE:
                resumeVideo();
                break;
            case View.INVISIBLE:
            case View.GONE:
                pauseVideo();
                break;
        }
    }

    /**
     * Saves this entity as the current theme and switches the button to its disabled "current
     * theme" state. It then posts EVENT_SAVE_CURRENT_FLASH for other subscribers. onClick calls it
     * once the theme is unlocked, and onRewordEvent calls it as well.
     */
    public void setTheme() {
        DataManager.getInstance().saveCurrentFlash(PhoneCallApplication.getContext(), mFlashEntity);
        isSetTheme = true;
        mActionBtn.setText(ResourceUtils.resourceString(R.string.pre_btn_current_theme));
        mActionBtn.setTextColor(getResources().getColor(R.color.preview_done));
        mActionBtn.setBackgroundResource(R.drawable.preview_done_btn);
        mActionBtn.setEnabled(false);
        ToastUtils.showShort(PhoneCallApplication.getContext(), ResourceUtils.resourceString(R.string.set_theme_success));
        ColorPhoneStatistics.get().onEvent("colorphone_set_success");
        BusUtils.post("EVENT_SAVE_CURRENT_FLASH");
    }

    protected void resumeVideo() {
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.start();
        }
    }

    protected void pauseVideo() {
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.pause();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_preview_action:
                // The external listener hears about every action tap, before the permission and
                // unlock checks below and whatever their outcome.
                if (actionClickListener != null) {
                    actionClickListener.onClick();
                }
                // 是否需要授权
                if (!PermissionUtils.isNeedPermission(PhoneCallApplication.getContext())) {
                    // Only themes with an empty type are handled; a non-empty type does nothing
                    // here.
                    if (TextUtils.isEmpty(mFlashEntity.getType())) {
                        // isExistsTheme is true when the file is absent and no download of it is
                        // pending or running. In that case the button shows a no-network toast and
                        // is disabled.
                        if (isExistsTheme()) {
                            ToastUtils.showShort(PhoneCallApplication.getContext(), ResourceUtils.resourceString(R.string.no_network));
                            mActionBtn.setEnabled(false);
                        } else {
                            // 判断是否被订阅解锁
                            if (SubscriptionUtils.isUnlocked(mFlashEntity)) {
                                setTheme();
                            } else {
                                SubscriptionUtils.sendSubscription(getContext(), mFlashEntity);
                            }
                        }
                    }
                }
                break;
            case R.id.root_layout:

                // Taps are ignored while a download's progress bar is showing.
                if (llProgress.getVisibility() == View.VISIBLE) {
                    return;
                }

                // The flag is read first: translateButton gets the new state and EVENT_FULL_SCREEN
                // is posted. Only after the post is the stored flag flipped.
                boolean fullScreen = PhoneCallApplication.getInstanse().isFullScreen();
                translateButton(!fullScreen);
                BusUtils.post("EVENT_FULL_SCREEN");
                PhoneCallApplication.getInstanse().setFullScreen(!fullScreen);
                break;
            case R.id.btn_preview_contact:
                if (contactsClickListener != null) {
                    contactsClickListener.onClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * True when the theme's file is missing from the app file directory and mDownloadTask is
     * neither pending nor running. The path is built the same way as in checkIsDownloaded,
     * downloadSuccess and initDownloadTask, so all four must stay in step.
     */
    private boolean isExistsTheme() {
        return !FileUtils.fileIsExists(FileUtils.getAppFileDir(PhoneCallApplication.getContext()) + "/" + mFlashEntity.getTitle() + SuffixUtils.getSuffix(mFlashEntity.getImage_format()))
                && !StatusUtil.isSameTaskPendingOrRunning(mDownloadTask);
    }

    /**
     * Starts Glide loads for the cover and a circle-cropped avatar, swallowing any exception from
     * starting them, then fills in the name and number.
     */
    private void setContactInfo(FlashEntity bean) {
        try {
            Glide.with(mBgIv)
                    .load(bean.getCover())
                    .into(mBgIv);
            Glide.with(mAvatarIv)
                    .load(bean.getHead_url())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mAvatarIv);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mNameIv.setText(bean.getName());
        mNumberIv.setText(bean.getTel_num());
        String btnContent;
        // checkIsDownloaded overwrites this isUse-based text right after calling this method,
        // using either the current-theme check or initDefault.
        if (bean.isUse()) {
            btnContent = ResourceUtils.resourceString(R.string.pre_btn_current_theme);
        } else {
            btnContent = ResourceUtils.resourceString(R.string.pre_btn_set_as_theme);
        }
        mActionBtn.setText(btnContent);
    }

    /**
     * The answer icon bobs ±28 px and tilts up to 28° every 500 ms, reversing forever. Each call
     * cancels the previous animator and creates a new one.
     */
    private void animateBtn() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ObjectAnimator.ofPropertyValuesHolder(mAnswerIv,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -28, 28, -28),
                PropertyValuesHolder.ofFloat(View.ROTATION, 0, 28, 0));
        mAnimator.setDuration(500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.start();
    }

    /**
     * Describes the theme download: the background URI for format 0 and the video URL otherwise.
     * The file is saved as the title plus the format suffix in the app file directory, which is
     * the path checkIsDownloaded tests. Building the task does not start it; startDownloadTheme
     * enqueues it.
     */
    public void initDownloadTask() {
        String fileName = mFlashEntity.getTitle();
        String downloadUrl = mFlashEntity.getImage_format() == 0 ? mFlashEntity.getBgUri() : mFlashEntity.getMp_url();
        File parentFile = new File(FileUtils.getAppFileDir(PhoneCallApplication.getContext()));
        mDownloadTask = new DownloadTask.Builder(downloadUrl, parentFile)
                .setFilename(fileName + SuffixUtils.getSuffix(mFlashEntity.getImage_format()))
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(16)
                // do re-download even if the task has already been completed in the past.
                .setPassIfAlreadyCompleted(false)
                .build();
    }

    /**
     * 1. 判断是否下载完毕
     * 2. 动画 visibility
     * 3. 主题是否已经应用
     * 4. show gif
     */
    public void checkIsDownloaded(FlashEntity bean, int itemPosition) {
        // The item position and the new entity are recorded before the early return. A bind during
        // a visible download therefore still replaces mFlashEntity but leaves the UI untouched.
        PhoneCallApplication.setClickPosition(itemPosition);
        mFlashEntity = bean;

        if (llProgress.getVisibility() == View.VISIBLE){
            return;
        }

        if (mFlashEntity != null) {
            // A vip value of 2 shows the badge; any other value hides it.
            if (mFlashEntity.getVip() == 2) {
                imgVip.setVisibility(View.VISIBLE);
            } else {
                imgVip.setVisibility(View.GONE);
            }

            // Only entities with an empty type get the statistics event, the answer animation, the
            // contact info, a fresh download task and the current-theme check.
            if (TextUtils.isEmpty(mFlashEntity.getType())) {
                ColorPhoneStatistics.get().onEvent("colorphone_detailpage_show");
                animateBtn();
                setContactInfo(mFlashEntity);
                initDownloadTask();

                String currentFlashName = DataManager.getInstance().getCurrentFlashName(PhoneCallApplication.getContext());

                // When the stored current flash name equals this entity's id, the button is shown
                // as the disabled current theme.
                if (!TextUtils.isEmpty(currentFlashName) && mFlashEntity.getId().equals(currentFlashName)) {
                    isSetTheme = true;
                    mActionBtn.setText(ResourceUtils.resourceString(R.string.pre_btn_current_theme));
                    mActionBtn.setTextColor(getResources().getColor(R.color.preview_done));
                    mActionBtn.setBackgroundResource(R.drawable.preview_done_btn);
                    mActionBtn.setEnabled(false);

                } else {
                    initDefault();
                }
            } else {
                initDefault();
            }

            // For a download that DownloadHelper tracks under this title, this method only shows
            // the progress bar. onReceive then fills the bar from EVENT_DOWNLOAD_PROGRESS and
            // shows the media at 100.
            if (DownloadHelper.getInstance().isDownloading(bean.getTitle())) {
                showProgress();
                return;
            }
            String filePath = FileUtils.getAppFileDir(PhoneCallApplication.getContext()) + "/" + mFlashEntity.getTitle() + SuffixUtils.getSuffix(mFlashEntity.getImage_format());
            // Downloads when the file is missing and this task is not already queued or running.
            // Otherwise the action container follows the full-screen flag and the file is played,
            // with any exception from playback logged and swallowed.
            if (!FileUtils.fileIsExists(filePath) && !StatusUtil.isSameTaskPendingOrRunning(mDownloadTask)) {
                showProgress();
                startDownloadTheme();
            } else {
                if (PhoneCallApplication.getInstanse().isFullScreen()) {
                    mActionContainer.setVisibility(INVISIBLE);
                } else {
                    mActionContainer.setVisibility(VISIBLE);
                }

                try {
                    showGif(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


        }


    }

    /**
     * Stops a running GIF and pauses the video. Visibility and downloads are left as they are.
     */
    public void resetUI() {
        if (mGifBgIv != null && mGifBgIv.getDrawable() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) mGifBgIv.getDrawable();
            if (gifDrawable != null && gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }
        if (mVideoView != null) {
            mVideoView.pause();
        }

    }

    /**
     * Besides showing the bar, this makes root-layout taps and later checkIsDownloaded calls
     * return early until the bar is hidden.
     */
    private void showProgress() {
        llProgress.setVisibility(VISIBLE);
        mActionContainer.setVisibility(INVISIBLE);
    }

    /**
     * Runs when DownloadHelper's progress reaches 100: hides the bar, restores the actions and
     * plays the file from the shared path.
     */
    private void downloadSuccess() {
        llProgress.setVisibility(View.INVISIBLE);
        mActionContainer.setVisibility(VISIBLE);
        showGif(FileUtils.getAppFileDir(PhoneCallApplication.getContext()) + "/" + mFlashEntity.getTitle() + SuffixUtils.getSuffix(mFlashEntity.getImage_format()));
    }

    /**
     * Enqueues the task with a speed-aware listener; only infoReady, progress and taskEnd do any
     * work.
     */
    private void startDownloadTheme() {
        mDownloadTask.enqueue(new DownloadListener4WithSpeed() {
            // Total size reported by infoReady, used as the divisor in progress.
            private long totalLength;

            @Override
            public void taskStart(@NonNull DownloadTask task) {

            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint,
                                  @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                totalLength = info.getTotalLength();
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex,
                                     @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode,
                                   @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset,
                                      @NonNull SpeedCalculator blockSpeed) {

            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
                // The fraction downloaded, scaled to a whole percent: 512 of 2048 bytes gives
                // 0.25, which becomes 25. Exceptions from updating the views are swallowed.
                final float percent = (float) currentOffset / totalLength;
                try {
                    updateNumProgress((int) (percent * 100));
                } catch (Exception e) {
                }
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                                @NonNull SpeedCalculator taskSpeed) {
                // A network failure or any end cause other than completion hides progress,
                // restores the actions and stops here without showing the file. A leftover file
                // is deleted, or checkIsDownloaded would take it as downloaded.
                if (cause != EndCause.COMPLETED || (realCause != null && TextUtils.equals("network is not available!", realCause.getMessage()))) {
                    DownloadHelper.deleteUnfinished(task, cause);
                    llProgress.setVisibility(View.GONE);
                    mActionContainer.setVisibility(PhoneCallApplication.getInstanse().isFullScreen() ? INVISIBLE : VISIBLE);
                    return;
                }
                task.setTag(null);
                try {
                    llProgress.setVisibility(View.GONE);
                    // Plays the file OkDownload wrote. requireNonNull turns a missing file into an
                    // exception, which the catch logs.
                    showGif(Objects.requireNonNull(task.getFile()).getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (PhoneCallApplication.getInstanse().isFullScreen()) {
                    mActionContainer.setVisibility(INVISIBLE);
                } else {
                    mActionContainer.setVisibility(VISIBLE);
                }
                // Posted after every completed download, so the list refreshes its downloaded state.
                BusUtils.post("EVENT_DOWNLOAD_FLASH_LIST");
            }
        });
    }

    /**
     * Moves the progress bar and its percentage label. The label's start margin is Company pixels
     * per percent plus 12 dp, so with Company 9 at density 3, 50% gives 9 × 50 + 36 = 486 px. The
     * label's color switches once progress reaches 50.
     */
    public void updateNumProgress(int progress) {
        mNumberProgressBar.setProgress(progress);
        if (progress < 50) {
            tv.setTextColor(Color.parseColor("#00b3ff"));

        } else {
            tv.setTextColor(Color.parseColor("#8eff00"));
        }
        layoutParams.setMarginStart(Company * progress + dip2px(12));
        tv.setLayoutParams(layoutParams);//动态改变tv控件的位置
        tv.setText(progress + "%");
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Returns 0 when no WindowManager service is available.
        if (wm == null) {
            return 0;
        }
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Converts dp to pixels, rounding to nearest for non-negative values: 30 dp at density 2.75 is
     * 82.5 + 0.5, truncated to 83.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Over 400 ms, slides the action container to translationY 400 px when entering full screen
     * and back to 0 when leaving. Each slide starts from the current translation, so an
     * interrupted slide carries on from where it stopped. Right-to-left and left-to-right layouts
     * give the same values.
     */
    private void translateButton(boolean isFullScreen) {
        // The container is made visible before it slides back in. Entering full screen leaves its
        // visibility unchanged, so it stays visible but moved down.
        if (!isFullScreen) {
            mActionContainer.setVisibility(VISIBLE);
        }
        boolean isRtl = Utils.isRTL(PhoneCallApplication.getContext());
        float fromY = isRtl ? (!isFullScreen ? mActionContainer.getTranslationY() : mActionContainer.getTranslationY()) : (!isFullScreen ? mActionContainer.getTranslationY() : mActionContainer.getTranslationY());
        float toY = isRtl ? (!isFullScreen ? 0 : 400) : (!isFullScreen ? 0 : 400);
        AnimatorSet cancelAnimatorSet = new AnimatorSet();
        cancelAnimatorSet.setDuration(400);
        ObjectAnimator translateLeft = ObjectAnimator.ofFloat(mActionContainer, "translationY", fromY, toY);
        cancelAnimatorSet.play(translateLeft);
        cancelAnimatorSet.start();

    }


    @Subscribe
    public void onReceive(String event) {
        // Only EVENT_DOWNLOAD_PROGRESS is handled. DownloadHelper's progress for this title is
        // parsed as a float and truncated, so "99.9" shows 99. Only a value that truncates to 100
        // finishes the download view and drops the stored progress.
        switch (event) {
            case "EVENT_DOWNLOAD_PROGRESS":
                float progress = Float.parseFloat(DownloadHelper.getInstance().getProgress(mFlashEntity.getTitle()));
                int num = (int) progress;
                updateNumProgress(num);
                if (num == 100) {
                    downloadSuccess();
                    DownloadHelper.getInstance().removeProgress(mFlashEntity.getTitle());
                }
                break;
        }


    }

    @Subscribe
    public void onRewordEvent(FlashEntity bean) {
        if (mFlashEntity != null && bean != null) {
            if (TextUtils.equals(mFlashEntity.getId(), bean.getId())) {
                setTheme();
            }
        }

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bus events reach this view only between attach and detach.
        BusUtils.register(this);
        // The answer animation built by animateBtn restarts on reattach and is cancelled on
        // detach.
        if (mAnimator != null) {
            mAnimator.start();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }


    /**
     * An argument-free callback, used for the action and contact buttons.
     */
    public interface ClickListener {
        void onClick();
    }


}
