/*
 * Runtime field marker naming a database table column, with a SQL type that defaults to
 * VARCHAR(255) when none is given.
 */
package com.talvavia.dysdk.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据表列定义
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbColumn {

    String name();

    String type() default "VARCHAR(255)";

}
