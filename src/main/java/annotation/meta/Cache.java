/*
 * Repeatable marker for methods and constructors, kept at run time, with no elements, and tagged
 * as both a method contract and a result contract.
 */
package annotation.meta;

import qualifier.MethodContract;
import qualifier.ResultContract;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MethodContract
@ResultContract
@Documented
@Repeatable(Cache.Caches.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Cache {

    /**
     * Container for repeated {@link Cache} annotations.
     */
    @MethodContract
    @ResultContract
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @interface Caches {
        // The compiler fills this when Cache is repeated on one element, so reflection should use
        // getAnnotationsByType. Its retention and targets must stay within Cache's for @Repeatable
        // to compile.
        Cache[] value();
    }
}
