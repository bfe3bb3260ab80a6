package shz.core.enums;

import java.util.List;

import shz.core.model.CodeValue;

/**
 * 每个常量自带一组码值的枚举
 */
public interface TypeEnum<K, V> extends IEnum<K, V> {
    /** 该常量的码值 */
    List<CodeValue> codeValues();
}
