package com.hello.launcher;

public abstract class PagedView extends android.view.ViewGroup { public PagedView(android.content.Context c, android.util.AttributeSet a, int d){super(c,a,d);} protected void onLayout(boolean b,int l,int t,int r,int bb){} }
