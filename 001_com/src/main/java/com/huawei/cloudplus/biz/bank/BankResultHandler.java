/*
 * Turns message codes into bank result page updates: agreement checkbox state, account login
 * results, access-token results that start an order-status query, and the final bind result. A
 * successful login stores the user in the pay context and starts binding, and the bind result
 * later reads that stored user id back to update account info. Failures clear the page's login
 * flag or show a failure row or message.
 */
package com.huawei.cloudplus.biz.bank;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.common.util.PayUtils;

import org.json.JSONObject;

final class BankResultHandler extends Handler
 {
	final BankResultPage page;
	BankResultHandler(BankResultPage page)
	{
		this.page = page;
	}
 
     /**
      * {@inheritDoc}
      */
     @Override
     public final void handleMessage(Message msg)
     {
         // Codes 17 and 20 only set the agreement checkbox after the customer service call; 1006,
         // 1007, 2070 and 2071 carry account or server results.
         switch (msg.what)
         {
         case 17:// 显示协议
         	PayUtils.logDebug(BankResultPage.TAG,
         			"toShowSmallPayDialog ");
         	page.getCustomerService();
         	if (page.licenseCheckBox != null)
         	{
         		PayUtils.setCheckedState(page.licenseCheckBox);
         	}

         	return;
         case 20:// 关闭协议
         	page.getCustomerService();
         	if (page.licenseCheckBox != null)
         	{
         		PayUtils.setUncheckedState(page.licenseCheckBox);
         	}
         	return;
          // 成员帐号获取
         case 1006:

             // Any return code other than the exact string "success", including a missing one,
             // counts as a failed login.
             if ("success".equals(msg.getData().getString(
                     "hwaccount_info_returncode")))
             {
                 // 取出是否是登陆成功
            	 String accountId = msg.getData().getString(
                         "account_userid");
            	 String account = msg.getData().getString(
                         "account_username");
            	 page.isLogin = true;
            	 AccountInfo info = new AccountInfo();
                 info.setUserId(accountId);
                 info.setUserName(account);
                 page.payContext.setAccountInfo(info);

                // Binding starts only after the account is stored, because the 2070 branch reads
                // its user id back.
                page.startBinding();
             }
             else
             {
            	 page.isLogin = false;
            	 String fail = page.activity.getResources()
            				.getString(R.string.huaweipay_binding_fail);
            		String errDesc = page.activity.getResources().getString(
            				R.string.account_login_error);
               page.createInfoRow(fail,errDesc);
                
             }
             break;
         
         
         // Token result: on success this handler is passed along with the token to the
         // order-status query.
         case 1007:
         	String getAccessReturnCode = msg.getData().getString(
                     "hwaccount_returncode");
         	PayUtils.logDebug(BankResultPage.TAG, ""+getAccessReturnCode);
         	// A null or empty code falls to the failure branch, which shows the same login error
         	// as case 1006.
         	if (PayUtils.isNotEmpty(getAccessReturnCode)
         			&& getAccessReturnCode.equals("success"))
         	{
         			
         		String accessToken = msg.getData().getString(
                         "hwaccount_access_token");
         		page.queryOrderStatus(this,accessToken);
         	}
         	else
         	{
         		page.isLogin = false;
        	 String fail = page.activity.getResources()
        				.getString(R.string.huaweipay_binding_fail);
        		String errDesc = page.activity.getResources().getString(
        				R.string.account_login_error);
           page.createInfoRow(fail,errDesc);
         	}
         	break;
         // Bind result: msg.obj is read as a JSON body holding returnCode and, on failure,
         // returnDesc.
         case 2070:
         	
         	page.payContext.pageContext.getDialogHelper().dismissDialog();
 	    	String netPayResultSuccess = page.activity.getResources().getString(
 	    			R.string.huaweipay_binding_success);
 	    	 String resultDetail = "";
 	         PayUtils.logInfo(BankResultPage.TAG,"toBindResultPage = "+msg.obj.toString());
 	        String account = "";
 	        try
 	        {
 	        	JSONObject body = new JSONObject(msg.obj.toString());
            
            String returnCode = body.getString("returnCode");
            PayUtils.logInfo(BankResultPage.TAG,"returnCode "+ returnCode);
            // Only returnCode "0" counts as success; e.g. {"returnCode":"3","returnDesc":"card
            // error"} shows the fail title with "card error" as detail, while "0" keeps the
            // success title and an empty detail.
            if (!"0".equals(returnCode))
            {
            	netPayResultSuccess = page.activity.getResources().getString(
           			  R.string.huaweipay_binding_fail);
           	     resultDetail = body.getString("returnDesc");
            }else {
            	//更新账户信息
				BankAccountHandler bankAccount = new BankAccountHandler(page.activity, page.payContext);
				// Relies on the AccountInfo set in case 1006; its user id is the account that gets
				// updated.
				account = page.payContext.getAccountInfo().getUserId();
				bankAccount.updateAccountInfo(account);
			}
            
	          // One info row is shown for either outcome; if parsing or a lookup throws, the catch
	          // only logs and no row appears.
	          page.createInfoRow(netPayResultSuccess,resultDetail);
	        }
	        catch (Exception e)
	        {
	            PayUtils.logInfo(BankResultPage.TAG,
	                    "JSON ERROR !");
	        }
         	break;
         // Connection failure: the loading dialog is replaced by a connect-fail message.
         case 2071:
         	page.payContext.pageContext.getDialogHelper().dismissDialog();
  	    	 page.payContext.pageContext.getDialogHelper().showMessage(
                     R.string.huaweipay_connect_fail, page.activity);
  	    	  break;
         default:
         	PayUtils.logDebug(BankResultPage.TAG, "bankResultPageHandler default");
             break;
         }
     }
 }
