package com.android.applocker.applocker.password;

public interface VerifyPasswordContract {

    interface View {
        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        Integer getUnlockPasswordStyle();
    }
}
