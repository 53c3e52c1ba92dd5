// Stand-in for the maker's live-wallpaper library: the camera size, set by the wallpaper service.
package dg.baselivewallpaperandengine;

public class ConfigLibsWallpaper {
    public static int CAMERA_WIDTH_REAL;
    public static int CAMERA_HEIGHT_REAL;
}
