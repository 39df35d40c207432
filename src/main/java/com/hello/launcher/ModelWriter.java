/*
 * Turns ItemInfo objects into favorites rows and applies add, move, update and delete in two
 * steps. First it changes the in-memory BgDataModel on the calling thread, then it queues the
 * matching SQL statement through LauncherModel.runOnWorkerThread. Column values are built into
 * ContentValues, or ids into a list, before the task is queued. Position changes go through
 * updateItemInfoProps, which sets container, cells and screen, and also rank for the hotseat.
 */
package com.hello.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.hello.launcher.LauncherSettings.Favorites;
import com.hello.launcher.model.BgDataModel;

import java.util.ArrayList;

/**
 * Writes desktop item changes to the launcher database, on the worker thread, and keeps the
 * loaded data model in step.
 */
public class ModelWriter {
    private final Context mContext;
    private final BgDataModel mBgDataModel;

    public ModelWriter(Context context, BgDataModel dataModel) {
        // Keeps the application context, so the writer holds no reference to the caller's
        // activity.
        mContext = context.getApplicationContext();
        mBgDataModel = dataModel;
    }

    /**
     * Title is stored as a String or null. The intent is written in URI form only when present.
     * Icon package and resource are written only for a ShortcutInfo with an iconResource. A
     * LauncherAppWidgetInfo always writes its widget id, and writes its provider only if that is
     * non-null. Columns that are not put are left out of the row.
     */
    static ContentValues toValues(ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put(Favorites._ID, item.id);
        values.put(Favorites.ITEM_TYPE, item.itemType);
        values.put(Favorites.CONTAINER, item.container);
        values.put(Favorites.SCREEN, item.screenId);
        values.put(Favorites.CELLX, item.cellX);
        values.put(Favorites.CELLY, item.cellY);
        values.put(Favorites.SPANX, item.spanX);
        values.put(Favorites.SPANY, item.spanY);
        values.put(Favorites.RANK, item.rank);
        values.put(Favorites.TITLE, item.title == null ? null : item.title.toString());
        if (item.getIntent() != null) {
            values.put(Favorites.INTENT, item.getIntent().toUri(0));
        }
        if (item instanceof ShortcutInfo && ((ShortcutInfo) item).iconResource != null) {
            values.put(Favorites.ICON_PACKAGE, ((ShortcutInfo) item).iconResource.packageName);
            values.put(Favorites.ICON_RESOURCE, ((ShortcutInfo) item).iconResource.resourceName);
        }
        if (item instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) item;
            values.put(Favorites.APPWIDGET_ID, widget.appWidgetId);
            if (widget.providerName != null) {
                values.put(Favorites.APPWIDGET_PROVIDER, widget.providerName.flattenToString());
            }
        }
        return values;
    }

    private SQLiteDatabase db() {
        return LauncherProvider.getDatabaseHelper(mContext).getWritableDatabase();
    }

    /**
     * In the hotseat the cell x is used as both screen id and rank. An item at cellX 3 gets
     * screenId 3 and rank 3, whatever screenId was passed. Elsewhere rank is left as it was.
     */
    private void updateItemInfoProps(ItemInfo item, long container, long screenId, int cellX, int cellY) {
        item.container = container;
        item.cellX = cellX;
        item.cellY = cellY;
        if (container == Favorites.CONTAINER_HOTSEAT) {
            item.screenId = cellX;
            item.rank = cellX;
        } else {
            item.screenId = screenId;
        }
    }

    public void addItemToDatabase(final ItemInfo item, long container, long screenId, int cellX, int cellY) {
        updateItemInfoProps(item, container, screenId, cellX, cellY);
        // A new id is taken from the database helper on the calling thread before the row is
        // built, so the model and the queued insert carry the same id.
        if (item.id == ItemInfo.NO_ID) {
            item.id = LauncherProvider.getDatabaseHelper(mContext).generateNewItemId();
        }
        final ContentValues values = toValues(item);
        mBgDataModel.addItem(item);
        // With CONFLICT_REPLACE, inserting an id that already exists replaces that row instead of
        // failing.
        LauncherModel.runOnWorkerThread(() -> db().insertWithOnConflict(Favorites.TABLE_NAME, null, values,
                SQLiteDatabase.CONFLICT_REPLACE));
    }

    public void moveItemInDatabase(final ItemInfo item, long container, long screenId, int cellX, int cellY) {
        updateItemInfoProps(item, container, screenId, cellX, cellY);
        updateItemInDatabase(item);
    }

    public void updateItemInDatabase(final ItemInfo item) {
        final ContentValues values = toValues(item);
        mBgDataModel.updateItem(item);
        // item.id is read inside the queued task when it runs, while the other columns were fixed
        // when values was built.
        LauncherModel.runOnWorkerThread(() -> db().update(Favorites.TABLE_NAME, values,
                Favorites._ID + "=?", new String[]{String.valueOf(item.id)}));
    }

    public void deleteItemFromDatabase(ItemInfo item) {
        ArrayList<ItemInfo> items = new ArrayList<>();
        items.add(item);
        deleteItemsFromDatabase(items);
    }

    public void deleteItemsFromDatabase(final Iterable<? extends ItemInfo> items) {
        // Ids are collected and the items removed from the model right away. The deletes then run
        // later as one worker task, one statement per id.
        final ArrayList<Long> ids = new ArrayList<>();
        for (ItemInfo item : items) {
            ids.add(item.id);
            mBgDataModel.removeItem(item);
        }
        LauncherModel.runOnWorkerThread(() -> {
            for (Long id : ids) {
                db().delete(Favorites.TABLE_NAME, Favorites._ID + "=?", new String[]{String.valueOf(id)});
            }
        });
    }

    public void deleteFolderAndContentsFromDatabase(final FolderInfo info) {
        // The contents are copied into a new list first, so the loop runs over a snapshot rather
        // than info.contents itself. The folder's own row is deleted after its items.
        deleteItemsFromDatabase(new ArrayList<>(info.contents));
        deleteItemFromDatabase(info);
    }
}
