/*
 * An immutable pair of an event id and an optional bundle. App acts only on id 12 and logs the
 * data without reading it.
 */
package com.calmeto.huawei.plugin.model;

import android.os.Bundle;

/** An event a page posts to the host: id (12 = create an account) and its data. */
public class PluginEvent {
    public final int id;
    public final Bundle data;

    public PluginEvent(int id, Bundle data) {
        this.id = id;
        this.data = data;
    }
}
