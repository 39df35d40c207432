// Stand-in for JsBridge's BridgeHandler, written for this project: a named Java handler the page can call.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
