/*
 * Part of the small working replacement of xUtils 2 (com.lidroid.xutils), written for this app
 * from its callers: only the members the app uses.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The id is given by the entity itself, never made by the database. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NoAutoIncrement {
}
