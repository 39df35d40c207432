package com.android.applocker.applocker.password;

import com.android.applocker.data.applocksource.ApplockDataImpl;

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter {

    private ApplockDataImpl mData;

    public ForgetPasswordPresenter(ApplockDataImpl data, ForgetPasswordContract.View view) {
        this.mData = data;
        view.setPresenter(this);
    }

    @Override
    public String getMemoAnswer() {
        return mData.getMemoAnswer();
    }

    @Override
    public int getMemoQuestionPosition() {
        return mData.getMemoQuestionPosition();
    }

    @Override
    public void setMemoQuestionPosition(int position) {
        mData.setMemoQuestionPosition(position);
    }

    @Override
    public void setMemoAnswer(String answer) {
        mData.setMemoAnswer(answer);
    }
}
