/*
 * Static helpers shared by the app's screens: runtime checks and requests for the external storage
 * permissions, the standard AlertDialogs for a denied permission, an optional update and a forced
 * update, Glide image loading into an ImageView, and links to the store. The permission helpers
 * are meant to be used in turn: a screen checks with isPermissionAllow, asks with
 * requestPermission or requestAllPermission, and after a denial shows showDenyDialog to ask again
 * or showRememberDialog to send the user to settings.
 */
package com.dorleto.flowercrown.crowncollage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.dorleto.flowercrown.BuildConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class AppUtils {

    private static final String TAG = "AppUtils";
    /**
     * Request code sent with the batched storage request, so the activity's
     * onRequestPermissionsResult can tell that answer apart from requests made with other codes.
     */
    private static final int REQUEST_CODE_ALL_PERMISSION = 100;
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // Analytics is an outside service: only logged here.
    public static void getDefaultTracker(Application application) {
        L.d(TAG, "tracker ready: " + application.getPackageName());
    }

    public static void sendTracker(Application application) {
        L.d(TAG, "screen sent: " + application.getPackageName());
    }

    /**
     * True only when the permission is granted right now; a permission granted and later revoked
     * in settings reads false again.
     */
    public static boolean isPermissionAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // The single permission goes in a one-element array; the answer arrives in the activity's
        // onRequestPermissionsResult carrying requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * Asks at once for the storage permissions not yet granted; nothing when all are.
     */
    public static void requestAllPermission(Activity activity) {
        // Collecting the missing ones first means a call after a partial grant asks only for the
        // rest, e.g. READ granted and WRITE denied asks for WRITE alone.
        List<String> missing = new ArrayList<>();
        for (String permission : STORAGE_PERMISSIONS) {
            if (!isPermissionAllow(activity, permission)) missing.add(permission);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_ALL_PERMISSION);
        }
    }

    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onOk) {
        // A null cancel listener still lets the Cancel button dismiss the dialog, with no other
        // action.
        showDenyDialog(activity, onOk, null);
    }

    /**
     * Rationale after a denial: OK usually asks again.
     */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onOk,
                                      DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_permission_denied)
                .setMessage(R.string.message_permission_denied)
                .setPositiveButton(R.string.text_button_retry, onOk)
                .setNegativeButton(R.string.text_button_cancel_dialog, onCancel)
                .show();
    }

    /**
     * The system will not ask again: OK opens this app's settings.
     */
    public static void showRememberDialog(final Activity activity) {
        showRememberDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(activity, activity.getPackageName());
            }
        }, null);
    }

    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener onOk,
                                          DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_permission_denied)
                .setMessage(R.string.message_permission_settings)
                .setPositiveButton(R.string.text_button_settings, onOk)
                .setNegativeButton(R.string.text_button_cancel_dialog, onCancel)
                .show();
    }

    public static void printLogServerError(String tag, NetworkError error) {
        // Only the error's message is logged, under the caller's tag; a null error throws here.
        L.e(tag, "SERVER ERROR: " + error.getMessage());
    }

    public static int getVersionCode() {
        // BuildConfig.VERSION_CODE is fixed at build time, so this is the installed build's own
        // code.
        return BuildConfig.VERSION_CODE;
    }

    public static void showUpdateDialog(Activity activity, DialogInterface.OnClickListener onUpdate,
                                        DialogInterface.OnClickListener onCancel) {
        // Unlike the forced variant, this dialog stays cancelable and also offers a later button,
        // whose listener may be null to just dismiss.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_update)
                .setMessage(R.string.message_update)
                .setPositiveButton(R.string.text_button_update, onUpdate)
                .setNegativeButton(R.string.text_button_later, onCancel)
                .show();
    }

    /**
     * Only the update button: back and outside touches do not close it.
     */
    public static void showForceUpdateDialog(Activity activity, DialogInterface.OnClickListener onUpdate) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_update)
                .setMessage(R.string.message_force_update)
                .setPositiveButton(R.string.text_button_update, onUpdate)
                .setCancelable(false)
                .show();
    }

    public static void displayImage(Context context, ImageView imageView, File file, int placeholder, int error) {
        // Glide shows placeholder while the file decodes and error if loading fails; both are
        // drawable resource ids.
        Glide.with(context).load(file).placeholder(placeholder).error(error).into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, String url) {
        // The same default icon stands in while loading and on failure, e.g. for an empty or
        // unreachable icon URL.
        Glide.with(context).load(url).placeholder(R.drawable.my_lib_icon_default)
                .error(R.drawable.my_lib_icon_default).into(imageView);
    }

    /** This app's page in the store. */
    public static void openRateApp(Activity activity) {
        ExtraUtils.openMarket(activity, activity.getPackageName());
    }

    /** The maker's list of apps in the store. */
    public static void openListApp(Activity activity) {
        UtilLib.getInstance().nextMyListAppOnGooglePlay(activity, AppConst.NAME_STORE);
    }
}
