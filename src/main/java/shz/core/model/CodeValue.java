/*
 * Pair of a string code and a display value, both set once in the constructor; null is not
 * rejected.
 */
package shz.core.model;

/**
 * 码值对
 */
public class CodeValue {
    private final String code;
    private final String value;

    public CodeValue(String code, String value) {
        this.code = code;
        this.value = value;
    }

    /** 码 */
    public String getCode() {
        return this.code;
    }

    /** 值 */
    public String getValue() {
        return this.value;
    }
}
