package android.app.wallpaper;

// Host gap: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which android-all 15 lacks.
public final class WallpaperDescription {
}
