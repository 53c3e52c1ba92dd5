// Stand-in for the maker's utility library (mylibsutil): threads, handlers, loading dialog, intents.
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;

public class UtilLib {
    private static final UtilLib INSTANCE = new UtilLib();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "UtilLib-bg");
        t.setDaemon(true);
        return t;
    });
    private final Random mRandom = new Random();
    private ProgressDialog mLoading;

    public static UtilLib getInstance() {
        return INSTANCE;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    public void doBackGround(final IDoBackGround work) {
        mExecutor.execute(() -> {
            try {
                work.onDoBackGround(false);
            } catch (RuntimeException ex) {
                // fails on the main thread, as a crash in the work would on a device
                main().post(() -> {
                    throw ex;
                });
                return;
            }
            main().post(work::onCompleted);
        });
    }

    public void handlerDoWork(final IHandler work) {
        main().post(work::doWork);
    }

    public void handlerDelay(final IHandler work, long delayMs) {
        main().postDelayed(work::doWork, delayMs);
    }

    public void showLoading(Activity activity) {
        hideLoading();
        mLoading = new ProgressDialog(activity);
        mLoading.setMessage("Loading...");
        mLoading.setCancelable(false);
        mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            try {
                mLoading.dismiss();
            } catch (RuntimeException ex) {
                L.e("UtilLib", "hideLoading: " + ex);
            }
        }
        mLoading = null;
    }

    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }

    /** A random int in min..max, both included. */
    public int getRandomIndex(int min, int max) {
        return max <= min ? min : min + mRandom.nextInt(max - min + 1);
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean appInstalledOrNot(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException ex) {
            return false;
        }
    }

    public void shareImageAndText(Activity activity, String path, String title, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        share.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(share, title));
    }

    public void nextChoseLiveWallpaper(Activity activity, Class<?> service) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, service));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        }
    }

    public void nextMyListAppOnGooglePlay(Activity activity, String developerName) {
        String query = "pub:" + Uri.encode(developerName);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + query)));
        } catch (ActivityNotFoundException ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=" + query)));
        }
    }
}
