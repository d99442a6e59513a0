package com.pridarix.lib.network.http;

/**
 * The envelope of every API answer: a code (200 is success), a message and the result.
 */
public class BaseResponse<T> {

    public static final int CODE_OK = 200;

    private int code;
    private String message;
    private T result;

    /**
     * Only 200 counts. Any other code, including 0 when the answer lacks one, is a failure.
     */
    public boolean isOk() {
        return code == CODE_OK;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
