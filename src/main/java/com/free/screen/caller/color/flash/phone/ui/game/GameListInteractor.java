/*
 * Loads the game list for the MVP view from the remote config service and reports start, results,
 * end and errors to that view. Only a refresh makes a request. Recommended games come first and
 * hot games follow, both filtered by the device's ad flag on an IO thread before delivery on the
 * main thread. The subscription is kept so detachView can cancel it.
 */
package com.free.screen.caller.color.flash.phone.ui.game;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.DevicePrefMemoryHelper;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameListInteractor implements GameListContract.Interactor {
    private Disposable disposable;

    @Override
    public void detachView() {
        // Cancels the request stored by the latest getThemeList call.
        RxJavaUtils.dispose(disposable);
    }

    @Override
    public void getThemeList(final GameListContract.View view, final boolean isRefresh) {
        // The games config is not paged: a refresh already returned every entry.
        if (!isRefresh) {
            if (Utils.isNotNull(view)) {
                // A load-more ends the list at once, with no request.
                view.loadEnded();
            }
            return;
        }
        // Query for the games config entry; GameListProvider uses the same parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("app_name", "colorcalllauncher");
        map.put("config_key", "games");
        map.put("version", 14);
        disposable = NetWorkUtils.getInstance()
                .getApiService()
                .getGames(map)
                .map(new Function<GameResponse, ArrayList<MultiItemEntity>>() {
                    @Override
                    public ArrayList<MultiItemEntity> apply(GameResponse gameResponse) throws Exception {
                        ArrayList<MultiItemEntity> mArrayList = new ArrayList<>();
                        // A null response maps to an empty list, which the view receives as
                        // loadEnded.
                        if (gameResponse == null) {
                            return mArrayList;
                        }

                        // When isNat is true the threshold is 0, so only games whose user value is
                        // 0 or below pass; otherwise every game passes. For example, user values
                        // 0, 1, 0 keep two entries when isNat is true.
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

                        // Hot games are appended after the recommended ones, with the same filter.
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
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs on subscription, before the request, so the view can show its
                        // loading state.
                        if (Utils.isNotNull(view)) {
                            view.loadRequestStarted();
                        }
                    }
                })
                .subscribe(new BaseConsumerNext<ArrayList<MultiItemEntity>>() {
                    @Override
                    public void accept(ArrayList<MultiItemEntity> list) throws Exception {
                        super.accept(list);
                        if (Utils.isNotNull(view) && Utils.isNotNull(list)) {
                            // A non-empty list replaces the content on refresh. An empty list
                            // means there is nothing more to load.
                            if (Utils.isNotEmptyCollection(list)) {
                                if (isRefresh) {
                                    view.showRefresh(list);
                                } else {
                                    view.showLoadMore(list);
                                }
                            } else {
                                view.loadEnded();
                            }
                        }
                        // Completion is reported after any content or end signal, and also when
                        // the list was null.
                        if (Utils.isNotNull(view)) {
                            view.loadRequestCompleted();
                        }
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // An error ends the loading state and shows the network error, then
                        // disposes the stored subscription.
                        if (Utils.isNotNull(view)) {
                            view.loadRequestCompleted();
                            view.showErrorNetwork();
                        }
                        RxJavaUtils.dispose(GameListInteractor.this.disposable);
                    }
                });
    }
}
