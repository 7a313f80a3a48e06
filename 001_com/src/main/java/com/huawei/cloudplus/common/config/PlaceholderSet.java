/*
 * A HashSet subclass that adds nothing, so each new instance starts empty.
 */
package com.huawei.cloudplus.common.config;

import java.util.HashSet;

final class PlaceholderSet extends HashSet {
}
