/*
 * Repeatable marker for methods and constructors, kept at run time, with no elements, and tagged
 * as an input contract and a method contract.
 */
package annotation.meta;

import qualifier.InputContract;
import qualifier.MethodContract;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@InputContract
@MethodContract
@Documented
@Repeatable(Timeout.Timeouts.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Timeout {

    /**
     * Container for repeated {@link Timeout} annotations.
     */
    @InputContract
    @MethodContract
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @interface Timeouts {
        // Wraps repeated Timeout annotations; getAnnotationsByType(Timeout.class) reads the single
        // and repeated forms alike.
        Timeout[] value();
    }
}
