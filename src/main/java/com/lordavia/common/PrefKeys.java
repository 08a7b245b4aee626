/*
 * Names the SharedPreferences file PREFS_NAME and the keys stored in it for comment state, ad and
 * logo purchases, ad display, coupon, recommendation prompt, tips, inventory query time and a
 * default audio folder. The key values are what is written on the device, so changing a value
 * makes data saved under the old one unreadable, while renaming a constant is harmless.
 */
package com.lordavia.common;

public class PrefKeys{
    /**
     * SharedPreference 文件名
     */
    public static final String PREFS_NAME = "PRE_DEFAULT";

    /**
     * SharedPreference 键：用户是否评论
     */
    public static final String IS_COMMENTED_KEY = "KEY_IS_COMMENTED";
    /**
     * SharedPreference 键：未评论的时候剩余的次数
     */
    public static final String REMAIN_NO_COMMENT_COUNT_KEY = "KEY_REMAIN_NO_COMMENT_COUNT";
    /**
     * SharedPreference 键：是否显示页面切换广告
     */
    public static final  String SHOW_PAGE_SWITCH_AD_KEY = "KEY_SHOW_PAGE_SWITCH_AD";

    /**
     * SharedPreference 键：赠送免广告期限
     */
    public static final String NO_AD_EXPIRE_KEY = "KEY_NO_AD_EXPIRE";

    /**
     * SharedPreference 键：优惠码
     */
    public static final String COUPON_CODE_KEY = "KEY_COUPON_CODE";

    // SharedPreference 键：是否购买去除广告功能
    public static final String IS_BUY_REMOVE_AD_KEY = "KEY_IS_BUY_REMOVE_AD";
    // SharedPreference 键：是否购买去除logo功能
    public static final String IS_BUY_REMOVE_LOGO_KEY = "KEY_IS_BUY_REMOVE_LOGO";
    /**
     * SharedPreference 键：是否展示 AdMob 广告
     */
    public static final String IS_SHOW_ADMOB_AD_KEY = "KEY_IS_SHOW_ADMOB_AD";
    /**
     * 推荐下载弹窗的索引值
     */
    public static final String RECOMMEND_INDEX_KEY = "KEY_RECOMMEND_INDEX";
    /**
     * SharedPreference 推荐下载弹窗最后一次变换的更新的时间
     */
    public static final String RECOMMEND_INDEX_LAST_CHANGE_TIME_KEY = "KEY_RECOMMEND_INDEX_LAST_CHANG_TIME";
    /**
     * SharedPreference 键：是否展示编辑功能提示
     */
    public static final String IS_TIP_EDIT_KEY = "KEY_IS_TIP_EDIT";
    /**
     * SharedPreference 键：是否展示撤销重做的提示
     */
    public static final String IS_TIP_REPEAL_KEY = "KEY_IS_TIP_REPEAL";
    public static String LAST_QUERY_INVENTORY_KEY = "KEY_LAST_QUERY_INVENTORY";



    public static String DEFAULT_AUDIO_DIR_KEY = "KEY_DEFAULT_AUDIOFILE_DIRECTORY";
}
