// Stand-in for Google's Facebook mediation adapter, written for this project: only the class that network extras are keyed by.
package com.google.ads.mediation.facebook;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class FacebookAdapter implements MediationExtrasReceiver {
}
