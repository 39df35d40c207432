// Stand-in for Google's consent-library ConsentForm, written for this project: there is no form to show; show() does nothing.
package com.google.ads.consent;

public class ConsentForm {
    public void show() {
    }
}
