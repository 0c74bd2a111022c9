/*
 * Runtime field marker naming an Android resource to inject, with ResInjectType telling how to
 * resolve it; VIEW applies when no type is given.
 */
package com.talvavia.dysdk.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 资源注入
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ResInject {

    String name();

    ResInjectType type() default ResInjectType.VIEW;

}
