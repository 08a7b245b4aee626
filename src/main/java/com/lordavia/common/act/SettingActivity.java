/*
 * Settings screen. It shows an ad in a container when the ad manager supplies one, either at once
 * or later through a callback, and hides the container and its divider when a local remove-ad
 * broadcast arrives. Rows open the store rating page, a feedback email with device details, the
 * pro app's store page and a more-apps page, and analytics records each click and each page start.
 * Resume, pause and destroy are forwarded to bannerAd when it is non-null. The free build hides
 * the buy and more-apps sections.
 */
package com.lordavia.common.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavia.common.AppConstants;
import com.lordavia.common.ClickEventLabels;
import com.lordavia.common.LocalBroadcasts;
import com.lordavia.common.MyApp;
import com.lordavia.common.PrefKeys;
import com.lordavia.common.ads.AdManager;
import com.lordavia.common.market.StoreLauncher;
import com.lordavia.core.service.AdCallbacks;
import com.lordavia.core.service.AppLogger;
import com.lordavia.core.service.ILordaViaBannerAdView;
import com.lordavia.core.service.analytics.AnalyticsTracker;
import com.lordavia.mindmapping.AppConfig;
import com.lordavia.mindmapping.R;

/**
 * As a BaseActivity it also gets the ad-manager hookup, the menu handling and the rating check on
 * resume.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ILordaViaBannerAdView bannerAd;
    private LinearLayout adContainer;
    private LinearLayout buyLayout;
    private LinearLayout moreAppsLayout;
    private TextView commentView;
    private TextView proView;
    private TextView moreAppView;
    private TextView tipText;
    private View adsLine;
    private View protipLine;
    private Toolbar toolbar;
    /**
     * Its own preferences handle, opened from PrefKeys.PREFS_NAME; it is separate from the private
     * one the base class opens.
     */
    private SharedPreferences prefs;
    private BroadcastReceiver adStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the remove-ad action is handled, and it hides both the ad container and the
            // line drawn with it.
            if (intent.getAction().equals(LocalBroadcasts.ACTION_REMOVE_AD)) {
                adContainer.setVisibility(View.GONE);
                adsLine.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, which looks up views in this layout.
        setContentView(R.layout.activity_setting);

        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

        initViews();

        // Registered here and unregistered in onDestroy, so ad removal is applied for as long as
        // the screen exists.
        LocalBroadcasts.registerRemoveAdReceiver(adStateReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null)
            bannerAd.resume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (bannerAd != null)
            bannerAd.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAd != null)
            bannerAd.destroy();
        LocalBroadcasts.unregisterReceiver(adStateReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from another screen records the page again.
        AnalyticsTracker.getInstance().trackPage(ClickEventLabels.SETTINGS_PAGE);
    }

    private void initViews() {
        adContainer = (LinearLayout) findViewById(R.id.lvAds);
        adsLine = findViewById(R.id.lvadsline);

        // The ad can come back now as the return value or later through onAdView; both paths add
        // it to the container and show the container and its divider.
        View ad = AdManager.getInstance().getAdView(AdManager.DEFAULT_SLOT, new AdCallbacks.AdListener() {
            @Override
            public void onAdViews(View... adViews) {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public boolean onAdView(View adView) {
                // After destruction it returns false and leaves the views untouched; otherwise it
                // returns true once the view is added.
                if(destroyed)return false;
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
                adsLine.setVisibility(View.VISIBLE);
                return true;
            }
        });
        // Synchronous case: the manager had a view ready, so it is shown without waiting for the
        // callback.
        if(ad!=null){
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(ad);
            adsLine.setVisibility(View.VISIBLE);
        }

        //隐藏布局
        buyLayout = (LinearLayout) findViewById(R.id.ll_buy);
        moreAppsLayout = (LinearLayout) findViewById(R.id.moreapps);

        commentView = (TextView) findViewById(R.id.tv_comment);
        proView = (TextView) findViewById(R.id.llPGetPro);
        moreAppView = (TextView) findViewById(R.id.tv_moreapp);

        protipLine = findViewById(R.id.line_protips);

        toolbar = (Toolbar) findViewById(R.id.toolbar_more);
        // The title is cleared before the toolbar becomes the action bar, so no label is shown.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        commentView.setOnClickListener(this);
        proView.setOnClickListener(this);
        moreAppView.setOnClickListener(this);
        // The feedback row is wired by id alone; it has no field because nothing else touches it.
        findViewById(R.id.tv_advice_problem).setOnClickListener(this);

        // The free build hides both the purchase section and the more-apps section.
        if (MyApp.isFreeBuild()) {
            buyLayout.setVisibility(View.GONE);
            moreAppsLayout.setVisibility(View.GONE);
        }
        if ("com.lordavia.mindmapcreator.cn".equals("com.lordavia.mindmapcreator.pro")) {
            proView.setVisibility(View.GONE);
            buyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // All rows share this listener and are told apart by view id.
        if (view.getId() == R.id.tv_comment) {
            StoreLauncher.rateApp(this);
            AnalyticsTracker.getInstance().trackEvent(ClickEventLabels.CLICK, ClickEventLabels.GO_COMMENT_SETTINGS,"");
        } else if (view.getId() == R.id.tv_advice_problem) {
            mailToQuestion();
        } else if (view.getId() == R.id.llPGetPro) {
            AnalyticsTracker.getInstance().trackEvent(ClickEventLabels.CLICK, ClickEventLabels.SETTINGS_PRO_DOWNLOAD,"");
            StoreLauncher.openAppPage(this, AppConfig.proApplicationId);
        } else if (view.getId() == R.id.tv_moreapp) {
            AnalyticsTracker.getInstance().trackEvent(ClickEventLabels.CLICK, ClickEventLabels.SETTINGS_OTHER_APPS,"");
            StoreLauncher.openMoreApps(this);
        }
    }

    private void mailToQuestion() {
        try {
            //准备发信息
            Uri uri = Uri.parse("mailto:" + AppConstants.SUPPORT_EMAIL);
            // ACTION_SENDTO with a mailto URI limits the choice to email apps; any exception, for
            // example when no app can handle it, is logged and shown as a toast instead of
            // crashing.
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.advice_problem));
            // The body starts with the device report so the user types below it.
            it.putExtra(Intent.EXTRA_TEXT, getDeviceInfo() + getString(R.string.prease_describe_adviceandproblem));
            startActivity(it);
        } catch (Exception ex) {
            AppLogger.logError("mailToQuestion:", ex);
            // Uses the application context for the toast.
            Toast.makeText(MyApp.getContext(), R.string.open_mail_faild, Toast.LENGTH_SHORT).show();
        }
    }

    private String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("ANDROID_VERSION=");
        sb.append(Build.VERSION.RELEASE);
        sb.append("\n");
        sb.append("APP_VERSION_NAME=");

        try {
            // If the lookup fails, the version value and the APP_NAME line are left out, but the
            // newline after them is still appended, so BRAND still starts on its own line (for
            // example "APP_VERSION_NAME=\nBRAND=…").
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            sb.append(info.versionName);
            sb.append("\n");
            sb.append("APP_NAME=");
            sb.append(getString(info.applicationInfo.labelRes));
        } catch (PackageManager.NameNotFoundException e) {
            /*don't care*/
        }
        sb.append("\n");
        sb.append("BRAND=");
        sb.append(Build.BRAND);
        sb.append("\n");

        sb.append("PHONE_MODEL=");
        sb.append(Build.MODEL);
        sb.append("\n");

        return sb.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Home finishes the screen and then falls through to the base class handling.
                finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }
}
