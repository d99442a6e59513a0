package base.core.util.callback;

import androidx.annotation.Nullable;

/**
 * Told of each step of a running task.
 */
public interface ResultCallback<T> {
    /**
     * value may be null; CountDownHelper passes the steps left as a Long.
     */
    void onTick(@Nullable T value);
}
