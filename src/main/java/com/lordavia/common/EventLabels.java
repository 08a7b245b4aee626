/*
 * Holds string constants used as tracking event names: view and effect events, cue and loop
 * controls, tempo, volume, sync, recording, sampler, and actions on audio details, videos,
 * purchase prompts, comment prompts and sharing. Multi-part labels join their parts with an
 * underscore rather than the hyphen used in ClickEventLabels.
 */
package com.lordavia.common;

/**
 * 埋点名称
 */
public class EventLabels {
    public static final String SHOW_FULL_WAVE_VIEW = "Show_FullWaveView";
    public static final String SHOW_ROLL_WAVE_VIEW = "Show_RollWaveView";
    /**
     * EFFECT_PREFIX and SAMPLER_PREFIX end with an underscore, so appending a name such as "Echo"
     * yields "Effect_Echo".
     */
    public static final String EFFECT_PREFIX = "Effect_";
    public static final String LOOP_SLIP = "Loop_SLIP";
    public static final String CUE_LOOP_IN = "Cue_loop_in";
    public static final String CUE_MAIN = "Cue_main";
    public static final String TEMPO = "Tempo";
    public static final String VOLUME_AB = "volumeAB";
    public static final String LOOP_BPM = "Loop_BPM";
    public static final String SYNC = "Sync";
    public static final String RECORD = "Record";
    public static final String SAMPLER_PREFIX = "Sampler_";
    public static final String SELECT_AUDIO_FROM_SYSTEM = "系统中选择音频";
    public static final String AUDIO_DETAIL_SHARE = "音频详情_分享";
    public static final String AUDIO_DETAIL_DELETE = "音频详情_删除";
    public static final String AUDIO_DETAIL_SET_RINGTONE = "音频详情_设置为铃声";
    /**
     * These four video labels carry the same values as the same-named constants in
     * ClickEventLabels.
     */
    public static final String DETAIL_VIDEO_DELETE = "详情视频删除";
    public static final String DETAIL_VIDEO_SHARE = "详情视频分享";
    public static final String LIST_VIDEO_DELETE = "列表视频删除";
    public static final String LIST_VIDEO_SHARE = "列表视频分享";
    public static final String VIDEO_SHARE = "视频分享";
    public static final String CLOSE_AD_PRO_DOWNLOAD = "关闭广告_Pro下载";
    public static final String SETTINGS_PRO_DOWNLOAD = "设置_Pro下载";
    public static final String REMOVE_LOGO_PRO_DOWNLOAD = "移除logo_Pro下载";
    public static final String SETTINGS_OTHER_APPS = "设置_其他APP";
    public static final String SETTINGS_GET_COUPON = "设置_获取优惠码";
    public static final String SETTINGS_FEEDBACK = "设置_问题建议";
    public static final String GO_COMMENT_SETTINGS = "去评论_设置";
    public static final String GO_COMMENT_DIALOG = "去评论_弹窗";
    public static final String CANCEL_COMMENT_DIALOG = "取消评论弹出";
    public static final String GO_COMMENT_UNLOCK = "去评论_解锁";
    public static final String GO_COMMENT_EXIT = "去评论_退出";
    public static final String TWITTER_SHARE = "Twitter分享";
    public static final String GOOGLE_PLUS_SHARE = "Google+分享";
    public static final String FACEBOOK_SHARE = "Facebook分享";
    public static final String CLOSE_AD_REMOVE_AD = "关闭广告_移除ad";
    public static final String SETTINGS_REMOVE_LOGO = "设置_移除logo";
    public static final String SETTINGS_REMOVE_AD = "设置_移除ad";

}
