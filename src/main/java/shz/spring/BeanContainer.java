/*
 * Hands out beans from the ApplicationContext that Spring passes in through setApplicationContext.
 * When no context has been set, or no bean of the type is available, it falls back to the
 * supplier.
 */
package shz.spring;

import java.util.function.Supplier;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 从 Spring 容器取 bean
 */
public class BeanContainer implements ApplicationContextAware {
    /**
     * Static, so the most recently set context serves every caller.
     */
    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    /**
     * 容器中该类型的 bean，没有时取 supplier 的对象
     */
    public static <T> T get(Class<T> cls, Supplier<T> supplier) {
        return context == null ? supplier.get() : context.getBeanProvider(cls).getIfAvailable(supplier);
    }
}
