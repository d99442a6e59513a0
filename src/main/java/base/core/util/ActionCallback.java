package base.core.util;

/**
 * An action a bar button runs.
 */
public interface ActionCallback {
    /**
     * Takes and returns nothing, so the action carries whatever it needs.
     */
    void apply();
}
