// Written for this project: the stand-in server's content store. A few seed words per kind are expanded into items
// (enough per category for a second page at the app's page size of 20); every media URL points back at the server.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    static final String[] WORDS = {"Neon", "Pastel", "Galaxy", "Forest", "Ocean", "Sunset", "Candy", "Retro", "Mono",
            "Aurora", "Lava", "Mint"};
    static final String[] THEME_CATS = {"Cute", "Dark", "Nature"};
    static final String[] WALLPAPER_CATS = {"Abstract", "Live", "Landscape"};
    static final String[] EMOJI_CATS = {"Smiley", "Cats", "Hearts", "Party", "Food", "Animals", "Sports", "Weather", "Music"};
    static final String[] HOT_WORDS = {"weather today", "funny cats", "live wallpaper", "phone themes", "news",
            "football scores", "cheap flights", "recipes", "emoji meanings", "music charts"};
    static final String[][] GAMES = {{"Bubble Pop", "1"}, {"Fruit Slice", "2"}, {"Mole Hunt", "1"}, {"Block Puzzle", "2"},
            {"Space Run", "1"}, {"Sudoku Daily", "2"}};
    static final String[][] FOLDERS = {{"SOCIAL", "facebook", "whatsapp", "instagram", "twitter", "messenger", "snapchat", "telegram", "tiktok"},
            {"CASUAL", "game", "supercell", "king.", "rovio"},
            {"MUSIC_AND_AUDIO", "music", "spotify", "youtube", "video", "netflix"},
            {"SHOPPING", "amazon", "ebay", "shop", "aliexpress"},
            {"TOOLS", "calculator", "clock", "calendar", "settings", "files", "camera", "gallery", "photos", "dialer", "contacts"},
            {"PRODUCTIVITY", "com.google."}};
    /** name, region, country, lat, lon, woeid, weather code, condition, temperature (C). */
    static final Object[][] CITIES = {{"London", "England", "United Kingdom", 51.5085, -0.1257, 44418, 410, "Rain", 11},
            {"Paris", "Ile-de-France", "France", 48.8534, 2.3488, 615702, 100, "Partly Cloudy", 14},
            {"New York", "New York", "United States", 40.7143, -74.006, 2459115, 0, "Clear", 18},
            {"Tokyo", "Tokyo", "Japan", 35.6895, 139.6917, 1118370, 400, "Cloudy", 20},
            {"Sydney", "New South Wales", "Australia", -33.8679, 151.2073, 1105779, 0, "Clear", 23},
            {"Berlin", "Berlin", "Germany", 52.5244, 13.4105, 638242, 412, "Snow", -1},
            {"Madrid", "Madrid", "Spain", 40.4165, -3.7026, 766273, 0, "Clear", 25},
            {"Toronto", "Ontario", "Canada", 43.7001, -79.4163, 4118, 140, "Thunderstorm", 16},
            {"Mumbai", "Maharashtra", "India", 19.0728, 72.8826, 2295411, 100, "Partly Cloudy", 31},
            {"Sao Paulo", "Sao Paulo", "Brazil", -23.5475, -46.6361, 455827, 410, "Rain", 22}};
    static final int PER_CATEGORY = 24;

    final String base;
    final List<Map<String, Object>> themeCategories = new ArrayList<>();
    final List<Map<String, Object>> themes = new ArrayList<>();
    final List<Map<String, Object>> wallpaperCategories = new ArrayList<>();
    final List<Map<String, Object>> wallpapers = new ArrayList<>();
    final List<Map<String, Object>> emojiCategories = new ArrayList<>();
    final List<Map<String, Object>> iconPacks = new ArrayList<>();
    final List<Map<String, Object>> flashes = new ArrayList<>();

    Store(String base) {
        this.base = base;
        for (int c = 1; c <= THEME_CATS.length; c++) {
            themeCategories.add(map("th_cat_id", c, "title", THEME_CATS[c - 1], "bg_image", img(color(c * 90), 360, 160)));
            for (int n = 1; n <= PER_CATEGORY; n++) {
                int id = c * 100 + n;
                String pkg = "com.funny.emoji.themes.standin.t" + id;
                String hex = color(id);
                themes.add(map("th_id", id, "th_cat_id", c, "package_name", pkg, "title", WORDS[n % WORDS.length] + " " + THEME_CATS[c - 1] + " " + n,
                        "theme_url", base + "/media/theme/" + pkg + ".zip", "cover_url", img(hex, 240, 400), "wallpaper_url", img(hex, 360, 640),
                        "preview", Arrays.asList(img(hex, 360, 640), img(color(id + 7), 360, 640), img(color(id + 14), 360, 640)), "pop_ups_url", img(hex, 300, 300),
                        "type", n % 8 == 0 ? 3 : 1, "banner_url", img(hex, 720, 320), "zip_url", base + "/media/theme/" + pkg + ".zip",
                        "state", 2, "is_ip", n % 5 == 0 ? 1 : 0));
            }
        }
        for (int c = 1; c <= WALLPAPER_CATS.length; c++) {
            boolean live = c == 2;
            wallpaperCategories.add(map("wp_cat_id", c, "title", WALLPAPER_CATS[c - 1], "type", live ? 4 : 1, "bg_image", img(color(c * 60), 360, 160)));
            for (int n = 1; n <= PER_CATEGORY; n++) {
                int id = c * 100 + n;
                String hex = color(id + 3);
                int type = !live ? 1 : n == 4 ? 3 : n % 3 == 1 ? 4 : n % 3 == 2 ? 2 : 6;
                String file = type == 4 ? base + "/media/video/wp" + id + ".mp4" : type == 1 ? img(hex, 720, 1280) : base + "/media/live/" + type + "/" + hex + ".zip";
                wallpapers.add(map("wp_id", id, "wp_cat_id", c, "image_url", file, "thum_url", img(hex, 240, 400),
                        "video_url", type == 4 ? file : null, "type", type, "is_ip", n % 6 == 0 ? 1 : 0, "state", 1,
                        "package_name", null, "webp_url", img(hex, 240, 400)));
            }
        }
        for (int c = 1; c <= EMOJI_CATS.length; c++) {
            int id = 10 + c;
            emojiCategories.add(map("em_cat_id", id, "group", (c - 1) % 3 + 1, "image_url", img(color(id * 11), 200, 200),
                    "head_image_url", img(color(id * 11), 720, 320), "author", "Stand-in Studio", "title", EMOJI_CATS[c - 1],
                    "is_ad", 0, "descrip", EMOJI_CATS[c - 1] + " stickers for every chat", "rotate_image_url", img(color(id * 13), 720, 320),
                    "vip", c % 4 == 0 ? 1 : 0));
        }
        for (int n = 1; n <= PER_CATEGORY; n++) {
            String pkg = "com.funny.emoji.iconpack.standin" + n;
            String hex = color(n * 29);
            iconPacks.add(map("ip_id", n, "package_name", pkg, "title", WORDS[n % WORDS.length] + " Icons", "header_url", img(hex, 720, 320),
                    "icon_url", img(hex, 96, 96), "preview_url", img(hex, 360, 640), "zip_url", base + "/media/iconpack/" + pkg + ".zip",
                    "state", 2, "vip", n % 5 == 0 ? 1 : 0));
        }
        for (int n = 1; n <= PER_CATEGORY; n++) {
            String hex = color(n * 17);
            boolean video = n % 2 == 0;
            flashes.add(map("id", String.valueOf(n), "title", WORDS[n % WORDS.length] + " Call " + n, "image_format", video ? 1 : 0,
                    "bgUri", base + "/media/gif/" + hex + ".gif", "mp_url", video ? base + "/media/video/flash" + n + ".mp4" : null,
                    "cover", img(hex, 240, 400), "head_url", img(color(n * 17 + 90), 96, 96), "name", "Caller " + n,
                    "tel_num", "+1 555 01" + String.format("%02d", n), "type", "", "vip", n % 6 == 0 ? 2 : 0, "hot", n <= 4, "use", false));
        }
    }

    List<Map<String, Object>> emojis(int categoryId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int n = 1; n <= 30; n++) {
            String hex = color(categoryId * 31 + n);
            list.add(map("em_id", categoryId * 100 + n, "image_url", img(hex, 240, 240), "thum_url", img(hex, 120, 120), "audio_url", null));
        }
        return list;
    }

    List<Map<String, Object>> games(int version) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < GAMES.length; i++) {
            list.add(map("id", i + 1, "title", GAMES[i][0], "cover_url", img(color(i * 53 + 5), 160, 160),
                    "jump_url", base + "/h5/game/" + (i + 1) + ".html?version=" + version, "type", Integer.parseInt(GAMES[i][1]), "user", i % 3 == 2 ? 1 : 0));
        }
        return list;
    }

    String img(String hex, int w, int h) {
        return base + "/media/img/" + hex + "-" + w + "x" + h + ".png";
    }

    /** A bright colour spread over the hue circle by seed, as rrggbb. */
    static String color(int seed) {
        float h = (seed * 47 % 360) / 60f, s = 0.55f, v = 0.9f;
        int i = (int) h;
        float f = h - i, p = v * (1 - s), q = v * (1 - s * f), t = v * (1 - s * (1 - f));
        float[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
        float[] c = rgb[i % 6];
        return String.format("%02x%02x%02x", (int) (c[0] * 255), (int) (c[1] * 255), (int) (c[2] * 255));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
