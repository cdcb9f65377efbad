/*
 * Unchecked exception that carries only a message describing an API error.
 */
package com.lorrovik.shopping.api;

/**
 * RetrofitApi 错误异常
 */

public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }

}
