// Written for this project: a stand-in for every back end the app calls (config API, content API, search suggestions and
// trends, city search, news documents, the colour-phone theme API, the weather SDK's data, and the media files they name).
// Each answer is computed from the request (category id, page/page_size, search text, config_key, city) over Store.
// Start it inside the app's JVM with startForApp(): it listens on a free loopback port and sets the system property
// app.server (ServerInterceptor.SERVER_PROPERTY), which sends every request of the app's OkHttp clients and of the weather SDK
// stand-in to it. Alone: java -cp <classes>:gson.jar server.StandInServer [port].
// Request bodies are plain JSON (Retrofit's Gson converter); nothing is encrypted.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each request is logged in mRequests, its query and any JSON-object body are parsed into maps,
 * then route() picks a handler by path and send() writes the reply. A RuntimeException thrown
 * while routing becomes a 500 JSON answer. Paths no branch matches fall through to media(), which
 * generates the named file or page, or answers 404.
 */
public class StandInServer {
    public static final String SERVER_PROPERTY = "app.server";

    private static StandInServer sForApp;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final String mBaseUrl;
    private final Store mStore;
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mStore = new Store(mBaseUrl);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        // Started from a daemon thread, so the dispatcher thread it creates is a daemon too and does not keep the JVM alive.
        Thread starter = new Thread(mServer::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts (once per JVM) on a free loopback port, points the app at it and returns its base URL. */
    public static synchronized String startForApp() {
        if (sForApp == null) {
            sForApp = start(0);
        }
        System.setProperty(SERVER_PROPERTY, sForApp.mBaseUrl);
        return sForApp.mBaseUrl;
    }

    /** The server started by startForApp, or null. */
    public static synchronized StandInServer forApp() {
        return sForApp;
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: " + e.getMessage(), e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return mBaseUrl;
    }

    /** "METHOD /path?query" of every request served so far, oldest first. */
    public List<String> requests() {
        synchronized (mRequests) {
            return new ArrayList<>(mRequests);
        }
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        mRequests.add(ex.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
        Map<String, String> query = parseQuery(rawQuery);
        Map<String, Object> body = parseBody(ex.getRequestBody());
        try {
            route(ex, path, query, body);
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", GSON.toJson(Store.map("code", 500, "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> q, Map<String, Object> b) throws IOException {
        Matcher m;
        if (path.equals("/apii/data/list")) {
            json(ex, config(ex, str(b, "config_key"), num(b, "version", 0)));
        } else if (path.equals("/adp/data/list")) {
            json(ex, ok("data", Store.map("banner", "ca-app-pub-3940256099942544/6300978111", "interstitial",
                    "ca-app-pub-3940256099942544/1033173712", "native", "ca-app-pub-3940256099942544/2247696110",
                    "rewarded", "ca-app-pub-3940256099942544/5224354917", "app_name", str(b, "app_name"))));
        } else if (path.startsWith("/sl/") || path.equals("/pay/google/sub")) {
            json(ex, content(path, b));
        } else if ((m = match("/v1/trends/([^/]+)", path)) != null) {
            json(ex, trends(m.group(1), q.get("user_id")));
        } else if (path.equals("/complete/search")) {
            send(ex, 200, "text/xml; charset=utf-8", suggestions(q.get("q")).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/gossip-gl-location")) {
            json(ex, cities(rawAfter(ex.getRequestURI().getRawQuery(), "command=")));
        } else if (path.equals("/v1/public/yql")) {
            json(ex, yql(q.get("q")));
        } else if ((m = match("/v1\\.1/([^/]+)/document/get", path)) != null) {
            json(ex, documents(m.group(1), num(q, "limit", 10), q.get("user_id"), q.get("locale")));
        } else if (path.endsWith("/contents/hotwords")) {
            json(ex, ok("data", hotWords(q.get("user_id"))));
        } else if (path.endsWith("/scp/background")) {
            json(ex, flashes(num(q, "page", 1), num(q, "page_size", 20), num(q, "organic", 0)));
        } else if (path.endsWith("/scp/geo_location") || path.endsWith("/scp/geo_location_report")) {
            json(ex, ok("phone", q.get("phone"), "location", phoneLocation(q.get("phone"))));
        } else if (path.equals("/weather")) {
            json(ex, weather(q.get("lat"), q.get("lon")));
        } else {
            media(ex, path, q);
        }
    }

    // ApiService: one path, the answer chosen by config_key.
    private Object config(HttpExchange ex, String key, int version) {
        if ("adconfig".equals(key)) {
            Map<String, Object> r = ok();
            r.put("organic", adsConfig(true));
            r.put("non-organic", adsConfig(false));
            r.put("white_list_app", List.of("com.android.dialer", "com.android.settings", "com.google.android.apps.maps"));
            r.put("all_app_ad_always", 0);
            return r;
        } else if ("notification".equals(key)) {
            return ok("data", Store.map("show_lucky_notify", "30", "show_lucky_new_quantity_notify", "3", "show_lucky_none_notify", "10",
                    "battery", Store.map("organic", battery(true), "non-organic", battery(false)),
                    "lucky_poke_a_mole_new_quantity", "3", "lucky_poke_a_mole_award", "20",
                    "clean_notify_time", 24, "clean_notify_size", 200, "show_clean_notify", 1, "show_battery_notify", 1));
        } else if ("upgrade".equals(key)) {
            String header = ex.getRequestHeaders().getFirst("app-version-code");
            int current = header == null ? version : Integer.parseInt(header.trim());
            return ok("data", Store.map("latest_version", current, "force_version", Math.max(1, current - 5),
                    "content", "You are on the latest version (" + current + ").", "path", "market://details?id=com.free.screen.caller.color.flash.phone"));
        } else if ("search".equals(key)) {
            return ok("data", Store.map("search_url", mBaseUrl + "/search?q=", "hot_word_url", mBaseUrl + "/contents/hotwords",
                    "ask_url", mBaseUrl + "/v1/trends/standin"));
        } else if ("games".equals(key)) {
            List<Map<String, Object>> games = mStore.games(version);
            return ok("recommend", games.subList(0, 3), "hot", games.subList(3, games.size()));
        }
        return Store.map("code", 404, "message", "unknown config_key " + key);
    }

    private static Map<String, Object> adsConfig(boolean organic) {
        int f = organic ? 0 : 1;
        return Store.map("quit_app_ad_frequency", 3 * f, "app_ad_effective_time", 30, "launcher_settings_frequency", 2 * f,
                "theme_frequency", 3 * f, "quit_search_frequency", 2 * f, "app_ad_freeze_time_21", 60, "clean_result_frequency", f,
                "color_phone_apply_success_frequency", f, "color_phone_page_list_frequency", 6, "start_app_ad_delay", 3,
                "lucky_ad_frequency", 2, "function_ad_dialog_freeze_time", 180, "function_count_limit", 5,
                "screen_use_time", List.of(8, 12, 20), "horoscope_unlock_enable", 1, "greetings_enable", 1,
                "ad_dialog_config", adDialogs(false), "ad_dialog_config_new_user", adDialogs(true));
    }

    // The prompts' banner switch and style per dialog key (AdPrefHelper), styled as the app's own defaults.
    private static List<Map<String, Object>> adDialogs(boolean newUser) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String key : List.of("weather", "cpu", "boost", "junk", "battery", "theme", "screen_use", "install", "uninstall")) {
            list.add(Store.map("key", key, "style", newUser ? 3 : "uninstall".equals(key) ? 1 : 2, "ad", 1));
        }
        return list;
    }

    private static Map<String, Object> battery(boolean organic) {
        return Store.map("home_set_launcher", organic ? 1 : 2, "charging_xpad_frequency", 3, "battery_locker_switch", organic ? 0 : 1,
                "battery_locker_ad_effective_time", 30, "battery_locker_ad_frequency", 2, "charging_switch", 1, "charging_ad_frequency", 2);
    }

    // ServerService: POST /sl/... with a JSON map body (or none).
    private Object content(String path, Map<String, Object> b) {
        int page = num(b, "page", 1), size = num(b, "page_size", num(b, "limit", 20));
        switch (path) {
            case "/sl/theme_cate_list/new":
                return ok("data", mStore.themeCategories);
            case "/sl/theme_cate_list/new_third_after": {
                List<Map<String, Object>> cats = new ArrayList<>(mStore.themeCategories);
                Collections.rotate(cats, -1);
                return ok("data", cats);
            }
            case "/sl/theme_store_list/new":
                return ok("data", page(where(mStore.themes, "th_cat_id", num(b, "th_cat_id", 1)), page, size));
            case "/sl/theme_more_recommend/new": {
                int id = num(b, "th_id", 0);
                List<Map<String, Object>> same = new ArrayList<>();
                for (Map<String, Object> t : where(mStore.themes, "th_cat_id", id / 100)) {
                    if (!t.get("th_id").equals(id) && same.size() < 6) same.add(t);
                }
                return ok("data", same);
            }
            case "/sl/theme_recommend_list/new": {
                List<Map<String, Object>> firsts = new ArrayList<>();
                for (Map<String, Object> c : mStore.themeCategories) firsts.add(where(mStore.themes, "th_cat_id", c.get("th_cat_id")).get(0));
                return ok("data", firsts);
            }
            case "/sl/theme_daily_recommend/new":
                return paged(daily(mStore.themes), page, num(b, "page_size", 6));
            case "/sl/wallpaper_cat_list/new":
                return ok("data", mStore.wallpaperCategories);
            case "/sl/wallpaper_list/new":
                return ok("data", page(where(mStore.wallpapers, "wp_cat_id", num(b, "wp_cat_id", 1)), page, size));
            case "/sl/wallpaper_shuffle_list/new": {
                List<Map<String, Object>> still = where(mStore.wallpapers, "type", 1);
                Collections.shuffle(still, new Random(still.size()));
                return ok("data", page(still, page, size));
            }
            case "/sl/wallpaper_daily_recommend/new":
                return paged(daily(mStore.wallpapers), page, num(b, "page_size", 6));
            case "/sl/wallpaper/daily":
                return ok("data", page(daily(where(mStore.wallpapers, "type", 1)), 1, 3));
            case "/sl/emoji_cat_list/new":
                return ok("data", mStore.emojiCategories);
            case "/sl/emoji_cat_list/new/new": {
                if (b.isEmpty()) {
                    List<String> rotate = new ArrayList<>();
                    for (Map<String, Object> c : mStore.emojiCategories) rotate.add((String) c.get("rotate_image_url"));
                    return ok("data", Store.map("rotate_images", rotate, "cat_1", where(mStore.emojiCategories, "group", 1)));
                }
                // The store (type 2) shows cat_2 as its banner and pages cat_3 as its list.
                int type = num(b, "type", 0);
                return ok("data", Store.map("cat_2", type == 0 || type == 2 ? where(mStore.emojiCategories, "group", 2) : List.of(),
                        "cat_3", type == 0 || type == 2 || type == 3 ? page(where(mStore.emojiCategories, "group", 3), page, size) : List.of()));
            }
            case "/sl/emoji_recommend_cat/new":
                return ok("data", daily(mStore.emojiCategories).get(0));
            case "/sl/emoji_list/new": {
                int cat = num(b, "em_cat_id", num(b, "cat_id", num(b, "id", 11)));
                return ok("data", page(mStore.emojis(cat), page, size));
            }
            case "/sl/icon_pack/new":
                return ok("data", page(mStore.iconPacks, page, size));
            case "/sl/lucky_list/new": {
                Random r = new Random();
                return ok("data", Store.map("theme", mStore.themes.get(r.nextInt(mStore.themes.size())),
                        "wallpaper", mStore.wallpapers.get(r.nextInt(mStore.wallpapers.size()))));
            }
            case "/sl/hot_words/new":
                return ok("data", hotWords(null));
            case "/sl/app/info":
                return ok("data", classify(b.get("pkgs")));
            case "/pay/google/sub": {
                String data = str(b, "INAPP_PURCHASE_DATA"), sign = str(b, "INAPP_DATA_SIGNATURE");
                if (data == null || sign == null) return Store.map("code", 400, "message", "missing purchase data or signature");
                try {
                    Base64.getMimeDecoder().decode(data);
                } catch (IllegalArgumentException e) {
                    return Store.map("code", 400, "message", "purchase data is not Base64");
                }
                return Store.map("code", 200, "message", "purchase report recorded");
            }
            default:
                return Store.map("code", 404, "message", "no such list " + path);
        }
    }

    private Map<String, Object> paged(List<Map<String, Object>> all, int page, int size) {
        Map<String, Object> r = ok("data", page(all, page, size));
        r.put("count", all.size());
        r.put("page_total", (all.size() + Math.max(1, size) - 1) / Math.max(1, size));
        return r;
    }

    /** The list rotated by the day of the year, so each day starts with other items. */
    private static List<Map<String, Object>> daily(List<Map<String, Object>> all) {
        List<Map<String, Object>> list = new ArrayList<>(all);
        Collections.rotate(list, -(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) * 7 % Math.max(1, list.size())));
        return list;
    }

    private static List<Map<String, Object>> classify(Object pkgs) {
        List<Map<String, Object>> folders = new ArrayList<>();
        if (!(pkgs instanceof List)) return folders;
        for (String[] folder : Store.FOLDERS) {
            List<String> hits = new ArrayList<>();
            for (Object p : (List<?>) pkgs) {
                for (int i = 1; i < folder.length; i++) {
                    if (String.valueOf(p).toLowerCase(Locale.ROOT).contains(folder[i]) && !hits.contains(String.valueOf(p))) hits.add(String.valueOf(p));
                }
            }
            if (!hits.isEmpty()) folders.add(Store.map("name", folder[0], "data", hits));
        }
        return folders;
    }

    // UrlService and the SDK stand-ins.
    private Map<String, Object> hotWords(String seed) {
        List<String> words = new ArrayList<>(List.of(Store.HOT_WORDS));
        Collections.rotate(words, seed == null ? Calendar.getInstance().get(Calendar.HOUR_OF_DAY) : seed.hashCode());
        List<Map<String, Object>> list = new ArrayList<>();
        for (String w : words) list.add(Store.map("word", w, "url", mBaseUrl + "/search?q=" + w.replace(' ', '+')));
        return Store.map("hotwords", list);
    }

    private static List<Map<String, Object>> trends(String partner, String userId) {
        List<String> words = new ArrayList<>(List.of(Store.HOT_WORDS));
        Collections.shuffle(words, new Random((partner + "|" + userId).hashCode()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String w : words.subList(0, 8)) list.add(Store.map("keyword", w));
        return list;
    }

    private static String suggestions(String q) {
        String text = q == null ? "" : q.trim();
        List<String> out = new ArrayList<>();
        for (String w : Store.HOT_WORDS) if (!text.isEmpty() && w.startsWith(text.toLowerCase(Locale.ROOT))) out.add(w);
        if (!text.isEmpty()) for (String s : new String[]{"", " near me", " today", " meaning", " app"}) if (out.size() < 8) out.add(text + s);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
        for (String s : out) xml.append("<CompleteSuggestion><suggestion data=\"").append(escape(s)).append("\"/></CompleteSuggestion>");
        return xml.append("</toplevel>").toString();
    }

    private static Map<String, Object> cities(String raw) {
        String text = raw == null ? "" : decode(raw).trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> r = new ArrayList<>();
        for (Object[] c : Store.CITIES) {
            if (!text.isEmpty() && ((String) c[0]).toLowerCase(Locale.ROOT).startsWith(text) || text.length() > 2 && ((String) c[2]).toLowerCase(Locale.ROOT).contains(text)) {
                r.add(Store.map("k", c[0], "d", "pt:" + c[5] + "&woeid=" + c[5] + "&lon=" + c[4] + "&lat=" + c[3] + "&s=" + c[1]
                        + "&c=" + c[2] + "&n=" + c[0] + ", " + c[1] + ", " + c[2]));
            }
        }
        return Store.map("q", text, "r", r);
    }

    private static Object[] nearestCity(String lat, String lon) {
        Object[] best = Store.CITIES[0];
        try {
            double la = Double.parseDouble(lat), lo = Double.parseDouble(lon), d = Double.MAX_VALUE;
            for (Object[] c : Store.CITIES) {
                double dd = Math.pow((double) c[3] - la, 2) + Math.pow((double) c[4] - lo, 2);
                if (dd < d) {
                    d = dd;
                    best = c;
                }
            }
        } catch (RuntimeException ignored) {
            // no or bad coordinates: the first city
        }
        return best;
    }

    private static Map<String, Object> weather(String lat, String lon) {
        Object[] c = nearestCity(lat, lon);
        int code = (int) c[6], temp = (int) c[8];
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        List<Map<String, Object>> days = new ArrayList<>(), hours = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(Store.map("time", now + i * day, "weatherCode", i % 3 == 2 ? 100 : code, "lowTemperature", temp - 4 + i % 2,
                    "highTemperature", temp + 3 + i % 3, "sunrise", "06:4" + i, "sunset", "19:1" + i, "humidity", 55 + i * 3,
                    "conditions", i % 3 == 2 ? "Partly Cloudy" : c[7], "windSpeed", 3.5 + i, "windDirection", "NW"));
        }
        for (int i = 0; i < 24; i++) hours.add(Store.map("time", now + i * 3600_000L, "weatherCode", code, "temperature", temp + (i < 12 ? i / 3 : (24 - i) / 3)));
        return Store.map("cityData", Store.map("cityShowName", c[0], "cityShortName", c[0], "cityLongName", c[0] + ", " + c[1] + ", " + c[2],
                        "cityLat", c[3], "cityLng", c[4]),
                "currentConditions", Store.map("temperature", temp, "windSpeed", 4.2, "windDirection", "NW", "conditions", c[7], "weatherCode", code),
                "dayForecast", days, "hourForecast", hours);
    }

    private static Map<String, Object> yql(String q) {
        Object[] c = Store.CITIES[0];
        Matcher m = q == null ? null : Pattern.compile("\\(\\s*(-?[0-9.]+)\\s*,\\s*(-?[0-9.]+)\\s*\\)").matcher(q);
        if (m != null && m.find()) c = nearestCity(m.group(1), m.group(2));
        Matcher w = q == null ? null : Pattern.compile("woeid\\s*=\\s*(\\d+)").matcher(q);
        if (w != null && w.find()) for (Object[] city : Store.CITIES) if (String.valueOf(city[5]).equals(w.group(1))) c = city;
        return Store.map("query", Store.map("count", 1, "results", Store.map("channel", Store.map(
                "location", Store.map("city", c[0], "region", c[1], "country", c[2]),
                "item", Store.map("lat", c[3], "long", c[4], "condition", Store.map("temp", c[8], "text", c[7], "code", c[6]))))));
    }

    private Map<String, Object> documents(String placement, int limit, String userId, String locale) {
        List<Map<String, Object>> docs = new ArrayList<>();
        Random r = new Random((placement + "|" + userId).hashCode());
        for (int i = 1; i <= Math.max(0, Math.min(limit, 20)); i++) {
            String topic = Store.HOT_WORDS[r.nextInt(Store.HOT_WORDS.length)];
            docs.add(Store.map("title", "Story " + i + ": " + topic + (locale == null ? "" : " (" + locale + ")"),
                    "description", "A short stand-in article about " + topic + ".", "author", "Stand-in News", "promoted", i == 3,
                    "clickUrl", mBaseUrl + "/news/" + placement + "/" + i + ".html",
                    "thumbnails", List.of(Store.map("url", mStore.img(Store.color(i * 37 + r.nextInt(90)), 320, 180)))));
        }
        return Store.map("documents", docs);
    }

    private Map<String, Object> flashes(int page, int size, int organic) {
        List<Map<String, Object>> list = organic == 1 ? where(mStore.flashes, "vip", 0) : mStore.flashes;
        return ok("data", page(list, page, size));
    }

    private static String phoneLocation(String phone) {
        if (phone == null || phone.isEmpty()) return "";
        String digits = phone.replaceAll("[^0-9]", "");
        return digits.startsWith("44") ? "United Kingdom" : digits.startsWith("33") ? "France" : digits.startsWith("1") ? "United States" : "Unknown";
    }

    // Media and pages named by the store's URLs.
    private void media(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        Matcher m;
        if ((m = match("/media/img/([0-9a-f]{6})-(\\d+)x(\\d+)\\.png", path)) != null) {
            send(ex, 200, "image/png", Media.image(m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), "png"));
        } else if ((m = match("/media/gif/([0-9a-f]{6})\\.gif", path)) != null) {
            send(ex, 200, "image/gif", Media.image(m.group(1), 240, 400, "gif"));
        } else if (match("/media/video/[\\w-]+\\.mp4", path) != null) {
            send(ex, 200, "video/mp4", Media.mp4());
        } else if ((m = match("/media/(theme|iconpack)/([\\w.]+)\\.zip", path)) != null) {
            String pkg = m.group(2), n = pkg.replaceAll("^.*?(\\d*)$", "$1");
            int seed = n.isEmpty() ? pkg.hashCode() & 0xffff : Integer.parseInt(n) * (m.group(1).equals("theme") ? 1 : 29);
            send(ex, 200, "application/zip", Media.themeZip(pkg, pkg.substring(pkg.lastIndexOf('.') + 1), Store.color(seed)));
        } else if ((m = match("/media/live/(\\d)/([0-9a-f]{6})\\.zip", path)) != null) {
            send(ex, 200, "application/zip", Media.liveZip(Integer.parseInt(m.group(1)), m.group(2)));
        } else if ((m = match("/h5/game/(\\d+)\\.html", path)) != null) {
            int i = Integer.parseInt(m.group(1)) - 1;
            html(ex, i >= 0 && i < Store.GAMES.length ? Store.GAMES[i][0] : "Game " + (i + 1), "Tap to play.");
        } else if (path.equals("/search")) {
            html(ex, "Results for " + q.getOrDefault("q", ""), "Stand-in search results.");
        } else if (path.startsWith("/news/")) {
            html(ex, "Story " + path.substring(path.lastIndexOf('/') + 1).replace(".html", ""), "Stand-in news story.");
        } else {
            send(ex, 404, "application/json", GSON.toJson(Store.map("code", 404, "message", "not found " + path)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void html(HttpExchange ex, String title, String text) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    // helpers
    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = Store.map("code", 200, "message", "success");
        r.putAll(Store.map(kv));
        return r;
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> all, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : all) if (String.valueOf(item.get(key)).equals(String.valueOf(value))) out.add(item);
        return out;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int p = Math.max(1, page), s = size < 1 ? 20 : size;
        int from = Math.min(all.size(), (p - 1) * s);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + s)));
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static int num(Map<String, ?> map, String key, int def) {
        Object v = map.get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? def : (int) Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String str(Map<String, Object> map, String key) {
        Object v = map.get(key);
        return v == null ? null : v.toString();
    }

    private static Map<String, Object> parseBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        String text = out.toString(StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) return new HashMap<>();
        try {
            Map<String, Object> map = GSON.fromJson(text, new TypeToken<Map<String, Object>>() {
            }.getType());
            return map == null ? new HashMap<>() : map;
        } catch (RuntimeException e) {
            return new HashMap<>();
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
        return map;
    }

    /** Everything after the marker, '&' included: the city search sends its text unencoded. */
    private static String rawAfter(String raw, String marker) {
        int i = raw == null ? -1 : raw.indexOf(marker);
        return i < 0 ? null : raw.substring(i + marker.length());
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // Like a real file host: byte ranges (206 + Content-Range, which download libraries probe with
        // "bytes=0-0" to learn the length and resume) and HEAD with the length.
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = status == 200 && range != null ? match("bytes=(\\d+)-(\\d*)", range) : null;
        if (m != null && Long.parseLong(m.group(1)) < bytes.length) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? bytes.length - 1 : (int) Math.min(bytes.length - 1, Long.parseLong(m.group(2)));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            bytes = java.util.Arrays.copyOfRange(bytes, from, to + 1);
            status = 206;
        }
        if (status == 200 || status == 206) {
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        }
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
