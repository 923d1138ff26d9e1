/*
 * IOException subtype for a missing network, carrying only the given message.
 */
package com.app.tchwyyj.exception;

import java.io.IOException;

/**
 * 无网络异常
 */

public class NoNetworkException extends IOException {

    public NoNetworkException(String msg)
    {
        super(msg);
    }

}
