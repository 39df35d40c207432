// Stand-in for JsBridge's CallBackFunction, written for this project: how a Java handler answers the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
