/*
 * Callback through which a presenter hands a loaded result of type T to its view.
 */
package com.lorrovik.shopping.base;

public interface BaseView<T> {
    void success(T data);
}
