/*
 * JUnit checks of TranslateHandler: walking an object graph, reading the three scheme forms,
 * caching code-value maps and choosing the instance from the container. Before every test the
 * cache is emptied through the static clear, because a cached map would otherwise carry over from
 * an earlier test.
 */
package shz.spring.translate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import shz.core.model.CodeValue;
import shz.spring.BeanContainer;
import shz.spring.translate.TranslateExample.DictTranslateHandler;
import shz.spring.translate.TranslateExample.User;

class TranslateHandlerTest {
    private static final String GENDER = "shz.spring.translate.TranslateExample$Gender";
    private static final String STATUS = "shz.spring.translate.TranslateExample$Catalog:STATUS";

    static class Person {
        @Scheme(GENDER)
        String gender = "1";
        @Scheme(STATUS)
        String status = "0";
        /**
         * Code 9 is not in the Gender map, so the test expects the value to stay as it is.
         */
        @Scheme(GENDER)
        String unknown = "9";
        /**
         * A non-String field is expected to keep its value 1 despite the scheme.
         */
        @Scheme(GENDER)
        Integer number = 1;
        /**
         * Neither a common value type nor a container; the walk only has to get past it without
         * failing.
         */
        Object odd = new Random();
        Person child;
    }

    /**
     * Adds nothing, so translating it shows that fields declared on the superclass are found.
     */
    static class Employee extends Person {
    }

    static class ChangingHandler extends TranslateHandler {
        /**
         * Replaced between calls to show when cached maps are read again.
         */
        List<CodeValue> dict;

        @Override
        protected List<CodeValue> dictByType(String type) {
            return this.dict;
        }
    }

    private final TranslateHandler handler = new TranslateHandler();

    @BeforeEach
    void clearCache() {
        TranslateHandler.clear();
    }

    @Test
    @Timeout(value = 9, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void translateReachesBeansInsideContainersAndFields() {
        Person top = new Person(), inList = new Employee(), inMap = new Person(), inArray = new Person();
        top.child = new Person();
        // Makes the cycle top to child to top; the timeout turns endless recursion into a failure
        // instead of a hang.
        top.child.child = top;
        // Beans are reached directly, inside a nested list, as a map value and as an array
        // element.
        this.handler.translate(Arrays.asList(top, Arrays.asList(inList), Collections.singletonMap("k", inMap), new Object[]{inArray}));
        for (Person p : Arrays.asList(top, top.child, inList, inMap, inArray)) {
            assertEquals("male", p.gender);
            assertEquals("disabled", p.status);
            assertEquals("9", p.unknown);
            assertEquals(1, p.number);
        }
        // Null and an empty list only need to return without throwing.
        this.handler.translate(null);
        this.handler.translate(new ArrayList<>());
    }

    @Test
    void codeValueMapReadsTheThreeFormsAndAnswersEmptyOtherwise() {
        assertEquals("female", this.handler.codeValueMap(GENDER).get("2"));
        assertEquals("enabled", this.handler.codeValueMap(STATUS).get("1"));
        // Each must give an empty map: DICT on the base handler, blank text, an empty constant
        // name, an unknown class, a constant of a non-TypeEnum enum, and a misspelled constant.
        for (String expression : Arrays.asList("DICT:level", " ", GENDER + ":", "no.such.Enum", GENDER + ":MALE", STATUS + "X")) {
            assertTrue(this.handler.codeValueMap(expression).isEmpty(), expression);
        }
    }

    @Test
    void removeAndClearRebuildCachedMaps() {
        ChangingHandler changing = new ChangingHandler();
        // Duplicate code a: the later pair wins, so the map reads 2.
        changing.dict = Arrays.asList(new CodeValue("a", "1"), new CodeValue("a", "2"));
        assertEquals("2", changing.codeValueMap("DICT:t").get("a"));
        changing.dict = Collections.singletonList(new CodeValue("a", "3"));
        // Still 2, because the map for DICT:t is cached and the new list is not read.
        assertEquals("2", changing.codeValueMap("DICT:t").get("a"));
        TranslateHandler.remove("DICT:t");
        // Removing that one key forces a rebuild from the current list.
        assertEquals("3", changing.codeValueMap("DICT:t").get("a"));
        changing.dict = Collections.singletonList(new CodeValue("a", "4"));
        TranslateHandler.clear();
        // Clearing drops every cached map, so the newest list is read.
        assertEquals("4", changing.codeValueMap("DICT:t").get("a"));
    }

    // The only test that calls getInstance(): its answer stays for the whole JVM.
    @Test
    void getInstanceTakesTheRegisteredSubclassAndTranslatesDict() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(BeanContainer.class, DictTranslateHandler.class)) {
            TranslateHandler handler = TranslateHandler.getInstance();
            assertSame(context.getBean(DictTranslateHandler.class), handler);
            User user = new User();
            handler.translate(user);
            // Code A is expected to come back as high from the subclass's dictByType.
            assertEquals("high", user.level);
        }
    }
}
