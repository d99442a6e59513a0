package com.ys.freecine.utils;

import io.reactivex.functions.Function;

/**
 * Hands a response on unchanged, a failed one included: the observer reads isOk() and the
 * server's message itself.
 */
public class ResultMapper<T> implements Function<T, T> {

    /**
     * Any error handling is left to the subscriber.
     */
    @Override
    public T apply(T response) {
        return response;
    }
}
