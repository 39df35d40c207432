package com.android.applocker.applocker.manager;

import android.content.Context;

import com.android.applocker.data.Security;

import java.util.List;

public interface ApplockManagerContract {

    interface View {
        void setPresenter(Presenter presenter);

        void clickProtectApp(int size);

        void showProgress();

        void hiddenProgress();

        void changeLockPkgSize(int size);

        void dataUsePermissionSuccess();

        void floatPermissionSuccess();

        void showLockDefaultAppPkg(List<Security> securities, int lockSize);
    }

    interface Presenter {
        void setStart(boolean isStart);

        void setDefault(boolean isDefault);

        void saveSelectLockApp();

        void changeLockPkgName(boolean isLock, String packageName);

        void changeAllLockPkgName(boolean isLock, List<Security> packages);

        String getMemoAnswer();

        void subscribe();

        void unsubscribe();

        void stopLoadingSubscription();

        void autoTimerPermission(Context context);

        void cancelAutoTimerPermission();

        void setActionUsageAccessSettings(boolean isShow);

        boolean hasActionUsageAccessSettings();

        void setTargetPermission(String targetPermission);
    }
}
