package com.hello.launcher;

public interface DragSource { }
