package com.android.applocker.applocker.password;

public interface SettingPasswordContract {

    interface View {
        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        int getUnlockPasswordStyle();

        void setUnlockPasswordStyle(int style);
    }
}
