/*
 * Holds the listeners and the last built form between calls. The listeners set beforehand are
 * passed into each request, and the form built by showGdprDialog stays reachable through
 * getConsentForm. isRequestLocationInEeaOrUnknown is a static check that needs no instance.
 */
package com.free.screen.caller.color.flash.phone;

import android.app.Activity;
import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * GDPR consent through Google's consent library: sendRequest asks for the consent status,
 * showGdprDialog builds and loads the consent form. The callers show the form once it has loaded
 * and store the chosen status.
 */
public class GdprSendRequest {
    private static final String[] PUBLISHER_IDS = {"pub-0000000000000000"};
    private static final String PRIVACY_URL = "https://docs.example/privacy";
    /**
     * Both listeners are read when a request or form is started, so they must be set before those
     * calls.
     */
    private ConsentInfoUpdateListener mConsentInfoUpdateListener;
    private ConsentFormListener mConsentFormListener;
    private ConsentForm mConsentForm;

    public static boolean isRequestLocationInEeaOrUnknown(Context context) {
        return ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
    }

    public void setConsentInfoUpdateListener(ConsentInfoUpdateListener listener) {
        mConsentInfoUpdateListener = listener;
    }

    public void setConsentFormListener(ConsentFormListener listener) {
        mConsentFormListener = listener;
    }

    public void sendRequest(Context context) {
        ConsentInformation.getInstance(context).requestConsentInfoUpdate(PUBLISHER_IDS, mConsentInfoUpdateListener);
    }

    public void showGdprDialog(Activity activity) {
        URL privacyUrl;
        try {
            privacyUrl = new URL(PRIVACY_URL);
        } catch (MalformedURLException e) {
            // On a malformed privacy URL no form is built, and getConsentForm keeps returning the
            // previous form, or null.
            return;
        }
        // The form offers both the personalized and the non-personalized ads choices.
        mConsentForm = new ConsentForm.Builder(activity, privacyUrl)
                .withListener(mConsentFormListener)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // load runs asynchronously; the form listener's loaded callback signals when the form can
        // be shown.
        mConsentForm.load();
    }

    public ConsentForm getConsentForm() {
        return mConsentForm;
    }
}
