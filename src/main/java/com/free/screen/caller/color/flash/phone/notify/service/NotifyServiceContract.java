/*
 * Declares the View and Presenter contract for the notify service. NotifyServicePresenter
 * implements Presenter, wraps NotifyData and calls back into View to show, update or stop the
 * notification bar. View.setPresenter is called from the presenter's constructor.
 */
package com.free.screen.caller.color.flash.phone.notify.service;

import com.free.screen.caller.color.flash.phone.notify.notifysource.model.Message;

import java.util.List;

public class NotifyServiceContract {

    public interface View {

        void setPresenter(Presenter presenter);

        void initNotification();

        void notifySwitch();

        void showNotification();

        void updateModel();

        void stopNotification();

    }

    public interface Presenter {

        void subscribe();

        void unsubscribe();

        void updateNotification();

        boolean isShowMessage(String pn);

        boolean isManagerSwitch();

        int getMessageNumber();

        void deleteUninstallMsg(String pn);

        void deleteAllUninstallMsg();

        List<String> getMessageList();

        void addMessage(Message message);

    }
}
