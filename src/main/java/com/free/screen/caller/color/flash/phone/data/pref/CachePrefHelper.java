/*
 * Caches server lists on the device as JSON text in the CACHE_PREF file: each put method
 * serializes a list or container with Gson and stores it under a fixed key or a category id, and
 * the matching get method parses it back. The list getters swap an empty parse result for a new
 * ArrayList, while the emoji sort container getter returns null when nothing is stored.
 */
package com.free.screen.caller.color.flash.phone.data.pref;

import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortContainerModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeCategory;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperSortModel;
import com.free.screen.caller.color.flash.phone.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.mobitech.content.model.mobitech.Document;

import java.util.ArrayList;
import java.util.List;

public class CachePrefHelper extends CachePref {

    private static final String PREF_THEME_CATEGORIES_CACHE = "PREF_THEME_CATEGORIES_CACHE";
    private static final String PREF_WALLPAPER_SORT_CACHE = "PREF_WALLPAPER_SORT_CACHE";
    private static final String PREF_NEWS_CACHE = "PREF_NEWS_CACHE";
    private static final String PREF_EMOJI_SORT_CACHE = "PREF_EMOJI_SORT_CACHE";
    private static final String PREF_EMOJI_SORT_V2_CACHE = "PREF_EMOJI_SORT_V2_CACHE";

    public static void putThemeCategories(ArrayList<ThemeCategory> categories) {
        // serializeNulls writes null fields as explicit JSON nulls rather than dropping them, so
        // the stored text keeps every field of each item.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(categories);
        putString(PREF_THEME_CATEGORIES_CACHE, json);
    }

    public static ArrayList<ThemeCategory> getThemeCategories() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = getString2(PREF_THEME_CATEGORIES_CACHE, "");
        // The anonymous TypeToken subclass keeps the generic element type at runtime; for a List
        // target Gson builds an ArrayList, which is why assigning the result to ArrayList works.
        // Malformed stored text makes fromJson throw instead of reaching the fallback below.
        ArrayList<ThemeCategory> result = gson
                .fromJson(json,
                        new TypeToken<List<ThemeCategory>>() {
                        }.getType());
        // Whenever Utils.isEmptyCollection judges the parsed list empty, a newly created empty
        // ArrayList is returned in its place.
        if (Utils.isEmptyCollection(result)) {
            return new ArrayList<>();
        } else {
            return result;
        }
    }

    public static void putWallpaperSort(ArrayList<WallpaperSortModel> sorts) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(sorts);
        putString(PREF_WALLPAPER_SORT_CACHE, json);
    }

    public static ArrayList<WallpaperSortModel> getWallpaperSort() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = getString2(PREF_WALLPAPER_SORT_CACHE, "");
        ArrayList<WallpaperSortModel> result = gson
                .fromJson(json,
                        new TypeToken<List<WallpaperSortModel>>() {
                        }.getType());

        if (Utils.isEmptyCollection(result)) {
            return new ArrayList<>();
        } else {
            return result;
        }
    }

    /**
     * Stores news Document objects from the io.mobitech content library; Gson serializes them by
     * reflection, so only their field values survive the round trip.
     */
    public static void putNews(List<Document> top) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(top);
        putString(PREF_NEWS_CACHE, json);
    }

    public static List<Document> getNewsCache() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = getString2(PREF_NEWS_CACHE, "");
        ArrayList<Document> result = gson
                .fromJson(json,
                        new TypeToken<List<Document>>() {
                        }.getType());
        if (Utils.isEmptyCollection(result)) {
            return new ArrayList<>();
        } else {
            return result;
        }
    }

    public static void putWallpaperList(String categoryId, ArrayList<WallpaperModel> models) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(models);
        // The category id itself is the preference key, so it must differ from the fixed keys
        // above and from the ids given to putEmojiList, which writes into the same file.
        putString(categoryId, json);
    }

    public static ArrayList<WallpaperModel> getWallpaperList(String categoryId) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = getString2(categoryId, "");
        ArrayList<WallpaperModel> result = gson
                .fromJson(json,
                        new TypeToken<List<WallpaperModel>>() {
                        }.getType());
        if (Utils.isEmptyCollection(result)) {
            return new ArrayList<>();
        } else {
            return result;
        }
    }

    /**
     * Stores a whole EmojiSortContainerModel as one JSON object under its own key, separate from
     * the plain list kept by putEmojiSorts.
     */
    public static void putEmojiSortsV2(EmojiSortContainerModel container) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(container);
        putString(PREF_EMOJI_SORT_V2_CACHE, json);
    }

    public static EmojiSortContainerModel getEmojiSortsV2() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = getString2(PREF_EMOJI_SORT_V2_CACHE, "");
        // When the key is absent, the default "" is read and this returns null, so callers must
        // handle null here, unlike with the list getters.
        if (json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, EmojiSortContainerModel.class);
    }

    public static void putEmojiSorts(ArrayList<EmojiSortModel> sorts) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(sorts);
        putString(PREF_EMOJI_SORT_CACHE, json);
    }

    public static ArrayList<EmojiSortModel> getEmojiSorts() {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = getString2(PREF_EMOJI_SORT_CACHE, "");
        // Uses an ArrayList TypeToken where the other getters use List; Gson yields an ArrayList
        // in both cases.
        ArrayList<EmojiSortModel> result = gson
                .fromJson(json,
                        new TypeToken<ArrayList<EmojiSortModel>>() {
                        }.getType());

        if (Utils.isEmptyCollection(result)) {
            return new ArrayList<>();
        } else {
            return result;
        }
    }

    public static void putEmojiList(String categoryId, ArrayList<EmojiModel> models) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(models);
        putString(categoryId, json);
    }

    /**
     * Reads back the list putEmojiList stored under this category id; Gson skips JSON keys that
     * EmojiModel does not declare and leaves unmatched fields unset.
     */
    public static ArrayList<EmojiModel> getEmojiList(String categoryId) {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = getString2(categoryId, "");
        ArrayList<EmojiModel> result = gson
                .fromJson(json,
                        new TypeToken<List<EmojiModel>>() {
                        }.getType());
        if (Utils.isEmptyCollection(result)) {
            return new ArrayList<>();
        } else {
            return result;
        }
    }
}
