package com.hello.launcher;

public interface LauncherCallbacks {}
