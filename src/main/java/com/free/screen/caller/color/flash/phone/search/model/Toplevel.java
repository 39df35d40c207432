/*
 * Serializable result of parsing the suggestion XML. SuggestionsSearchInteractor.pull2xml fills
 * completeSuggestions with one entry per suggestion element, and the view receives it through
 * setSuggestions.
 */
package com.free.screen.caller.color.flash.phone.search.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Toplevel implements Serializable {
    public ArrayList<CompleteSuggestion> completeSuggestions;

    public ArrayList<CompleteSuggestion> getCompleteSuggestions() {
        return completeSuggestions;
    }

    public void setCompleteSuggestions(ArrayList<CompleteSuggestion> completeSuggestions) {
        this.completeSuggestions = completeSuggestions;
    }

    @Override
    public String toString() {
        return "Toplevel{" +
                "completeSuggestions=" + completeSuggestions +
                '}';
    }
}
