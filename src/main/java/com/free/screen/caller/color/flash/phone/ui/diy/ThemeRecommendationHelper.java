/*
 * Fetches one recommended theme from the network and picks one the user has not installed, has not
 * used, and was not shown among the last three picks. getThemeRecommendation chooses a random page
 * from the cached total count and stores the fresh count. It then passes the page's list to
 * filterList, which builds the exclusion set with getFilterSet and records the pick. The request
 * runs on the io scheduler and results arrive on the main thread. The stream emits one theme or
 * completes empty.
 */
package com.free.screen.caller.color.flash.phone.ui.diy;

import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeModel;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.pref.DevicePrefHelper;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherMemoryPrefHelper;
import com.free.screen.caller.color.flash.phone.theme.style.ThemeManager;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ThemeRecommendationHelper {
    public static Observable<ThemeModel> getThemeRecommendation() {
        /*获取主题总数、避免频繁请求0页*/
        int page = DevicePrefHelper.getThemeRecommendationCount() / 20;
        // At 20 per page, a cached count of 95 gives 95/20 = 4, so page becomes a random value
        // from 1 to 4; any count below 40 gives 0 or 1 and falls back to page 1.
        if (page > 1) {
            page = (int) (Math.random() * (page)) + 1;
        } else {
            page = 1;
        }
        // The request carries the chosen page number and a new_version value of 1.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("new_version", 1);
        return NetWorkUtils.getInstance().getEncryptService().getThemeDailyRecommend(params)
                .flatMap(themeModels -> {
                    // A null response completes the stream with no item rather than an error.
                    if (Utils.isNotNull(themeModels)) {
                        /*缓存主题总数*/
                        DevicePrefHelper.putThemeRecommendationCount(themeModels.getCount());
                        /*每日随机一个不在安装包列表/已使用主题列表中的主题*/
                        ThemeModel model = ThemeRecommendationHelper.filterList(themeModels.getThemeModels());
                        // Null here means every theme on the page was excluded, so the stream
                        // completes empty.
                        return model == null ? Observable.<ThemeModel>empty() : Observable.just(model);
                    }
                    return Observable.<ThemeModel>empty();
                })
                .flatMap(Observable::just)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A theme is left out when its package (installed or used) or its id (recent picks) is in the set.
     */
    private static ThemeModel filterList(ArrayList<ThemeModel> themeModelList) {
        // The set mixes package names and theme ids as strings, so each model is checked against
        // it by both its id and its package name.
        Set<String> set = getFilterSet();
        /*最近随机显示的三个主题*/
        ArrayList<String> themes = DevicePrefHelper.getThemeRecommendationList();
        if (themes.size() > 0) {
            set.addAll(themes);
        }

        ArrayList<ThemeModel> models = new ArrayList<>();
        // With nothing to exclude, the whole page becomes a candidate.
        if (set.size() > 0) {
            for (ThemeModel model : themeModelList) {
                if (!set.contains(String.valueOf(model.getId())) && !set.contains(model.getPackageName())) {
                    models.add(model);
                }
            }
        } else {
            models.addAll(themeModelList);
        }

        if (models.size() == 0) return null;

        // A uniform index from 0 to size-1; for example, 5 candidates give an index from 0 to 4.
        int index = (int) (Math.random() * models.size());
        if (1 == models.size()) index = 0;
        if (index < 0) return null;
        ThemeModel model = models.get(index);
        // Once three ids are stored, the oldest is dropped before the new one is appended, so [a,
        // b, c] becomes [b, c, d].
        if (themes.size() > 2) {
            themes.remove(0);
        }
        themes.add("" + model.getId());

        // Saved before returning, so the next call excludes this pick.
        DevicePrefHelper.putThemeRecommendationList(themes);
        return model;
    }

    /**
     * Collects the package names of the local themes plus the used-theme entries; the HashSet
     * removes duplicates.
     */
    private static Set<String> getFilterSet() {
        List<ThemeModel> defThemes = ThemeManager.getLocalThemes(false);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < defThemes.size(); i++) {
            list.add(defThemes.get(i).getPackageName());
        }
        list.addAll(LauncherMemoryPrefHelper.getUsedThemes());
        return new HashSet<>(list);
    }
}
