/*
 * Keeps an in-memory cache of games shared through one eagerly created instance. refreshGameList
 * fetches the same games config as the list screen, with the same recommended-then-hot order and
 * ad-flag filter, and replaces the cache on the main thread when a result arrives. getData hands
 * out copies of the first few cached games, and returns null until a refresh has stored at least
 * one.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import androidx.annotation.Nullable;

import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameListProvider {
    private static GameListProvider mGameListProvider = new GameListProvider();
    /**
     * Replaced as a whole only on a non-null result; a failed request leaves the previous
     * contents.
     */
    private ArrayList<GameListBean> data = new ArrayList<>();
    private Disposable disposable;

    private GameListProvider() {
    }

    public static GameListProvider get() {
        return mGameListProvider;
    }

    public void refreshGameList() {
        Map<String, Object> map = new HashMap<>();
        map.put("app_name", "colorcalllauncher");
        map.put("config_key", "games");
        map.put("version", 14);
        // The subscription is stored so the error path can dispose it; each new refresh overwrites
        // the reference.
        disposable = NetWorkUtils.getInstance()
                .getApiService()
                .getGames(map)
                .map(new Function<GameResponse, ArrayList<GameListBean>>() {
                    @Override
                    public ArrayList<GameListBean> apply(GameResponse gameResponse) throws Exception {
                        ArrayList<GameListBean> mArrayList = new ArrayList<>();
                        if (gameResponse == null) {
                            return mArrayList;
                        }

                        // When isNat is true, both lists shrink to games whose user value is 0 or
                        // below; otherwise all games are kept.
                        int canNativeAds = DevicePrefMemoryHelper.isNat() ? 0 : 1;

                        if (gameResponse.getRecommend() != null && gameResponse.getRecommend().size() > 0) {
                            //首先显示推荐数据
                            if (canNativeAds == 1) {
                                mArrayList.addAll(gameResponse.getRecommend());
                            } else {
                                for (GameListBean data : gameResponse.getRecommend()) {
                                    if (data.getUser() <= canNativeAds) {
                                        mArrayList.add(data);
                                    }
                                }
                            }
                        }

                        if (gameResponse.getHot() != null && gameResponse.getHot().size() > 0) {
                            if (canNativeAds == 1) {
                                mArrayList.addAll(gameResponse.getHot());
                            } else {
                                for (GameListBean data : gameResponse.getHot()) {
                                    if (data.getUser() <= canNativeAds) {
                                        mArrayList.add(data);
                                    }
                                }
                            }
                        }
                        return mArrayList;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseConsumerNext<ArrayList<GameListBean>>() {
                    @Override
                    public void accept(ArrayList<GameListBean> list) throws Exception {
                        super.accept(list);
                        if (Utils.isNotNull(list)) {
                            // Clear and refill run together on the main thread, and an empty
                            // result empties the cache too.
                            GameListProvider.this.data.clear();
                            GameListProvider.this.data.addAll(list);
                        }
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        RxJavaUtils.dispose(GameListProvider.this.disposable);
                    }
                });

    }

    public @Nullable
    ArrayList<GameListBean> getData() {
        // Defaults to the first four games.
        return getData(4);
    }

    public @Nullable
    ArrayList<GameListBean> getData(int count) {
        // Returns null rather than an empty list when nothing is cached, so callers must check for
        // it.
        if (data.isEmpty()) return null;
        ArrayList<GameListBean> list = new ArrayList<>();
        // The result is a new list, so changing it leaves the cache alone. With 10 cached and a
        // count of 4 it holds the first 4; with 3 cached it holds all 3.
        if (data.size() <= count) {
            list.addAll(data);
        } else {
            list.addAll(data.subList(0, count));
        }
        return list;
    }
}
