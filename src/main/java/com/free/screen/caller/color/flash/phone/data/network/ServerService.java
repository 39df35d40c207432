/*
 * Retrofit description of content endpoints, all sent as POST requests returning RxJava
 * Observables. Parameterless methods send no body. The others post a caller-built map, or for
 * folder classification a package list object, which is serialized as the JSON body. Several
 * endpoints return bare response classes while others use the generic SuperBaseResp wrapper, so
 * callers must unwrap each one by the type declared here.
 */
package com.free.screen.caller.color.flash.phone.data.network;

import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortContainerModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.EmojiSortMoreModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.ThemeRecommendationModel;
import com.free.screen.caller.color.flash.phone.data.model.diy.WallpaperRecommendationModel;
import com.free.screen.caller.color.flash.phone.data.model.folder.FolderClassifyResponse;
import com.free.screen.caller.color.flash.phone.data.network.response.BaseResponse;
import com.free.screen.caller.color.flash.phone.data.network.response.EmojiResponse;
import com.free.screen.caller.color.flash.phone.data.network.response.EmojiSortResponse;
import com.free.screen.caller.color.flash.phone.data.network.response.HotWordsResponse;
import com.free.screen.caller.color.flash.phone.data.network.response.IconPackResponse;
import com.free.screen.caller.color.flash.phone.data.network.response.SuperBaseResp;
import com.free.screen.caller.color.flash.phone.data.network.response.ThemeCategoryResponse;
import com.free.screen.caller.color.flash.phone.data.network.response.ThemeResponse;
import com.free.screen.caller.color.flash.phone.data.network.response.WallpaperResponse;
import com.free.screen.caller.color.flash.phone.data.network.response.WallpaperSortResponse;
import com.free.screen.caller.color.flash.phone.ui.lucky.model.LuckyResponse;
import com.hello.launcher.AutoInstallsHelper;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ServerService {

    @POST("/sl/theme_cate_list/new")
    Observable<ThemeCategoryResponse> getThemeCategories();

    @POST("/sl/wallpaper_cat_list/new")
    Observable<WallpaperSortResponse> getWallpaperSorts();

    @POST("/sl/emoji_cat_list/new")
    Observable<EmojiSortResponse> getEmojiSorts();

    /**
     * This shares its path with getMoreEmojiList. This version sends no body and parses an
     * EmojiSortContainerModel; the other posts a map and parses an EmojiSortMoreModel.
     */
    @POST("/sl/emoji_cat_list/new/new")
    Observable<SuperBaseResp<EmojiSortContainerModel>> getEmojiSortsV2();

    @POST("/sl/wallpaper/daily")
    Observable<WallpaperResponse> getDailyWallpaper();

    /**
     * max-age= 0 marks the lucky list as immediately stale, so a cached copy should not be reused
     * without revalidation.
     */
    @POST("/sl/lucky_list/new")
    @Headers("Cache-Control: public, max-age= 0")
    Observable<LuckyResponse> getLuckyResultModel();

    @POST("/sl/hot_words/new")
    Observable<HotWordsResponse> getHotWords();

    /**
     * This uses a different path from getThemeCategories but the same ThemeCategoryResponse type,
     * so both can feed the same parsing code.
     */
    @POST("/sl/theme_cate_list/new_third_after")
    Observable<ThemeCategoryResponse> getThemeCategoryList();

    @POST("/sl/theme_recommend_list/new")
    Observable<ThemeResponse> getThemeRecommendList();

    @POST("/sl/emoji_recommend_cat/new")
    Observable<SuperBaseResp<EmojiSortModel>> getRecommendEmoji();

    /**
     * Both daily-recommendation calls take a map body and return model classes directly rather
     * than a response wrapper.
     */
    @POST("/sl/theme_daily_recommend/new")
    Observable<ThemeRecommendationModel> getThemeDailyRecommend(@Body Map<String, Object> map);

    @POST("/sl/wallpaper_daily_recommend/new")
    Observable<WallpaperRecommendationModel> getWallpaperDailyRecommend(@Body Map<String, Object> map);

    @POST("/sl/theme_store_list/new")
    Observable<ThemeResponse> getThemeList(@Body Map<String, Object> map);

    @POST("/sl/emoji_list/new")
    Observable<EmojiResponse> getEmojiList(@Body Map<String, Object> map);

    @POST("/sl/icon_pack/new")
    Observable<IconPackResponse> getIconPackList(@Body Map<String, Object> map);

    @POST("/sl/wallpaper_list/new")
    Observable<WallpaperResponse> getWallpaperList(@Body Map<String, Object> map);

    /**
     * The body here is an AutoInstallsHelper.Pkgs object, not a map, so its serialized fields
     * define the request JSON.
     */
    @POST("/sl/app/info")
    Observable<FolderClassifyResponse> getFolderClassify(@Body AutoInstallsHelper.Pkgs pkgs);

    @POST("/sl/wallpaper_shuffle_list/new")
    Observable<WallpaperResponse> getShuffleWallpaperList(@Body Map<String, Object> map);

    @POST("/sl/theme_more_recommend/new")
    Observable<ThemeResponse> getThemeMoreList(@Body Map<String, Object> map);

    @POST("/sl/emoji_cat_list/new/new")
    Observable<SuperBaseResp<EmojiSortMoreModel>> getMoreEmojiList(@Body Map<String, Object> map);

    //payment
    @POST("/pay/google/sub")
    Observable<BaseResponse> reportPurchase(@Body Map<String, Object> map);
}
