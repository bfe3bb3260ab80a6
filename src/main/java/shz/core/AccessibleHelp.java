/*
 * Two small reflection helpers: a test for plain value types that callers treat as leaves, and a
 * field read that turns the checked access exception into an unchecked one.
 */
package shz.core;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * 反射访问工具
 */
public final class AccessibleHelp {
    /**
     * 是否为不再深入的普通值类型
     */
    public static boolean isCommon(Class<?> cls) {
        // Any class in the java.time package tree counts, matched by its name prefix.
        return cls.isPrimitive() || cls == Boolean.class || cls == Character.class || Enum.class.isAssignableFrom(cls)
                || CharSequence.class.isAssignableFrom(cls) || Number.class.isAssignableFrom(cls)
                || Date.class.isAssignableFrom(cls) || cls.getName().startsWith("java.time.");
    }

    /**
     * 取字段的值
     */
    public static Object getField(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
