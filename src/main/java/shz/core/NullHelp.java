/*
 * Emptiness checks: one for strings, collections, maps and arrays, and one for blank text.
 */
package shz.core;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空工具
 */
public final class NullHelp {
    /**
     * 是否为 null 或空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
        if (obj instanceof Collection) return ((Collection<?>) obj).isEmpty();
        if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
        // Any other non-null object that is not an array counts as non-empty.
        return obj.getClass().isArray() && Array.getLength(obj) == 0;
    }

    /**
     * null 或只含空白字符
     */
    public static boolean isBlank(CharSequence cs) {
        // An empty sequence also counts as blank, since allMatch is true when there are no
        // elements.
        return cs == null || cs.chars().allMatch(Character::isWhitespace);
    }
}
