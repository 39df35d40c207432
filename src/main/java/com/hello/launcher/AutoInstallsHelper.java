/*
 * Collects the package names of installed apps that are not system apps, leaves out this app's own
 * package and a fixed exclusion list, and sends them to an encrypted network service that returns
 * a folder classification. The single shared instance from get() holds the current request's
 * Disposable and the last non-null response. uploadPkgName must run, and its request must succeed,
 * before getFolderClassifyResponse returns anything but null. The request runs on the io
 * scheduler, and its result is stored on the Android main thread.
 */
package com.hello.launcher;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.model.folder.FolderClassifyResponse;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AutoInstallsHelper {

    /**
     * Rebuilt on every upload call; the clear below keeps repeated calls from piling up duplicate
     * entries.
     */
    private final List<String> sToolkits = new ArrayList<>();

    private static AutoInstallsHelper autoInstallsHelper = new AutoInstallsHelper();

    public static AutoInstallsHelper get() {
        return autoInstallsHelper;
    }

    private Disposable disposable;
    private FolderClassifyResponse folderClassifyResponse;

    private AutoInstallsHelper(){
    }
    //获取设备上的应用包名信息并上传到服务器
    public void uploadPkgName(){
        PackageManager packageManager = LauncherApplication.getContext().getPackageManager();
        // Flags 0 asks for no extra package details, because only packageName and the
        // applicationInfo flags are read below.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        sToolkits.clear();
        sToolkits.add("com.sec.android.app.popupcalculator");
        sToolkits.add("com.google.android.calculator");
        sToolkits.add("com.android.calculator2.Calculator");
        sToolkits.add("com.android.bbkcalculator.Calculator");
        sToolkits.add("com.android.calculator2");
        sToolkits.add("com.android.bbkcalculator");
        sToolkits.add("com.oneplus.calculator");

        // A list of the alarm clock apps package names that need to be filtered out.
        sToolkits.add("com.google.android.deskclock");
        sToolkits.add("com.android.deskclock");
        sToolkits.add("com.android.alarmclock");
        sToolkits.add("com.sec.android.app.clockpackage");
        sToolkits.add("com.lge.clock");
        sToolkits.add("com.android.BBKClock");
        sToolkits.add("com.oneplus.deskclock");

        // calendar apps
        sToolkits.add("com.google.android.calendar");
        sToolkits.add("com.android.calendar");
        sToolkits.add("com.bbk.calendar");
        sToolkits.add("com.oneplus.calendar");
        sToolkits.add("com.samsung.android.calendar");

        List<String > pkgs = new ArrayList<>();
        for (PackageInfo packageInfo : packages) {
            // Skips this app's own package so it is never sent for classification.
            if(packageInfo.packageName.equals("com.free.screen.caller.color.flash.phone")){
                continue;
            }
            // A package is kept only if it is not on the exclusion list and its FLAG_SYSTEM bit is
            // clear. So a preinstalled app with FLAG_SYSTEM set is dropped even when it is not on
            // the list.
            if(!sToolkits.contains(packageInfo.packageName) &&
                    (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0){
                pkgs.add(packageInfo.packageName);
            }
        }
        // Cancels any earlier request still running, so only the response for the newest list gets
        // stored.
        RxJavaUtils.dispose(disposable);
        Pkgs body = new Pkgs();
        body.setPkgs(pkgs);
        disposable = NetWorkUtils.getInstance().getEncryptService().getFolderClassify(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<FolderClassifyResponse>(){
                    @Override
                    public void accept(FolderClassifyResponse o) {
                        super.accept(o);
                        // A null response leaves the earlier classification in place.
                        if(Utils.isNotNull(o)){
                            folderClassifyResponse = o;
                        }
                    }
                }, new BaseConsumerError(){
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // After an error the stored response keeps its earlier value, which is
                        // null if no request has succeeded yet.
                        RxJavaUtils.dispose(disposable);
                    }
                });
    }

    /**
     * Returns null until a first successful response has arrived on the main thread.
     */
    public FolderClassifyResponse getFolderClassifyResponse() {
        return folderClassifyResponse;
    }

    /**
     * Request body holding the filtered package list. Because the class is an inner class, not
     * static, each instance keeps a reference to the helper.
     */
    public class Pkgs{
        private List<String> pkgs;

        public List<String> getPkgs() {
            return pkgs;
        }

        public void setPkgs(List<String> pkgs) {
            this.pkgs = pkgs;
        }
    }
}
