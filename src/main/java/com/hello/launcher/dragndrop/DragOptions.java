package com.hello.launcher.dragndrop;

public class DragOptions { }
