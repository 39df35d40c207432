/*
 * Request codes and Intent extra keys shared between screens; sender and receiver match extras by
 * these exact strings, so both sides must use the same constant.
 */
package com.calvofen.call.colorphone.callerscreen.flash.data.constants;

public class IntentConstants {

    /**
     * The two distinct values let a result callback tell these two requests apart.
     */
    public static final int REQUEST_CODE_PER_FLOAT = 1;
    public static final int REQUEST_CODE_PER_NOTIFY = 2;


    //intent数据传递
    public static final String EXTRA_PRE_FLASH = "EXTRA_PRE_FLASH";

    public static final String EXTRA_PERMISSION_GUIDE_TYPE = "EXTRA_PERMISSION_GUIDE_TYPE";

    public static final String EXTRA_WEB_URL = "EXTRA_WEB_URL";

    public static final String EXTRA_PRE_FLASH_LIST = "EXTRA_PRE_FLASH_LIST";

    public static final String EXTRA_PRE_FLASH_POSITION = "EXTRA_PRE_FLASH_POSITION";


}
