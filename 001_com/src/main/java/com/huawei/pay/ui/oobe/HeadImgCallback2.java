/*
 * Receives the result of an account head-image load and logs it. A non-null bitmap is handed to a
 * CircleAvatarTask, which runs on the activity's UI thread.
 */
package com.huawei.pay.ui.oobe;

import android.graphics.Bitmap;
import com.huawei.wallet.common.log.Logger;
import com.huawei.wallet.logic.account.AccountCallback;

final class HeadImgCallback2
  implements AccountCallback
{
  final CardResultOobeActivity activity;
  
  HeadImgCallback2(CardResultOobeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onBitmapError()
  {
    Logger.d("hwpaysdk", "getHeadImg error", false);
  }
  
  @Override
  public final void onBitmapLoaded(Bitmap bitmap)
  {
    Logger.d("hwpaysdk", "getHeadImg success", false);
    // A null bitmap is logged as a success but leaves the avatar view unchanged.
    if (bitmap != null) {
      this.activity.runOnUiThread(new CircleAvatarTask(this, bitmap));
    }
  }
}
