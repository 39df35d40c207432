package com.hello.launcher.dragndrop;

public class DragController { public interface DragListener {} }
