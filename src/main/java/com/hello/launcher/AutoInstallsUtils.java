/*
 * Groups app package names into launcher smart-folder configurations. Two entry points first build
 * one SmartFolderConfig per store category, holding that category's packages. getFolderTheme
 * builds them from a FolderClassifyResponse, and getLocalTheme builds them from a bundled JSON
 * asset that maps each package to a category. Both hand that list to conversionLocationClassify,
 * which folds categories into the broader groups spelled out by the semicolon-joined CONVERSION_
 * strings. It names each group with a localized string from getConversionResource, drops
 * categories that match no group, and keys the result by that name, so groups sharing a name end
 * up in one folder.
 */
package com.hello.launcher;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.data.model.folder.FolderClassifyResponse;
import com.free.screen.caller.color.flash.phone.db.entity.PkgClassifyEntity;
import com.free.screen.caller.color.flash.phone.utils.DebugLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static members and is package-private, so its helpers are reached from code in
 * com.hello.launcher.
 */
class AutoInstallsUtils {

    /**
     * Plain single-category names like this one, down to WEATHER, serve as the case labels of
     * getResource.
     */
    private static final String BOOKS_AND_REFERENCE = "BOOKS_AND_REFERENCE";
    private static final String BUSINESS = "BUSINESS";

    private static final String COMICS = "COMICS";
    private static final String COMMUNICATION = "COMMUNICATION";
    /**
     * Each CONVERSION_ value is one folder group. conversionLocationClassify tests whether a
     * category title occurs anywhere inside it with String.contains, and the same constant is then
     * the switch key passed to getConversionResource.
     */
    private static final String CONVERSION_BUSINESS = "BUSINESS";
    /**
     * Holds the same text as FINANCE, so as a haystack it matches FINANCE itself and any title
     * that is a substring of that word.
     */
    private static final String CONVERSION_FINANCE = "FINANCE";
    /**
     * 游戏分类组合：
     * "ACTION;ADVENTURE;ARCADE;BOARD;CARD;CASINO;CASUAL;EDUCATIONAL;MUSIC;PUZZLE;RACING;ROLE PLAYING;SIMULATION;SPORTS;STRATEGY;TRIVIA;WORD"
     */
    private static final String CONVERSION_GAMES =
            "ACTION;ADVENTURE;ARCADE;BOARD;CARD;CASINO;CASUAL;EDUCATIONAL;MUSIC;PUZZLE;RACING;ROLE PLAYING;SIMULATION;SPORTS;STRATEGY;TRIVIA;WORD";

    /**
     * EDUCATION appears here and also inside EDUCATIONAL in CONVERSION_GAMES; the lifestyle check
     * runs after the games check, so an EDUCATION title ends in the lifestyle folder.
     */
    private static final String CONVERSION_LIFESTYLE =
            "BEAUTY;COMICS;EDUCATION;ENTERTAINMENT;EVENTS;HOUSE_AND_HOME;LIFESTYLE;PARENTING";
    /**
     * Matches only titles contained in MEDICAL; getConversionResource labels this group with
     * folder_media.
     */
    private static final String CONVERSION_MEDIA = "MEDICAL";
    private static final String CONVERSION_NEWS_BOOKS = "BOOKS_AND_REFERENCE;NEWS_AND_MAGAZINES";
    private static final String CONVERSION_PERSONALITY = "ART_AND_DESIGN;PERSONALIZATION";
    private static final String CONVERSION_PHOTOGRAPHY = "PHOTOGRAPHY";
    private static final String CONVERSION_SHOPPING = "FOOD_AND_DRINK;SHOPPING";
    /**
     * Holds COMMUNICATIONS, so the single-word title COMMUNICATION is found in it as a substring
     * and joins the social folder.
     */
    private static final String CONVERSION_SOCIAL = "COMMUNICATIONS;DATING;SOCIAL";
    /**
     * Checked last in conversionLocationClassify, so it overrides every earlier match; MUSIC, for
     * example, first hits CONVERSION_GAMES but also sits inside MUSIC_AND_AUDIO here and lands in
     * the tools folder.
     */
    private static final String CONVERSION_TOOLS =
            "AUTO_AND_VEHICLES;LIBRARIES_AND_DEMO;MAPS_AND_NAVIGATION;MUSIC_AND_AUDIO;PRODUCTIVITY;TOOLS;TRAVEL_AND_LOCAL;VIDEO_PLAYERS_AND_EDITORS";
    private static final String CONVERSION_WEATHER = "WEATHER";
    /**
     * 健康健身分类组合：
     * "HEALTH_AND_FITNESS;SPORTS"
     */
    private static final String CONVERSION_HEALTH_FITNESS = "HEALTH_AND_FITNESS;SPORTS";
    private static final String EDUCATION = "EDUCATION";
    private static final String ENTERTAINMENT = "ENTERTAINMENT";

