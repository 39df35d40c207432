/*
 * Fetches search suggestions for a keyword and language over the network, parses the XML reply
 * into a Toplevel and pushes it to the view. The request runs on an io scheduler, and results are
 * observed on the Android main thread. Only one request is kept, in mCityDisposable, and both each
 * new search and detachView dispose it, so a reply to an earlier keyword is dropped once a newer
 * search starts.
 */
package com.free.screen.caller.color.flash.phone.search.mvp;

import android.util.Xml;

import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerError;
import com.free.screen.caller.color.flash.phone.base.rxjava.BaseConsumerNext;
import com.free.screen.caller.color.flash.phone.data.network.NetWorkUtils;
import com.free.screen.caller.color.flash.phone.search.SuggestionsConstants;
import com.free.screen.caller.color.flash.phone.search.model.CompleteSuggestion;
import com.free.screen.caller.color.flash.phone.search.model.Suggestion;
import com.free.screen.caller.color.flash.phone.search.model.Toplevel;
import com.free.screen.caller.color.flash.phone.utils.RxJavaUtils;
import com.free.screen.caller.color.flash.phone.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class SuggestionsSearchInteractor implements SuggestionsSearchContract.Interactor {
    @Override
    public void detachView() {
        RxJavaUtils.dispose(mCityDisposable);
    }
    /**
     * Latest suggestion request, shared by searchSuggestions and detachView.
     */
    private Disposable mCityDisposable;

    @Override
    public void searchSuggestions(SuggestionsSearchContract.View view, String languageCode, String keyword) {
        // Cancels the previous request before starting a new one, so only the most recent
        // keyword's response can reach the view.
        RxJavaUtils.dispose(mCityDisposable);
        // The one-element array gives the error consumer a reference to this very subscription,
        // which a plain local could not provide because it is assigned only after subscribe
        // returns.
        final Disposable[] requestDisposable = new Disposable[1];
        mCityDisposable = requestDisposable[0] = NetWorkUtils.getInstance().getUrlService().getSearchSuggestions(SuggestionsConstants.getUrlSuggestionsSearch(languageCode,keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (Utils.isNotNull(view)) {
                        view.loadRequestStarted();
                    }
                })
                .subscribe(new BaseConsumerNext<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        super.accept(s);
                        // Parsing runs only for a non-null view and body. An exception thrown by
                        // pull2xml on malformed XML is passed by RxJava's lambda observer to the
                        // error consumer below.
                        if (Utils.isNotNull(view) && Utils.isNotNull(s)) {
                            view.setSuggestions(pull2xml(s));
                        }
                        view.loadRequestCompleted();
                    }
                }, new BaseConsumerError() {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        if (Utils.isNotNull(view)) {
                            view.loadRequestCompleted();
                            view.showErrorNetwork();
                        }
                        RxJavaUtils.dispose(requestDisposable[0]);
                    }
                });
    }
    /**
     * Walks the XML with a pull parser. Each suggestion element puts its data attribute into a new
     * Suggestion, which is set on the current CompleteSuggestion and appended to the list. For
     * example, <toplevel><CompleteSuggestion><suggestion
     * data="abc"/></CompleteSuggestion></toplevel> yields one entry holding data abc.
     */
    public Toplevel pull2xml(String xml) throws Exception{
        Toplevel toplevel = new Toplevel();
        ArrayList<CompleteSuggestion> completeSuggestionsList=new ArrayList<CompleteSuggestion>();
        CompleteSuggestion completeSuggestion=null;

        // The bytes and the parser both use UTF-8, so non-ASCII text decodes the same way it was
        // encoded.
        ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(tInputStringStream, "UTF-8");
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if ("toplevel".equals(parser.getName())) {

                    } else if ("CompleteSuggestion".equals(parser.getName())) {
                        completeSuggestion = new CompleteSuggestion();
                    } else if ("suggestion".equals(parser.getName())) {
                        Suggestion suggestion = new Suggestion();
                        suggestion.setData(parser.getAttributeValue(null, "data"));
                        // A suggestion outside any CompleteSuggestion element still gets a
                        // container, created here.
                        if(completeSuggestion == null){
                            completeSuggestion = new CompleteSuggestion();
                        }
                        completeSuggestion.setSuggestion(suggestion);
                        completeSuggestionsList.add(completeSuggestion);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // The same list object is assigned at every end tag, so the returned Toplevel
                    // holds every entry added by the time parsing ends.
                    toplevel.setCompleteSuggestions(completeSuggestionsList);
                    break;
            }
            eventType = parser.next();
        }
        return toplevel;
    }
}
