/*
 * Walks an object graph breadth-first and rewrites fields marked with Scheme to the value their
 * current code maps to. translate seeds a queue and drains it, while translate0 expands containers
 * and nested objects into that queue and rewrites the annotated fields of each plain object.
 * codeValueMap turns a scheme expression into a code-to-value map and keeps it in a static cache
 * shared by every instance until remove or clear. dictByType supplies entries for DICT expressions
 * and returns none here; subclasses can override it.
 */
package shz.spring.translate;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import shz.core.AccessibleCacheHelp;
import shz.core.AccessibleHelp;
import shz.core.BeanHelp;
import shz.core.Help;
import shz.core.NullHelp;
import shz.core.ToList;
import shz.core.ToMap;
import shz.core.constant.NullConstant;
import shz.core.enums.EnumHelp;
import shz.core.enums.IEnum;
import shz.core.enums.TypeEnum;
import shz.core.model.CodeValue;
import shz.spring.BeanContainer;

/**
 * 基于注解的数据字典翻译实现
 */
public class TranslateHandler {
    private static volatile TranslateHandler instance;
    
    /**
     * The volatile field and the second null check inside the lock let only one thread assign the
     * instance, while later calls skip the lock.
     */
    public static TranslateHandler getInstance() {
        if (instance == null) {
            synchronized (TranslateHandler.class) {
                if (instance == null) {
                    instance = BeanContainer.get(TranslateHandler.class, TranslateHandler::new);
                }
            }
        }
        return instance;
    }
    
    /**
     * 进行翻译
     */
    public final void translate(Object byTranslation) {
        if (!this.filter(byTranslation)) return;
        
        Queue<Object> queue = new LinkedList<>();
        queue.add(byTranslation);
        // Identity, not equals, decides revisits: two equal but distinct objects are both
        // processed, and a cycle such as A referencing B referencing A ends because A is skipped
        // on its second poll.
        Set<Object> translated = Collections.newSetFromMap(new IdentityHashMap<>());
        while (!queue.isEmpty()) {
            Object target = queue.poll();
            if (translated.add(target)) translate0(queue, target);
        }
    }
    
    /**
     * Empty values are rejected, containers always pass, and any other object passes only when
     * AccessibleHelp.isCommon reports its class as not common.
     */
    private boolean filter(Object target) {
        if (NullHelp.isEmpty(target)) return false;
        if (target instanceof Collection || target instanceof Map || target instanceof Object[]) return true;
        return !AccessibleHelp.isCommon(target.getClass());
    }
    
    private void translate0(Queue<Object> queue, Object target) {
        if (target instanceof Collection) {
            Collection<?> collection = (Collection<?>) target;
            // Only elements passing filter are queued, so plain values inside a container are
            // never rewritten themselves; a scheme only acts on fields.
            queue.addAll(ToList.explicitCollect(
                    collection.stream().filter(this::filter),
                    collection.size()
            ));
            return;
        }
        if (target instanceof Map) {
            // Only map values are walked; keys are never translated.
            Collection<?> collection = ((Map<?, ?>) target).values();
            queue.addAll(ToList.explicitCollect(
                    collection.stream().filter(this::filter),
                    collection.size()
            ));
            return;
        }
        if (target instanceof Object[]) {
            Collection<Object> collection = Arrays.asList((Object[]) target);
            queue.addAll(ToList.explicitCollect(
                    collection.stream().filter(this::filter),
                    collection.size()
            ));
            return;
        }
        // NullConstant.OBJECT is the callback's result on every path that has no translation.
        AccessibleCacheHelp.setField(target, field -> {
            Object value = AccessibleHelp.getField(field, target);
            if (NullHelp.isEmpty(value)) return NullConstant.OBJECT;
            // The check uses the field's declared type, and the nested value is queued for a later
            // pass instead of being rewritten here.
            if (value instanceof Collection || value instanceof Map || value instanceof Object[] || !AccessibleHelp.isCommon(field.getType())) {
                queue.add(value);
                return NullConstant.OBJECT;
            }
            Scheme scheme = field.getAnnotation(Scheme.class);
            if (scheme == null) return NullConstant.OBJECT;
            Map<String, String> codeValueMap = this.codeValueMap(scheme.value());
            if (codeValueMap.isEmpty()) return NullConstant.OBJECT;
            // The lookup key is the value's toString: a String field holding "1" under a map {"1"
            // to "Active"} becomes "Active", and a code absent from the map gives a null lookup.
            Object translateValue = BeanHelp.parse(codeValueMap.get(value.toString()), field.getType());
            return translateValue == null ? NullConstant.OBJECT : translateValue;
        });
    }
    