    private static final String FINANCE = "FINANCE";
    /**
     * 游戏分类
     */
    private static final String GAME = "GAME";
    /**
     * The GAME_ names are case labels of getResource only; no CONVERSION_ string contains GAME, so
     * titles such as GAME or GAME_ACTION match no group in conversionLocationClassify.
     */
    private static final String GAME_ACTION = "GAME_ACTION";
    private static final String GAME_ADVENTURE = "GAME_ADVENTURE";
    private static final String GAME_ARCADE = "GAME_ARCADE";
    private static final String GAME_CASUAL = "GAME_CASUAL";
    private static final String GAME_PUZZLE = "GAME_PUZZLE";
    private static final String GAME_RACING = "GAME_RACING";
    private static final String GAME_SIMULATION = "GAME_SIMULATION";
    private static final String GAME_SPORTS = "GAME_SPORTS";
    private static final String GAME_STRATEGY = "GAME_STRATEGY";
    private static final String GAME_TRIVIA = "GAME_TRIVIA";
    /**
     * 健康健身分类
     */
    private static final String HEALTH_AND_FITNESS = "HEALTH_AND_FITNESS";
    private static final String LIBRARIES_AND_DEMO = "LIBRARIES_AND_DEMO";
    private static final String LIFESTYLE = "LIFESTYLE";
    private static final String MEDIA_AND_VIDEO = "MEDIA_AND_VIDEO";
    private static final String MUSIC_AND_AUDIO = "MUSIC_AND_AUDIO";

    private static final String NEWS_AND_MAGAZINES = "NEWS_AND_MAGAZINES";

    private static final String PERSONALIZATION = "PERSONALIZATION";
    private static final String PHOTOGRAPHY = "PHOTOGRAPHY";
    private static final String PRODUCTIVITY = "PRODUCTIVITY";
    private static final String SHOPPING = "SHOPPING";
    /**
     * 社交分类
     */
    private static final String SOCIAL = "SOCIAL";
    /**
     * SPORTS occurs in both CONVERSION_GAMES and CONVERSION_HEALTH_FITNESS; the health check runs
     * later, so a SPORTS title ends in the health-and-fitness folder.
     */
    private static final String SPORTS = "SPORTS";
    private static final String TOOLS = "TOOLS";
    private static final String TRANSPORTATION = "TRANSPORTATION";
    private static final String TRAVEL_AND_LOCAL = "TRAVEL_AND_LOCAL";
    private static final String WEATHER = "WEATHER";


