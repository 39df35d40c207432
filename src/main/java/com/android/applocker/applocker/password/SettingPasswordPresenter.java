package com.android.applocker.applocker.password;

import com.android.applocker.data.applocksource.ApplockDataImpl;

public class SettingPasswordPresenter implements SettingPasswordContract.Presenter {

    private ApplockDataImpl mData;

    public SettingPasswordPresenter(ApplockDataImpl data, SettingPasswordContract.View view) {
        this.mData = data;
        view.setPresenter(this);
    }

    @Override
    public int getUnlockPasswordStyle() {
        return mData.getUnlockPasswordStyle();
    }

    @Override
    public void setUnlockPasswordStyle(int style) {
        mData.setUnlockPasswordStyle(style);
    }
}
