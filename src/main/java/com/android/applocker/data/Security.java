/*
 * Describes one app that can be locked: its package name, label, whether it is locked now and
 * whether it is recommended for locking. Only the lock flag can change after construction.
 */
package com.android.applocker.data;

/**
 * 可加锁的应用
 */
public class Security {

    private String packageName;
    private String appName;
    private boolean isLock;
    private boolean isRecommend;

    /**
     * appName may equal packageName when ApplockDataImpl.getDefaultSecurity could not load the
     * label.
     */
    public Security(String packageName, String appName, boolean isLock, boolean isRecommend) {
        this.packageName = packageName;
        this.appName = appName;
        this.isLock = isLock;
        this.isRecommend = isRecommend;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public boolean isRecommend() {
        return isRecommend;
    }
}
