/*
 * Holds fixed build constants: a release build type with debugging switched off.
 */
package com.vellalio.pangolinad;

/**
 * @description 构成信息
 */
public final class BuildInfo {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.vellalio.pangolinad";
    public static final String BUILD_TYPE = "release";
}
