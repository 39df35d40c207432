/*
 * Keeps one process-wide copy of the flash theme list and passes reads and writes of the chosen
 * theme and the phone-call flag through to AppPrefsHelper preferences. getOnlineFlashData fetches
 * the online list and runs it through simulatedFlashData, which marks hot and in-use entries and
 * warms the image cache. It then stores the list in the shared mFlashDatas field and reports the
 * outcome by posting a BusUtils event. preloadDownloadTask saves a theme's background or video
 * into the app file directory with OkDownload and posts an event when the task ends. Entries are
 * marked as in use only if saveCurrentFlash has already stored a current theme.
 */
package com.calvofen.call.colorphone.callerscreen.flash.manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calvofen.call.colorphone.callerscreen.flash.data.api.ApiClient;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashListEntity;
import com.calvofen.call.colorphone.callerscreen.flash.eventbus.BusUtils;
import com.calvofen.call.colorphone.callerscreen.flash.helper.AppPrefsHelper;
import com.calvofen.call.colorphone.callerscreen.flash.utils.FileUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.SuffixUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataManager {

    /**
     * Shared list returned by getFlashDatas; the request callbacks empty it or replace it, so a
     * reference held by a caller can be emptied underneath it.
     */
    private ArrayList<FlashEntity> mFlashDatas;

    private DataManager() {
        mFlashDatas = new ArrayList<>();
    }

    public static DataManager getInstance() {
        return SingletonLoader.INSTANCE;
    }

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily and the JVM's class initialisation makes that creation thread-safe.
     */
    private static class SingletonLoader {
        private static final DataManager INSTANCE = new DataManager();
    }

    public void sendUserPhone(String phone) {

    }

    public void savePhoneCallState(Context context, boolean open) {
        AppPrefsHelper.setPhoneCallState(context, open);
    }


    public boolean getPhoneCallState(Context context) {
        return AppPrefsHelper.getPhoneCallState(context);
    }

    /**
     * Stores the flag under the first-launch preference, which isSetCurrentTheme reads back.
     */
    public static void setHasCurrentTheme(Context context, boolean open) {
        AppPrefsHelper.setAppFirstLaunch(context, open);
    }

    public static boolean isSetCurrentTheme(Context context) {
        return AppPrefsHelper.isAppFirstLaunch(context);
    }

    /**
     * Keeps the entity's id under "flash_name" alongside the stored object, so getCurrentFlashName
     * can read it without deserialising; a null entity stores an empty name.
     */
    public void saveCurrentFlash(Context context, FlashEntity entity) {
        AppPrefsHelper.saveCurrentFlash(context, entity);
        if (entity == null) {
            AppPrefsHelper.writePrefString(context, "flash_name", "");
        } else {
            AppPrefsHelper.writePrefString(context, "flash_name", entity.getId());
        }
    }

    public String getCurrentFlashName(Context context) {
        return AppPrefsHelper.readPrefString(context, "flash_name");
    }

    public FlashEntity getCurrentFlash(Context context) {
        return AppPrefsHelper.getCurrentFlash(context);
    }

    /**
     * Spaces are stripped from the name to form the preference key, so "My Theme" and "MyTheme"
     * share one entry.
     */
    public void saveUserFlash(Context context, String name, FlashEntity entity) {
        System.out.println("-------" + name);
        AppPrefsHelper.writePrefObject(context, name.replace(" ", ""), entity);
    }

    public FlashEntity getUserFlash(Context context, String name) {
        System.out.println("-------" + name);
        // Same key form as saveUserFlash
        return (FlashEntity) AppPrefsHelper.readPrefObject(context, name.replace(" ", ""));
    }

    public void getOnlineFlashData(final Context context) {

        // Asks for page 1 with up to 100 items.
        ApiClient.requestOnlineFlash(1, 100, 0, new ApiClient.OnRequestPhotosListener() {
            @Override
            public void onRequestSuccess(FlashListEntity entity) {
                if (entity != null) {
                    // Empties the old list object before the field is pointed at the response's
                    // list, so earlier holders of the old list see it empty.
                    mFlashDatas.clear();
                    // The response data is cast to ArrayList and annotated in place, so the stored
                    // list is the response's own list.
                    mFlashDatas = simulatedFlashData((ArrayList<FlashEntity>) entity.getData(), context);
                    BusUtils.post("EVENT_UPDATE_FLASH_LIST");
                }
            }

            @Override
            public void onRequestFailed(Throwable error) {
                // On failure the shared list is left empty and listeners get the failure event in
                // place of the update event.
                mFlashDatas.clear();
                BusUtils.post("EVENT_FLASH_LIST_FAILED");
            }
        });
    }


    /**
     * Changes each entry in place and returns the same list. Example: with five entries and a
     * saved current theme whose id equals entry 3's, entries 0, 1 and 2 become hot and entry 3 is
     * marked as in use.
     */
    public ArrayList<FlashEntity> simulatedFlashData(@NonNull ArrayList<FlashEntity> data, Context context) {

        FlashEntity current = getCurrentFlash(context);
        for (int i = 0; i < data.size(); i++) {

            FlashEntity entity = data.get(i);
            // Starts a background load of the cover at 360x640 into Glide's cache, so later
            // displays at that size can be served from the cache; nothing waits for it here.
            Glide.with(context).load(entity.getCover())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .override(360, 640)).preload();

            if (i < 3) {
                entity.setHot(true);
            }

            // Matching is by id, because the saved entity is a separate object from the fetched
            // one.
            if (current != null && current.getId().equals(entity.getId())) {
                entity.setUse(true);
            }
        }
        return data;
    }


    public ArrayList<FlashEntity> getFlashDatas() {
        return mFlashDatas;
    }


    public void clearFlashData() {
        mFlashDatas.clear();
    }

    public void preloadDownloadTask(Context context, final FlashEntity entity) {

        try {
            String title = entity.getTitle();
            // Format 0 downloads the background URI; any other format downloads the video URL, and
            // the suffix follows the same format value.
            String url = entity.getImage_format() == 0 ? entity.getBgUri() : entity.getMp_url();
            File file = new File(FileUtils.getAppFileDir(context));

            // The title becomes part of the file name, so a title such as "../x" would resolve
            // outside the app directory; such a task is dropped.
            if (!isInsideDir(file, new File(file, title + SuffixUtils.getSuffix(entity.getImage_format())))) {
                return;
            }

            // A file already on disk under that name counts as downloaded, and no task is started.
            if (FileUtils.fileIsExists(FileUtils.getAppFileDir(context)
                    + "/" + title + SuffixUtils.getSuffix(entity.getImage_format()))) {
                return;
            }

            // Callbacks are throttled to one per 16 ms, and setPassIfAlreadyCompleted(false) makes
            // OkDownload fetch again even if its own records show the task complete.
            new DownloadTask.Builder(url, file)
                    .setFilename(title + SuffixUtils.getSuffix(entity.getImage_format()))
                    .setMinIntervalMillisCallbackProcess(16)
                    .setPassIfAlreadyCompleted(false)
                    .build()
                    .enqueue(new DownloadListener4WithSpeed() {

                        @Override
                        public void taskStart(@NonNull DownloadTask task) {
                        }

                        @Override
                        public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {

                        }

                        @Override
                        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                        }

                        @Override
                        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                        }

                        @Override
                        public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {

                        }

                        @Override
                        public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
                        }

                        @Override
                        public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
                        }

                        // Runs for every end cause, including errors and cancels, so the posted
                        // event signals that the task finished, not that it succeeded.
                        @Override
                        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                            task.setTag(null);
                            BusUtils.post("EVENT_DOWNLOAD_FLASH_LIST");
                        }
                    });


        } catch (Exception e) {
            // Failures, including IOException from resolving canonical paths, are printed and
            // swallowed, so callers get no signal.
            e.printStackTrace();
        }
    }

    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // A separator is added to the base before the prefix test, so with base "/data/files" a
        // path "/data/files2/a.mp4" is rejected while "/data/files/a.mp4" passes; the directory
        // itself also fails.
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * 获取地理点
     */
    public void getLocationInfo(String ip) {
    }

}
