package com.free.screen.caller.color.flash.phone.data.network.response;

/**
 * Answer of /adp/data/list; no caller reads its payload yet.
 */
public class AdIdsRespond extends BaseResponse {
}
