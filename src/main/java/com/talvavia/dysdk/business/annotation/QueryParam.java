/*
 * Parameter annotation kept at runtime so reflection can read it; value names one form field, and
 * encode stays off unless set to true.
 */
package com.talvavia.dysdk.business.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One form field, named by value.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface QueryParam {
    String value();

    boolean encode() default false;
}
