/*
 * Holds the app's shared constants: storage folders and file names, action and request codes,
 * bundle and preference keys, asset paths, frame and grid sizes, zoom bounds and a server link
 * root. It has no methods.
 */
package com.dorleto.flowercrown.crowncollage;

public class AppConst {

    public static final String FOLDER_APP = "/PhotoCollage/";
    public static final String FOLDER_FILTER = "/Filter/";
    public static final String NAME_PHOTO_SHARE = "share.png";
    public static final String NAME_PHOTO_SAVE = "Picture";
    public static final String NAME_STORE = "SAMPLE STUDIO";
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

    public static final int ACTION_SAVE = 0;
    public static final int ACTION_SHARE = 1;

    /**
     * These request codes for picking a photo by camera or by file must differ, so a returned
     * result can be matched to its source.
     */
    public static final int REQUEST_CODE_CHOOSE_PHOTO_VIA_CAMERA = 0;
    public static final int REQUEST_CODE_CHOOSE_PHOTO_VIA_FILE = 1;

    /**
     * These save paths are not final, so they can be reassigned at run time. Each ends with a
     * slash, so a file name can be appended directly.
     */
    public static String PATH_FILE_SAVE_PHOTO = "mnt/sdcard/Pictures_FlowerCrownPhotoCollage/";
    public static String PATH_FILE_SAVE_SHARE_PHOTO = "mnt/sdcard/Share/";

    public static final String MESSAGE_SHARE = "Photo create by: ";
    public static final String BUNDLE_KEY_IMAGE_SELECTED = "IMAGE_SELECTED";
    public static final String BUNDLE_KEY_LIST_PHOTO = "LIST_PHOTO";
    public static final String BUNDLE_KEY_BANNER_ADS = "BANNER_ADS";

    public static final float ZOOM_MIN = 0.1f;
    public static final float ZOOM_MAX = 5;

    public static final String SHARE_PREFS_MORE_APP = "MORE_APP";
    public static final String SHARE_PREFS_MORE_FRAME = "MORE_FRAME";

    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_STICKER = 2;
    public static final int TYPE_TEXT = 3;

    public static final String KEY_ADMOB_FULL_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String KEY_ADMOB_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

    public static final String ASSET_FOLDER_FILTER_NAME = "filter";
    public static final String ASSET_FOLDER_THUMB_NAME = "frame/thumb";
    public static final String ASSET_FOLDER_EMO_NAME = "sticker/emo";

    /**
     * The extensions are lowercase and carry no dot. The array is not final, and its elements can
     * be changed.
     */
    public static String[] IMAGE_ACCEPT_EXTENSIONS = {"jpg", "png", "gif", "jpeg"};
    public static final String PREFIX_THUMB_FRAME = "frame";
    /**
     * A 600 by 700 frame has a width to height ratio of 6 to 7.
     */
    public static final int WIDTH_FRAME = 600;
    public static final int HEIGHT_FRAME = 700;

    /**
     * Six columns by two rows give twelve emoticon cells. The frame grid below gives four by five,
     * or twenty.
     */
    public static final int EMOTICON_MAX_COLUMNS = 6;
    public static final int EMOTICON_MAX_ROWS = 2;

    public static final int FRAME_MAX_COLUMNS = 4;
    public static final int FRAME_MAX_ROWS = 5;

    public static final int ALPHA_FILTER = 40;
    public static final String FORMAT_FILLTER = ".jpg";
    public static final String FORMAT_FRAME = ".png";

    public static final int PERCENT_TOP = 7;
    public static final String ASSETS = "file:///android_asset";

    /**
     * This equals ASSETS plus "/" plus ASSET_FOLDER_EMO_NAME plus "/", so keep them in step if the
     * asset layout changes.
     */
    public static final String ASSETS_EMOTICON = "file:///android_asset/sticker/emo/";
    public static final String ASSETS_TICKET = "file:///android_asset/sticker/";

    /**
     * Appends "App" straight onto the endpoint, so the endpoint needs a trailing slash for App to
     * become its own path segment. The value is fixed when the class loads.
     */
    public static final String LINK_ROOT = com.dorleto.flowercrown.BuildConfig.SERVER_ENDPOINT + "App";
}
