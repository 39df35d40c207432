/*
 * Model task that moves each given shortcut to a free single desktop cell and then hands the
 * results to the UI thread. init must run before run, to supply the app, model, data model and UI
 * executor. For each shortcut it asks FindSpaceHelper for a one-by-one space and writes the move
 * through the ModelWriter. Screens appended to workspaceScreens during the loop are bound before
 * the items.
 */
package com.hello.launcher.model;

import android.util.Pair;

import com.hello.launcher.AllAppsList;
import com.hello.launcher.FindSpaceHelper;
import com.hello.launcher.ItemInfo;
import com.hello.launcher.LauncherAppState;
import com.hello.launcher.LauncherModel;
import com.hello.launcher.LauncherSettings;
import com.hello.launcher.ModelWriter;
import com.hello.launcher.ShortcutInfo;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Moves shortcuts taken out of a folder onto the first free desktop cells, adding pages when
 * the desktop is full, and binds them on the launcher.
 */
public class UnpackFolderItemsTask implements LauncherModel.ModelUpdateTask {
    private final ArrayList<ShortcutInfo> mItems;
    private LauncherAppState mApp;
    private LauncherModel mModel;
    private BgDataModel mDataModel;
    private Executor mUiExecutor;

    public UnpackFolderItemsTask(ArrayList<ShortcutInfo> items) {
        mItems = items;
    }

    @Override
    public void init(LauncherAppState app, LauncherModel model, BgDataModel dataModel,
                     AllAppsList allAppsList, Executor uiExecutor) {
        mApp = app;
        mModel = model;
        mDataModel = dataModel;
        mUiExecutor = uiExecutor;
    }

    @Override
    public void run() {
        if (mItems.isEmpty()) {
            return;
        }
        ModelWriter writer = mModel.getWriter();
        // Screen count before placing; any screens appended past this index while space is being
        // found are the new ones to bind.
        int screensBefore = mDataModel.workspaceScreens.size();
        final ArrayList<ItemInfo> added = new ArrayList<>();
        for (ShortcutInfo item : mItems) {
            Pair<Long, int[]> space = FindSpaceHelper.findSpaceForItem(mApp.getContext(), 1, 1, true);
            // Without a space the shortcut keeps its old position and is left out of the bind.
            if (space == null) {
                continue;
            }
            writer.moveItemInDatabase(item, LauncherSettings.Favorites.CONTAINER_DESKTOP,
                    space.first, space.second[0], space.second[1]);
            added.add(item);
        }
        // Copies the tail so the UI lambda does not read the live list later. The min call guards
        // against the list shrinking. For example, 3 screens before and 5 after gives the last two
        // ids.
        final ArrayList<Long> newScreens = new ArrayList<>(mDataModel.workspaceScreens.subList(
                Math.min(screensBefore, mDataModel.workspaceScreens.size()), mDataModel.workspaceScreens.size()));
        mUiExecutor.execute(() -> {
            LauncherModel.Callbacks callbacks = mModel.getCallback();
            // With no launcher attached nothing is bound; the moves written above still stand.
            if (callbacks != null) {
                // New screens go first so the pages exist when items placed on them are bound.
                if (!newScreens.isEmpty()) {
                    callbacks.bindScreens(newScreens);
                }
                callbacks.bindItems(added);
            }
        });
    }
}
