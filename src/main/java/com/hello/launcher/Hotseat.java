package com.hello.launcher;

public class Hotseat extends android.widget.FrameLayout { public Hotseat(android.content.Context c){super(c);} }
