/*
 * Contract for the notification feature's stored state: the manager on/off switch, a saved list of
 * app package names and per-app message records, plus RxJava streams over the installed apps and
 * the saved messages.
 */
package com.free.screen.caller.color.flash.phone.notify.notifysource;

import com.free.screen.caller.color.flash.phone.notify.notifysource.model.AppListModel;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.Message;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.NotifyApp;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.NotifyAppMessage;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.NotifyModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

public interface NotifyData {
    boolean isNotifyEnable();

    boolean isManagerSwitch();

    void setManagerSwitch(boolean open);

    Flowable<NotifyApp> getAllNotifyApp();

    void initFirstNotifyAppList(List<String> datas);

    AppListModel getNotifyAppList();

    void setNotifyApp(AppListModel newModel);

    void updateNotifyAppList(String pkgName);

    void deleteNotifyAppList(String pkgName);

    NotifyModel getNotifyMessage();

    void setNotifyMessage(NotifyModel notifyModel);

    void updateNotifyMessage(Message message);

    void deleteUninstallMsg(String pkgName);

    void deleteAllUninstallMsg();

    int getMessageNumber();

    /**
     * Returns up to messageSize package names; the implementation orders them newest message
     * first.
     */
    List<String> getMessageList(int messageSize);

    /**
     * Whether messages from this package should be shown, given the switch and the saved list.
     */
    boolean isShowMessage(String pkgName);

    Observable<List<NotifyAppMessage>> getNotifyList();
}
