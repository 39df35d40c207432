/*
 * Implements IClean with RxJava. Every deletion runs on the io scheduler and delivers its terminal
 * events on the main thread. Each Disposable is added to one CompositeDisposable, so
 * clearSubscription cancels whatever is still running. cleanSingleJunk deletes one path and
 * reports nothing. cleanJunkList walks each group, deletes its checked items except .txt files,
 * and reports each deleted size, then completion or the first error.
 */
package com.free.screen.caller.color.flash.phone.ui.clean.lib.clean;

import android.content.Context;

import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunk;
import com.free.screen.caller.color.flash.phone.ui.clean.lib.model.BaseJunkType;
import com.free.screen.caller.color.flash.phone.utils.FileUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class ICleanImpl implements IClean {
    private Context mContext;
    /**
     * clear() disposes the held work but leaves the container usable, so later clean calls can
     * still add to it.
     */
    private CompositeDisposable mCompositeDisposable;

    public ICleanImpl(Context context) {
        this.mContext = context;
        this.mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void clearSubscription() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }


    @Override
    public void cleanSingleJunk(BaseJunk baseJunk) {
        // Deletes on the io scheduler. The empty error consumer keeps a failed delete from
        // reaching RxJava's global error handler.
        Disposable disposable = Flowable.just(baseJunk).map(new Function<BaseJunk, BaseJunk>() {
            @Override
            public BaseJunk apply(BaseJunk ignoreFile) throws Exception {
                // remove file
                FileUtils.deleteFile(ignoreFile.getJunkFilePath());
                return ignoreFile;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJunk>() {
                    @Override
                    public void accept(BaseJunk baseJunk) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void cleanJunkList(List<BaseJunkType> baseJunkTypeList, final OnCleanJunkListListener listener) {
        // A null list makes fromIterable throw at once. Groups are handled one after another in
        // list order.
        Disposable disposable = Flowable.fromIterable(baseJunkTypeList).map(new Function<BaseJunkType, BaseJunkType>() {
            @Override
            public BaseJunkType apply(BaseJunkType junkTypeList) throws Exception {
                // junk type 1 points to an app folder whose "cache" subfolder gets deleted
                boolean isAppCache = (junkTypeList.getJunkType() == 1) ? true : false;

                List<BaseJunk> junkList = junkTypeList.getBaseJunkList();
                for (BaseJunk junk : junkList) {
                    // Unchecked items are skipped.
                    if (junk.isChecked()) {
                        // do not delete .txt files
                        if (!junk.getJunkFilePath().endsWith(".txt")) {
                            // For example, a type 1 item with path a/b deletes a/b/cache, while
                            // any other type deletes a/b itself.
                            String filePath = isAppCache ? junk.getJunkFilePath() + File.separator + "cache" : junk.getJunkFilePath();
                            FileUtils.deleteFile(filePath);

                            // Runs on the io thread, because observeOn only moves the terminal
                            // events to the main thread.
                            listener.onCleanFileSize(junk.getJunkFileSize());
                        }
                    }
                }

                // A stored junk size of zero is written after every group, even when nothing in it
                // was deleted.
                DevicePrefHelper.saveJunkSize(0);

                return junkTypeList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJunkType>() {
                    @Override
                    public void accept(BaseJunkType baseJunkType) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the stream. Groups after the failing one are not touched,
                        // and onCleanFileSuccess is not called.
                        listener.onCleanFileFailed();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Called once on the main thread after every group has been processed.
                        listener.onCleanFileSuccess();

                    }
                });

        // Tracked so that clearSubscription can cancel a clean still in progress.
        mCompositeDisposable.add(disposable);
    }

}
