package com.hello.launcher;

public class ShortcutAndWidgetContainer extends android.view.ViewGroup { public ShortcutAndWidgetContainer(android.content.Context c){super(c);} protected void onLayout(boolean b,int l,int t,int r,int bb){} }
