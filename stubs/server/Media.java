// Written for this project: the placeholder files the stand-in server hands out (solid-colour PNG and GIF images,
// a tiny H.264 mp4, and zips built in memory with the files the app reads after unzipping).
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Media {
    /** 64x64, 1 s, 5 frames of solid blue (made once with ffmpeg's lavfi colour source, no download). */
    private static final String MP4 = "AAAAIGZ0eXBpc29tAAACAGlzb21pc28yYXZjMW1wNDEAAANUbW9vdgAAAGxtdmhkAAAAAAAAAAAAAAAAAAAD6AAAA+gAAQAAAQAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAgAAAqN0cmFrAAAAXHRraGQAAAADAAAAAAAAAAAAAAABAAAAAAAAA+gAAAAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAEAAAABAAAAAAAAkZWR0cwAAABxlbHN0AAAAAAAAAAEAAAPoAAAQAAABAAAAAAIbbWRpYQAAACBtZGhkAAAAAAAAAAAAAAAAAAAoAAAAKABVxAAAAAAALWhkbHIAAAAAAAAAAHZpZGUAAAAAAAAAAAAAAABWaWRlb0hhbmRsZXIAAAABxm1pbmYAAAAUdm1oZAAAAAEAAAAAAAAAAAAAACRkaW5mAAAAHGRyZWYAAAAAAAAAAQAAAAx1cmwgAAAAAQAAAYZzdGJsAAAAwnN0c2QAAAAAAAAAAQAAALJhdmMxAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAAAAEAAQABIAAAASAAAAAAAAAABDExhdmMgbGlieDI2NAAAAAAAAAAAAAAAAAAAAAAAAAAAGP//AAAAOGF2Y0MBZAAK/+EAGmdkAAqscgREJsBEAAADAAQAAAMAKDxIlhGAAQAHaOhDgTSyLP34+AAAAAAQcGFzcAAAAAEAAAABAAAAFGJ0cnQAAAAAAAACuAAAArgAAAAYc3R0cwAAAAAAAAABAAAABQAACAAAAAAUc3RzcwAAAAAAAAABAAAAAQAAADhjdHRzAAAAAAAAAAUAAAABAAAQAAAAAAEAACgAAAAAAQAAEAAAAAABAAAAAAAAAAEAAAgAAAAAHHN0c2MAAAAAAAAAAQAAAAEAAAAFAAAAAQAAAChzdHN6AAAAAAAAAAAAAAAFAAAAIwAAAA0AAAANAAAADQAAAA0AAAAUc3RjbwAAAAAAAAABAAADhAAAAD11ZHRhAAAANW1ldGEAAAAAAAAAIWhkbHIAAAAAAAAAAG1kaXJhcHBsAAAAAAAAAAAAAAAACGlsc3QAAAAIZnJlZQAAAF9tZGF0AAAAH2WIgQACX/1CZ4E6/jk5z8mnXoZSBdRllpCsOsa4lLkAAAAJQZoIjYh//wgIAAAACUGeEEcQQ/9PQQAAAAkBnhgmiH//UkAAAAAJAZ4YbUh//1JB";

    private Media() {
    }

    static byte[] mp4() {
        return Base64.getDecoder().decode(MP4);
    }

    static byte[] image(String hex, int w, int h, String format) throws IOException {
        System.setProperty("java.awt.headless", "true");
        w = Math.max(1, Math.min(w, 2048));
        h = Math.max(1, Math.min(h, 2048));
        BufferedImage img = new BufferedImage(w, h, "gif".equals(format) ? BufferedImage.TYPE_BYTE_INDEXED : BufferedImage.TYPE_INT_RGB);
        int rgb = (int) Long.parseLong(hex, 16);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    /** component (pkg/cls, some wrapped in ComponentInfo{}) and the icon name ThemeManager.getIconName gives it. */
    private static final String[][] ICONS = {
            {"com.google.android.dialer/com.google.android.dialer.extensions.GoogleDialtactsActivity", "ic_phone"},
            {"ComponentInfo{com.android.dialer/com.android.dialer.DialtactsActivity}", "ic_phone"},
            {"com.android.contacts/com.android.contacts.activities.PeopleActivity", "ic_maillist"},
            {"ComponentInfo{com.google.android.apps.messaging/com.google.android.apps.messaging.ui.ConversationListActivity}", "ic_messengenative"},
            {"com.android.chrome/com.google.android.apps.chrome.Main", "ic_chrome"},
            {"com.android.browser/com.android.browser.BrowserActivity", "ic_browser"},
            {"ComponentInfo{com.android.camera/com.android.camera.CameraActivity}", "ic_camera"},
            {"com.android.gallery3d/com.android.gallery3d.app.GalleryActivity", "ic_album"},
            {"com.google.android.apps.photos/com.google.android.apps.photos.home.HomeActivity", "ic_album"},
            {"ComponentInfo{com.android.settings/com.android.settings.Settings}", "ic_set"},
            {"com.android.vending/com.android.vending.AssetBrowserActivity", "ic_googleplay"},
            {"com.google.android.gm/com.google.android.gm.ConversationListActivityGmail", "ic_email"},
            {"com.google.android.calendar/com.android.calendar.AllInOneActivity", "ic_calender"},
            {"com.google.android.deskclock/com.android.deskclock.DeskClock", "ic_clock"},
            {"com.google.android.calculator/com.android.calculator2.Calculator", "ic_calculator"},
            {"com.google.android.apps.maps/com.google.android.maps.MapsActivity", "ic_map"},
            {"com.google.android.youtube/com.google.android.youtube.app.honeycomb.Shell$HomeActivity", "ic_youtube"},
            {"com.whatsapp/com.whatsapp.Main", "ic_whatsapp"}};

    /** Unpacked into files/<package>: the wallpaper and preview images, icon mask layers, the icons under the names
     *  ThemeManager maps (plus the launcher's own), and the two XML files AppNameParser and AppIconParser read. */
    static byte[] themeZip(String pkg, String title, String hex) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("img_wallpaper.png", image(hex, 360, 640, "png"));
        files.put("img_theme.png", image(hex, 360, 640, "png"));
        files.put("img_theme1.png", image(hex, 360, 640, "png"));
        files.put("img_theme_cover.png", image(hex, 240, 400, "png"));
        files.put("img_widget_weather.png", image(hex, 360, 160, "png"));
        files.put("ic_back.png", image(hex, 96, 96, "png"));
        files.put("ic_mask.png", image("ffffff", 96, 96, "png"));
        files.put("ic_border.png", image(hex, 96, 96, "png"));
        StringBuilder config = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String[] icon : ICONS) {
            config.append("  <item component=\"").append(icon[0]).append("\" drawable=\"").append(icon[1]).append("\" />\n");
            files.put(icon[1] + ".png", image(hex, 96, 96, "png"));
        }
        for (String icon : new String[]{"ic_allapps", "ic_themes", "ic_wallpapers", "ic_emoji", "ic_desktopsetting", "ic_folder"}) {
            files.put(icon + ".png", image(hex, 96, 96, "png"));
        }
        files.put("theme_app.xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<theme package=\"" + pkg
                + "\">\n  <name>" + title + "</name>\n</theme>\n").getBytes(StandardCharsets.UTF_8));
        files.put("app_icon_config.xml", config.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
        return zip(files);
    }

    /** Gesture (type 2), 3D (type 3, layers) and bubble/cut (type 6) live wallpapers: layer images plus the config JSON. */
    static byte[] liveZip(int type, String hex) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("background.png", image(hex, 360, 640, "png"));
        files.put("float.png", image("ffffff", 48, 48, "png"));
        if (type == 6) {
            files.put("bubble.png", image("ffffff", 64, 64, "png"));
            files.put("broken.png", image("dddddd", 64, 64, "png"));
        } else {
            files.put("gesture.png", image("ffffff", 64, 64, "png"));
        }
        files.put("config.json", ("{\"float_type\":1,\"gesture_type\":1,\"use_alpha\":true,\"random_size\":true,"
                + "\"gesture_scale\":1,\"float_scale\":1,\"bubble_scale\":1}").getBytes(StandardCharsets.UTF_8));
        return zip(files);
    }

    private static byte[] zip(Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
