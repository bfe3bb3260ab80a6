/*
 * Null-safe string conversion: null gives null, not the text "null".
 */
package shz.core;

/**
 * 通用工具
 */
public final class Help {
    /**
     * 空安全的 toString
     */
    public static String toString(Object obj) {
        return obj == null ? null : obj.toString();
    }
}
