package com.hello.launcher;

public class FastBitmapDrawable extends android.graphics.drawable.BitmapDrawable { }
