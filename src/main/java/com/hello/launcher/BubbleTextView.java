package com.hello.launcher;

public class BubbleTextView extends android.widget.TextView { public BubbleTextView(android.content.Context c, android.util.AttributeSet a, int d){super(c,a,d);} }
