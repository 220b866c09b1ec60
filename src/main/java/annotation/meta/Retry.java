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
@Repeatable(Retry.Retries.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Retry {

    /**
     * Container for repeated {@link Retry} annotations.
     */
    @InputContract
    @MethodContract
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @interface Retries {
        // Holds all the Retry annotations when more than one sits on an element. Its retention and
        // targets must stay within Retry's for @Repeatable to compile.
        Retry[] value();
    }
}
