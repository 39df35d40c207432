package com.hello.launcher;

public class CellLayout extends android.view.ViewGroup { public CellLayout(android.content.Context c, android.util.AttributeSet a, int d){super(c,a,d);} protected void onLayout(boolean b,int l,int t,int r,int bb){} public static class LayoutParams extends android.view.ViewGroup.MarginLayoutParams { public LayoutParams(int a,int b){super(a,b);} } }
