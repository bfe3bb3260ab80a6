package shz.core.constant;

/**
 * 空值常量
 */
public final class NullConstant {
    /** 表示“不作处理”的标记对象 */
    public static final Object OBJECT = new Object();
}