    /**
     * Builds one SmartFolderConfig per server category, titled with the category name and holding
     * a PkgClassifyEntity per listed package, then merges them through conversionLocationClassify.
     * Only the package name is set on each entity. An empty data list makes the merge step return
     * null rather than an empty list; a null response or null data list throws when iterated.
     */
    static ArrayList<AutoInstallsLayout.SmartFolderConfig> getFolderTheme(FolderClassifyResponse response) {
        ArrayList<AutoInstallsLayout.SmartFolderConfig> folderConfigs = new ArrayList<>();
        for (FolderClassifyResponse.Data classify : response.getData()) {
            List<String> appItems = classify.getData();
            List<PkgClassifyEntity> entityList = new ArrayList<>();
            for (String item : appItems) {
                PkgClassifyEntity entity = new PkgClassifyEntity();
                entity.setPkgName(item);
                entityList.add(entity);
            }
            // The third constructor argument is null here, as in every SmartFolderConfig this
            // class creates.
            AutoInstallsLayout.SmartFolderConfig folderConfig = new AutoInstallsLayout.SmartFolderConfig(classify.getName(), entityList, null);
            folderConfigs.add(folderConfig);
        }
        return conversionLocationClassify(folderConfigs);

    }
    /**
     * Reads the bundled folder_classify_list_v2.json asset, whose top-level object maps each
     * package name to its category, groups packages by category and merges the groups through
     * conversionLocationClassify. Any failure from opening the asset through JSON parsing is
     * logged and turned into a null return, so callers get null both on error and when the object
     * is empty.
     */
    static ArrayList<AutoInstallsLayout.SmartFolderConfig> getLocalTheme(Context context) {
        try {
            ArrayList<AutoInstallsLayout.SmartFolderConfig> folderConfigs = new ArrayList<>();
            StringBuilder appItems = new StringBuilder();
            String line;
            AssetManager assetManager = context.getAssets();
            // The reader is closed in the finally block so the asset stream is released even if a
            // read throws.
            BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open("folder_classify_list_v2.json")));
            try {
                while ((line = br.readLine()) != null) {
                    // readLine strips line breaks and they are not re-added, which the JSON parser
                    // does not need since whitespace between tokens is optional.
                    appItems.append(line);
                }
            } finally {
                br.close();
            }
            JSONObject jsonObject = new JSONObject(appItems.toString());
            Iterator<String> iterator = jsonObject.keys();
            HashMap<String, List<PkgClassifyEntity>> appMap = new HashMap<>();
            while (iterator.hasNext()) {
                // Keys are package names and values are category titles, so each package lands in
                // exactly one category group here.
                String pkgName = iterator.next();
                String category = jsonObject.getString(pkgName);
                PkgClassifyEntity entity = new PkgClassifyEntity();
                entity.setPkgName(pkgName);
                List<PkgClassifyEntity> entityList;
                // The first package of a category creates and registers its list and later ones
                // append to that same list; for {"a":"TOOLS","b":"TOOLS","c":"WEATHER"} the map
                // becomes TOOLS→[a,b], WEATHER→[c].
                if (appMap.containsKey(category)) {
                    entityList = appMap.get(category);
                } else {
                    entityList = new ArrayList<>();
                    appMap.put(category, entityList);
                }
                entityList.add(entity);
            }
            // HashMap iteration order is unspecified, so the configs do not follow the order of
            // the asset.
            for (Map.Entry<String, List<PkgClassifyEntity>> item : appMap.entrySet()) {
                folderConfigs.add(new AutoInstallsLayout.SmartFolderConfig(item.getKey(), item.getValue(),null));
            }
            return conversionLocationClassify(folderConfigs);
        } catch (Exception e) {
            DebugLogger.e("智能分类 json 解析失败:" + e.toString());
            return null;
        }


    }


    /**
     * 将分类合并转化为文件夹分类
     *
     * @param classifies 待转化的分类
     * @return 以文件夹名称分组的配置，输入为空时返回 null
     */
    static ArrayList<AutoInstallsLayout.SmartFolderConfig> conversionLocationClassify(ArrayList<AutoInstallsLayout.SmartFolderConfig> classifies) {
        // Null or empty input returns null rather than an empty list, and both callers pass that
        // null straight back.
        if (classifies == null || classifies.size() == 0) {
            return null;
        }

        // Folder names are resolved through the application context from LauncherApplication, not
        // a caller-supplied one.
        Context context = LauncherApplication.getContext();

        ArrayList<AutoInstallsLayout.SmartFolderConfig> configs = new ArrayList<>();
        /**
         * key 文件夹名称
         * value 该文件夹下的应用
         */
        HashMap<String, List<PkgClassifyEntity>> appMap = new HashMap<>();
        // Each category is tested against the groups in a fixed order and resource keeps the last
        // match, so the order of these checks settles overlaps. A title found in no group leaves
        // resource empty and its packages are skipped. Because contains searches the whole joined
        // string, a null title throws NullPointerException and an empty title matches every group,
        // ending in tools.
        for (AutoInstallsLayout.SmartFolderConfig classify : classifies) {
            List<PkgClassifyEntity> entities = new ArrayList<>();
            String resource = "";
            // For example a COMICS title is found only in CONVERSION_LIFESTYLE and gets the
            // lifestyle folder name.
            if (CONVERSION_SOCIAL.contains(classify.title)) {
                resource = getConversionResource(CONVERSION_SOCIAL, context);
            }
            if (CONVERSION_GAMES.contains(classify.title)) {
                resource = getConversionResource(CONVERSION_GAMES, context);
            }
            if (CONVERSION_MEDIA.contains(classify.title)) {
                resource = getConversionResource(CONVERSION_MEDIA, context);
            }
            if (CONVERSION_NEWS_BOOKS.contains(classify.title)) {
                resource = getConversionResource(CONVERSION_NEWS_BOOKS, context);
            }
            if (CONVERSION_LIFESTYLE.contains(classify.title)) {
                resource = getConversionResource(CONVERSION_LIFESTYLE, context);
            }
            if (CONVERSION_PHOTOGRAPHY.contains(classify.title)) {
                resource = getConversionResource(CONVERSION_PHOTOGRAPHY, context);
            }
            if (CONVERSION_PERSONALITY.contains(classify.title)) {
                resource = getConversionResource(CONVERSION_PERSONALITY, context);
            }

            if (CONVERSION_SHOPPING.contains(classify.title)) {
                resource = getConversionResource(CONVERSION_SHOPPING, context);
            }
            if (CONVERSION_BUSINESS.contains(classify.title)) {
                resource = getConversionResource(CONVERSION_BUSINESS, context);
            }
            if (CONVERSION_WEATHER.contains(classify.title)) {
                resource = getConversionResource(CONVERSION_WEATHER, context);
            }

            if (CONVERSION_HEALTH_FITNESS.contains(classify.title)) {
                resource = getConversionResource(CONVERSION_HEALTH_FITNESS, context);
            }
            if (CONVERSION_FINANCE.contains(classify.title)) {
                resource = getConversionResource(CONVERSION_FINANCE, context);
            }
            if (CONVERSION_TOOLS.contains(classify.title)) {
                resource = getConversionResource(CONVERSION_TOOLS, context);
            }
            // Grouping is keyed by the localized folder name, so categories resolving to the same
            // name share one list; LIFESTYLE and COMICS, for example, both add to the lifestyle
            // list.
            if (!TextUtils.isEmpty(resource)) {
                List<PkgClassifyEntity> mapHaveEntities;
                if (appMap.containsKey(resource)) {
                    mapHaveEntities = appMap.get(resource);

                } else {
                    mapHaveEntities = new ArrayList<>();

                }
                // Copies the category's entity references into the folder's own list, which this
                // method created, so the category's list is left unchanged; a package present in
                // two merged categories appears twice.
                mapHaveEntities.addAll(classify.entities);
                // Registers a newly created list; for an existing key it stores the same list
                // object again.
                appMap.put(resource, mapHaveEntities);
            }
        }
        // One config per distinct folder name, emitted in HashMap order, so folder order is not
        // tied to input order.
        for (Map.Entry<String, List<PkgClassifyEntity>> item : appMap.entrySet()) {
            configs.add(new AutoInstallsLayout.SmartFolderConfig(item.getKey(), item.getValue(),null));
        }

        return configs;
    }

    /**
     * Maps a CONVERSION_ group string to its localized folder name. The switch compares whole
     * strings, so the argument must be one of those constants rather than a category title;
     * anything else falls to default and gets the business folder name.
     */
    private static String getConversionResource(String title, Context context) {
        int resource;
        switch (title) {
            case CONVERSION_SOCIAL:
                resource = R.string.folder_social;
                break;
            case CONVERSION_GAMES:
                resource = R.string.folder_game;
                break;
            case CONVERSION_MEDIA:
                resource = R.string.folder_media;
                break;
            case CONVERSION_TOOLS:
                resource = R.string.folder_tools;
                break;
            // The combined news-and-books group reuses folder_books_and_reference, the same label
            // getResource gives BOOKS_AND_REFERENCE.
            case CONVERSION_NEWS_BOOKS:
                resource = R.string.folder_books_and_reference;
                break;
            case CONVERSION_LIFESTYLE:
                resource = R.string.folder_lifestyle;
                break;
            case CONVERSION_PHOTOGRAPHY:
                resource = R.string.folder_photography;
                break;
            case CONVERSION_PERSONALITY:
                resource = R.string.folder_personalization;
                break;

            case CONVERSION_SHOPPING:
                resource = R.string.folder_shopping;
                break;
            case CONVERSION_BUSINESS:
                resource = R.string.folder_business;
                break;
            case CONVERSION_WEATHER:
                resource = R.string.folder_weather;
                break;

            case CONVERSION_HEALTH_FITNESS:
                resource = R.string.folder_health_and_fitness;
                break;
            case CONVERSION_FINANCE:
                resource = R.string.folder_finance;
                break;
            // Shares folder_business with the BUSINESS case, so an unknown key cannot be told
            // apart from a business group in the output.
            default:
                resource = R.string.folder_business;
                break;
        }
        return context.getResources().getString(resource);
    }

    /**
     * Maps a single category name to its localized folder name, with finer labels than the merged
     * groups, such as separate game subgenres and separate communication and social folders.
     * Unmatched names get folder_business.
     */
    private static String getResource(String title, Context context) {
        int resource;
        switch (title) {
            case COMMUNICATION:
                resource = R.string.folder_communication;
                break;
            case EDUCATION:
                resource = R.string.folder_education;
                break;
            case ENTERTAINMENT:
                resource = R.string.folder_entertainment;
                break;
            case NEWS_AND_MAGAZINES:
                resource = R.string.folder_news_and_magazines;
                break;
            case COMICS:
                resource = R.string.folder_comics;
                break;
            case LIFESTYLE:
                resource = R.string.folder_lifestyle;
                break;
            case MEDIA_AND_VIDEO:
                resource = R.string.folder_media_and_video;
                break;
            case PHOTOGRAPHY:
                resource = R.string.folder_photography;
                break;
            case PERSONALIZATION:
                resource = R.string.folder_personalization;
                break;
            case LIBRARIES_AND_DEMO:
                resource = R.string.folder_libraries_and_deme;
                break;
            case MUSIC_AND_AUDIO:
                resource = R.string.folder_music_and_audio;
                break;
            case PRODUCTIVITY:
                resource = R.string.folder_productivity;
                break;
            case TOOLS:
                resource = R.string.folder_tools;
                break;
            case TRAVEL_AND_LOCAL:
                resource = R.string.folder_travel;
                break;
            case GAME:
                resource = R.string.folder_game;
                break;
            case GAME_ACTION:
                resource = R.string.folder_game_action;
                break;
            case GAME_ADVENTURE:
                resource = R.string.folder_game_adventure;
                break;
            case GAME_ARCADE:
                resource = R.string.folder_game_arcade;
                break;
            case GAME_CASUAL:
                resource = R.string.folder_game_casual;
                break;
            case GAME_PUZZLE:
                resource = R.string.folder_game_puzzle;
                break;
            case GAME_RACING:
                resource = R.string.folder_game_racing;
                break;
            case GAME_SIMULATION:
                resource = R.string.folder_game_simulation;
                break;
            case GAME_SPORTS:
                resource = R.string.folder_game_sports;
                break;
            case GAME_STRATEGY:
                resource = R.string.folder_game_strategy;
                break;
            case GAME_TRIVIA:
                resource = R.string.folder_game_trivia;
                break;
            case BOOKS_AND_REFERENCE:
                resource = R.string.folder_books_and_reference;
                break;
            // Though placed mid-switch, default still applies only when no case matches, since
            // case order does not affect which label a string switch selects.
            default:
                resource = R.string.folder_business;
                break;
            case SHOPPING:
                resource = R.string.folder_shopping;
                break;
            case HEALTH_AND_FITNESS:
                resource = R.string.folder_health_and_fitness;
                break;

            case SOCIAL:
                resource = R.string.folder_social;
                break;
            // Here SPORTS has its own folder, unlike the merged path, where it joins health and
            // fitness.
            case SPORTS:
                resource = R.string.folder_sports;
                break;
            case TRANSPORTATION:
                resource = R.string.folder_transportation;
                break;
            case WEATHER:
                resource = R.string.folder_weather;
                break;
            case FINANCE:
                resource = R.string.folder_finance;
                break;
        }
        // Resources.getString throws Resources.NotFoundException if the chosen id has no string
        // resource.
        return context.getResources().getString(resource);
    }

}
