/*
 * Connects NotifyData to the notify service's View. subscribe removes messages from uninstalled
 * apps and shows the bar when the manager switch is on and messages exist. It then schedules a
 * notifySwitch callback on the main thread after 200 ms. The other methods mostly forward to
 * NotifyData. updateNotification chooses between showing and stopping the bar by message count,
 * and addMessage stores a message before asking the view to refresh.
 */
package com.free.screen.caller.color.flash.phone.notify.service;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import com.free.screen.caller.color.flash.phone.base.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.notify.notifysource.NotifyData;
import com.free.screen.caller.color.flash.phone.notify.notifysource.model.Message;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotifyServicePresenter implements NotifyServiceContract.Presenter {

    @NonNull
    private final NotifyServiceContract.View mView;
    
    @NonNull
    private final NotifyData mData;

    @NonNull
    private CompositeDisposable mSubscriptions;

    @SuppressLint("RestrictedApi")
    public NotifyServicePresenter(@NonNull NotifyData notifyData, @NonNull NotifyServiceContract.View view) {
        // Preconditions.checkNotNull throws NullPointerException on a null argument, so a
        // presenter never holds null data or view.
        mData = Preconditions.checkNotNull(notifyData);
        mView = Preconditions.checkNotNull(view);
        mSubscriptions = new CompositeDisposable();
        // The presenter registers itself with the view as the last step, once all its fields are
        // set.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        startLoad();
    }

    @Override
    public void unsubscribe() {
        // clear disposes the pending delayed callback but keeps the container usable, so subscribe
        // can be called again later.
        mSubscriptions.clear();
    }

    @Override
    public void updateNotification() {
        final int size = mData.getMessageNumber();
        // A count of zero stops the bar instead of showing an empty one.
        if(size != 0){
            mView.showNotification();
        }else{
            mView.stopNotification();
        }
    }

    @Override
    public void deleteUninstallMsg(String pn) {
        // Removes both the package's stored messages and its entry in the notify app list.
        mData.deleteUninstallMsg(pn);
        mData.deleteNotifyAppList(pn);
    }

    @Override
    public void deleteAllUninstallMsg() {
        mData.deleteAllUninstallMsg();
    }

    @Override
    public int getMessageNumber() {
        return mData.getMessageNumber();
    }

    @Override
    public List<String> getMessageList() {
        return mData.getMessageList(7);
    }

    @Override
    public boolean isShowMessage(String pn) {
        return mData.isShowMessage(pn);
    }

    @Override
    public boolean isManagerSwitch() {
        return mData.isManagerSwitch();
    }

    @Override
    public void addMessage(Message message) {
        // The data is updated before the view is told to refresh, so updateModel reads the new
        // state.
        mData.updateNotifyMessage(message);
        mView.updateModel();
    }

    private void startLoad() {
        // Messages from uninstalled apps are purged first, so the count checked next excludes
        // them.
        mData.deleteAllUninstallMsg();

        if (mData.isManagerSwitch() && mData.getMessageNumber() != 0) {
            mView.showNotification();
        }

        // Emits once after a 200 ms delay and is observed on the main thread before notifySwitch
        // touches the view. The disposable is added to mSubscriptions, so unsubscribe cancels a
        // callback that has not yet run.
        mSubscriptions.add(Observable.just("")
                .delay(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<String>() {
                    @Override
                    public void accept(String s) {
                        super.accept(s);
                        mView.notifySwitch();
                    }
                }, new BaseConsumerError()));
    }
}
