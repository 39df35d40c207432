package com.hello.launcher;

public class Workspace extends PagedView { public Workspace(android.content.Context c, android.util.AttributeSet a){super(c,a,0);} }
