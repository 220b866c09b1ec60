package mlkit.common.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Ej.a_2
@Retention(RetentionPolicy.CLASS)
public @interface RetainedMarker {
}
