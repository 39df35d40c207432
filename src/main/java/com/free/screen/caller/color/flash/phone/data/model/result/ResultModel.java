/*
 * Chooses and describes one follow-up card for a result screen. Each constructor first builds a
 * weighted candidate list from the game catalogue and several stored flags and counters. It leaves
 * out the card matching the caller's original type, shuffles the list and keeps its first entry as
 * type. setDatas then maps that type to a text string and a dialog or non-dialog drawable. The ad
 * id, ad layout, ad-loading flag, click listener and banner flag are stored unchanged and handed
 * back through getters.
 */
package com.free.screen.caller.color.flash.phone.data.model.result;

import android.view.View;

import com.free.screen.caller.color.flash.phone.R;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPref;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;
import com.free.screen.caller.color.flash.phone.ui.game.GameListBean;
import com.free.screen.caller.color.flash.phone.ui.game.GameListProvider;
import com.free.screen.caller.color.flash.phone.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResultModel {

    /**
     * TYPE_BOOST is never added to the candidate list, so it can only appear as an originalType
     * passed in, never as the chosen type.
     */
    public static final int TYPE_BOOST = -1;
    public static final int TYPE_BATTERY = 0x1001;
    public static final int TYPE_CLEAN = 0x1002;
    public static final int TYPE_RATE = 0x1003;
    public static final int TYPE_MESSAGE = 0x1004;
    public static final int TYPE_HIDEAPPS = 0x1005;
    public static final int TYPE_CPU = 0x1006;
    public static final int TYPE_GAME = 0x1007;

    /**
     * Filled by randomType during construction and never cleared. Each instance calls it once, so
     * it holds exactly that one draw's candidates.
     */
    private List<Integer> mTypes = new ArrayList<>();
    private int originalType;
    private int type;
    private int img;
    private String txt;
    private boolean isDialog;
    private int adId;
    private int adLayout;
    private boolean isLoadAd;
    private View.OnClickListener listener;
    private boolean isBanner;

    public ResultModel(int originalType, boolean isDialog, int adId, int adLayout, boolean isLoadAd,
                       View.OnClickListener listener) {
        this.isDialog = isDialog;
        this.adId = adId;
        this.adLayout = adLayout;
        this.isLoadAd = isLoadAd;
        this.listener = listener;
        // randomType reads only its parameter, so assigning originalType afterwards does not
        // change the result. setDatas must run after this line because it switches on type.
        type = randomType(originalType);
        this.originalType = originalType;
        setDatas();
    }

    /**
     * Same as the first constructor, except that isBanner is set here instead of defaulting to
     * false.
     */
    public ResultModel(int originalType, boolean isDialog, int adId, int adLayout, boolean isLoadAd,
                       boolean isBanner, View.OnClickListener listener) {
        this.isDialog = isDialog;
        this.adId = adId;
        this.adLayout = adLayout;
        this.isLoadAd = isLoadAd;
        this.listener = listener;
        this.isBanner = isBanner;
        type = randomType(originalType);
        this.originalType = originalType;
        setDatas();
    }

    /**
     * Only battery, clean, rate, message and hide-apps have cases here. For TYPE_GAME and any
     * other value, txt stays null and img stays 0, so callers must handle that type themselves.
     */
    private void setDatas() {
        switch (type) {
            case TYPE_BATTERY:
                txt = ResourceUtils.resourceString(R.string.result_battery);
                img = isDialog ? R.drawable.img_popup_bettery : R.drawable.img_junkcleaner_bettery;
                break;
            case TYPE_CLEAN:
                txt = ResourceUtils.resourceString(R.string.result_clean);
                img = isDialog ? R.drawable.img_popup_cleanup : R.drawable.img_junkcleaner_cleanup;
                break;
            case TYPE_RATE:
                txt = ResourceUtils.resourceString(
                        R.string.guide_set_def_launcher_grade_content);
                // The rate card shows a star image in dialogs and a separate drawable otherwise.
                img = isDialog ? R.drawable.dialog_star : R.drawable.dialog_clean_optimal;
                break;
            case TYPE_MESSAGE:
                txt = ResourceUtils.resourceString(R.string.result_unread_messages);
                img = isDialog ? R.drawable.img_popup_message : R.drawable.img_junkcleaner_message;
                break;
            case TYPE_HIDEAPPS:
                txt = ResourceUtils.resourceString(R.string.result_hide_apps);
                img = isDialog ? R.drawable.img_popup_hide : R.drawable.img_junkcleaner_hide;
                break;
            default:
                break;
        }
    }

    /**
     * At least one candidate is always added, because originalType can equal only one of
     * TYPE_BATTERY and TYPE_CLEAN, so get(0) cannot fail. Worked example: games exist,
     * originalType is TYPE_CLEAN, a five-star grade is stored, messages have been used, and
     * hide-apps has been shown 3 times. The list is then [GAME, GAME, BATTERY], so a game card is
     * picked two times in three.
     */
    private int randomType(int originalType) {
        List<GameListBean> listBeanList = GameListProvider.get().getData();
        if (listBeanList != null && !listBeanList.isEmpty()) {
            // TYPE_GAME is added twice, which doubles its chance against each single entry.
            mTypes.add(TYPE_GAME);
            mTypes.add(TYPE_GAME);
        }

        if (originalType != TYPE_BATTERY) {
            mTypes.add(TYPE_BATTERY);
        }
        if (originalType != TYPE_CLEAN) {
            mTypes.add(TYPE_CLEAN);
        }
        if (!LauncherPrefHelper.getLauncherGradeHasFive()) {
            mTypes.add(TYPE_RATE);
        }
        // The message card stays a candidate only while the feature is unused and its show counter
        // is below 3. This class reads that counter but never updates it.
        if (!LauncherPref.getBoolean("PREF_KEY_MESSAGE_USED", false)
                && LauncherPref.getInt("PREF_KEY_RESULT_MESSAGE_SHOW_COUNT", 0) < 3) {
            mTypes.add(TYPE_MESSAGE);
        }
        if (!LauncherPref.getBoolean("PREF_KEY_HIDE_APPS_USED", false)
                && LauncherPref.getInt("PREF_KEY_RESULT_HIDE_APPS_SHOW_COUNT", 0) < 3) {
            mTypes.add(TYPE_HIDEAPPS);
        }

        // The shuffle uses Collections' default random source, so repeated constructions with the
        // same inputs can yield different types.
        Collections.shuffle(mTypes);
        return mTypes.get(0);
    }

    public int getOriginalType() {
        return originalType;
    }

    public boolean isLoadAd() {
        return isLoadAd;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public int getAdId() {
        return adId;
    }

    public int getAdLayout() {
        return adLayout;
    }

    public int getType() {
        return type;
    }

    public int getImg() {
        return img;
    }

    public String getTxt() {
        return txt;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public void setBanner(boolean banner) {
        isBanner = banner;
    }
}
