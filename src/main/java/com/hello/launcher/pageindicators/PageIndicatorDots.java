package com.hello.launcher.pageindicators;

public class PageIndicatorDots extends android.view.View { public PageIndicatorDots(android.content.Context c){super(c);} }
