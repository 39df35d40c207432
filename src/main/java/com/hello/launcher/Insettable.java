package com.hello.launcher;

public interface Insettable { void setInsets(android.graphics.Rect insets); }
