/*
 * An empty package-private class with no fields or methods.
 */
package com.huawei.hwid.api.common.apkimpl;

class Placeholder {
}
