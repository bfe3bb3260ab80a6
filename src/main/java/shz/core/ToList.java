/*
 * Collects a stream into an ArrayList presized to the caller's guess; the guess sets only the
 * initial capacity, not how many elements end up in the list.
 */
package shz.core;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 收集为 List
 */
public final class ToList {
    /**
     * 按预计大小收集流的元素
     */
    public static <T> List<T> explicitCollect(Stream<T> stream, int size) {
        return stream.collect(Collectors.toCollection(() -> new ArrayList<>(size)));
    }
}
