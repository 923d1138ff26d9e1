/*
 * Generic callback through which a model hands back one result of type T.
 */
package com.app.tchwyyj.base;

public interface ModelDataResultListener<T> {
    /**
     * 结果
     */
    public void result(T t);
}
