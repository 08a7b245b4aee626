/*
 * Application subclass that keeps process-wide shared objects in static fields: the application
 * context, a fixed pool of four worker threads, a Handler for the main thread and the CoreService
 * instance. onCreate fills in the context, handler and service, so they are null until it runs. A
 * set of channel checks compares fixed string literals, and shouldShowAd combines such a check
 * with the stored ad-removal purchase flag.
 */
package com.lordavia.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.lordavia.common.service.AppCoreService;
import com.lordavia.core.service.AppLogger;
import com.lordavia.core.service.CoreService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApp extends Application {

    private static Context appContext;
    private static ExecutorService threadPool = Executors.newFixedThreadPool(4);
    private static Handler mainHandler;
    private static CoreService coreService;
    public static int retryCount;
    public static int maxRetries = 10;
    public static int defaultMode = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created with no Looper argument, so it binds to the looper of the calling thread, which
        // for onCreate is the main thread; postToMainThread relies on this.
        mainHandler = new Handler();
        appContext = this;
        AppLogger.setEnabled(false);

        // Built after appContext is set, so code reached from the AppCoreService constructor can
        // already use getContext().
        coreService = new AppCoreService(this);

    }

    public static void recreateCoreService() {
        // appContext holds the Application set in onCreate, so the cast holds; before onCreate,
        // null is passed.
        coreService = new AppCoreService((Application) appContext);
    }

    public static CoreService getCoreService() {
        return coreService;
    }

    // 第三方渠道无广告版
    public static boolean isThirdMarketPro() {
        // Each channel check compares two string literals, so its result is fixed; the literals
        // are equal in just one of these methods, and both checks used by isFreeBuild return
        // false, so isFreeBuild returns true.
        if ("huawei_domestic".equals("thirdMarketPro")) {
            return true;
        }
        return false;
    }
    
    // 是否展示广告
    public static boolean shouldShowAd() {
        SharedPreferences prefs = getContext().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
        // The literal comparison is never true, so the result rests on the stored flag alone: ads
        // show unless IS_BUY_REMOVE_AD_KEY is true, and a missing key counts as not bought.
        return !"com.lordavia.mindmapcreator.cn".equals("com.lordavia.mindmapcreator.pro")
                && !prefs.getBoolean(PrefKeys.IS_BUY_REMOVE_AD_KEY, false);
    }

    // 是否 Google 免费版
    public static boolean isGoogleFree() {
        if ("huawei_domestic".equals("google_free")) {
            return true;
        }
        return false;
    }

    // 是否 Google 无广告版
    public static boolean isGooglePro() {
        if ("huawei_domestic".equals("google_pro")) {
            return true;
        }
        return false;
    }

    // 是否 aliPro
    public static boolean isAliPro() {
        if ("huawei_domestic".equals("aliPro")) {
            return true;
        }
        return false;
    }

    // 是否 OPPO 版
    public static boolean isOppo() {
        if ("huawei_domestic".equals("oppo")) {
            return true;
        }
        return false;
    }

    // 是否华为国内版
    public static boolean isHuaweiDomestic() {
        if ("huawei_domestic".equals("huawei_domestic")) {
            return true;
        }
        return false;
    }

    // 是否华为海外版
    public static boolean isHuaweiIntl() {
        if ("huawei_domestic".equals("huawei_intl")) {
            return true;
        }
        return false;
    }

    // 是否GDTUnion
    public static boolean isGdtUnion() {
        if ("huawei_domestic".equals("gdtunion")) {
            return true;
        }
        return false;
    }

    // 是否小米版
    public static boolean isXiaomi() {
        if ("huawei_domestic".equals("xiaomi")) {
            return true;
        }
        return false;
    }

    // 是否 vivo 版
    public static boolean isVivo() {
        if ("huawei_domestic".equals("vivo")) {
            return true;
        }
        return false;
    }

    // 是否非 Google 渠道版本
    public static boolean isFreeBuild() {
        return !isGoogleFree() && !isGooglePro();
    }

    /**
     * Instance field rather than static, so enableAd and disableAd affect only the MyApp object
     * they are called on, and the value is not persisted.
     */
    private boolean adAllowed = true;

    public void enableAd() {
        adAllowed = true;
    }

    public boolean isAdEnabled() {
        return adAllowed;
    }

    public void disableAd() {
        adAllowed = false;
    }

    public static Context getContext() {
        return appContext;
    }

    public static ExecutorService getThreadPool() {
        return threadPool;
    }

    public static void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
