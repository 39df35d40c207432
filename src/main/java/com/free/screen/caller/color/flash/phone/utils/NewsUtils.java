/*
 * Fetches a mixed-content document feed for the stored search user id and delivers it to consumer
 * on the main thread. No request is made when the id is empty. Errors go to an empty handler, so
 * consumer never hears of them.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.text.TextUtils;

import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.data.pref.LauncherPrefHelper;

import io.mobitech.content.model.mobitech.ContentType;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class NewsUtils {

    public static void getNews(Consumer consumer) {
        String searchId = LauncherPrefHelper.getPrefSearchUserId();
        if (TextUtils.isEmpty(searchId)) {
            return;
        }
        // The network call runs on the io scheduler; the locale is passed in its toString form,
        // e.g. en_US.
        NetWorkUtils.getInstance().getMobitechService()
                .getDocuments("YOUR_WIDGET_ID", "10", searchId, ContentType.MIX.getValue(), Locale.getDefault().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, e -> {});
    }
}
