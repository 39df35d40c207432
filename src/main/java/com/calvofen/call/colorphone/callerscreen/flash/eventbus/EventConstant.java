/*
 * String names of event types passed between components through the event bus; receivers match on
 * the exact value, so each must stay unique. Most values equal their constant names in upper case,
 * while the location and share events use lower-case values, which also must match exactly
 * wherever they are compared.
 */
package com.calvofen.call.colorphone.callerscreen.flash.eventbus;

public class EventConstant {
    //下载flash
    public static final String EVENT_DOWNLOAD_FLASH = "EVENT_DOWNLOAD_FLASH";
    //下载flash进度
    public static final String EVENT_DOWNLOAD_PROGRESS = "EVENT_DOWNLOAD_PROGRESS";

    public static final String EVENT_FULL_SCREEN = "EVENT_FULL_SCREEN";
    //更新列表
    public static final String EVENT_UPDATE_FLASH_LIST = "EVENT_UPDATE_FLASH_LIST";

    public static final String EVENT_DOWNLOAD_FLASH_LIST = "EVENT_DOWNLOAD_FLASH_LIST";

    public static final String EVENT_DOWNLOAD_FLASH_LIST_CLEAR = "EVENT_DOWNLOAD_FLASH_LIST_CLEAR";

    //请求失败
    public static final String EVENT_FLASH_LIST_FAILED = "EVENT_FLASH_LIST_FAILED";

    //获取用户归属地
    public static final String EVENT_UPDATE_LOCATION = "EVENT_UPDATE_LOCATION";

    /**
     * The put-location success and failure events are a pair; a receiver handling one usually
     * needs to handle the other too.
     */
    public static final String EVENT_PUT_LOCATION_SUCCESS = "event_put_location_success";

    public static final String EVENT_PUT_LOCATION_FAILURE = "event_put_location_failure";

    public static final String EVENT_SAVE_CURRENT_FLASH = "EVENT_SAVE_CURRENT_FLASH";

    public static final String EVENT_TWITTER_SHARE_SUCCESS = "event_twitter_share_success";

    public static final String EVENT_TWITTER_SHARE_FAIELD = "event_twitter_share_faield";

}
