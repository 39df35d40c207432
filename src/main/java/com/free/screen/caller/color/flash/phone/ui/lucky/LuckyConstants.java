/*
 * Holds fixed numbers for the lucky feature, an interval in minutes and several counts, as plain
 * static int constants with no logic.
 */
package com.free.screen.caller.color.flash.phone.ui.lucky;

public class LuckyConstants {
    /**
     * 猴子可出现频率(min)
     */
    public static final int LUCKY_UPDATE_TIME_MINUTE = 5;

    /**
     * 最多猴子投放数量
     */
    public static final int LUCKY_INIT_COUNT = 40;
    /**
     * 详情数量
     */
    public static final int LUCKY_POKE_A_MOLE_COUNT = 28;
    /**
     * 生成猴子的数量
     */
    public static final int LUCKY_NEW_QUANTITY = 3;
}
