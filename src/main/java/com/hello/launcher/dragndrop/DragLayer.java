package com.hello.launcher.dragndrop;

public class DragLayer extends android.widget.FrameLayout { public DragLayer(android.content.Context c){super(c);} }
