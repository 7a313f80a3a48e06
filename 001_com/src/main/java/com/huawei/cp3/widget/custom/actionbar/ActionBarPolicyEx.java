/*
 * Holds one flag, computed once from the vendor UI version check when the class initializes; the
 * class cannot be instantiated.
 */
package com.huawei.cp3.widget.custom.actionbar;

import com.huawei.cp3.widget.WidgetBuilder;

/**
 * Which action bar ActionBarExImpl drives.
 */
public final class ActionBarPolicyEx {
    /**
     * True from EMUI 3.0, whose system action bar already has the extras (ActionBarEx); otherwise
     * ActionBarExImpl draws its own bar in the system bar's custom view.
     */
    public static final boolean IsEMUIVersion3 = WidgetBuilder.isEmui30();

    private ActionBarPolicyEx() {
    }
}
