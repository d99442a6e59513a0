/*
 * A null list counts as empty, so callers can skip a separate null check.
 */
package base.app.main.common.util;

import java.util.List;

/**
 * List checks.
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
