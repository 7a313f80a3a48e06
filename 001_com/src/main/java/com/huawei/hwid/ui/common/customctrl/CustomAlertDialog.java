/*
 * AlertDialog whose shown state can be forced through reflection, so that the back and search keys
 * close the dialog outright.
 */
package com.huawei.hwid.ui.common.customctrl;

import android.app.AlertDialog;
import android.content.Context;

import com.huawei.hwid.core.oplog.LogUtil;

import java.lang.reflect.Field;

/**
 * @ClassName CustomAlertDialog
 */
public class CustomAlertDialog extends AlertDialog {
    
    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }
    
    /**
     * Writes the private mShowing field of the class two levels above the runtime class (Dialog,
     * for a direct instance), then calls dismiss when the value is true. Any failure, such as a
     * missing field, is logged and not thrown.
     */
    public void setShowing(boolean shown) {
        try
        {
            Class superClass = getClass().getSuperclass().getSuperclass();
            Field field = superClass.getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(this, shown);            

            if(shown){
                dismiss();
            }
        } catch (Exception e) {
            LogUtil.error("CustomAlertDialog","Exception: " + e,e);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Marks the dialog as showing and dismisses it before the default back handling runs.
        setShowing(true);
        super.onBackPressed();
    }

    @Override
    public boolean onSearchRequested() {
        setShowing(true);
        return super.onSearchRequested();
    }
}
