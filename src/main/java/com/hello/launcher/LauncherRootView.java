package com.hello.launcher;

public class LauncherRootView extends android.widget.FrameLayout { public LauncherRootView(android.content.Context c){super(c);} }
