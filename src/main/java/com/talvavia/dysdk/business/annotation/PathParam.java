/*
 * Parameter annotation kept at runtime so reflection can read it; value names the path
 * placeholder, and encode stays off unless set to true.
 */
package com.talvavia.dysdk.business.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Fills the {value} placeholder in the path.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface PathParam {
    String value();

    boolean encode() default false;
}
