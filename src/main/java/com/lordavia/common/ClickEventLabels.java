/*
 * Holds string constants used as labels for click events: names of screens, a generic click
 * action, and names of specific actions such as sharing, deleting, purchase prompts, comment
 * prompts, editing operations and ringtone settings. The string values themselves are the labels,
 * so editing a value changes what is recorded, while renaming a constant does not. Most action
 * labels join a context and an action with a hyphen, and the matching constants in EventLabels use
 * an underscore, so the two classes give different strings for the same action.
 */
package com.lordavia.common;

/**
 * 各界面点击事件的标签
 */

public class ClickEventLabels {
    /**
     * MAIN_SCREEN further down holds the same value, so either constant yields an identical label.
     */
    public static final String MAIN_PAGE = "主界面";
    public static final String LOTTERY_PAGE = "抽奖界面";
    public static final String AUDIO_SELECT = "音频选择";
    public static final String EDIT_PAGE = "编辑界面";
    public static final String SETTINGS_PAGE = "设置界面";
    public static final String AUDIO_LIST_PAGE = "音频列表界面";
    public static final String AUDIO_DETAIL_PAGE = "音频详细信息界面";
    public static final String CONTACTS_PAGE = "联系人界面";
    public static final String HELP_PAGE = "帮助界面";
    public static final String FILE_SELECT_PAGE = "文件选择界面";
    public static String VIDEO_SELECT_PAGE = "视频选择界面";
    public static final String CLICK = "点击";

    /**
     * From here on the labels name actions rather than screens; several share the wording of
     * same-named EventLabels constants but differ in the separator.
     */
    public static final String AUDIO_DETAIL_SHARE = "音频详情-分享";
    public static final String AUDIO_DETAIL_DELETE = "音频详情-删除";
    public static final String AUDIO_DETAIL_SET_RINGTONE = "音频详情-设置为铃声";
    public static final String DETAIL_VIDEO_DELETE = "详情视频删除";
    public static final String DETAIL_VIDEO_SHARE = "详情视频分享";
    public static final String LIST_VIDEO_DELETE = "列表视频删除";
    public static final String LIST_VIDEO_SHARE = "列表视频分享";
    public static final String CLOSE_AD_PRO_DOWNLOAD = "关闭广告-Pro下载";
    public static final String SETTINGS_PRO_DOWNLOAD = "设置-Pro下载";
    public static final String REMOVE_LOGO_PRO_DOWNLOAD = "移除logo-Pro下载";
    public static final String SETTINGS_OTHER_APPS = "设置-其他APP";
    public static final String SETTINGS_GET_COUPON = "设置-获取优惠码";
    public static final String GO_COMMENT_SETTINGS = "去评论-设置";
    public static final String GO_COMMENT_DIALOG = "去评论-弹窗";
    public static final String GO_COMMENT_UNLOCK = "去评论-解锁";
    public static final String GO_COMMENT_EXIT = "去评论-退出";
    public static final String SHARE = "分享";
    public static final String TWITTER_SHARE = "Twitter分享";
    public static final String GOOGLE_PLUS_SHARE = "Google+分享";
    public static final String FACEBOOK_SHARE = "Facebook分享";
    public static final String SHARE_VIDEO = "分享视频";
    public static final String SPIN_LOTTERY_WHEEL = "转动抽奖盘";
    public static final String CONVERT_REMOVE_LOGO = "转换时-移除logo";
    public static final String CLOSE_AD_REMOVE_AD = "关闭广告-移除ad";
    public static final String SETTINGS_REMOVE_LOGO = "设置-移除logo";
    public static final String SETTINGS_REMOVE_AD = "设置-移除ad";
    public static final String MAIN_PAGE_REMOVE_AD = "主界面-移除ad";


    /**
     * Editing actions: the cut, merge, insert, tempo/pitch, undo and redo operations, and
     * recording or picking the main and secondary audio.
     */
    public static final String EDIT = "编辑";
    public static final String OPERATION_CUT = "操作-剪切";
    public static final String OPERATION_MERGE = "操作-合成";
    public static final String OPERATION_INSERT = "操作-插入";
    public static final String OPERATION_TEMPO_PITCH = "操作-Temp&Pitch";
    public static final String OPERATION_UNDO = "操作-撤销";
    public static final String OPERATION_REDO = "操作-反撤销";
    public static final String MAIN_AUDIO_RECORD = "主音频录音";
    public static final String MAIN_AUDIO_SELECT = "主音频选择音频";
    public static final String SUB_AUDIO_RECORD = "副音频录音";
    public static final String SUB_AUDIO_SELECT = "副音频选择音频";

    /**
     * Ringtone-setting actions, including assigning a ringtone to a contact and deleting or
     * sharing a ringtone.
     */
    public static final String SETTINGS_RINGTONE = "设置-铃声";
    public static final String SETTINGS_ALARM = "设置-闹铃";
    public static final String SETTINGS_NOTIFICATION = "设置-通知";
    public static final String SETTINGS_RINGTONE_ASSIGN_CONTACT = "设置-铃声-分配到联系人";
    public static final String RINGTONE_DELETE = "铃声-删除";
    public static final String RINGTONE_SHARE = "铃声-分享";

    /**
     * Image and mind-map actions: sharing or deleting an image, saving a map directly or when
     * going back, and saving a screenshot.
     */
    public static final String MAIN_SCREEN = "主界面";
    public static final String IMAGE_SHARE = "图片分享";
    public static final String IMAGE_DELETE = "图片删除";
    public static final String MIND_MAP_SAVE = "导图保存";
    public static final String BACK_SAVE = "返回保存";
    public static final String SAVE_SCREENSHOT = "保存截图";
}
