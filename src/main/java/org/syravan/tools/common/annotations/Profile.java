package org.syravan.tools.common.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that the annotated element was intended to be used with the given
 * application environment. Intended to be used on Class with {@link javax.inject.Named}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Profile {

    // Environment name the annotated class is meant for; it applies only to types, matching the
    // class-level target.
    String value();
}
