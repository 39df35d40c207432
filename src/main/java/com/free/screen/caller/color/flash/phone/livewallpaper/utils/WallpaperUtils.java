/*
 * Launches the system live-wallpaper preview for one of six wallpaper services in this app, then
 * commits or rolls back the stored wallpaper state depending on the outcome. It also offers
 * helpers to query the active wallpaper, sensors and GL support, parse file names, delete
 * downloaded files and read an effect config. A caller invokes setLiveWallpaper, which records the
 * background id and theme flag, picks a service class and opens the picker for a result. The
 * activity's onActivityResult must then pass its codes to handLiveWallpaperResult, which either
 * restores the "last" values or copies "current" into "last". State between the two steps is kept
 * only in LiveWallpaperPref and DevicePrefHelper.
 */
package com.free.screen.caller.color.flash.phone.livewallpaper.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.evenbus.BusUtils;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LiveWallPaperAnimEvent;
import com.free.screen.caller.color.flash.phone.evenbus.eventmodel.LiveWallpaperChange;
import com.free.screen.caller.color.flash.phone.livewallpaper.effect.WallpaperEffectConfig;
import com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService;
import com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService1;
import com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService2;
import com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService3;
import com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService4;
import com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService5;
import com.free.screen.caller.color.flash.phone.receiver.LiveWallPaperAnimReceiver;
import com.free.screen.caller.color.flash.phone.ui.boost.utils.RxPool;
import com.free.screen.caller.color.flash.phone.ui.diy.filedownload.LiveWallpaperHelper;
import com.free.screen.caller.color.flash.phone.ui.tools.eye.RomUtils;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hello.launcher.Launcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class WallpaperUtils {

    /**
     * Request codes go to startActivityForResult; handLiveWallpaperResult only handles 1001 and
     * 1004 and returns false for the others.
     */
    public static final int RESULT_CODE_FINISH = 1000;
    public static final int RESULT_CODE_WALLPAPER_UNLOCK = 1001;
    public static final int REQUEST_CODE_SET_WALLPAPER = 1001;
    public static final int REQUEST_CODE_WALLPAPER_PREVIEW = 1002;
    public static final int REQUEST_CODE_THEME_SET_WALLPAPER = 1003;
    public static final int REQUEST_CODE_APK_SET_WALLPAPER = 1004;

    /**
     * Fully qualified names of the six service classes; wallpaperIsUsed compares them with
     * WallpaperInfo.getServiceName, so each must match its class name exactly.
     */
    public static final String SERCIVE = "com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService";
    public static final String SERCIVE_1 = "com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService1";
    public static final String SERCIVE_2 = "com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService2";
    public static final String SERCIVE_3 = "com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService3";
    public static final String SERCIVE_4 = "com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService4";
    public static final String SERCIVE_5 = "com.free.screen.caller.color.flash.phone.livewallpaper.service.MyWallpaperService5";

    /**
     * Above API 15 this asks the system to preview the named service directly; on 15 and below it
     * only opens the generic chooser with nothing preselected. Any exception is printed and
     * swallowed, so no activity starts and no result arrives.
     */
    public static void setLiveWallpaper(Context context, Activity activity, String service, int request) {
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                // The component is built from the application's own package, so service must name
                // a class inside this app.
                ComponentName comp = new ComponentName(context.getApplicationContext().getPackageName(), service);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, comp);
            } else {
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            }
            activity.startActivityForResult(intent, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always uses the change-live-wallpaper action without an API check; only a missing handler
     * activity is caught and shown as a toast, and other exceptions propagate.
     */
    public static void openLiveWallPaper(Activity activity, Class service, int REQUEST_CODE_LIVE_WALLPAPER) {//启动 wallpaper 并设置
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, service));
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_LIVE_WALLPAPER);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(LauncherApplication.getContext(), R.string.error_wpsetter, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when the wallpaper is treated as applied; false means either an unrelated
     * request code or a rolled-back attempt.
     */
    public static boolean handLiveWallpaperResult(final Activity activity, int requestCode, int resultCode) {
        boolean isApkRequest = requestCode == REQUEST_CODE_APK_SET_WALLPAPER;
        if (requestCode == REQUEST_CODE_SET_WALLPAPER || isApkRequest) {
            // setLiveWallpaper sets the preview flag just before opening the picker, so it is
            // cleared here on both success and failure.
            LiveWallpaperPref.setPreview(activity, false);
        } else {
            return false;
        }

        // On Vivo or MIUI ROMs any result code counts as success, so the rollback branch never
        // runs there.
        boolean isSuccess = resultCode == Activity.RESULT_OK
                || (RomUtils.isVivo() || RomUtils.isMiui());
        if (!isSuccess) {
            if (isApkRequest) {
                // Only the APK request code also announces failure or success by broadcast to
                // other receivers.
                Intent intent = new Intent("home.emoji.themes.wallpapers.funny.apply.wallpaper.faile");
                LauncherApplication.getContext().sendBroadcast(intent);
            }
            //恢复到上一次设置
            LiveWallpaperPref.setThemeLiveWallpaper(LiveWallpaperPref.getLastThemeLiveWallpaper());
            // Rollback restores the theme flag from the value setLiveWallpaper saved before
            // overwriting it, and restores type and URL from the last committed values.
            LiveWallpaperPref.setCurrentLiveWallpaperType(activity, LiveWallpaperPref.getLastLiveWallpaperType(activity));
            LiveWallpaperPref.setCurrentLiveWallpaperUrl(activity, LiveWallpaperPref.getLastLiveWallpaperUrl(activity));
            return false;
        } else {
            if (isApkRequest) {
                Intent intent = new Intent("home.emoji.themes.wallpapers.funny.apply.wallpaper.success");
                LauncherApplication.getContext().sendBroadcast(intent);
            }
        }

        // Runs on the UI thread after 150 ms. Copying current into last makes this wallpaper the
        // target of any later rollback. The activity is finished unless it is the Launcher, which
        // must stay open.
        RxPool.runOnUi(new BaseConsumerNext() {
            @Override
            public void accept(Object o) {
                super.accept(o);
                LiveWallpaperPref.setLastLiveWallpaperType(activity, LiveWallpaperPref.getCurrentLiveWallpaperType(activity));
                LiveWallpaperPref.setLastLiveWallpaperUrl(activity, LiveWallpaperPref.getCurrentLiveWallpaperUrl(activity));

                DevicePrefHelper.putCurrentWallpaper("");
                LiveWallpaperPref.setThemeLiveWallpaper(false);
                BusUtils.post(new LiveWallpaperChange(false));
                Toast.makeText(LauncherApplication.getContext(), R.string.common_setup_success, Toast.LENGTH_SHORT).show();
                BusUtils.post("EVENT_UPDATE_MINE_WALLPAPER");
                if (activity instanceof Launcher) {
                    return;
                }
                activity.finish();
            }
        }, 150L);

        return true;
    }

    /**
     * isDefault is passed unchanged in the posted LiveWallpaperChange event.
     */
    public static void sendLiveChange(boolean isDefault) {
        BusUtils.post(new LiveWallpaperChange(isDefault));
    }

    /**
     * Notifies only by system broadcast; nothing is posted on the event bus here.
     */
    public static void sendWallpaperAnimReceiver(Context context, boolean isAnimStart) {
        Intent intent = new Intent("com.free.screen.caller.color.flash.phone.ACTION_LIVE_WALLPAPER");
        // Receivers of ACTION_LIVE_WALLPAPER must read KEY_ANIM_STATE as STATE_ANIM_START for start and 4098
        // for anything else.
        intent.putExtra("KEY_ANIM_STATE", isAnimStart ? LiveWallPaperAnimReceiver.STATE_ANIM_START : 4098);
        context.sendBroadcast(intent);
    }

    /**
     * A start event shows the preview text; any other event shows the set text.
     */
    public static void showLiveWallpaperToast(Context context, LiveWallPaperAnimEvent event) {
        showLiveWallpaperToast(context, event.isStart() ? ResourceUtils.resourceString(R.string.live_wallpaper_preview) :
                ResourceUtils.resourceString(R.string.live_wallpaper_set));
    }

    /**
     * A custom layout replaces the toast's default view, so the text is placed into the inflated
     * TextView as well as passed to makeText.
     */
    private static void showLiveWallpaperToast(Context context, String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_live_wallpaper, null);
        TextView ediTV = view.findViewById(R.id.toast_tv);
        ediTV.setText(content);
        Toast ediToast = Toast.makeText(LauncherApplication.getContext(), content, Toast.LENGTH_SHORT);
        ediToast.setView(view);
        ediToast.show();
    }

    /**
     * reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower 16,
     * so 0x20000 means 2.0. For example, 0x30000 (3.0) passes and 0x10001 (1.1) fails.
     */
    public static boolean supportGlEs20(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        return configurationInfo.reqGlEsVersion >= 0x20000;
    }

    /**
     * True only if the active wallpaper is live, comes from this app's package and has exactly
     * this service name. With a static wallpaper getWallpaperInfo is null and the result is false.
     */
    public static boolean wallpaperIsUsed(Context mContext, String service) {
        WallpaperManager wm = WallpaperManager.getInstance(mContext);
        WallpaperInfo wInfo = wm.getWallpaperInfo();

        if (wInfo != null) {
            String pack = mContext.getPackageName();
            if (wInfo.getPackageName().equals(pack)) {
                if (wInfo.getServiceName().equals(service)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static Bitmap getDefaultWallpaper(Context mContext) {
        // The drawable is cast to BitmapDrawable, so a drawable of another type throws
        // ClassCastException.
        if (isLivingWallpaper(mContext)) {
            return ((BitmapDrawable) WallpaperManager.getInstance(mContext).getDrawable()).getBitmap();
        } else {
            return ((BitmapDrawable) WallpaperManager.getInstance(mContext).getDrawable()).getBitmap();
        }

    }

    /**
     * Rotation vector or gravity alone is enough. Otherwise the accelerometer and magnetic field
     * sensor must both be present.
     */
    public static boolean sensorsAvailable(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // 旋转角度工作ok
        if (sensorManager.getDefaultSensor(
                Sensor.TYPE_ROTATION_VECTOR) != null) {
            return true;
        }
        // 重力传感器
        if (sensorManager.getDefaultSensor(
                Sensor.TYPE_GRAVITY) != null) {
            return true;
        }
        // 加速传感器
        if (sensorManager.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER) != null
                // 磁场传感器
                && sensorManager.getDefaultSensor(
                Sensor.TYPE_MAGNETIC_FIELD) != null) {
            return true;
        }
        return false;
    }

    /**
     * 设置动态壁纸
     */
    public static void setLiveWallpaper(Activity activity, String id) {
        // Uses the plain request code, so the result is handled without the APK broadcasts.
        setLiveWallpaper(activity, id, REQUEST_CODE_SET_WALLPAPER);
    }

    public static void setAPKLiveWallpaper(Activity activity, String id) {
        // The APK request code makes handLiveWallpaperResult send the success or failure
        // broadcast.
        setLiveWallpaper(activity, id, REQUEST_CODE_APK_SET_WALLPAPER);
    }

    public static void setLiveWallpaper(Activity activity, String id, int REQUEST_CODE) {
        // Takes the wallpaper type from the current stored preference rather than from the caller.
        setLiveWallpaper(activity, id, REQUEST_CODE, LiveWallpaperPref.getCurrentLiveWallpaperType(activity));
    }

    public static void setLiveWallpaper(Activity activity, String id, int REQUEST_CODE, int wallpaperType) {
        // The last theme flag must be saved before the theme flag is cleared; otherwise a failed
        // result could not restore it.
        DevicePrefHelper.putFreezeOnceQuitAds(true);
        LiveWallpaperPref.setBgUrl(id);
        LiveWallpaperPref.setLastThemeLiveWallpaper(LiveWallpaperPref.getThemeLiveWallpaper());
        LiveWallpaperPref.setThemeLiveWallpaper(false);
        // Each type has a pair of services, and the one not currently active is chosen so the
        // picker gets a different component from the running one. For video, Service2 active
        // selects Service3, Service3 active selects Service2, and neither selects Service2. 3D
        // alternates the base service with Service1, and all other types alternate Service4 with
        // Service5.
        Class cls;
        if (WallpaperModel.WALLPAPER_TYPE_VIDEO == wallpaperType) {
            if (wallpaperIsUsed(activity, SERCIVE_2)) {
                cls = MyWallpaperService3.class;
                DebugLogger.i(APTIAG, MyWallpaperService3.class.getSimpleName());
            } else if (wallpaperIsUsed(activity, SERCIVE_3)) {
                cls = MyWallpaperService2.class;
                DebugLogger.i(APTIAG, MyWallpaperService2.class.getSimpleName());
            } else {
                cls = MyWallpaperService2.class;
                DebugLogger.i(APTIAG, MyWallpaperService2.class.getSimpleName() + " first");
            }
        } else if (WallpaperModel.WALLPAPER_TYPE_3D == wallpaperType) {
            if (wallpaperIsUsed(activity, SERCIVE)) {
                cls = MyWallpaperService1.class;
                DebugLogger.i(APTIAG, MyWallpaperService1.class.getSimpleName());
            } else if (wallpaperIsUsed(activity, SERCIVE_1)) {
                cls = MyWallpaperService.class;
                DebugLogger.i(APTIAG, MyWallpaperService.class.getSimpleName());
            } else {
                cls = MyWallpaperService.class;
                DebugLogger.i(APTIAG, MyWallpaperService.class.getSimpleName() + " first");
            }
        } else {
            if (wallpaperIsUsed(activity, SERCIVE_4)) {
                cls = MyWallpaperService5.class;
                DebugLogger.i(APTIAG, MyWallpaperService1.class.getSimpleName());
            } else if (wallpaperIsUsed(activity, SERCIVE_5)) {
                cls = MyWallpaperService4.class;
                DebugLogger.i(APTIAG, MyWallpaperService.class.getSimpleName());
            } else {
                cls = MyWallpaperService4.class;
                DebugLogger.i(APTIAG, MyWallpaperService.class.getSimpleName() + " first");
            }
        }

        // Marks a preview in progress; handLiveWallpaperResult clears it when the result arrives.
        LiveWallpaperPref.setPreview(activity, true);
        openLiveWallPaper(activity, cls, REQUEST_CODE);
    }

    public static boolean isCurrentImg(WallpaperModel bean) {
        // Compares with the static wallpaper id stored by DevicePrefHelper; a null image URL on
        // the bean throws.
        return bean.getImgUrl().equals(DevicePrefHelper.getCurrentWallpaper());
    }

    public static boolean isCurrentLive(WallpaperModel bean) {
        // Requires a matching stored live URL and any active live wallpaper, which need not belong
        // to this app.
        return bean.getImgUrl().equals(LiveWallpaperPref.getCurrentLiveWallpaperUrl(LauncherApplication.getContext()))
                && isLivingWallpaper(LauncherApplication.getContext());
    }

    /**
     * Any live wallpaper from any package counts; a null info means a static wallpaper is shown.
     */
    public static boolean isLivingWallpaper(Context context) {
        WallpaperManager wpm = WallpaperManager.getInstance(context);
        WallpaperInfo info = wpm.getWallpaperInfo();

        if (info == null) {
            return false;
        } else {
            return true;
        }
    }

    public static String getFileSuffix(String fileUrl) {
        // "clip.MP4" gives "mp4". Without a dot lastIndexOf returns -1, so the whole string comes
        // back lowercased in the device locale.
        int index = fileUrl.lastIndexOf(".");
        return fileUrl.substring(index + 1, fileUrl.length()).toLowerCase(Locale.getDefault());
    }

    public static String getFolderName(String fileUrl) {
        // "a/b.zip" gives "a/b". Without a dot substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int index = fileUrl.lastIndexOf(".");
        return fileUrl.substring(0, index);
    }

    public static boolean checkAppIsWallpaper(String packageName) {
        // Plain substring match, so any package name containing this text counts.
        return packageName.contains("com.funny.emoji.livewallpaper");
    }

    /**
     * 动态壁纸需要删除 src文件和 解压生成的存储文件
     */
    public static void deleteWallpaper(String wallpaperId) {
        // Both the 3D folder and the video file path are derived for the same id because the type
        // is not known, and every candidate is deleted.
        final String folderPath = LiveWallpaperHelper.getInstance().getCompletePath(wallpaperId, WallpaperModel.WALLPAPER_TYPE_3D);
        final String fileUrl = LiveWallpaperHelper.getInstance().getCompletePath(wallpaperId, WallpaperModel.WALLPAPER_TYPE_VIDEO);
        final String coverUrl = LiveWallpaperHelper.getInstance().getCoverPath(wallpaperId);
        // Deletion runs on a pool thread, so this method returns before the files are gone. An
        // IOException from the directory delete skips the two file deletes.
        RxPool.runOnPool(new BaseConsumerNext<String>() {
            @Override
            public void accept(String s) {
                super.accept(s);
                try {
                    FileUtils.deleteDirectory(new File(folderPath));
                    FileUtils.deleteFile(fileUrl);
                    FileUtils.deleteFile(coverUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 从文件中读取动态壁纸配置
     */
    public static WallpaperEffectConfig readConfigFromFile(File file) {
        // Returns null for a null or missing file and for any read or parse error, so callers must
        // check the result.
        if (file != null && file.exists()) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                // The reader uses the platform default charset, and line breaks are dropped when
                // lines are joined; JSON tolerates this between tokens.
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                }

                Gson gson = new Gson();
                // The anonymous TypeToken subclass captures the config type for Gson; the result
                // may be null if the content has no JSON value.
                WallpaperEffectConfig config = gson.fromJson(stringBuilder.toString(), new TypeToken<WallpaperEffectConfig>() {
                }.getType());
                return config;
            } catch (Exception e) {
                return null;
            }
        }
        return null;

    }

    /**
     * Log tag shared by the service-selection messages in setLiveWallpaper.
     */
    private static final String APTIAG = "LiveWallpaper";
}
