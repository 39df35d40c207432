package com.android.applocker.applocker.password;

import com.android.applocker.data.applocksource.ApplockDataImpl;

public class VerifyPasswordPresenter implements VerifyPasswordContract.Presenter {

    private ApplockDataImpl mData;

    public VerifyPasswordPresenter(ApplockDataImpl data, VerifyPasswordContract.View view) {
        this.mData = data;
        view.setPresenter(this);
    }

    @Override
    public Integer getUnlockPasswordStyle() {
        return mData.getUnlockPasswordStyle();
    }
}
