/*
 * Declares the hooks an implementation supplies. Most mirror activity lifecycle and window
 * callbacks. Others receive model binding results such as the full app list. The rest answer
 * queries that return views, bundles, flags or heights, such as the search bar, custom content to
 * the left and predicted apps.
 */
package com.hello.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.hello.launcher.util.ComponentKeyMapper;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Hooks a launcher subclass gives the launcher for its own additions, e.g. the left page.
 */
public interface LauncherCallbacks {

    void preOnCreate();

    void onCreate(Bundle savedInstanceState);

    void preOnResume();

    void onResume();

    void onStart();

    void onStop();

    void onPause();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onPostCreate(Bundle savedInstanceState);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(boolean hasFocus);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    boolean onPrepareOptionsMenu(Menu menu);

    void dump(String prefix, FileDescriptor fd, PrintWriter w, String[] args);

    void onHomeIntent();

    boolean handleBackPressed();

    void onTrimMemory(int level);

    void onLauncherProviderChange();

    /**
     * Receives the upgradePath flag given at the end of item binding.
     */
    void finishBindingItems(boolean upgradePath);

    void bindAllApplications(ArrayList<AppInfo> apps);

    void onInteractionBegin();

    void onInteractionEnd();

    void onWorkspaceLockedChanged();

    boolean startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData);

    boolean hasCustomContentToLeft();

    void populateCustomContentContainer();

    View getQsbBar();

    Bundle getAdditionalSearchWidgetOptions();

    boolean shouldMoveToDefaultScreenOnHomeIntent();

    boolean hasSettings();

    int getSearchBarHeight();

    /**
     * Each predicted entry is a ComponentKeyMapper over AppInfo rather than an AppInfo itself.
     */
    List<ComponentKeyMapper<AppInfo>> getPredictedApps();
}
