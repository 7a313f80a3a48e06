/*
 * An empty final class that declares no fields or methods.
 */
package com.huawei.updatesdk.support.pm;

public final class PackageHelper {
}
