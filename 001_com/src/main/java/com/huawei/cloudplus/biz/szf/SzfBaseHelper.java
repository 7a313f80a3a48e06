/*
 * Starts SzfPayActivity for result with request code 500. The request ID, amount, product name,
 * user name and environment are read from initParams and passed as string extras under matching
 * keys.
 */
package com.huawei.cloudplus.biz.szf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.util.Util;

public class SzfBaseHelper {
    private static String TAG = SzfBaseHelper.class.getName();
    private Activity activity;
    private InitParams initParams;
   /**
    * Keeps the host activity, which launches the payment screen, and the parameters that the
    * extras are read from.
    */
   public SzfBaseHelper(Activity activity,InitParams p){
        this.activity= activity;
        this.initParams=p;
    }
   /**
    * 启动SzfPayActivity进行支付
    */
   public void developUserSign() {
       String amount = initParams.getAmount();
       String productName = initParams.getProductName();
       String userName = initParams.getUserName();
       String requestId = initParams.getRequestId();
       String environment = initParams.getEnvironment();

       // The extra keys must match the names SzfPayActivity reads, and values are passed as given,
       // including null.
       Intent intent = new Intent(activity, SzfPayActivity.class);
       intent.putExtra("requestId", requestId);
       intent.putExtra("amount", amount);
       intent.putExtra("productName", productName);
       intent.putExtra("userName", userName);
       intent.putExtra("environment", environment);
       Util.loge(TAG, "requestId------------>" + requestId);
       Util.loge(TAG, "amount------------>" + amount);
       Util.loge(TAG, "productName------------>" + productName);
       Util.loge(TAG, "environment----------> " + environment);
       // The result returns to the host activity's onActivityResult with request code 500.
       activity.startActivityForResult(intent, 500);
   }
   
   protected Handler szfPayHandler = new Handler() {
       @Override
       public void handleMessage(Message msg) {
           int what = msg.what;
       }
   };
}
