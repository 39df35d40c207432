/*
 * Holds one suggestion string in a public field that setData overwrites.
 */
package com.free.screen.caller.color.flash.phone.search.model;

public class Suggestion {
    public String data;

    public void setData(String data) {
        this.data = data;
    }
}
