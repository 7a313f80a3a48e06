/*
 * Receives the storage-permission result for the APK download and starts the download through
 * CardBindDetailActivity.disposeDown only when the permission is granted; a denial is just logged.
 */
package com.huawei.pay.ui.card;

import com.huawei.pay.permission.PermissionCallback;
import com.huawei.wallet.common.log.Logger;

final class CardBindDetailPermissionListener
    implements PermissionCallback
{

    public final void onPermissionResult(int ai[])
    {
        boolean flag;
        // Only the first result counts, and 0 means granted: [0] starts the download, while null,
        // an empty array or [-1] only log.
        if(ai != null && ai.length > 0 && ai[0] == 0)
            flag = true;
        else
            flag = false;
        if(flag)
        {
            Logger.d("", "CardBindDetailActivity down apk write sdcard have permission, start down.", false);
            activity.disposeDown();
            return;
        } else
        {
            Logger.d("", "CardBindDetailActivity down apk write sdcard have not permission", false);
            return;
        }
    }

    private CardBindDetailPermissionListener(CardBindDetailActivity cardbinddetailactivity)
    {
        activity = cardbinddetailactivity;
    }

    /**
     * The byte argument is unused and only selects this constructor.
     */
    CardBindDetailPermissionListener(CardBindDetailActivity cardbinddetailactivity, byte byte0)
    {
        this(cardbinddetailactivity);
    }

    final CardBindDetailActivity activity;
}