    // ======== ======== ======== ======== 静态数据字典构建 ======== ======== ======== ========
    
    private static final Map<String, Map<String, String>> TRANSLATE_CACHE = new ConcurrentHashMap<>(128);
    
    /**
     * @return Map (key=code, value=value)
     */
    public final Map<String, String> codeValueMap(String expression) {
        // Blank expressions return an empty map without touching the cache.
        if (NullHelp.isBlank(expression)) return Collections.emptyMap();
        // Empty results are cached too, so an expression that found nothing is not retried until
        // remove or clear.
        return TRANSLATE_CACHE.computeIfAbsent(expression, k -> {
            Map<String, String> result;
            int i = expression.indexOf(":");
            if (i != -1) {
                // An expression ending in its first colon, such as "Status:", yields an empty map.
                if (i == expression.length() - 1) {
                    result = Collections.emptyMap();
                } else if (expression.startsWith("DICT:")) {
                    // For "DICT:gender" the first colon is at index 4, so dictByType receives
                    // "gender".
                    String type = expression.substring(i + 1);
                    List<CodeValue> list = dictByType(type);
                    if (NullHelp.isEmpty(list)) {
                        result = Collections.emptyMap();
                    } else {
                        result = ToMap.explicitCollect(list.stream(), CodeValue::getCode, CodeValue::getValue, list.size(), 0, true);
                    }
                } else {
                    // For "Status:ACTIVE" the enum set "Status" is looked up and its constant
                    // named "ACTIVE" is sought; only a TypeEnum constant contributes entries,
                    // through codeValues.
                    String type = expression.substring(0, i);
                    List<IEnum<?, ?>> typeEnums = EnumHelp.enumSet(type);
                    if (typeEnums.isEmpty()) {
                        result = Collections.emptyMap();
                    } else {
                        String enumName = expression.substring(i + 1);
                        IEnum<?, ?> iEnum = typeEnums.stream().filter(e -> enumName.equals(e.name())).findFirst().orElse(null);
                        if (iEnum instanceof TypeEnum) {
                            List<CodeValue> list = ((TypeEnum) iEnum).codeValues();
                            if (NullHelp.isEmpty(list)) {
                                result = Collections.emptyMap();
                            } else {
                                result = ToMap.explicitCollect(list.stream(), CodeValue::getCode, CodeValue::getValue, list.size(), 0, true);
                            }
                        } else {
                            result = Collections.emptyMap();
                        }
                    }
                }
            } else {
                // Without a colon the whole expression names an enum set, and each constant's code
                // and value become the map's key and value as strings.
                List<IEnum<?, ?>> typeEnums = EnumHelp.enumSet(expression);
                if (typeEnums.isEmpty()) {
                    result = Collections.emptyMap();
                } else {
                    result = ToMap.explicitCollect(typeEnums.stream(), e -> Help.toString(e.getCode()), e -> Help.toString(e.getValue()), typeEnums.size(), 0, true);
                }
            }
            return result;
        });
    }
    
    /**
     * @return List<CodeValue>
     */
    protected List<CodeValue> dictByType(String type) {
        // With this default, every DICT expression resolves to an empty map, and that empty map is
        // cached.
        return Collections.emptyList();
    }
    
    // ======== ======== ======== ======== 缓存操作 ======== ======== ======== ========
    
    /**
     * 去除对应的缓存方案
     *
     * @param expression 方案的表达式
     */
    public static void remove(String expression) {
        // The next codeValueMap call for this expression rebuilds its map.
        TRANSLATE_CACHE.remove(expression);
    }
    
    /**
     * 清除所有缓存方案
     */
    public static void clear() {
        TRANSLATE_CACHE.clear();
    }
}
