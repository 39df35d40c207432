package com.hello.launcher;

public interface DropTarget { class DragObject {} }
