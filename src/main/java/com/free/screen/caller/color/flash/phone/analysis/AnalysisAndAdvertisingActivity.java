/*
 * Shows a settings screen whose single switch reflects a stored GDPR flag and the consent status.
 * Tapping the row flips the switch. Turning it on stores true and sets PERSONALIZED right away;
 * turning it off opens the consent form instead. initGdpr builds a GdprSendRequest and attaches
 * listeners to it while the views are set up, and the form's close callback writes the chosen
 * status back to both the preference and the switch. The switch listener and the form callback
 * therefore work on the same preference and the same switch state.
 */
package com.free.screen.caller.color.flash.phone.analysis;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.free.screen.caller.color.flash.phone.GdprSendRequest;
import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.base.BaseActivity;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class AnalysisAndAdvertisingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.sc_analysis)
    SwitchCompat mAnalysis;

    /**
     * Created in initGdpr. onCheckedChanged uses it when the switch goes off, so initGdpr must
     * have run before the switch can be turned off.
     */
    private GdprSendRequest gdprSendRequest;

    @Override
    protected int getLayoutResId() {
        return R.layout.acitivity_analysis;
    }

    @Override
    protected void onSetupComplete() {
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar);
        mAnalysis.setOnCheckedChangeListener(this);
        initGdpr();
    }

    @Override
    protected void syncSwitchState() {
        // Once the listener is attached, changing the state here also runs onCheckedChanged. If
        // the stored flag is false and the switch is checked, this opens the consent form.
        mAnalysis.setChecked(DevicePrefHelper.getGDPRState());
    }


    protected void setupToolbar(Toolbar toolbar) {
        // The up arrow is enabled whenever an action bar exists, even when no toolbar was passed
        // in.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    @OnClick(R.id.fl_analysis)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_analysis:
                // Flipping the switch through setChecked sends a row tap through onCheckedChanged,
                // so the row and the switch share one handling path.
                if (mAnalysis.isChecked()) {
                    mAnalysis.setChecked(false);
                } else {
                    mAnalysis.setChecked(true);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sc_analysis:
                // Turning on needs no form: the flag is saved and the consent status is set to
                // PERSONALIZED directly.
                if (isChecked) {
                    DevicePrefHelper.putGDPRState(true);
                    ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
                } else {
                    // turning consent off asks the user again through the consent form
                    gdprSendRequest.showGdprDialog(this);
                }
                break;
        }
    }

    private void initGdpr() {
        gdprSendRequest = new GdprSendRequest();
        gdprSendRequest.setConsentInfoUpdateListener(new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // When the location is outside the EEA and known, the callback returns early.
                // Inside it, the callback only logs, so the switch is never changed from here.
                boolean isRequestLocationInEeaOrUnknown = GdprSendRequest.isRequestLocationInEeaOrUnknown(getApplicationContext());
                DebugLogger.d(TAG, "isRequestLocationInEeaOrUnknown===========" + isRequestLocationInEeaOrUnknown);
                if (!isRequestLocationInEeaOrUnknown) {
                    return;
                }
                DebugLogger.d(TAG, "onConsentInfoUpdated===========" + consentStatus);
                
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                DebugLogger.d(TAG, "onFailedToUpdateConsentInfo===========" + errorDescription);
            }
        });
        gdprSendRequest.setConsentFormListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
               DebugLogger.d(TAG, "onConsentFormLoaded===========");
                // The form is shown only after it has loaded. If getConsentForm returns null,
                // nothing is displayed and the switch stays off.
                if (gdprSendRequest.getConsentForm()!=null){
                    gdprSendRequest.getConsentForm().show();
                }
            }

            @Override
            public void onConsentFormOpened() {
                DebugLogger.d(TAG, "onConsentFormOpened===========");
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
               DebugLogger.d(TAG, "onConsentFormClosed===========" + consentStatus + userPrefersAdFree);
                // Only PERSONALIZED and NON_PERSONALIZED are handled; any other status leaves the
                // preference and the switch unchanged. The switch was off when the form opened, so
                // setChecked(true) re-enters onCheckedChanged, which stores true again and sets
                // PERSONALIZED. setChecked(false) on a switch that is already off fires nothing.
                if (consentStatus==ConsentStatus.PERSONALIZED){
                    DevicePrefHelper.putGDPRState(true);
                    mAnalysis.setChecked(true);
                }
                if (consentStatus==ConsentStatus.NON_PERSONALIZED) {
                    DevicePrefHelper.putGDPRState(false);
                    mAnalysis.setChecked(false);
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
               DebugLogger.d(TAG, "onConsentFormError===========" + errorDescription);
            }
        });
        // Sent last, after both listeners are attached, so the request's callbacks have somewhere
        // to go.
        gdprSendRequest.sendRequest(this);
    }
}
