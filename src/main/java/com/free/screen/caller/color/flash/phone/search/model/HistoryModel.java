/*
 * Deprecated holder for a single search-history string, with a toString that prints the field
 * inside braces.
 */
package com.free.screen.caller.color.flash.phone.search.model;

@Deprecated
public class HistoryModel {
    private String historyStr;

    public String getHistoryStr() {
        return historyStr;
    }

    public void setHistoryStr(String historyStr) {
        this.historyStr = historyStr;
    }

    @Override
    public String toString() {
        return "HistoryModel{" +
                "historyStr='" + historyStr + '\'' +
                '}';
    }
}
