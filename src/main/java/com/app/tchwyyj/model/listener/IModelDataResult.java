/*
 * Generic one-method callback handing a model result of type T back to its caller; the presenters
 * here treat null as failure.
 */
package com.app.tchwyyj.model.listener;

public interface IModelDataResult<T> {
    void result(T result);
}
