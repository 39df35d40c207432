/*
 * Only declares a callback that receives the new page index.
 */
package com.free.screen.caller.color.flash.phone.search.view;

public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}
