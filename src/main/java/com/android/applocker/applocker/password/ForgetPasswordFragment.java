/*
 * Screen where the user sets, or resets, the security question and answer used to recover the
 * password. initViews finds the widgets and reads the stored answer and question index from the
 * presenter, so setPresenter must be called before the view is created. onResume clears the input
 * and picks the "reset" or "new" layout depending on whether an answer was stored. The confirm
 * button and the keyboard's Done action both lead to saveAnswer. saveAnswer stores the answer and
 * question through the presenter and then leaves the screen.
 */
package com.android.applocker.applocker.password;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.applocker.R;
import com.android.applocker.applocker.setting.BaseApplockSettingActivity;
import com.android.applocker.base.BaseFragment;
import com.android.applocker.util.KeybordUtil;

/**
 * 密保问题设置界面Fragment
 */

public class ForgetPasswordFragment extends BaseFragment implements View.OnClickListener, ForgetPasswordContract.View {
    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    /**
     * Set through setPresenter and used from initViews onward, so it must not be null when the
     * view is inflated.
     */
    protected ForgetPasswordContract.Presenter presenter;

    ImageView headImage;
    TextView headTitle;
    TextView headDescription;
    TextView tipNumber;
    EditText resultEdit;
    Spinner questionSpinner;
    TextView questionText;
    Button confirmButton;
    TextView descriptionText;
    LinearLayout contentLayout;

    protected String[] questions;
    /**
     * Starts as the stored index and is then replaced by whatever the spinner selects.
     */
    protected int questionPosition;
    /**
     * A snapshot taken in initViews. hasAnswer reads only this copy, so saving a new answer does
     * not change which branch saveAnswer takes until the views are created again.
     */
    protected String memoAnswer;

    @Override
    protected int getLayoutId() {
        return R.layout.applock_memo_fragment;
    }

    @Override
    protected void initViews(View view) {
        // 初始化控件
        headImage = view.findViewById(R.id.applock_common_head_img);
        headTitle = view.findViewById(R.id.applock_common_head_title_txt);
        headDescription = view.findViewById(R.id.applock_common_head_description_txt);

        tipNumber = view.findViewById(R.id.applock_memo_tip_number);
        resultEdit = view.findViewById(R.id.applock_memo_result_edt);
        questionSpinner = view.findViewById(R.id.applock_memo_question_spinner);
        questionText = view.findViewById(R.id.applock_memo_question_tv);
        confirmButton = view.findViewById(R.id.applock_memo_btn);
        confirmButton.setOnClickListener(this);
        descriptionText = view.findViewById(R.id.applock_memo_description_txt);
        contentLayout = view.findViewById(R.id.fragment_applock_memo_llyt);

        // 初始化数据
        questions = getResources().getStringArray(R.array.questions);
        // Dereferences presenter here; a fragment shown without setPresenter would fail at this
        // line.
        memoAnswer = presenter.getMemoAnswer();
        questionPosition = presenter.getMemoQuestionPosition();

        // 初始化设置
        resultEdit.setFocusable(true);
        resultEdit.requestFocus();
        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                questionPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        resultEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done on the keyboard goes through the same path as tapping the button, then hides the
        // keyboard. Returning true consumes the action; any other action is left to the default
        // handling.
        resultEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(confirmButton);
                KeybordUtil.hideKeyboard(resultEdit);
                return true;
            }
            return false;
        });
        resultEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // The counter is updated only up to 20 characters. For example, typing a 21st
                // character leaves the counter showing 20.
                if (length <= 20) {
                    tipNumber.setText(getString(R.string.applock_memo_answer_txt, String.valueOf(length)));
                }
            }
        });
    }

    @Override
    public void setPresenter(ForgetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        headImage.setImageResource(R.mipmap.applock_memo_question);
        headDescription.setText(R.string.applock_memo_question_title);
        // 清空上一次的记录
        resultEdit.setText("");
        refreshVerifyOrReset();
    }

    public void refreshVerifyOrReset() {
        // With a stored answer, the question line and title are hidden for a reset. Otherwise the
        // title shows the step heading and the button reads OK.
        if (hasAnswer()) {
            // 显示重置问题界面
            descriptionText.setText(R.string.applock_memo_question_description);
            questionText.setVisibility(View.GONE);
            contentLayout.setBackgroundResource(R.color.common_primary_color);
            headTitle.setVisibility(View.GONE);
        } else {
            // 显示新建问题界面
            headTitle.setText(R.string.applock_memo_question_three_step_title);
            descriptionText.setText(R.string.applock_memo_question_description);
            confirmButton.setText(R.string.nav_item_ok);
        }
    }

    public boolean hasAnswer() {
        return !TextUtils.isEmpty(memoAnswer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.applock_memo_btn:
                saveAnswer();
                break;
            default:
                break;
        }
    }

    /**
     * An empty answer only shows a toast and the screen stays open. Otherwise the answer and index
     * are stored.
     */
    protected void saveAnswer() {
        String result = resultEdit.getEditableText().toString();
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(getContext(), getResources().getString(R.string.applock_memo_question_null), Toast.LENGTH_SHORT).show();
        } else {
            // Both branches store the same values. Only a first-time setup also opens the main
            // fragment, which requires the host activity to be a BaseApplockSettingActivity or the
            // cast fails.
            if (hasAnswer()) {
                presenter.setMemoAnswer(result);
                presenter.setMemoQuestionPosition(questionPosition);
            } else {
                presenter.setMemoAnswer(result);
                presenter.setMemoQuestionPosition(questionPosition);
                ((BaseApplockSettingActivity) getActivity()).startMainFragment();
            }
            // Runs after storing in both branches; for a first setup it comes after
            // startMainFragment has been requested.
            getActivity().onBackPressed();
        }
    }
}
