/*
 * Background thread that blocks on a latch for up to 22 seconds. It posts message 6 with the text
 * "Connection Exception" to the owner's handler only if that wait is interrupted.
 */
package com.huawei.cloudplus.pay;

import android.os.Message;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** 
* 超时判断就是一个新线程 
*/ 
final class ConnectionWaitThread extends Thread { 
 
    private final CountDownLatch latch;

	final PayController owner;
     
   ConnectionWaitThread(final PayController payController, final CountDownLatch l) { 
    	owner=payController;
       latch=l;
    } 
     
    @Override
	public final void run() { 
     super.run(); 
     try { 
    	 // Returns normally both when the latch reaches zero and when the 22 seconds run out;
    	 // neither case sends a message.
    	 latch.await(22, TimeUnit.SECONDS); 
     } catch (InterruptedException e) { 
      	 Message msg = owner.handler.obtainMessage(6); 
           msg.obj ="Connection Exception";
           owner.handler.sendMessage(msg);
     } 
    } 
}
