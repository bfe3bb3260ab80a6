package shz.core.enums;

/**
 * 带码与值的枚举
 */
public interface IEnum<K, V> {
    /** 码 */
    K getCode();

    /** 值 */
    V getValue();

    /** 常量名 */
    String name();
}
