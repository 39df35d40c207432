/*
 * Settings screen for emojis: a toolbar with an up arrow, a switch bound to the new-emoji reminder
 * preference, and two rows that open the feedback screen with a prefilled message. Its views come
 * from EmojiSettingActivity_ViewBinding, whose click listeners route both rows to click.
 */
package com.free.screen.caller.color.flash.phone.ui.emoji;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.utils.FeedbackUtils;

public class EmojiSettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.layout_design)
    RelativeLayout mDesignLayout;
    @BindView(R.id.layout_report)
    RelativeLayout mReportLayout;
    @BindView(R.id.tv_reminder_description)
    TextView mReminderDescript;
    @BindView(R.id.switch_newEmoji_reminder)
    SwitchCompat mSwitch;

    /**
     * Message templates with blank fields for the sender to complete; click passes one of them as
     * the feedback message.
     */
    public static final String TEXT_JOIN_DESIGN
            = "【Thanks so much for contacting us. We are excited to share your ideas. Please upload your works(png/jpg/gif） and provide the following messages. Once your work is adopted, we will update in the app and contact you as soon as possible.\nDesigner Name:\nWhatsApp(or Facebook):\nThe topic of your work:\nSummary of the work:】";
    public static final String TEXT_REPORT
            = "【Hi, we are sorry for your trouble. Please upload the violation work and provide the following messages. Once verified, we will remove the work and contact you as soon as possible.\nReporter Name:\nWhatsApp(or Facebook):】";


    /**
     * No listeners or data are set up here; the switch listener is attached in initViews.
     */
    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        initToolbar();
        // The switch is set from the preference before its listener is attached, so this initial
        // setChecked does not write the value back.
        mSwitch.setChecked(LauncherPrefHelper.getIsNewEmojiRemind());
        mSwitch.setOnCheckedChangeListener((compoundButton, b) -> LauncherPrefHelper.putIsNewEmojiRemind(b));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoji_setting;
    }

    protected void initToolbar() {
        // Without a bound toolbar, the up arrow goes on whatever action bar the theme supplies, if
        // there is one.
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick({R.id.layout_design, R.id.layout_report})
    public void click(View view) {
        // Each row sends its own template to the same feedback address; other ids are ignored.
        switch (view.getId()) {
            case R.id.layout_design:
                FeedbackUtils.startFeedbackActivityWithMsg(this, "feedback@mail.example", TEXT_JOIN_DESIGN);
                break;
            case R.id.layout_report:
                FeedbackUtils.startFeedbackActivityWithMsg(this, "feedback@mail.example", TEXT_REPORT);
                break;
            default:
                break;
        }
    }
}
