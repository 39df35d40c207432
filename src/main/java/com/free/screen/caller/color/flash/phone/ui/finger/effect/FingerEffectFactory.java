/*
 * Holds the catalogue of finger effects and maps an effect type code to a new FingerEffect. The
 * static block fills sFingerModels once with a "none" entry followed by nine themed entries. Each
 * themed entry names an asset folder, an effect type, a preview drawable and a VIP flag. Callers
 * read a model's effectType and pass it to getEffect, which returns a fresh, unconfigured effect
 * on every call, or null for an unknown type.
 */
package com.free.screen.caller.color.flash.phone.ui.finger.effect;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.ui.finger.modle.FingerModel;

import java.util.ArrayList;
import java.util.List;

public class FingerEffectFactory {
    /**
     * These effect type codes are the values that getEffect accepts.
     */
    public static final int EFFECT_TYPE_SOROUND = 0;
    public static final int EFFECT_TYPE_UP = 1;
    public static final int EFFECT_TYPE_DOWN = 2;
    public static final int EFFECT_TYPE_SPREAD = 3;

    /**
     * Model ids, with the list built in id order so that a model's index is its id plus one; for
     * example, FINGER_COIN (1) sits at index 2.
     */
    public static final int FINGER_NONE = -1;
    public static final int FINGER_LIGHT = 0;
    public static final int FINGER_COIN = 1;
    public static final int FINGER_FLOWER = 2;
    public static final int FINGER_EMOJI = 3;
    public static final int FINGER_BUTTERFLY = 4;
    public static final int FINGER_MOON = 5;
    public static final int FINGER_DOLLAR = 6;
    public static final int FINGER_CANDY = 7;
    public static final int FINGER_STARFISH = 8;

    public static final List<FingerModel> sFingerModels = new ArrayList<>();

    static {
        // The id-only constructor leaves folderName null, previewRes 0, isVIP false and effectType
        // 0, which equals EFFECT_TYPE_SOROUND.
        FingerModel finger_None = new FingerModel(FINGER_NONE);
        // Light is the only themed entry with isVIP false.
        FingerModel finger_light = new FingerModel(FINGER_LIGHT, "light", EFFECT_TYPE_UP, R.drawable.img_finger_light, false);
        FingerModel finger_coin = new FingerModel(FINGER_COIN, "coin", EFFECT_TYPE_SPREAD, R.drawable.img_finger_coin, true);
        FingerModel finger_flower = new FingerModel(FINGER_FLOWER, "flower", EFFECT_TYPE_SOROUND, R.drawable.img_finger_flower, true);
        FingerModel finger_emoji = new FingerModel(FINGER_EMOJI, "emoji", EFFECT_TYPE_SOROUND, R.drawable.img_finger_emoji, true);
        FingerModel finger_butterfly = new FingerModel(FINGER_BUTTERFLY, "butterfly", EFFECT_TYPE_UP, R.drawable.img_finger_butterfly, true);
        FingerModel finger_moon = new FingerModel(FINGER_MOON, "moon", EFFECT_TYPE_UP, R.drawable.img_finger_moon, true);
        FingerModel finger_dollar = new FingerModel(FINGER_DOLLAR, "dollar", EFFECT_TYPE_DOWN, R.drawable.img_finger_dollar, true);
        FingerModel finger_candy = new FingerModel(FINGER_CANDY, "candy", EFFECT_TYPE_SOROUND, R.drawable.img_finger_candy, true);
        FingerModel finger_starfish = new FingerModel(FINGER_STARFISH, "starfish", EFFECT_TYPE_SOROUND, R.drawable.img_finger_starfish, true);

        sFingerModels.add(finger_None);
        sFingerModels.add(finger_light);
        sFingerModels.add(finger_coin);
        sFingerModels.add(finger_flower);
        sFingerModels.add(finger_emoji);
        sFingerModels.add(finger_butterfly);
        sFingerModels.add(finger_moon);
        sFingerModels.add(finger_dollar);
        sFingerModels.add(finger_candy);
        sFingerModels.add(finger_starfish);
    }

    /**
     * The result is not configured, so configEffect must run before oneShot, and a type such as -1
     * falls to the default branch and yields null.
     */
    public static FingerEffect getEffect(int type) {
        switch (type) {
            case EFFECT_TYPE_SOROUND:
                return new SoroundFingerEffect();
            case EFFECT_TYPE_UP:
                return new UpFingerEffect();
            case EFFECT_TYPE_DOWN:
                return new DownFingerEffect();
            case EFFECT_TYPE_SPREAD:
                return new SpreadFingerEffect();
            default:
                break;
        }

        return null;
    }

}
