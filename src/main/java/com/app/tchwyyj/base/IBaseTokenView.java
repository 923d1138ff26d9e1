/*
 * Callback through which a view reacts when token authentication fails.
 */
package com.app.tchwyyj.base;

public interface IBaseTokenView {
    void tokenAuthFailed();
}
