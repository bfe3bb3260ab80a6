/*
 * Assigns an object's instance fields by reflection, asking a caller-supplied function for the
 * value of each field. The field list for a class is built once, by walking the class and its
 * superclasses up to Object, and is then cached under the runtime class. Later calls on that class
 * skip the walk.
 */
package shz.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import shz.core.constant.NullConstant;

/**
 * 带缓存的反射访问工具
 */
public final class AccessibleCacheHelp {
    /**
     * Keyed by the exact runtime class, so a subclass gets its own list that includes inherited
     * fields; nothing in this class ever removes an entry.
     */
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    /**
     * 以 func 的结果给本类及父类的可访问实例字段赋值，为 NullConstant.OBJECT 时不变
     */
    public static void setField(Object target, Function<Field, Object> func) {
        for (Field field : FIELDS.computeIfAbsent(target.getClass(), AccessibleCacheHelp::fields)) {
            Object value = func.apply(field);
            // The sentinel is compared by identity, so returning it skips the field, while
            // returning null still writes null.
            if (value == NullConstant.OBJECT) continue;
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // A field for which trySetAccessible returns false is left out silently, so
                // setField never visits it.
                if (!Modifier.isStatic(field.getModifiers()) && field.trySetAccessible()) fields.add(field);
            }
        }
        return fields;
    }
}
