/*
 * Keeps the running Application as a static, so code outside a Context can reach the MyImageUtil
 * built here.
 */
package callelia.zzzmusicplayer.videoplayer.app;

import android.app.Application;

import callelia.zzzmusicplayer.videoplayer.utils.MyImageUtil;

/**
 * The application; it holds the one MyImageUtil that the adapters share.
 */
public class MyApp extends Application {

    private static MyApp sInstance;
    private MyImageUtil mMyImageUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stays null until the framework has created the application.
        sInstance = this;
        mMyImageUtil = new MyImageUtil();
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public MyImageUtil getMyImageUtil() {
        return mMyImageUtil;
    }
}
