/*
 * Declares the suggestion-search MVP roles. The presenter takes a language code and keyword and
 * hands them, with its view, to the interactor. The interactor then reports back through the
 * view's start, completion, result and error callbacks.
 */
package com.free.screen.caller.color.flash.phone.search.mvp;

import com.free.screen.caller.color.flash.phone.base.BaseContract;
import com.free.screen.caller.color.flash.phone.search.model.Toplevel;

public interface SuggestionsSearchContract extends BaseContract {
    interface View extends BaseContract.BaseMvpView {
        void setSuggestions(Toplevel data);

        void loadRequestStarted();

        void loadRequestCompleted();

        void showErrorNetwork();

        void showLoadingError();
    }

    interface Interactor extends BaseContract.BaseInteractor {

        void detachView();

        void searchSuggestions(SuggestionsSearchContract.View view, String languageCode, String keyword);
    }

    interface Presenter extends BaseContract.BasePresenter<SuggestionsSearchContract.View> {

        void searchSuggestions(String languageCode, String keyword);
    }
}
