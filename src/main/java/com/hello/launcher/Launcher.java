package com.hello.launcher;

public class Launcher extends androidx.fragment.app.FragmentActivity implements android.view.View.OnClickListener { public void onClick(android.view.View v) {} public interface CustomContentCallbacks {} }
