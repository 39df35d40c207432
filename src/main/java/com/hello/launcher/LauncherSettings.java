/*
 * Holds the string names of the favorites and workspaceScreens tables and their columns, plus the
 * numeric codes stored in the container and itemType columns. It also has a helper that calls a
 * named provider method on the settings URI through a ContentResolver. ModelWriter uses these
 * column names and codes to build the rows it writes.
 */
package com.hello.launcher;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

/**
 * Names of the launcher database tables and columns, and the settings provider calls.
 */
public class LauncherSettings {

    public static final class Favorites {
        public static final String TABLE_NAME = "favorites";
        public static final String _ID = "_id";
        public static final String TITLE = "title";
        public static final String INTENT = "intent";
        public static final String CONTAINER = "container";
        public static final String SCREEN = "screen";
        public static final String CELLX = "cellX";
        public static final String CELLY = "cellY";
        public static final String SPANX = "spanX";
        public static final String SPANY = "spanY";
        public static final String RANK = "rank";
        public static final String ITEM_TYPE = "itemType";
        public static final String APPWIDGET_ID = "appWidgetId";
        public static final String APPWIDGET_PROVIDER = "appWidgetProvider";
        public static final String PROFILE_ID = "profileId";
        public static final String ICON_PACKAGE = "iconPackage";
        public static final String ICON_RESOURCE = "iconResource";

        /**
         * Container codes are negative values. ModelWriter compares a container against
         * CONTAINER_HOTSEAT to decide how screen and rank are filled in.
         */
        public static final int CONTAINER_DESKTOP = -100;
        public static final int CONTAINER_HOTSEAT = -101;

        /**
         * These are the values stored in the itemType column. ShortcutInfo starts as
         * ITEM_TYPE_SHORTCUT and switches to ITEM_TYPE_APPLICATION when it is built from an
         * AppInfo.
         */
        public static final int ITEM_TYPE_APPLICATION = 0;
        public static final int ITEM_TYPE_SHORTCUT = 1;
        public static final int ITEM_TYPE_FOLDER = 2;
        public static final int ITEM_TYPE_APPWIDGET = 4;
        public static final int ITEM_TYPE_CUSTOM_APPWIDGET = 5;
    }

    public static final class WorkspaceScreens {
        public static final String TABLE_NAME = "workspaceScreens";
        public static final String _ID = "_id";
        public static final String SCREEN_RANK = "screenRank";
    }

    public static final class Settings {
        /**
         * Built from LauncherProvider.AUTHORITY, so this URI always follows that constant.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/settings");

        public static final String METHOD_NEW_ITEM_ID = "generate_new_item_id";
        public static final String METHOD_NEW_SCREEN_ID = "generate_new_screen_id";
        public static final String EXTRA_VALUE = "value";

        /**
         * Sends the method name with no argument and no extras to the settings URI and returns the
         * provider's Bundle as is. ContentResolver.call can return null.
         */
        public static Bundle call(ContentResolver cr, String method) {
            return cr.call(CONTENT_URI, method, null, null);
        }
    }
}
