/*
 * Asks the user to answer the stored security question and reports a correct answer to a
 * VerifyListener. When the layout finishes inflating, it creates its presenter and finds its
 * widgets. It then reads the stored answer and question index, and switches to the verify layout,
 * which shows the question as text instead of the spinner. The confirm button and the keyboard's
 * Done action both run verifyAnswer, which compares the input with the stored answer.
 */
package com.android.applocker.applocker.password;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.applocker.R;
import com.android.applocker.data.applocksource.ApplockDataImpl;
import com.android.applocker.util.AppUtils;
import com.android.applocker.util.KeybordUtil;

/**
 * 密保问题验证界面View
 */

public class ForgetPasswordView extends LinearLayout implements View.OnClickListener, ForgetPasswordContract.View {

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
    protected int questionPosition;
    protected String memoAnswer;

    public ForgetPasswordView(@NonNull Context context) {
        this(context, null);
    }

    public ForgetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The two-argument form passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public ForgetPasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Setup waits until the children have been inflated, because initViews looks them up with
        // findViewById.
        initViews(this);
    }

    protected void initViews(View view) {
        // 初始化presenter
        new ForgetPasswordPresenter(new ApplockDataImpl(getContext()), this);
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
        // Only the top padding changes, to the status bar height, so the content starts below the
        // status bar; the other paddings stay as they are.
        contentLayout.setPadding(contentLayout.getPaddingLeft(),
                AppUtils.getStatusHeight(getContext()),
                contentLayout.getPaddingRight(),
                contentLayout.getPaddingBottom());

        // 初始化数据
        questions = getResources().getStringArray(R.array.questions);
        // A snapshot compared in verifyAnswer; if it is empty, no input can ever pass
        // verification.
        memoAnswer = presenter.getMemoAnswer();
        // Used as an index into `questions` in refreshVerifyOrReset, so it must be between 0 and
        // questions.length - 1, or that line throws.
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
                if (length <= 20) {
                    // Updated only up to 20 characters; longer input leaves the last count shown.
                    tipNumber.setText(getContext().getString(R.string.applock_memo_answer_txt, String.valueOf(length)));
                }
            }
        });

        headImage.setImageResource(R.mipmap.applock_memo_question);
        headDescription.setText(R.string.applock_memo_question_title);
        // 清空上一次的记录
        resultEdit.setText("");
        refreshVerifyOrReset();
    }

    public void refreshVerifyOrReset() {
        // 显示已设置的问题
        headTitle.setVisibility(GONE);
        // Throws ArrayIndexOutOfBoundsException if the stored index is out of range.
        questionText.setText(questions[questionPosition]);
        questionSpinner.setVisibility(GONE);
        descriptionText.setText(R.string.applock_memo_question_new);
        confirmButton.setText(R.string.nav_item_ok);
    }

    public boolean hasAnswer() {
        return !TextUtils.isEmpty(memoAnswer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.applock_memo_btn:
                verifyAnswer();
                break;
            default:
                break;
        }
    }

    /**
     * 验证密保答案是否正确
     */
    protected void verifyAnswer() {
        String editResult = resultEdit.getEditableText().toString();
        // An empty input only shows a toast.
        if (TextUtils.isEmpty(editResult)) {
            Toast.makeText(getContext(), getResources().getString(R.string.applock_memo_question_null), Toast.LENGTH_SHORT).show();
        } else {
            String result = resultEdit.getText().toString();
            if (hasAnswer()) {
                // An exact, case-sensitive match is required; for example, "Paris" does not match
                // a stored "paris". A mismatch shows the "wrong" toast. If no answer is stored,
                // nothing happens.
                if (!TextUtils.isEmpty(result) && result.equals(memoAnswer)) {
                    // Without a listener, a correct answer has no visible effect.
                    if (verifyListener != null) {
                        verifyListener.onVerifySuccess();
                    }
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.applock_memo_question_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void setPresenter(ForgetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Null until setVerifyListener is called.
     */
    private VerifyListener verifyListener;

    public interface VerifyListener {
        void onVerifySuccess();
    }

    public void setVerifyListener(VerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }
}
