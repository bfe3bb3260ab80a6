/*
 * Converts a string to a requested target type, covering boxed primitives, the two big-number
 * classes and enums, and yields null whenever no conversion applies.
 */
package shz.core;

import java.lang.invoke.MethodType;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Bean 工具
 */
public final class BeanHelp {
    /**
     * 把字符串转为指定类型，为 null 或无法转换时返回 null
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object parse(String value, Class<?> type) {
        // True for String and for any supertype of it, such as Object or CharSequence, which all
        // accept the string unchanged.
        if (value == null || type.isAssignableFrom(String.class)) return value;
        // Boxes a primitive type so primitive and boxed targets share one branch, e.g. int.class
        // becomes Integer.class; non-primitive classes pass through unchanged.
        Class<?> cls = MethodType.methodType(type).wrap().returnType();
        // Bad numbers and unknown enum names both throw IllegalArgumentException
        // (NumberFormatException is a subclass) and end in the null return.
        try {
            if (cls == Integer.class) return Integer.valueOf(value);
            if (cls == Long.class) return Long.valueOf(value);
            if (cls == Short.class) return Short.valueOf(value);
            if (cls == Byte.class) return Byte.valueOf(value);
            if (cls == Double.class) return Double.valueOf(value);
            if (cls == Float.class) return Float.valueOf(value);
            // Only the words true or false, in any case, are accepted; "yes" gives null, not
            // Boolean.FALSE.
            if (cls == Boolean.class) return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value) ? Boolean.valueOf(value) : null;
            if (cls == Character.class) return value.length() == 1 ? value.charAt(0) : null;
            if (cls == BigDecimal.class) return new BigDecimal(value);
            if (cls == BigInteger.class) return new BigInteger(value);
            if (cls.isEnum()) return Enum.valueOf((Class) cls, value);
        } catch (IllegalArgumentException e) {
            // 无法转换
        }
        return null;
    }
}
