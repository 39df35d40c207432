package com.hello.launcher;

/**
 * A desktop item of the launcher itself, such as the app drawer button; it can never be
 * uninstalled.
 */
public class CustomAppInfo extends ShortcutInfo {
}
