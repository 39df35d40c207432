/*
 * Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which the SDK 35
 * android-all jar lacks, so every WallpaperManager call failed with NoClassDefFoundError. The shadow only stores it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
