/*
 * Runtime method marker giving the HTTP method a call uses; it is readable through reflection and
 * falls back to POST when unset.
 */
package com.talvavia.dysdk.annotation;

import com.talvavia.dysdk.business.HttpMethod;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * HTTP调用方式描述
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpCall {

    HttpMethod method() default HttpMethod.POST;

}
