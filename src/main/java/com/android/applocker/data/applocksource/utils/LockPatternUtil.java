/*
 * Stores pattern or PIN passwords as SHA-256 digests in a private preferences file. A pattern,
 * given as a list of point indices, becomes a string with one character per index. That string is
 * hashed and written as lowercase hex under a key, which defaults to DEFAULT_KEY. checkPattern
 * hashes the candidate the same way and compares the hex strings, so saving and checking must use
 * the same key. swingTarget is a separate helper that shakes a view.
 */
package com.android.applocker.data.applocksource.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 图案/数字密码工具：密码只以SHA-256摘要保存在SharedPreferences中
 */
public class LockPatternUtil {

    private static final String PREF_NAME = "applock_password";
    private static final String DEFAULT_KEY = "applock.key";

    public static String patternToString(List<Integer> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Integer point : pattern) {
            // Each index is offset from '0', so 0 becomes '0' and 3 becomes '3'; indices above 9
            // go past the digits, and 10 becomes ':'.
            builder.append((char) ('0' + point));
        }
        return builder.toString();
    }

    public static void saveLockPattern(Context context, List<Integer> pattern) {
        saveLockPattern(context, pattern, DEFAULT_KEY);
    }

    public static void saveLockPattern(Context context, List<Integer> pattern, String key) {
        // A null or empty pattern is stored as the hash of an empty string, which checkPattern can
        // never match because it rejects empty candidates.
        getPreferences(context).edit().putString(key, patternToHash(pattern)).apply();
    }

    /**
     * False when nothing has been saved under the key.
     */
    public static boolean checkPattern(Context context, List<Integer> pattern) {
        return checkPattern(context, pattern, DEFAULT_KEY);
    }

    public static boolean checkPattern(Context context, List<Integer> pattern, String key) {
        String stored = getPreferences(context).getString(key, null);
        // Returns false when the key has no stored value or the candidate is null or empty;
        // otherwise compares digests, not raw patterns.
        return !TextUtils.isEmpty(stored) && pattern != null && !pattern.isEmpty()
                && stored.equals(patternToHash(pattern));
    }

    /**
     * 密码错误时左右晃动
     */
    public static void swingTarget(View view) {
        // With CycleInterpolator(4) the offset follows a sine, swinging up to 20 px either side
        // four times in 400 ms, 100 ms per cycle.
        TranslateAnimation animation = new TranslateAnimation(0, 20, 0, 0);
        animation.setInterpolator(new CycleInterpolator(4));
        animation.setDuration(400);
        view.startAnimation(animation);
    }

    private static String patternToHash(List<Integer> pattern) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(patternToString(pattern).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                // %02x gives two lowercase hex characters per byte, negative bytes included, so
                // the 32-byte digest becomes 64 characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
