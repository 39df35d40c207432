/*
 * Connects the suggestions view to a SuggestionsSearchInteractor, forwarding each search along
 * with the currently attached view.
 */
package com.free.screen.caller.color.flash.phone.search.mvp;

import com.free.screen.caller.color.flash.phone.base.BasePresenterImpl;

public class SuggestionsSearchPresenter extends BasePresenterImpl<SuggestionsSearchContract.View, SuggestionsSearchContract.Interactor> implements SuggestionsSearchContract.Presenter {
    @Override
    public void detachView() {
        // Stops the interactor's pending request before the base class handles the detach.
        getMvpModel().detachView();
        super.detachView();
    }

    @Override
    public SuggestionsSearchContract.Interactor initModel() {
        return new SuggestionsSearchInteractor();
    }

    @Override
    public void searchSuggestions(String languageCode, String keyword) {
        getMvpModel().searchSuggestions(getMvpView(), languageCode, keyword);
    }
}
