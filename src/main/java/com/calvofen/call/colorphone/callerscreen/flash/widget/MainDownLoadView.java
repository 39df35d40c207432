/*
 * Binds one caller-screen flash theme to a preview card, lets the user download the theme's media
 * file, and lets them set the theme as current. setData fills the views and checks whether the
 * theme's file already exists in the app file directory. If it exists, the card shows the check
 * button; if not, it builds an okdownload task behind the download button. Tapping download
 * enqueues that task, and its listener drives the progress view, records progress by title in
 * DownloadHelper, and posts bus events. The check button and matching FlashEntity bus events,
 * received only while attached, both end in setTheme.
 */
package com.calvofen.call.colorphone.callerscreen.flash.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.calvofen.call.colorphone.callerscreen.flash.PhoneCallApplication;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils;
import com.calvofen.call.colorphone.callerscreen.flash.manager.DataManager;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ColorPhoneStatistics;
import com.calvofen.call.colorphone.callerscreen.flash.utils.DownloadHelper;
import com.calvofen.call.colorphone.callerscreen.flash.utils.FileUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.NetworkUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.PermissionUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ResourceUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.SubscriptionUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.SuffixUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ToastUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.smart.colorphone.R;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MainDownLoadView extends FrameLayout implements View.OnClickListener {
    private TextView number;
    private TextView name;
    private ImageView avatar;
    private ImageView check, bgGifPreview, imgVip;
    private ImageView bgCoverPreview;
    private ImageView ivHot;
    private TextView tvTitle;
    /**
     * Set in startDownloadTheme and cleared in taskEnd. While true, setData and the download click
     * return early, so a rebind cannot reset the progress view or replace the running task.
     */
    private boolean isDownloading;
    private FreshDownloadView freshDownloadView;
    private FlashEntity mFlashEntity;
    /**
     * Built only by initDownloadTask, which setData calls when the file is missing.
     * startDownloadTheme enqueues it without a null check, so setData must have taken that branch
     * before a download click.
     */
    private DownloadTask mDownloadTask;
    /**
     * App file directory. setData joins it as directory, slash, title and format suffix, the same
     * name initDownloadTask gives the download, which is how a finished download is recognised.
     */
    private String mAnimPath;
    /**
     * Item position, handed to PhoneCallApplication.setClickPosition before a theme is set or
     * after a download animation ends.
     */
    private int position;

    public MainDownLoadView(@NonNull Context context) {
        this(context,null);
    }

    public MainDownLoadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MainDownLoadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first because initViews looks up the inflated children by id.
        View.inflate(context, R.layout.main_layout, this);
        initViews();
        mAnimPath = FileUtils.getAppFileDir(context);
    }

    protected void initViews() {
        number = (TextView) findViewById(R.id.tv_phone_preview_number);
        name = (TextView) findViewById(R.id.tv_phone_preview_name);
        avatar = (ImageView) findViewById(R.id.iv_phone_preview_avatar);
        check = (ImageView) findViewById(R.id.iv_phone_preview_check);
        bgGifPreview = (ImageView) findViewById(R.id.iv_phone_preview_gif_bg);
        bgCoverPreview = (ImageView) findViewById(R.id.iv_phone_preview_cover_bg);
        ivHot = (ImageView) findViewById(R.id.iv_hot);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        imgVip = (ImageView) findViewById(R.id.img_vip);
        freshDownloadView = (FreshDownloadView) findViewById(R.id.fresh_download_view);
        freshDownloadView.setOnClickListener(this);
        check.setOnClickListener(this);
    }

    /**
     * The entity is stored for later clicks and callbacks; nothing is rebound while a download is
     * running.
     */
    public void setData(FlashEntity flashEntity, Context context,int position) {
        if (isDownloading) {
            return;
        }
        this.position = position;
        this.mFlashEntity = flashEntity;
        name.setText(mFlashEntity.getName());
        number.setText(mFlashEntity.getTel_num());
        tvTitle.setText(flashEntity.getTitle());
        // Every binding step below shares one catch, so an exception leaves the card partly bound
        // and is only printed.
        try {
            ivHot.setVisibility(flashEntity.isHot() ? VISIBLE : GONE);
            bgGifPreview.setVisibility(GONE);
            bgCoverPreview.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(flashEntity.getCover())){
                Glide.with(bgCoverPreview).load(flashEntity.getCover()).apply(new RequestOptions().placeholder(R.drawable.img_rectangle)).into(bgCoverPreview);
            }


            // Only a vip value of 2 shows the badge; every other value hides it.
            if(flashEntity.getVip() == 2){
                imgVip.setVisibility(VISIBLE);
            } else {
                imgVip.setVisibility(GONE);
            }

            if(!TextUtils.isEmpty(flashEntity.getHead_url())){
                RequestOptions requestOption = RequestOptions.bitmapTransform(new CircleCrop());
                Glide.with(bgCoverPreview).load(flashEntity.getHead_url()).apply(requestOption).into(avatar);
            }

            // For a title Neon the path is the app directory, then /Neon, then the suffix
            // SuffixUtils returns for the image format.
            String path = mAnimPath + "/" + flashEntity.getTitle() + SuffixUtils.getSuffix(flashEntity.getImage_format());
            boolean fileIsExists = FileUtils.fileIsExists(path);
            if (fileIsExists) {
                check.setVisibility(VISIBLE);
                check.setImageResource(R.drawable.ic_color_selected);
                freshDownloadView.setVisibility(INVISIBLE);
            } else {
                check.setVisibility(INVISIBLE);
                freshDownloadView.setVisibility(VISIBLE);
                freshDownloadView.reset();
                // The task is prepared here so that a later tap on the download button has
                // something to enqueue.
                initDownloadTask();
            }
            // Needs both a saved current flash and this entity's use flag. The animated preview
            // source is then chosen: a downloaded format 1 theme uses the bgUri, a downloaded
            // other format keeps the local path, and an undownloaded theme uses the bgUri for
            // format 0 or the mp_url otherwise.
            if (isSetTheme(context) && flashEntity.isUse()) {
                //当期使用的主题
                check.setImageResource(R.drawable.ic_color_set_selected);
                if (fileIsExists) {
                    if (flashEntity.getImage_format() == 1) {
                        path = flashEntity.getBgUri();
                    }
                } else {
                    if (flashEntity.getImage_format() == 0) {
                        path = flashEntity.getBgUri();
                    } else {
                        path = flashEntity.getMp_url();
                    }
                }
                if (!TextUtils.isEmpty(path)) {
                    // Format 1 goes through a plain Glide load; every other format is forced to
                    // decode as a GIF. Both cache all variants on disk and load a quarter-size
                    // thumbnail first.
                    if (flashEntity.getImage_format() == 1) {
                        RequestOptions options = new RequestOptions();
                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                        options.placeholder(R.drawable.flash_place_holder);
                        Glide.with(bgGifPreview.getContext()).load(path)
                                .thumbnail(0.25f)
                                .apply(options)
                                .into(bgGifPreview);
                    } else {
                        Glide.with(bgGifPreview.getContext())
                                .asGif()
                                .load(path)
                                .thumbnail(0.25f)
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.flash_place_holder))
                                .into(bgGifPreview);
                    }
                    // The previews swap only when a source path was found; otherwise the static
                    // cover stays visible.
                    bgGifPreview.setVisibility(VISIBLE);
                    bgCoverPreview.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL follows the format, bgUri for 0 and mp_url otherwise. The filename matches the path
     * setData checks, progress callbacks come at most every 16 ms, and an earlier completed
     * download is not skipped.
     */
    public void initDownloadTask() {
        String title = mFlashEntity.getTitle();
        String url = mFlashEntity.getImage_format() == 0 ? mFlashEntity.getBgUri() : mFlashEntity.getMp_url();
        File parentFile = new File(FileUtils.getAppFileDir(PhoneCallApplication.getContext()));
        mDownloadTask = new DownloadTask.Builder(url, parentFile)
                .setFilename(title + SuffixUtils.getSuffix(mFlashEntity.getImage_format()))
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(false)
                .build();
    }

    /**
     * True when any flash is saved as current, not necessarily this one; setData adds the entity's
     * use flag to tell.
     */
    private boolean isSetTheme(Context context) {
        return DataManager.getInstance().getCurrentFlash(context) != null;
    }

    /**
     * The flag is set before enqueueing, so a second tap during the same download is ignored by
     * onClick.
     */
    private void startDownloadTheme() {
        isDownloading = true;
        freshDownloadView.startDownload();

        // DownloadHelper tracks downloads by title, so two entities with the same title share one
        // entry.
        DownloadHelper.getInstance().addDownloading(mFlashEntity.getTitle());

        mDownloadTask.enqueue(new DownloadListener4WithSpeed() {
            private long totalLength;

            @Override
            public void taskStart(@NonNull DownloadTask task) {
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaders) {
            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint,
                                  @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                // Total length arrives here before progress callbacks and is the divisor there.
                totalLength = info.getTotalLength();
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode,
                                   @NonNull Map<String, List<String>> responseHeaders) {
            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset,
                                      @NonNull SpeedCalculator blockSpeed) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset,
                                 @NonNull SpeedCalculator taskSpeed) {
                // Float division: 512 of 2048 bytes gives 0.25, recorded as 25. A total length of
                // 0 yields infinity or NaN rather than an exception.
                float percent = (float) currentOffset / totalLength;
                try {
                    freshDownloadView.upDateProgress(percent);
                    // The cast truncates, so 0.999 is stored as 99 until taskEnd records 100.
                    DownloadHelper.getInstance().addProgress(mFlashEntity.getTitle(), (int) (percent * 100));
                    BusUtils.post("EVENT_DOWNLOAD_PROGRESS");
                } catch (Exception e) {
                }
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                                @NonNull SpeedCalculator taskSpeed) {
                // taskEnd runs for every EndCause. Only a completed download records and shows the
                // finished state; any other cause resets the view so the user can try again.
                if (cause != EndCause.COMPLETED) {
                    isDownloading = false;
                    DownloadHelper.getInstance().removeDownloaded(mFlashEntity.getTitle());
                    // A failed transfer leaves a file that setData would take as downloaded.
                    DownloadHelper.deleteUnfinished(task, cause);
                    freshDownloadView.reset();
                    return;
                }
                // The title stays registered until the completion animation ends, so a listener
                // sees 100 before the entry is removed.
                DownloadHelper.getInstance().addProgress(mFlashEntity.getTitle(), 100.0F);

                // isDownloading clears before the animation finishes, so setData can rebind during
                // it. The listener set afterwards runs when the animation ends; it removes the
                // title, hides the button, and posts EVENT_DOWNLOAD_FLASH.
                freshDownloadView.showDownloadOk();
                isDownloading = false;
                freshDownloadView.setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        DownloadHelper.getInstance().removeDownloaded(mFlashEntity.getTitle());
                        PhoneCallApplication.setClickPosition(position);
                        freshDownloadView.setVisibility(INVISIBLE);
                        BusUtils.post("EVENT_DOWNLOAD_FLASH");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The two view ids are checked in separate ifs; a click matches at most one.
        if (view.getId() == R.id.fresh_download_view) {
            if (isDownloading) {
                return;
            }
            // Offline taps only show a toast, and no download state changes.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtils.showShort(PhoneCallApplication.getContext(), ResourceUtils.resourceString(R.string.no_network));
                return;
            }

            startDownloadTheme();
        }
        if (view.getId() == R.id.iv_phone_preview_check) {
            // When permissions are still needed, the registered listener is called and nothing
            // else happens; with no listener the tap does nothing.
            boolean needPermission = PermissionUtils.isNeedPermission(PhoneCallApplication.getContext());
            if (needPermission) {
                if (actionClickListener != null) {
                    actionClickListener.onClick();
                }
                return;
            }

            PhoneCallApplication.setClickPosition(position);
            // Locked themes go to the subscription flow instead of being set; the position is
            // recorded first in either case.
            if (!SubscriptionUtils.isUnlocked(mFlashEntity)) {
                SubscriptionUtils.sendSubscription(getContext(), mFlashEntity);
            } else {
                setTheme();
            }
        }
    }

    /**
     * Shows the success toast, saves the entity as current, posts EVENT_SAVE_CURRENT_FLASH, then
     * logs the statistics event.
     */
    private void setTheme() {
        ToastUtils.showShort(PhoneCallApplication.getContext(), ResourceUtils.resourceString(R.string.set_theme_success));
        DataManager.getInstance().saveCurrentFlash(PhoneCallApplication.getContext(), mFlashEntity);
        BusUtils.post("EVENT_SAVE_CURRENT_FLASH");
        ColorPhoneStatistics.get().onEvent("colorphone_set_success");
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration follows attachment and unregistration follows detachment, so events reach
        // only attached cards.
        super.onAttachedToWindow();
        BusUtils.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusUtils.unregister(this);
    }

    @Subscribe
    public void onRewordEvent(FlashEntity mFlashEntity) {
        if(this.mFlashEntity != null && mFlashEntity != null && TextUtils.equals(this.mFlashEntity.getId(),mFlashEntity.getId())){
            PhoneCallApplication.setClickPosition(position);
            setTheme();
        }
    }

    /**
     * Optional; set by the owner and may stay null, which onClick allows.
     */
    private ClickListener actionClickListener;

    public void setActionClickListener(ClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    /**
     * Called only when the check button is tapped while PermissionUtils reports permissions are
     * still needed.
     */
    public interface ClickListener {
        void onClick();
    }
}
