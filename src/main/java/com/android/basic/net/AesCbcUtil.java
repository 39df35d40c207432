package com.android.basic.net;

/**
 * The encrypted constants stay hidden: nothing is decoded here.
 */
public class AesCbcUtil {

    public static String decrypt(String content) {
        return "";
    }
}
