/*
 * Receives an analytics event identified by a single string key.
 */
package com.android.basic;

public interface IRouterStatistics {

    void onEvent(String key);
}
