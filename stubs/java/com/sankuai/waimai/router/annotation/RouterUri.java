/*
 * Stand-in for WMRouter's @RouterUri (Meituan WMRouter, not served by any registry). Kept at runtime:
 * the stand-in router reads it from the activities that the manifest declares.
 */
package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a page that a router path such as "/home/page" opens. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterUri {
    /** The paths (without scheme and host) that open the annotated page. */
    String[] path();
}
