package com.free.screen.caller.color.flash.phone.launch;

import static android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.UserHandle;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The start command (not a test: its name does not end in Test, so `mvn test` skips it). It boots the Application
 * and an activity the way Android would, performs the given steps, and after the start and after each step writes a
 * PNG screenshot and a view-tree dump of the top window into one folder. Driven by system properties, see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ServiceHost.class, ResolvingLauncherApps.class})
public class LaunchScreen {

    private final File mOut = new File(System.getProperty("launch.out", "target/screens"));
    private final StringBuilder mLog = new StringBuilder();
    private Activity mActivity;
    private int mShot;
    /** The activities the run started, newest (shown) first; mAway: the top one was left for another app's screen. */
    private final Deque<Shown> mStack = new ArrayDeque<>();
    private boolean mAway;

    /** An activity in the back stack, with the intent that started it and its request code (-1: no result wanted). */
    private static final class Shown {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int request;

        Shown(ActivityController<? extends Activity> controller, Intent intent, int request) {
            this.controller = controller;
            this.intent = intent;
            this.request = request;
        }
    }
    private final java.util.Set<String> mUrls = new java.util.HashSet<>();
    private List<File> mFiles;

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        // The native runtime's JniConstants fills its class cache on first use through one process-wide JNIEnv slot:
        // two threads arriving first together (Glide's decoders, BitmapFactory.decodeFileDescriptor) mix their JNIEnvs
        // and abort ("JniConstants: Class not found: java/nio/...") or hang. Fill it here, on the main thread, first.
        try (java.io.FileInputStream in = new java.io.FileInputStream("/dev/null")) {
            android.graphics.BitmapFactory.decodeFileDescriptor(in.getFD());
        }
        // The host knows any media source as a one-second clip, but has no video decoder to play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, -1));
        // A frame waits for the clock to reach it, so no idle runs an endless animation for ever (the app's own idle
        // and wait steps move the clock in bounded amounts).
        ShadowChoreographer.setPaused(true);
        mOut.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        installApps(app, System.getProperty("launch.apps", "src/test/resources/launch/apps.txt"));
        // Like Android, the host creates the manifest's content providers at start.
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (android.content.pm.ProviderInfo provider : self.providers == null ? new android.content.pm.ProviderInfo[0] : self.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class))
                    .create(provider);
        }
        DownloadHost.setUp(app);
        device(app);
        grant(app, System.getProperty("launch.grant", ""));
        String service = System.getProperty("launch.service");
        if (service != null) {
            app.startService(new Intent().setClassName(app, service));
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
            push(intent, -1);
            log("started " + intent.getComponent().flattenToShortString());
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
        // The notifications the run left in the status bar.
        for (android.service.notification.StatusBarNotification n
                : app.getSystemService(android.app.NotificationManager.class).getActiveNotifications()) {
            StringBuilder text = new StringBuilder(String.valueOf(
                    n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE)));
            if (n.getNotification().contentView != null) {
                dump(n.getNotification().contentView.apply(app, new android.widget.FrameLayout(app)), 1, text.append('\n'));
            }
            log("notification " + n.getId() + " " + text);
        }
        left(app);
        Files.write(new File(mOut, "log.txt").toPath(), mLog.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** launch.grant: "all" (the manifest's permissions, overlay, its notification listeners) or permission names. */
    private void grant(Application app, String what) throws Exception {
        for (String p : what.split(",")) {
            if (p.equals("all")) {
                PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(),
                        PackageManager.GET_PERMISSIONS | PackageManager.GET_SERVICES);
                shadowOf(app).grantPermissions(pi.requestedPermissions);
                org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
                StringBuilder listeners = new StringBuilder();
                for (android.content.pm.ServiceInfo si : pi.services == null ? new android.content.pm.ServiceInfo[0] : pi.services) {
                    if (android.Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE.equals(si.permission)) {
                        listeners.append(listeners.length() > 0 ? ":" : "").append(app.getPackageName()).append('/').append(si.name);
                    }
                }
                android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", listeners.toString());
                shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
                        android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED); // usage access
            } else if (!p.trim().isEmpty()) {
                shadowOf(app).grantPermissions(p.contains(".") ? p.trim() : "android.permission." + p.trim());
            }
            if (!p.trim().isEmpty()) {
                log("granted " + p);
            }
        }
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

    /**
     * Like Android: the app's own activity that the last step started (the newest; an implicit intent that only the
     * app's manifest answers too) shows over the one below, which pauses and stops; an intent to another app pauses and
     * stops the top one; a finished activity is destroyed and the one below resumes, with the result if it asked.
     */
    private void follow(Application app) throws Exception {
        for (int round = 0; round < 10; round++) {
            Map<Intent, Integer> requests = new IdentityHashMap<>();
            for (ShadowActivity.IntentForResult r; mActivity != null
                    && (r = shadowOf(mActivity).getNextStartedActivityForResult()) != null; ) {
                requests.put(r.intent, r.requestCode);
            }
            Intent next = null;
            int request = -1;
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                ComponentName own = ownActivity(app, i);
                if (own != null) {
                    next = new Intent(i).setComponent(own);
                    request = requests.getOrDefault(i, -1);
                } else {
                    log("system intent " + i + " " + i.getExtras()); // e.g. the set-wallpaper screen
                    if (!mAway && mActivity != null) {
                        mStack.peek().controller.pause().stop();
                        mAway = true;
                    }
                }
            }
            if (next != null) {
                push(next, request);
                log("followed to " + next.getComponent().flattenToShortString());
            }
            if (!popFinished() && next == null) {
                return;
            }
        }
    }

    /** The app's own activity for an intent: its component, or the one the app's manifest alone answers. */
    private static ComponentName ownActivity(Application app, Intent i) {
        if (i.getComponent() != null) {
            return app.getPackageName().equals(i.getComponent().getPackageName()) ? i.getComponent() : null;
        }
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        boolean own = !found.isEmpty()
                && found.stream().allMatch(r -> app.getPackageName().equals(r.activityInfo.packageName));
        return own ? new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name) : null;
    }

    /** Starts an activity over the shown one, which pauses and stops; a singleTask/singleTop one gets the intent. */
    private void push(Intent intent, int request) throws Exception {
        ActivityInfo ai = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0);
        for (Shown s : mStack) {
            if (s.controller.get().getClass().getName().equals(ai.name) && !s.controller.get().isFinishing()
                    && (ai.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || s == mStack.peek() && ai.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
                for (Shown above : mStack) {
                    if (above == s) {
                        break;
                    }
                    above.controller.get().finish(); // like Android's clear-top: the ones above it finish
                }
                popFinished();
                if (mAway) {
                    s.controller.restart();
                }
                s.controller.newIntent(intent);
                if (mAway) {
                    s.controller.resume();
                }
                mAway = false;
                idle();
                return;
            }
        }
        Shown below = mStack.peek();
        if (below != null && !mAway) {
            below.controller.pause();
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        mStack.push(new Shown(Robolectric.buildActivity(cls, intent).setup(), intent, request));
        mActivity = mStack.peek().controller.get();
        if (below != null && !mAway) {
            below.controller.stop();
        }
        mAway = false;
        idle();
    }

    /** Destroys the finished activities; when the shown one finished, the one below resumes (with its result). */
    private boolean popFinished() {
        Shown top = mStack.peek();
        if (top == null || !top.controller.get().isFinishing()) {
            List<Shown> gone = mStack.stream().filter(s -> s.controller.get().isFinishing())
                    .collect(Collectors.toList());
            for (Shown s : gone) {
                s.controller.destroy();
                mStack.remove(s);
            }
            return !gone.isEmpty();
        }
        mStack.pop();
        if (!mAway) {
            top.controller.pause();
        }
        Shown now = mStack.peek();
        mActivity = now == null ? null : now.controller.get();
        if (now != null) {
            now.controller.restart();
            ShadowActivity result = shadowOf(top.controller.get());
            if (top.request >= 0) {
                shadowOf(mActivity).receiveResult(top.intent, result.getResultCode(), result.getResultIntent());
            }
            log("back to " + mActivity.getLocalClassName()
                    + (top.request >= 0 ? " with result " + result.getResultCode() : ""));
            now.controller.resume();
        }
        if (!mAway) {
            top.controller.stop();
        }
        top.controller.destroy();
        mAway = false;
        idle();
        popFinished();
        return true;
    }

    private static void addExtras(Intent intent) {
        addExtras(intent, System.getProperty("launch.extras"));
    }

    /** k=v,k2=3: numbers and true/false as such, 'quoted' values as text. */
    private static void addExtras(Intent intent, String extras) {
        if (extras == null) {
            return;
        }
        for (String kv : extras.split(",")) {
            String[] p = kv.split("=", 2);
            if (p.length < 2) {
                continue;
            }
            String v = p[1];
            if (v.length() > 1 && v.startsWith("'") && v.endsWith("'")) {
                intent.putExtra(p[0], v.substring(1, v.length() - 1));
            } else if (v.matches("-?\\d+")) {
                intent.putExtra(p[0], Integer.parseInt(v));
            } else if (v.equals("true") || v.equals("false")) {
                intent.putExtra(p[0], Boolean.parseBoolean(v));
            } else {
                intent.putExtra(p[0], v);
            }
        }
    }

    /** Each line of the file: package|label|activity class (relative names start with a dot)[|home: a home app too]. */
    private void installApps(Application app, String file) throws Exception {
        File f = new File(file);
        if (!f.exists()) {
            return;
        }
        List<String> running = new ArrayList<>();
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
            pi.applicationInfo.dataDir = new File(new File(app.getApplicationInfo().dataDir).getParent(), p[0]).getPath();
            shadowOf(app.getPackageManager()).installPackage(pi);
            shadowOf(app.getPackageManager()).setApplicationIcon(p[0], app.getPackageManager().getDefaultActivityIcon());
            ComponentName cn = new ComponentName(p[0], p[2].startsWith(".") ? p[0] + p[2] : p[2]);
            ActivityInfo ai = shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
            ai.nonLocalizedLabel = p[1];
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, filter);
            addLauncherActivity(app, ai);
            if (p.length > 3 && p[3].equals("home")) { // another home app, the default until the user picks one
                shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, homeFilter());
                preferHome(app, p[0]);
            }
            log("installed " + cn.flattenToShortString() + " " + p[1]);
            running.add(p[0]);
        }
        // Like Android, LauncherApps lists this app's own launcher activity too.
        for (ResolveInfo own : app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0)) {
            addLauncherActivity(app, own.activityInfo);
        }
        DeviceHost.run(app, running); // as on a device where they were opened
    }

    /** The user's pick of a home app (in the home chooser or the home settings): pkg's HOME activity is the preferred one. */
    @SuppressWarnings("deprecation")
    private static void preferHome(Application app, String pkg) {
        PackageManager pm = app.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homes = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        ComponentName[] set = homes.stream().map(r -> new ComponentName(r.activityInfo.packageName, r.activityInfo.name))
                .toArray(ComponentName[]::new);
        for (ComponentName cn : set) {
            pm.clearPackagePreferredActivities(cn.getPackageName());
        }
        for (ComponentName cn : set) {
            if (cn.getPackageName().equals(pkg)) {
                pm.addPreferredActivity(homeFilter(), IntentFilter.MATCH_CATEGORY_EMPTY, set, cn);
            }
        }
    }

    /** A home app's filter: MAIN with the HOME and DEFAULT categories. */
    private static IntentFilter homeFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    /** Like Android, LauncherApps lists the launcher activity too (the code queries both it and the PackageManager). */
    public static void addLauncherActivity(Context context, ActivityInfo ai) {
        UserHandle user = android.os.Process.myUserHandle();
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(user, ReflectionHelpers.callConstructor(
                LauncherActivityInfo.class, ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class,
                        new LauncherActivityInfoInternal(ai, new IncrementalStatesInfo(false, 1f, 0), user))));
    }

    private void step(String step) throws Exception {
        String[] p = step.split(":", 2);
        String arg = p.length > 1 ? p[1] : "";
        View root = p[0].equals("wait") || p[0].equals("broadcast") || p[0].equals("home") ? null : topWindow();
        switch (p[0]) {
            case "click":
                find(root, arg).performClick();
                break;
            case "longpress":
                find(root, arg).performLongClick();
                break;
            case "swipe": // swipe:ID_NAME flings right to left (next page, a list row away); swipe:ID_NAME=right back
                HostUi.fling(find(root, arg.split("=")[0]), arg.endsWith("=right"));
                break;
            case "tap": {
                // A finger tap at the view's centre (for list rows watched by touch listeners).
                HostUi.tap(find(root, arg));
                break;
            }
            case "scroll": {
                // scroll:LIST_ID=N brings item N of a RecyclerView into view (then address its cells as ID@k).
                String[] kv = arg.split("=", 2);
                ((androidx.recyclerview.widget.RecyclerView) find(root, kv[0])).scrollToPosition(Integer.parseInt(kv[1]));
                break;
            }
            case "type": {
                String[] kv = arg.split("=", 2);
                ((EditText) find(root, kv[0])).setText(kv.length > 1 ? kv[1] : "");
                break;
            }
            case "done": // the keyboard's action key (Done) on a text field
                ((TextView) find(root, arg)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
                break;
            case "back":
                if (mAway) { // back from another app's screen: the shown activity restarts and resumes
                    mStack.peek().controller.restart().resume();
                    mAway = false;
                } else if (mActivity != null) {
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "broadcast": {
                // broadcast:ACTION [DATA] [k=v,...]: like launch.broadcast, but at this point of the run (no k=v: launch.extras).
                String[] a = arg.split(" ");
                Intent intent = new Intent(a[0]);
                for (int i = 1; i < a.length; i++) {
                    if (a[i].contains("=")) {
                        addExtras(intent, a[i]);
                    } else {
                        intent.setData(Uri.parse(a[i]));
                    }
                }
                if (!arg.contains("=")) {
                    addExtras(intent);
                }
                RuntimeEnvironment.getApplication().sendBroadcast(intent);
                log("sent broadcast " + intent.getAction() + " " + intent.getData() + " " + intent.getExtras());
                break;
            }
            case "swipeup": // a finger's swipe up over the view (on the desktop: the app drawer)
                HostUi.swipe(find(root, arg), true);
                break;
            case "drag": { // drag:FROM>TO: a finger's long press on FROM, moved onto view TO (found once the drag began) or X,Y
                String[] kv = arg.split(">", 2);
                HostUi.drag(find(root, kv[0]), () -> kv[1].matches("\\d+,\\d+") ? new float[]{Float.parseFloat(kv[1].split(",")[0]),
                        Float.parseFloat(kv[1].split(",")[1])} : HostUi.centre(find(root, kv[1])));
                break;
            }
            case "menu": // menu:ITEM_ID, the item of the shown activity's options menu
                shadowOf(mActivity).clickMenuItem(mActivity.getResources().getIdentifier(arg, "id", mActivity.getPackageName()));
                break;
            case "front": { // front:PKG: the app comes to the front, as UsageStatsManager records it
                Application app = RuntimeEnvironment.getApplication();
                shadowOf(app.getSystemService(android.app.usage.UsageStatsManager.class)).addEvent(ShadowUsageStatsManager.EventBuilder
                        .buildEvent().setPackage(arg).setTimeStamp(System.currentTimeMillis()).setEventType(MOVE_TO_FOREGROUND)
                        .setClass(app.getPackageManager().getLaunchIntentForPackage(arg).getComponent().getClassName()).build());
                break;
            }
            case "home": // home:PKG: the user picks PKG as the home app (in the chooser or the home settings)
                preferHome(RuntimeEnvironment.getApplication(), arg);
                break;
            case "wait":
                // Real background work (downloads) first, then the looper's clock, so their delayed posts run too.
                Thread.sleep(Math.min(500, arg.isEmpty() ? 1000 : Long.parseLong(arg)));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(arg.isEmpty() ? 1000 : Long.parseLong(arg)));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        log("step " + step);
    }

    /** By id name ("id_name"), the k-th shown one of an id ("id_name@k", from 0), or by text ("text=Label"). */
    private View find(View root, String what) {
        View v;
        if (what.startsWith("text=")) {
            v = findText(root, what.substring(5));
        } else if (what.contains("@")) {
            String[] p = what.split("@", 2);
            List<View> all = new ArrayList<>();
            collect(root, id(root, p[0]), all);
            int k = Integer.parseInt(p[1]);
            v = k < all.size() ? all.get(k) : null;
        } else {
            int id = id(root, what);
            v = id == 0 ? null : root.findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + what);
        }
        return v;
    }

    /** The app's id of that name, else Android's (a dialog's button1, a picker's input_hour). */
    private static int id(View root, String name) {
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        return id != 0 ? id : root.getResources().getIdentifier(name, "id", "android");
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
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
        // Windows added after the shown activity's own (an earlier activity's window lies below it), or its own
        // dialogs shown while it was created (added before its window); never another activity's (one below, or a
        // finished one's dialog left open).
        for (int i = roots.size() - 1; i >= 0; i--) {
            View r = roots.get(i);
            android.content.Context c = r.getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (r != activityWindow && r.getVisibility() == View.VISIBLE && r.getWidth() > 0
                    && (c instanceof Activity ? c == mActivity : i > roots.indexOf(activityWindow))) {
                return r;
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
        webViews(root);
    }

    /** Like Android loading it, names the URL each shown WebView was asked to load (once). */
    private void webViews(View v) {
        if (v instanceof android.webkit.WebView && mUrls.add(v + " " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl())) {
            log("webview " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            webViews(((ViewGroup) v).getChildAt(i));
        }
    }

    /** What the run left: the placed files (or that they were deleted), the alarms scheduled (reminders). */
    private void left(Application app) {
        for (File f : mFiles) {
            log("file " + f + (f.exists() ? " left, " + f.length() + " B" : " deleted"));
        }
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(app.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms()) {
            log("alarm at " + new java.util.Date(a.getTriggerAtMs()) + " " + (a.operation == null ? a.getTag()
                    : shadowOf(a.operation).getSavedIntent() + " " + shadowOf(a.operation).getSavedIntent().getExtras()));
        }
    }

    /** What a device holds: its contacts provider (launch.contacts), and the files of launch.files. */
    private void device(Application app) throws Exception {
        Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY);
        mFiles = DeviceHost.place(app, System.getProperty("launch.files", ""));
        for (File f : mFiles) {
            log("placed " + f + " " + f.length() + " B");
        }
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

    /**
     * Runs the main looper's due tasks and the frames that follow, each frame moving the clock on as on a device; the
     * host's frames wait for the clock (see launch()), so an endless animation stops this after 5 s of clock.
     */
    private static void idle() {
        long frame = ShadowChoreographer.getFrameDelay().toMillis();
        long end = android.os.SystemClock.uptimeMillis() + 5000;
        while (android.os.SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            long now = android.os.SystemClock.uptimeMillis();
            long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
            if (ShadowChoreographer.getNextVsyncTime() <= now && (next == 0 || next > now + frame)) {
                break; // no frame asked for, no task due within one
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frame));
        }
    }

    private void log(String s) {
        mLog.append(s).append('\n');
        System.out.println("[launch] " + s);
    }
}
