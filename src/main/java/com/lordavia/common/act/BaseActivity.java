/*
 * Base activity for the app's screens. It ties each screen to an ad dialog manager and listens for
 * the app returning to the foreground; on the main screen that can open a prompt to buy the pro
 * version. The menu and toolbar hide the ad entry when ad removal was bought, a no-ad period is
 * still running, or the build is Google pro or free. onStop sets an app-wide ads-enabled flag once
 * the app's task is no longer on top. The next onResume with that flag set counts toward a
 * rate-the-app dialog and clears the flag. The flags commentDialogShowing, proTipShowing and
 * destroyed stop dialogs from stacking or opening on a destroyed screen.
 */
package com.lordavia.common.act;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.lordavia.MainActivity;
import com.lordavia.common.ClickEventLabels;
import com.lordavia.common.MyApp;
import com.lordavia.common.PrefKeys;
import com.lordavia.common.ads.AdDialogManager;
import com.lordavia.common.ads.FloatAdManager;
import com.lordavia.common.market.StoreLauncher;
import com.lordavia.common.widget.PromptDialog;
import com.lordavia.core.service.AppLogger;
import com.lordavia.core.service.AppStateMonitor;
import com.lordavia.core.service.analytics.AnalyticsTracker;
import com.lordavia.mindmapping.AppConfig;
import com.lordavia.mindmapping.R;

import java.util.List;

/**
 * Activity基类
 */

public class BaseActivity extends AppCompatActivity {

