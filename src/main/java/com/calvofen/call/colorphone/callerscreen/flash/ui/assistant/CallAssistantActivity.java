/*
 * Shows a post-call screen for one phone number, built from the extras of the intent that started
 * it. onCreate inflates the layout and finishes at once unless DataManager reports a current
 * flash; otherwise setupView wires the buttons to onClick and fills the name or number, the tip
 * and the time. onClick dispatches by view id: close finishes, each call and SMS button hands
 * mPhoneNumber to DeviceUtils and finishes, and the more button opens a popup whose one entry
 * turns the assistant preference off. mPhoneNumber is written in setupView and read only in
 * onClick.
 */
package com.calvofen.call.colorphone.callerscreen.flash.ui.assistant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;
import com.calvofen.call.colorphone.callerscreen.flash.helper.AppPrefsHelper;
import com.calvofen.call.colorphone.callerscreen.flash.manager.DataManager;
import com.calvofen.call.colorphone.callerscreen.flash.utils.DeviceUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ResourceUtils;
import com.calvofen.call.colorphone.callerscreen.flash.utils.ToastUtils;
import com.smart.colorphone.R;

public class CallAssistantActivity extends AppCompatActivity implements View.OnClickListener {
    private String mPhoneNumber;

    /**
     * Builds an intent with no extras, so a screen started from it alone shows a null number and,
     * because phoneMiss defaults to true, the missed-call tip in red.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, CallAssistantActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_back);
        // With no current flash the activity finishes before setupView, so no listeners are set
        // and mPhoneNumber stays null.
        FlashEntity currentFlash = DataManager.getInstance().getCurrentFlash(this);
        if (currentFlash != null) {
            setupView();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化界面
     */
    private void setupView() {
        Button assistant = findViewById(R.id.assistant_location);
        assistant.setOnClickListener(this);

        findViewById(R.id.iv_phone_assistant_close).setOnClickListener(this);
        findViewById(R.id.iv_phone_assistant_more).setOnClickListener(this);
        findViewById(R.id.btn_phone_assistant_call).setOnClickListener(this);
        findViewById(R.id.btn_phone_assistant_sms).setOnClickListener(this);

        findViewById(R.id.btn_phone_assistant_call_click).setOnClickListener(this);
        findViewById(R.id.btn_phone_assistant_sms_click).setOnClickListener(this);

        TextView tipsView = findViewById(R.id.tv_phone_assistant_tips);
        TextView numberView = findViewById(R.id.tv_phone_assistant_number);
        TextView timeView = findViewById(R.id.tv_phone_assistant_time);

        // This is the Activity's own getIntent(), not the static factory above, which takes a
        // Context; it returns the intent that launched this screen.
        Intent intent = getIntent();
        if (intent != null) {
            mPhoneNumber = intent.getStringExtra("phoneNum");
            String phoneName = intent.getStringExtra("phoneName");
            boolean phoneMiss = intent.getBooleanExtra("phoneMiss", true);
            String phoneTime = intent.getStringExtra("phoneTime");

            // A null or empty name falls back to the raw number, so a caller with no contact match
            // still gets a label.
            if (TextUtils.isEmpty(phoneName)) {
                numberView.setText(mPhoneNumber);
            } else {
                numberView.setText(phoneName);
            }

            // A missed call gets the miss_call tip and a red number; any other call gets call_end
            // and black.
            if (phoneMiss) {
                tipsView.setText(getResources().getString(R.string.miss_call));
                numberView.setTextColor(Color.RED);
            } else {
                tipsView.setText(getResources().getString(R.string.call_end));
                numberView.setTextColor(Color.BLACK);
            }
            timeView.setText(phoneTime);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_phone_assistant_close) {
            finish();
        } else if (id == R.id.iv_phone_assistant_more) {
            showClosePopu(findViewById(R.id.iv_phone_assistant_more));
        } else if (id == R.id.btn_phone_assistant_call) {
            // The two call ids and the two SMS ids behave the same way: each hands off the stored
            // number and then closes the screen.
            DeviceUtils.phoneCall(this, mPhoneNumber);
            finish();
        } else if (id == R.id.btn_phone_assistant_call_click) {
            DeviceUtils.phoneCall(this, mPhoneNumber);
            finish();
        } else if (id == R.id.btn_phone_assistant_sms) {
            DeviceUtils.phoneSms(this, mPhoneNumber);
            finish();
        } else if (id == R.id.btn_phone_assistant_sms_click) {
            DeviceUtils.phoneSms(this, mPhoneNumber);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Builds a one-item popup whose text view is itself the clickable close entry; the last
     * PopupWindow argument makes it focusable.
     */
    private void showClosePopu(final View v) {
        TextView textView = new TextView(this);
        textView.setText(getResources().getString(R.string.close));

        final PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is written first, then the popup is dismissed and a toast shown
                // before finish, so the popup is gone before the activity closes.
                AppPrefsHelper.setPhoneAssistant(CallAssistantActivity.this, false);
                popupWindow.dismiss();
                ToastUtils.showLong(getApplicationContext(), getResources().getString(R.string.set_call_assistant));
                finish();
            }
        });
        // The negative offsets move the popup 15 dp left and 32 dp up from the anchor's
        // bottom-left corner, so it sits over the more icon instead of below it.
        popupWindow.showAsDropDown(v, -ResourceUtils.dpToPX(15), -ResourceUtils.dpToPX(32));
    }
}
