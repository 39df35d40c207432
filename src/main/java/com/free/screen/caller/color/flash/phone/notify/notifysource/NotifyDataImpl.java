/*
 * Implements NotifyData on top of NotifyPreference. Each getter reads a whole model from
 * preferences, and each update method reads it, changes it in memory and then writes the whole
 * model back through the matching setter. getInstance builds one shared instance from the
 * application context on first use. The saved package list is seeded once by
 * initFirstNotifyAppList, trimmed by deleteAllUninstallMsg when apps are gone and checked by
 * isShowMessage, where a listed package is never shown.
 */
package com.free.screen.caller.color.flash.phone.notify.notifysource;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.core.util.Preconditions;

import com.free.screen.caller.color.flash.phone.notify.notifysource.model.AppListModel;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.Message;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.NotifyApp;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.NotifyAppMessage;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.NotifyModel;
import com.free.screen.caller.color.flash.phone.notify.preference.NotifyPreference;
import com.free.screen.caller.color.flash.phone.notify.utis.NotifyUtils;
import com.free.screen.caller.color.flash.phone.utils.AppUtils;
import com.free.screen.caller.color.flash.phone.utils.DeviceUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class NotifyDataImpl implements NotifyData {
    /**
     * Lazily created singleton; it keeps the application context, so the instance holds no
     * Activity.
     */
    private static NotifyDataImpl notifyData;
    private NotifyPreference mPreference;
    private Context mContext;

    public static NotifyDataImpl getInstance(Context context) {
        // The first caller's context creates the instance; contexts passed later are ignored.
        if (notifyData == null) {
            notifyData = new NotifyDataImpl(context.getApplicationContext());
        }
        return notifyData;
    }

    private NotifyDataImpl() {

    }

    @SuppressLint("RestrictedApi")
    private NotifyDataImpl(Context context) {
        mContext = Preconditions.checkNotNull(context);
        mPreference = new NotifyPreference(context);
    }

    @Override
    public boolean isNotifyEnable() {
        return NotifyUtils.isNotifyEnable(mContext);
    }

    @Override
    public boolean isManagerSwitch() {
        // Defaults to false, so the switch stays off until setManagerSwitch(true) is called.
        return mPreference.getBoolean("NOTIFY_START", false);
    }

    @Override
    public void setManagerSwitch(boolean open) {
        mPreference.put("NOTIFY_START", open);
    }

    /**
     * @return 所有已安装应用（不含本应用）及其是否在应用包名列表中
     */
    @Override
    public Flowable<NotifyApp> getAllNotifyApp() {
        // With BUFFER, every item is kept without limit while the subscriber is slower than the
        // loop.
        return Flowable.create(new FlowableOnSubscribe<NotifyApp>() {
            @Override
            public void subscribe(FlowableEmitter<NotifyApp> e) throws Exception {
                // Both lists are read when a subscriber subscribes, not when the Flowable is
                // created.
                List<String> appPackages = AppUtils.getInstalledAppPackages();
                List<String> currentList = getNotifyAppList().getAppList();
                for (String packageName : appPackages) {
                    // Skips this app's own package; has is true when the package is in the saved
                    // list.
                    if (!packageName.equals(mContext.getPackageName())) {
                        boolean has = currentList.contains(packageName);
                        e.onNext(new NotifyApp.Builder().setPkgName(packageName)
                                .setAppname(AppUtils.getApplicationName(packageName))
                                .setHas(has).build());
                    }
                }
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * 首次调用时初始化应用包名列表，未传入列表时使用默认列表
     */
    @Override
    public void initFirstNotifyAppList(List<String> datas) {
        // Runs only while the first-run flag is set; clearing the flag afterwards makes later
        // calls no-ops, even when they pass different data.
        if (mPreference.isNotifyFirst()) {
            AppListModel model = new AppListModel();
            // Only null selects the defaults; an empty list is stored as an empty list.
            if (datas != null) {
                model.setAppList(datas);
            } else {
                model.setAppList(defaultAppList());
            }
            mPreference.setNotifyApp(model);
            mPreference.setNotifyFirst(false);
        }
    }

    private List<String> defaultAppList() {
        // A fixed list of package names, used when no initial list is given.
        List<String> result = new ArrayList<>();
        result.add("com.ztapps.lockermaster");
        result.add("com.diy.applock");
        result.add("home.solo.launcher.free");
        result.add("com.diylocker.lock");
        result.add("com.superlocker.headlines");
        result.add("com.newborntown.android.soloclean");
        result.add("com.solo.security");
        result.add("com.google.android.gm");
        result.add("com.facebook.orca");
        result.add("com.snapchat.android");
        result.add("com.instagram.android");
        result.add("com.whatsapp");
        result.add("com.facebook.katana");
        result.add("jp.naver.line.android");
        result.add("org.telegram.messenger");
        result.add("com.tencent.mobileqq");
        result.add("com.tencent.mm");
        result.add("com.discord");
        result.add("kik.android");
        result.add("com.skype.raider");
        result.add("com.kakao.talk");
        result.add("com.enflick.android.TextNow");
        result.add("com.linkedin.android");
        return result;
    }

    /**
     * @return 返回保存的应用包名列表
     */
    @Override
    public AppListModel getNotifyAppList() {
        return mPreference.getNotifyApp();
    }

    /**
     * @param newModel 保存的应用包名列表
     */
    @Override
    public void setNotifyApp(AppListModel newModel) {
        mPreference.setNotifyApp(newModel);
    }

    /**
     * @param pkgName 添加到应用包名列表
     */
    @Override
    public void updateNotifyAppList(String pkgName) {
        AppListModel model = getNotifyAppList();
        // There is no duplicate check, so adding a package that is already present lists it twice.
        model.getAppList().add(pkgName);
        setNotifyApp(model);
    }

    /**
     * @param pkgName 从应用包名列表中移除
     */
    @Override
    public void deleteNotifyAppList(String pkgName) {
        AppListModel model = getNotifyAppList();
        // List.remove(Object) drops only the first match, so a package listed twice stays in the
        // list once.
        model.getAppList().remove(pkgName);
        setNotifyApp(model);
    }

    /**
     * @return 获取记录的应用消息
     */
    @Override
    public NotifyModel getNotifyMessage() {
        return mPreference.getNotifyMessage();
    }

    /**
     * @param notifyModel 保存的应用消息
     */
    @Override
    public void setNotifyMessage(NotifyModel notifyModel) {
        mPreference.setNotifyMessage(notifyModel);
    }

    /**
     * @param message 添加到对应应用的消息记录，没有该应用时新建
     */
    @Override
    public void updateNotifyMessage(Message message) {
        NotifyModel models = getNotifyMessage();
        boolean isHas = false;
        // Stops at the first record with the same package, so at most one record receives the
        // message.
        for (NotifyAppMessage model : models.getAppList()) {
            if (model.getPkgName().equals(message.getPkgName())) {
                model.addMessage(message);
                isHas = true;
                break;
            }
        }
        if (!isHas) {
            models.addNofityApp(new NotifyAppMessage.Builder()
                    .setPkgName(message.getPkgName())
                    .addMessage(message)
                    .build());
        }
        // The whole model is written back, including any record changed inside the loop.
        setNotifyMessage(models);
    }

    /**
     * @param pkgName 删除该应用的消息记录
     */
    @Override
    public void deleteUninstallMsg(String pkgName) {
        // Matches are collected first and removed after the loop, because removing from a list
        // while iterating it with for-each throws ConcurrentModificationException.
        List<NotifyAppMessage> resultMessage = new ArrayList<>();
        NotifyModel models = getNotifyMessage();
        for (NotifyAppMessage message : models.getAppList()) {
            if (pkgName.equals(message.getPkgName())) {
                resultMessage.add(message);
            }
        }
        models.getAppList().removeAll(resultMessage);
        setNotifyMessage(models);
    }

    /**
     * 删除已卸载应用的消息记录，并从应用包名列表中移除
     */
    @Override
    public void deleteAllUninstallMsg() {
        List<NotifyAppMessage> resultMessage = new ArrayList<>();
        AppListModel appListModel = getNotifyAppList();
        NotifyModel models = getNotifyMessage();
        for (NotifyAppMessage message : models.getAppList()) {
            if (!DeviceUtils.isApkInstalled(mContext, message.getPkgName())) {
                resultMessage.add(message);
                if (appListModel.getAppList().contains(message.getPkgName())) {
                    appListModel.getAppList().remove(message.getPkgName());
                }
            }
        }
        // Both models are saved, so the message records and the package list stay in step after an
        // uninstall.
        models.getAppList().removeAll(resultMessage);
        setNotifyMessage(models);
        setNotifyApp(appListModel);
    }

    /**
     * @return 获取所有应用消息的数量
     */
    @Override
    public int getMessageNumber() {
        NotifyModel models = getNotifyMessage();
        int number = 0;
        for (NotifyAppMessage message : models.getAppList()) {
            // Sums each app's message count; for example, apps holding 3 and 2 messages give 5,
            // and no records give 0.
            number += message.getSize();
        }
        return number;
    }

    /**
     * @param size 最多返回的数量
     * @return 按最新消息排序的前 size 个应用包名
     */
    @Override
    public ArrayList<String> getMessageList(int size) {
        ArrayList<String> result = new ArrayList<>();
        NotifyModel models = getNotifyMessage();
        List<NotifyAppMessage> appList = models.getAppList();
        // Sorts the model's list in place, newest last time first; equal times compare as 0 and
        // keep their order.
        Collections.sort(appList, new Comparator<NotifyAppMessage>() {
            @Override
            public int compare(NotifyAppMessage o1, NotifyAppMessage o2) {
                return o1.getLastTime() < o2.getLastTime() ? 1
                        : (o1.getLastTime() > o2.getLastTime() ? -1 : 0);
            }
        });
        for (NotifyAppMessage item : appList) {
            // Checked before adding, so a size of 0 gives an empty list. For example, last times
            // 5, 9 and 7 with a size of 2 give the packages with 9 and 7. A negative size never
            // matches, so every package is returned.
            if (result.size() == size) {
                break;
            } else {
                result.add(item.getPkgName());
            }
        }
        return result;
    }

    @Override
    public boolean isShowMessage(String pkgName) {
        // Returns true only when the switch is on, the package is installed, the package is not in
        // the saved list and it is not this app.
        boolean isOpen = isManagerSwitch();
        if (!isOpen) {
            return false;
        }
        // Fetches the whole installed package list on every call.
        if (!AppUtils.getInstalledAppPackages().contains(pkgName)) {
            return false;
        }
        if (mPreference.getNotifyApp().getAppList().contains(pkgName)) {
            return false;
        }
        if (pkgName.equals(mContext.getPackageName())) {
            return false;
        }
        return true;
    }

    /**
     * @return 获取所有记录的应用消息
     */
    @Override
    public Observable<List<NotifyAppMessage>> getNotifyList() {
        // just captures the list when getNotifyList is called, so a later subscriber sees the
        // records as they were read then; they are not read again at subscription.
        return Observable.just(getNotifyMessage().getAppList());
    }
}
