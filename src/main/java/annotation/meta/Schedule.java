/*
 * Repeatable marker for methods and constructors, kept at run time, with no elements, and tagged
 * as a method contract and a result contract.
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
@Repeatable(Schedule.Schedules.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Schedule {

    /**
     * Container for repeated {@link Schedule} annotations.
     */
    @MethodContract
    @ResultContract
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @interface Schedules {
        // Built by the compiler for a repeated Schedule, so a single getAnnotation(Schedule.class)
        // lookup returns null once there are two or more.
        Schedule[] value();
    }
}
