package com.android.applocker.applocker.password;

public interface ForgetPasswordContract {

    interface View {
        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        String getMemoAnswer();

        int getMemoQuestionPosition();

        void setMemoQuestionPosition(int position);

        void setMemoAnswer(String answer);
    }
}
