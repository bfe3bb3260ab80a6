/*
 * Runnable demo that starts a Spring context holding BeanContainer and a dictionary handler. It
 * then passes a User to the handler from getInstance and prints the User before and after. It
 * defines the three sources a Scheme value can name: an IEnum enum by class name, one constant of
 * a TypeEnum enum after a colon, and a DICT: type answered by dictByType.
 */
package shz.spring.translate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import shz.core.enums.IEnum;
import shz.core.enums.TypeEnum;
import shz.core.model.CodeValue;
import shz.spring.BeanContainer;

/**
 * 示例：在 Spring 容器中注册 BeanContainer 与字典实现，翻译一个对象
 */
public class TranslateExample {
    /** 性别：码为序号加一，值为小写的常量名 */
    public enum Gender implements IEnum<Integer, String> {
        MALE, FEMALE;

        public Integer getCode() {
            // Codes start at 1, so MALE is 1 and FEMALE is 2; reordering the constants changes the
            // codes.
            return this.ordinal() + 1;
        }

        public String getValue() {
            return this.name().toLowerCase();
        }
    }

    /** 每个常量自带一组码值 */
    public enum Catalog implements TypeEnum<String, String> {
        /**
         * STATUS carries its own pairs: 0 maps to disabled and 1 to enabled.
         */
        STATUS(new CodeValue("0", "disabled"), new CodeValue("1", "enabled"));

        private final List<CodeValue> codeValues;

        Catalog(CodeValue... codeValues) {
            this.codeValues = Arrays.asList(codeValues);
        }

        public String getCode() {
            return this.name();
        }

        public String getValue() {
            return this.name().toLowerCase();
        }

        public List<CodeValue> codeValues() {
            return this.codeValues;
        }
    }

    /** 从应用自己的数据回答 DICT: 表达式 */
    public static class DictTranslateHandler extends TranslateHandler {
        @Override
        protected List<CodeValue> dictByType(String type) {
            // Only the type level is known; any other type gives an empty list rather than null.
            return "level".equals(type) ? Arrays.asList(new CodeValue("A", "high"), new CodeValue("B", "low")) : Collections.emptyList();
        }
    }

    /** 待翻译的对象 */
    public static class User {
        /**
         * The binary name with $ is the form Class.forName takes for a nested class.
         */
        @Scheme("shz.spring.translate.TranslateExample$Gender")
        public String gender = "1";
        @Scheme("shz.spring.translate.TranslateExample$Catalog:STATUS")
        public String status = "1";
        @Scheme("DICT:level")
        public String level = "A";

        @Override
        public String toString() {
            return "User{gender=" + this.gender + ", status=" + this.status + ", level=" + this.level + "}";
        }
    }

    public static void main(String[] args) {
        // Registering BeanContainer lets getInstance find the DictTranslateHandler bean;
        // try-with-resources closes the context afterwards.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(BeanContainer.class, DictTranslateHandler.class)) {
            User user = new User();
            System.out.println("before: " + user);
            TranslateHandler.getInstance().translate(user);
            System.out.println("after:  " + user);
        }
    }
}