    //是否有评论的对话框显示
    public boolean commentDialogShowing;
    //默认的评论起步个数
    public static final int DEFAULT_PROMPT_LIMIT = 3;
    /**
     * Mutable and static, so every instance shares one limit; checkCommentPrompt compares the
     * stored counter against it.
     */
    public static int promptLimit = DEFAULT_PROMPT_LIMIT;
    //显示评论对话框的延迟
    private final int promptDelay = 1000;
    //是否销毁
    public boolean destroyed = false;
    //第一次config
    private boolean firstResume = true;
    /**
     * Set in showProTipDialog after show() and cleared on dismiss; checkCommentPrompt returns
     * early while it is true, so the rating and pro dialogs do not overlap.
     */
    protected boolean proTipShowing;
    //Activity中的内容显示数量
    private int promptCounter = -1;
    /**
     * Opened in onCreate, so every method that reads it must run after onCreate; subclasses reach
     * it through getPrefs.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash screen is never attached or registered and skips onResume's logic, but it
        // still gets the state listener.
        boolean isSplashActivity = this instanceof SplashActivity;
        // Reset on every creation, including re-creation after a configuration change.
        firstResume = true;
        //获取默认的sharedpreference
        prefs = getSharedPreferences("PRE_DEFAULT", 0);
        if (!isSplashActivity) {
            AdDialogManager.getInstance().attach(this);
        }
        //设置状态监听
        AdDialogManager.getInstance().addStateListener(this, this.stateListener);
        if (!isSplashActivity) {
            AdDialogManager.getInstance().register(this);
        }
    }

    //广状态监听事件
    private AppStateMonitor.AppStateListener stateListener = new AppStateMonitor.AppStateListener() {
        @Override
        public void onAppForeground() {
            // Skips while the rating dialog is open, so the two prompts never show together.
            if (isCommentShowing()) return;
            //是主界面就显示购买PRO提示
            if (BaseActivity.this instanceof MainActivity) {
                // The counter read by showPromptIfNeeded is an instance field, so each main-screen
                // instance counts its own foreground returns.
                showPromptIfNeeded(BaseActivity.this);
            }
        }

        @Override
        public void onAppBackground() {

        }

        @Override
        public void onAppStateChanged(boolean isForeground) {

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.default_menu, menu);
        MenuItem actionAd = menu.findItem(R.id.action_ad);

        FloatAdManager.getInstance().bindFloatAd(menu.findItem(R.id.floatAd),this,null);

        // -1 marks that no expiry is stored. With a stored expiry 1,000 ms ahead of now the item
        // is hidden; once that time passes it shows again unless another flag hides it.
        long expireTime = prefs.getLong("KEY_NO_AD_EXPIRE", -1);
        boolean buyRemoveAd = prefs.getBoolean("KEY_IS_BUY_REMOVE_AD", false);
        //启用、购买去广告、或google专业版、或Free
        boolean shouldHide = (expireTime != -1 && System.currentTimeMillis() < expireTime) || buyRemoveAd
                || MyApp.isGooglePro() || MyApp.isFreeBuild();
        if (shouldHide) {
            actionAd.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Home finishes the screen and then falls through to super; the ad item returns
                // true to consume the event.
                finish();
                break;
            case R.id.action_ad:
                AdDialogManager.getInstance().showAdMenu(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 顶部Toolbar 广告处理
     */
    public void setupAdViews() {
        // Call after setContentView. The ad view is optional, but the back view is cast and used
        // without a null check, so any layout using this method needs R.id.back.
        View adView = findViewById(R.id.ad);
        // 设置事件
        if (adView != null) {
            SharedPreferences prefs = getPrefs();
            boolean buyRemoveAd = prefs.getBoolean("KEY_IS_BUY_REMOVE_AD", false);
            // Only the purchase flag, Google pro and the free build hide this view; the expiry
            // time read by the menu is not consulted here.
            if (buyRemoveAd||MyApp.isGooglePro()||MyApp.isFreeBuild()) adView.setVisibility(View.GONE);
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdDialogManager.getInstance().showAdMenu(BaseActivity.this);
                }
            });
        }
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    protected SharedPreferences getPrefs() {
        return prefs;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When another package's activity is on top, the app-wide flag is set so that the next
        // resume of any BaseActivity runs the rating check.
        if (isAppInBackground()) {
            //启用广告在后台
            ((MyApp) getApplication()).enableAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this instanceof SplashActivity) return;
        MyApp app = (MyApp) getApplication();
        // The check runs only once per background trip, because disableAd clears the flag and
        // later resumes inside the app skip this block.
        if (app.isAdEnabled()) {
            //显示用户评论
            checkCommentPrompt();
            if (firstResume || MyApp.isFreeBuild()) {
                firstResume = false;
            }
            //禁用广告
            app.disableAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super so that a delayed rating runnable that fires afterwards sees it and
        // returns.
        destroyed = true;
        super.onDestroy();
        // Pairs with addStateListener in onCreate, so a destroyed screen gets no further
        // foreground events.
        AdDialogManager.getInstance().removeStateListener(this, this.stateListener);
    }

    public boolean isCommentShowing() {
        return commentDialogShowing;
    }

    private boolean isAppInBackground() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = null;
        try {
            // Asks only for the top task; a SecurityException is printed and leaves the list null.
            taskList = activityManager.getRunningTasks(1);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // A null list counts against the static MyApp.retryCount shared by all screens. Example
        // with maxRetries 3: the first three null results raise the count 0→1→2→3 and return
        // false, the fourth returns true and resets it to 0.
        if (taskList == null) {
            //认为切后台了，重试次数满了才算
            if (MyApp.retryCount >= MyApp.maxRetries) {
                MyApp.retryCount = 0;
                return true;
            } else {
                MyApp.retryCount++;
                return false;
            }
        } else {
            // An empty list returns false; otherwise the result is true only when the top activity
            // belongs to another package.
            if (!taskList.isEmpty()) {
                ComponentName topActivity = taskList.get(0).topActivity;
                if (!topActivity.getPackageName().equals(getPackageName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 检查显示评论对话框提示.
     */
    private void checkCommentPrompt() {

        if (commentDialogShowing) return;
        if (MyApp.isFreeBuild()) return;


        if (!prefs.getBoolean(PrefKeys.IS_COMMENTED_KEY, false)) {

            // Returning before the counter update means a showing pro tip does not use up a count.
            if (this.isProTipShowing()) return;

            SharedPreferences.Editor edit = prefs.edit();

            // The default of promptLimit - 1 makes a fresh install with limit 3 store 3 on the
            // first check and show the dialog on the second. After each show the count is stored
            // as 1, so the next shows fall on every third check (1→2, 2→3, then show).
            int noCommentCount = prefs.getInt(PrefKeys.REMAIN_NO_COMMENT_COUNT_KEY, promptLimit - 1);
            if (noCommentCount >= promptLimit) {
                //显示评论对话框并重置评论提示次数
                edit.putInt(PrefKeys.REMAIN_NO_COMMENT_COUNT_KEY, 1).apply();
                //拿到主线程延时显示评论对话框
                final Runnable delayCommentPrompt = new Runnable() {
                    @Override
                    public void run() {
                        // Runs promptDelay ms later on the main looper; showCommentDialog checks
                        // destroyed and the commented flag again because either can change during
                        // the delay.
                        showCommentDialog(BaseActivity.this);
                    }
                };
                //打上去
                new Handler(Looper.getMainLooper()).postDelayed(delayCommentPrompt, promptDelay);
            } else {
                //没到评论显示次数，Update it之后返回
                edit.putInt(PrefKeys.REMAIN_NO_COMMENT_COUNT_KEY, noCommentCount + 1).apply();
            }
        }
    }

    /**
     * 显示评论对话框
     *
     * @param activity
     */
    private void showCommentDialog(final Activity activity) {
        //没有销毁
        if (destroyed) return;
        //没有评论过
        if (prefs.getBoolean(PrefKeys.IS_COMMENTED_KEY, false)) return;

        AppLogger.log("showCommentDialog");

        PromptDialog dialog = new PromptDialog(activity);
        dialog.setCancelable(true);
        // Back can cancel the dialog, but touching outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        dialog.prepare();
        dialog.setTitle(R.string.dlg_rate_notification);
        dialog.setPositiveButton(R.string.goto_now, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreLauncher.rateApp(activity);
                AnalyticsTracker.getInstance().trackEvent(ClickEventLabels.CLICK, ClickEventLabels.GO_COMMENT_DIALOG,"");
            }
        });
        dialog.setNegativeButton(R.string.no_thanks, null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the flag on dismiss covers the buttons, back, and any other way the
                // dialog closes.
                commentDialogShowing = false;
            }
        });
        dialog.show();
        AppLogger.log("showCommentDialog show() dialog.isshow:" + dialog.isShowing());
        // Set after show() and read by checkCommentPrompt and onAppForeground to block a second
        // prompt.
        commentDialogShowing = true;

    }

    /**
     * 显示购买PRO对话框
     *
     * @param activity
     */
    private void showPromptIfNeeded(BaseActivity activity) {
        // Trace: the first call shows the tip and moves the counter -1→0→1, calls two and three
        // raise it to 3, and the fourth shows the tip and sets it to 1. So the tip shows on calls
        // 1, 4, 7 and so on, and a call made while the tip is open is not counted.
        if (MyApp.isFreeBuild()) return;
        if (proTipShowing) return;
        if (promptCounter == -1) {
            //第一次，显示购买PRO对话框不计数
            showProTipDialog(activity);
            promptCounter = 0;
        }
        if (promptCounter >= 3) {//超过三次显示一次，设置计数为1跳过第一次显示
            showProTipDialog(activity);
            promptCounter = 1;
        } else {
            promptCounter++;
        }
    }

    private boolean isProTipShowing() {
        return proTipShowing;
    }

    /**
     * 显示购买PRO对话框
     *
     * @param activity
     */
    protected void showProTipDialog(final BaseActivity activity) {
        // Checks the activity passed in, not this one.
        if (activity.destroyed) return;

        PromptDialog dialog = new PromptDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(R.string.go_buy_pro_tip);
        dialog.setPositiveButton(R.string.menu_goto_no_ads, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreLauncher.openAppPage(activity, AppConfig.proApplicationId);
            }
        });
        dialog.setNegativeButton(R.string.no_thanks, null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                proTipShowing = false;
            }
        });
        dialog.show();
        // Set after show(); the dismiss listener above clears it.
        proTipShowing = true;
    }
}
