/*
 * Wraps a single Suggestion in a public field, which the setter replaces.
 */
package com.free.screen.caller.color.flash.phone.search.model;

public class CompleteSuggestion {
    public Suggestion suggestion;

    public void setSuggestion(Suggestion suggestion) {
        this.suggestion = suggestion;
    }
}
