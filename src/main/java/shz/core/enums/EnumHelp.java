/*
 * Loads an enum by its fully qualified name and returns its constants when it implements IEnum; an
 * unknown class, a non-enum or a non-IEnum gives an empty list.
 */
package shz.core.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 枚举工具
 */
public final class EnumHelp {
    /**
     * 全限定名为 type 的 IEnum 枚举的所有常量，没有该枚举时为空列表
     */
    public static List<IEnum<?, ?>> enumSet(String type) {
        Class<?> cls;
        try {
            cls = Class.forName(type);
        } catch (ClassNotFoundException e) {
            return Collections.emptyList();
        }
        if (!cls.isEnum() || !IEnum.class.isAssignableFrom(cls)) return Collections.emptyList();
        // The list is fixed-size and backed by the constants array.
        return Arrays.asList((IEnum<?, ?>[]) cls.getEnumConstants());
    }
}
