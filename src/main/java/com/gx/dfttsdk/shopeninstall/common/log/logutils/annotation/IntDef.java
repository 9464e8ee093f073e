/*
 * Source-retained annotation that can only be placed on other annotations; it carries a list of
 * long values and a boolean flag, and is discarded after compilation.
 */
package com.gx.dfttsdk.shopeninstall.common.log.logutils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface IntDef {
    long[] value() default {};

    boolean flag() default false;
}
