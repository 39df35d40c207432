/*
 * Builds and launches ACTION_SEND intents that share a text and optionally an image file. Files
 * are exposed as content URIs through the app's FileProvider authority. makeShareIntent picks a
 * text or an image type depending on whether the file exists, and the open* methods send that
 * intent straight to one app after checking that the app is installed. The other builders wrap
 * their intents in a system chooser; getPkgShareIntent narrows the chooser to the activities of a
 * single package and skips the class names held in sIgnoreClassName.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.free.screen.caller.color.flash.phone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    public static final String FACEBOOK = "Facebook";
    public static final String INSTAGRAM = "Instagram";
    public static final String TELEGRAM = "Telegram";
    public static final String MESSENGER = "Messenger";
    public static final String WHATSAPP = "WhatsApp";
    public static final String SNAPCHAT = "Snapchat";
    public static final String TWITTER = "Twitter";

    public static final String PKGNAME_FACEBOOK = "com.facebook.katana";
    public static final String PKGNAME_INSTAGRAM = "com.instagram.android";
    public static final String PKGNAME_MESSENGER = "com.facebook.orca";
    public static final String PKGNAME_WHATSAPP = "com.whatsapp";
    public static final String PKGNAME_SNAPCHAT = "com.snapchat.android";
    public static final String PKGNAME_TELEGRAM = "org.telegram.messenger";
    public static final String PKGNAME_TWITTER = "com.twitter.android";
    public static final String CLASSNAME_FB_PROFILE_PICTURE = "com.facebook.timeline.stagingground.Fb4aProfilePictureShareActivityAlias";
    /**
     * Holds activity class names that getPkgShareIntent leaves out even when their package
     * matches; it is filled once in the static block below.
     */
    private static final List sIgnoreClassName = new ArrayList();

    static {
        sIgnoreClassName.add(CLASSNAME_FB_PROFILE_PICTURE);
    }

    public static void openFaceBook(Context context, String filePath, String lockNumber) {
        // When AppUtils reports the package as not installed, nothing happens and the caller gets
        // no signal.
        if (AppUtils.isAppInstalled(PKGNAME_FACEBOOK)) {
            startShareActivity(context, PKGNAME_FACEBOOK, filePath, lockNumber);
        }
    }

    public static void openTwitter(Context context, String filePath, String lockNumber) {
        if (AppUtils.isAppInstalled(PKGNAME_TWITTER)) {
            startShareActivity(context, PKGNAME_TWITTER, filePath, lockNumber);
        }
    }

    public static void openInstagram(Context context, String filePath, String lockNumber) {
        if (AppUtils.isAppInstalled(PKGNAME_INSTAGRAM)) {
            startShareActivity(context, PKGNAME_INSTAGRAM, filePath, lockNumber);
        }
    }

    public static void startShareActivity(Context context, String pkgName, String filePath, String lockNumber) {
        // Setting the package delivers the intent directly to that app with no chooser. Any
        // failure, such as no matching activity or a file outside the FileProvider paths, is
        // logged and dropped.
        try {
            Intent intent = makeShareIntent(context, filePath, lockNumber);
            intent.setPackage(pkgName);
            context.startActivity(intent);
        } catch (Exception ignored) {
            DebugLogger.e(ignored);
        }
    }

    /**
     * lockNumber goes into EXTRA_TEXT in both branches, and the read-grant flag is always added so
     * that the receiver can open any attached content URI.
     */
    public static Intent makeShareIntent(Context context, String filePath, String lockNumber) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        File file = null;
        if (!TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
        }

        // A blank path or a file that no longer exists falls back to a text-only share; a path to
        // a deleted file, for example, yields a text/plain intent that carries only lockNumber.
        if (file == null || !file.exists()) {
            shareIntent.setType("text/plain");
        } else {
            // getUriForFile throws IllegalArgumentException for a file outside the paths
            // configured for this authority; startShareActivity catches it.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                    "com.free.screen.caller.color.flash.phone.fileProvider", file));
            shareIntent.setType("image/*");
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, lockNumber);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return shareIntent;
    }

    public static void shareByDefault(Context context, String lockNumber) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.lean_launcher_app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, lockNumber);
        Intent chooser = Intent.createChooser(shareIntent, context.getString(R.string.settings_title_share));
        // setFlags replaces all existing flags; NEW_TASK is needed when the context is not an
        // Activity, for example the application context.
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }


    @Nullable
    public static Intent makeSingleImageIntent(Context context, String filepath) {
        Uri imageUri = null;
        if (Utils.isNotEmptyString(filepath)) {
            File file = new File(filepath);
            if (Utils.isNotNull(file)) {
                imageUri = FileProvider.getUriForFile(context, "com.free.screen.caller.color.flash.phone.fileProvider", file);
                context.grantUriPermission(context.getPackageName(), imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");

        return Intent.createChooser(shareIntent, ResourceUtils.resourceString(R.string.settings_title_share));
    }

    @Nullable
    public static Intent getPkgShareIntent(Context context, String pkg, String imagePath) {
        Uri uri = null;

        if (Utils.isNotEmptyString(imagePath)) {
            File file = new File(imagePath);
            if (Utils.isNotNull(file)) {
                uri = FileProvider.getUriForFile(context, "com.free.screen.caller.color.flash.phone.fileProvider", file);
                context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        List starlIntent = new ArrayList();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");

        PackageManager pm = LauncherApplication.getContext().getPackageManager();
        List<ResolveInfo> ri = pm.queryIntentActivities(intent, 0);
        if (!ri.isEmpty()) {
            for (ResolveInfo info : ri) {
                String packagename = info.activityInfo.packageName;
                // Both conditions must hold: the package equals pkg and the activity class is not
                // on the ignore list, so the profile-picture alias is never offered.
                if (packagename.equals(pkg) && !sIgnoreClassName.contains(info.activityInfo.name)) {
                    Intent newIntent = new Intent();
                    ComponentName comp = new ComponentName(packagename, info.activityInfo.name);
                    newIntent.setComponent(comp);
                    newIntent.setPackage(packagename);

                    newIntent.setAction(Intent.ACTION_SEND);
                    newIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    newIntent.setType("image/*");

                    starlIntent.add(newIntent);
                }
            }
            if (!starlIntent.isEmpty()) {
                // The chooser wraps an empty intent, so the choices it shows come only from
                // EXTRA_INITIAL_INTENTS, that is, from the filtered list built above.
                Intent chooserIntent = Intent.createChooser(new Intent(), ResourceUtils.resourceString(R.string.settings_title_share));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) starlIntent.toArray(new Parcelable[0]));
                return chooserIntent;
            }
        }

        return null;
    }

    @Nullable
    public static Intent makeSingleImageIntent(Context context, File file) {
        Uri imageUri = null;
        if (Utils.isNotNull(file)) {
            imageUri = FileProvider.getUriForFile(context, "com.free.screen.caller.color.flash.phone.fileProvider", file);
            context.grantUriPermission(context.getPackageName(), imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Log.e("imageUri==null", "makeSingleImageIntent: " + (imageUri == null));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");

        return Intent.createChooser(shareIntent, ResourceUtils.resourceString(R.string.settings_title_share));
    }

    @Nullable
    public Intent makeMultipleImageIntent(List<String> filePaths) {
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (String imgPath : filePaths) {
            if (Utils.isNotEmptyString(imgPath)) {
                File file = new File(imgPath);
                if (Utils.isNotNull(file)) {
                    imageUris.add(FileProvider.getUriForFile(LauncherApplication.getContext(),
                            "com.free.screen.caller.color.flash.phone.fileProvider", file));
                }
            }
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");

        return Intent.createChooser(shareIntent, ResourceUtils.resourceString(R.string.settings_title_share));
    }

}
