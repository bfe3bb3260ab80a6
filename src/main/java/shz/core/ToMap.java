/*
 * Collects a stream into a presized HashMap, with a flag that chooses whether the first or the
 * last value wins on a duplicate key.
 */
package shz.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * 收集为 Map
 */
public final class ToMap {
    /**
     * 按预计大小收集流的元素
     *
     * @param extra 为之后加入的条目额外预留的容量
     * @param overwrite 键重复时是否以后者覆盖前者
     */
    public static <T, K, V> Map<K, V> explicitCollect(Stream<T> stream, Function<? super T, ? extends K> keyMapper,
            Function<? super T, ? extends V> valueMapper, int size, int extra, boolean overwrite) {
        // Sized so that size plus extra entries fit under the default 0.75 load factor, e.g. 6
        // plus 0 gives ceil(8.0) = 8.
        Map<K, V> map = new HashMap<>((int) Math.ceil((size + extra) / 0.75));
        stream.forEach(t -> {
            K key = keyMapper.apply(t);
            // Without overwrite, the value mapper is never called for a repeated key.
            if (overwrite || !map.containsKey(key)) map.put(key, valueMapper.apply(t));
        });
        return map;
    }
}
