package com.hello.launcher.userevent.nano;

/**
 * Log container data that drag sources fill in about an item.
 */
public final class LauncherLogProto {

    public static final class Target {
        public int type;
        public int itemType;
        public int containerType;
        public int pageIndex;
        public int gridX;
        public int gridY;
        public int spanX;
        public int spanY;
        public String packageNameHash;
        public String componentHash;
    }
}
