package com.free.screen.caller.color.flash.phone.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not a test: its name does not end in Test, so `mvn test` skips it). It boots the Application
 * and an activity the way Android would, performs the given steps, and after the start and after each step writes a
 * PNG screenshot and a view-tree dump of the top window into one folder. Driven by system properties, see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreen {

    private final File mOut = new File(System.getProperty("launch.out", "target/screens"));
    private final StringBuilder mLog = new StringBuilder();
    private Activity mActivity;
    private int mShot;

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        // The host knows any media source as a one-second clip, but has no video decoder to play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, -1));
        mOut.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        installApps(app, System.getProperty("launch.apps", "src/test/resources/launch/apps.txt"));
        // Like Android, the host creates the manifest's content providers at start.
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (android.content.pm.ProviderInfo provider : self.providers == null ? new android.content.pm.ProviderInfo[0] : self.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class))
                    .create(provider);
        }
        String service = System.getProperty("launch.service");
        if (service != null) {
            Class<? extends Service> cls = Class.forName(service).asSubclass(Service.class);
            Robolectric.buildService(cls, new Intent(app, cls)).create().startCommand(0, 1);
            log("started service " + service);
        }
        String broadcast = System.getProperty("launch.broadcast");
        if (broadcast != null) {
            Intent intent = broadcast.contains("/") ? new Intent().setComponent(ComponentName.unflattenFromString(broadcast))
                    : new Intent(broadcast);
            addExtras(intent);
            app.sendBroadcast(intent);
            log("sent broadcast " + intent);
        }
        idle();
        Intent intent = activityIntent(app);
        if (intent != null) {
            ComponentName cn = intent.getComponent();
            Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            mActivity = controller.setup().get();
            log("started " + cn.flattenToShortString());
        }
        idle();
        follow(app);
        shot("start");
        String steps = System.getProperty("launch.steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            step(step.trim());
            idle();
            follow(app);
            shot(step.trim().replaceAll("[^A-Za-z0-9_=-]", "_"));
        }
        Files.write(new File(mOut, "log.txt").toPath(), mLog.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Intent activityIntent(Application app) {
        PackageManager pm = app.getPackageManager();
        String activity = System.getProperty("launch.activity");
        String action = System.getProperty("launch.action");
        if ("none".equals(activity)) {
            return null;
        }
        Intent intent;
        if (activity != null) {
            intent = new Intent().setClassName(app, activity.startsWith(".") ? app.getPackageName() + activity : activity);
        } else if (action != null) {
            intent = new Intent(action);
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        }
        String data = System.getProperty("launch.data");
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        addExtras(intent);
        if (intent.getComponent() == null) {
            List<ResolveInfo> found = pm.queryIntentActivities(intent, 0);
            if (found.isEmpty() && action == null) {
                found = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
            }
            if (found.isEmpty()) {
                throw new IllegalStateException("no activity for " + intent);
            }
            ActivityInfo ai = found.get(0).activityInfo;
            intent.setComponent(new ComponentName(ai.packageName, ai.name));
        }
        return intent;
    }

    /** Like Android, shows the app's own activity that the last step started (the newest one). */
    private void follow(Application app) throws Exception {
        Intent next = null;
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (i.getComponent() != null && app.getPackageName().equals(i.getComponent().getPackageName())) {
                next = i;
            }
        }
        if (next == null) {
            return;
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        mActivity = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        log("followed to " + next.getComponent().flattenToShortString());
    }

    private static void addExtras(Intent intent) {
        String extras = System.getProperty("launch.extras");
        if (extras == null) {
            return;
        }
        for (String kv : extras.split(",")) {
            String[] p = kv.split("=", 2);
            if (p.length < 2) {
                continue;
            }
            String v = p[1];
            if (v.matches("-?\\d+")) {
                intent.putExtra(p[0], Integer.parseInt(v));
            } else if (v.equals("true") || v.equals("false")) {
                intent.putExtra(p[0], Boolean.parseBoolean(v));
            } else {
                intent.putExtra(p[0], v);
            }
        }
    }

    /** Each line of the file: package|label|activity class (relative names start with a dot). */
    private void installApps(Application app, String file) throws Exception {
        File f = new File(file);
        if (!f.exists()) {
            return;
        }
        for (String line : Files.readAllLines(f.toPath())) {
            String[] p = line.trim().split("\\|");
            if (p.length < 3 || line.startsWith("#")) {
                continue;
            }
            PackageInfo pi = new PackageInfo();
            pi.packageName = p[0];
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = p[0];
            pi.applicationInfo.nonLocalizedLabel = p[1];
            pi.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
            shadowOf(app.getPackageManager()).installPackage(pi);
            ComponentName cn = new ComponentName(p[0], p[2].startsWith(".") ? p[0] + p[2] : p[2]);
            ActivityInfo ai = shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
            ai.nonLocalizedLabel = p[1];
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
            log("installed " + cn.flattenToShortString() + " " + p[1]);
        }
    }

    private void step(String step) throws Exception {
        String[] p = step.split(":", 2);
        String arg = p.length > 1 ? p[1] : "";
        View root = topWindow();
        switch (p[0]) {
            case "click":
                find(root, arg).performClick();
                break;
            case "longpress":
                find(root, arg).performLongClick();
                break;
            case "type": {
                String[] kv = arg.split("=", 2);
                ((EditText) find(root, kv[0])).setText(kv.length > 1 ? kv[1] : "");
                break;
            }
            case "back":
                if (mActivity != null) {
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arg.isEmpty() ? 1000 : Long.parseLong(arg)));
                Thread.sleep(Math.min(500, arg.isEmpty() ? 1000 : Long.parseLong(arg)));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        log("step " + step);
    }

    /** By id name ("id_name"), or by text ("text=Label"). */
    private View find(View root, String what) {
        View v;
        if (what.startsWith("text=")) {
            v = findText(root, what.substring(5));
        } else {
            int id = root.getResources().getIdentifier(what, "id", root.getContext().getPackageName());
            v = id == 0 ? null : root.findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + what);
        }
        return v;
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View topWindow() throws Exception {
        Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
        Object global = wmg.getMethod("getInstance").invoke(null);
        Method views = wmg.getDeclaredMethod("getWindowViews");
        views.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<View> roots = new ArrayList<>((List<View>) views.invoke(global));
        // A dialog or popup shows over its activity, whichever window was added last.
        View activityWindow = mActivity == null ? null : mActivity.getWindow().getDecorView();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (roots.get(i) != activityWindow && roots.get(i).getVisibility() == View.VISIBLE && roots.get(i).getWidth() > 0) {
                return roots.get(i);
            }
        }
        if (activityWindow != null) {
            return activityWindow;
        }
        throw new IllegalStateException("no window");
    }

    private void shot(String name) throws Exception {
        View root;
        try {
            root = topWindow();
        } catch (IllegalStateException e) {
            log("no window to show");
            return;
        }
        String base = String.format("%02d-%s", mShot++, name);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(mOut, base + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder tree = new StringBuilder();
        dump(root, 0, tree);
        try (PrintWriter w = new PrintWriter(new File(mOut, base + ".txt"), "UTF-8")) {
            w.print(tree);
        }
        System.out.print(tree);
        log("wrote " + new File(mOut, base + ".png"));
    }

    private static void dump(View v, int depth, StringBuilder out) {
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(v.getId());
            }
        }
        out.append(' ').append(v.getLeft()).append(',').append(v.getTop()).append('-')
                .append(v.getRight()).append(',').append(v.getBottom());
        out.append(v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, out);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void log(String s) {
        mLog.append(s).append('\n');
        System.out.println("[launch] " + s);
    }
}
