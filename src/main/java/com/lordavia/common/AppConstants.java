/*
 * Gathers app-wide constants: a service URL and the coupon endpoint built from it, app and ad unit
 * keys, a support address, and the product IDs of in-app purchases. The PurchaseItem enum ties
 * each product ID from BillingProducts to the preference key that records the purchase and to a
 * display title read from resources.
 */
package com.lordavia.common;

import com.lordavia.mindmapping.R;

public class AppConstants {


    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String SERVER_URL = "http://api.example";
    /**
     * Ends with "userId=", so callers append the user ID to form the full request URL.
     */
    public static final String COUPON_DRAW_URL = SERVER_URL + "/coupon/draw?userId=";
    public static final String PACKAGE_PREFIX = "com.lordavia";
    /**
     * 图片加载链接的键
     */
    public static final String PIC_LOAD_URL = "pic_loadurl";
    
    public static final String AD_UNIT_ID_1 = "YOUR_AD_UNIT_ID_1";
    public static final String AD_UNIT_ID_2 = "YOUR_AD_UNIT_ID_2";
    public static final String SUPPORT_EMAIL = "support@company.example";

    /**
     * 支持的购买项目
     */
    public enum PurchaseItem {
        /**
         * Built during enum class initialisation, which reads a string resource through
         * MyApp.getContext(); PurchaseItem must be touched for the first time only after
         * MyApp.onCreate has set the context.
         */
        REMOVE_AD(
                BillingProducts.REMOVE_AD_PRODUCT_ID,
                PrefKeys.IS_BUY_REMOVE_AD_KEY,
                MyApp.getContext().getResources().getString(R.string.remove_ad_forever));


        private String productId; // 商品ID，在应用商店中设置
        private String prefKey; // 对应的Preferences key，如是否购买去除广告功能的key为IS_BUY_REMOVE_AD_KEY
        private String title; // 描述

        private PurchaseItem(String productId, String prefKey, String title) {
            this.productId = productId;
            this.prefKey = prefKey;
            this.title = title;
        }
        
        public String getTitle() {
            return title;
        }

        public String getProductId() {
            return productId;
        }

        public String getPrefKey() {
            return prefKey;
        }
    }


    public static class BillingProducts {

        // 去除广告功能商品
        public static final String REMOVE_AD_PRODUCT_ID = "function_application_remove_ad";

        // 测试购买商品ID
        public static final String TEST_PURCHASED_ID = "android.test.purchased";

    }
}
