// Stand-in for the MoPub SDK's SdkInitializationListener, written for this project: told when initializeSdk is done.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
