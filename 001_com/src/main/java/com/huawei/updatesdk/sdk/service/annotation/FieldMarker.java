/*
 * Marker annotation for fields, kept at runtime; it has no elements, so only its presence matters.
 */
package com.huawei.updatesdk.sdk.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMarker {
}
