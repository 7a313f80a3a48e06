/*
 * Drives the payment flow on the main thread by reacting to numbered messages sent to
 * helper.handler. Code 5 parses the order response, caches it for logged-in users, filters the
 * offered pay types and reads bound cards. It then posts 18 to show the selection dialog, or 19
 * when no type remains. Code 1007 stores account info from a Bundle and posts 9, which calls
 * helper.verifySecurity(); 13 carries a security-check result. Errors (2, 6, failed responses)
 * dismiss the progress UI and show a failure dialog wired to helper.
 */
package com.huawei.cloudplus.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.account.AccountLoginTask;
import com.huawei.cloudplus.biz.bank.BankAccountHandler;
import com.huawei.cloudplus.common.store.PrePayData;
import com.huawei.cloudplus.common.store.PrePayStore;
import com.huawei.cloudplus.common.util.AccountStore;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PayMessageHandler extends Handler {
	final BaseHelper helper;

	PayMessageHandler(BaseHelper baseHelper) {
		helper = baseHelper;
	}

	@Override
	public final void handleMessage(Message message) {
		// Once the activity is finishing, every message is dropped: the progress UI is dismissed,
		// paying is set to true, and neither the switch nor super.handleMessage runs.
		if(helper.activity.isFinishing()) {
		    helper.payContext.payInfo.getUiHelper().dismissProgress();
		    PayUtils.logErrorMessage("BaseHelper", "mHandler isfinishing");
		    helper.paying = true;
		} else {
			switch (message.what) {
			case 5:
				Map map = new HashMap();
				try {
					String responseInfo = message.obj.toString();
					JSONObject response = new JSONObject(responseInfo);
					// A second copy is parsed only so the huaweiSDKKey field can be removed before
					// logging; the response object keeps it for setSdkKey below.
					JSONObject loggedResponse = new JSONObject(responseInfo);
					loggedResponse.remove("huaweiSDKKey");
					PayUtils.logInfo("HuaweiBaseHelper", loggedResponse.toString());
					String returnCode = response.getString("returnCode");
					if("0".equals(returnCode)){
					    // Only logged-in users get the raw response saved in PrePayStore under
					    // payContext's cache key.
					    if(helper.loggedIn){
					        PrePayData preDO = new PrePayData();
					        preDO.setKey(helper.payContext.getCacheKey());
					        preDO.setContent(responseInfo);
					        PrePayStore.getInstance(helper.activity).save(preDO);
					    }
					    
					    helper.payContext.payInfo.setSdkKey(response.getString("huaweiSDKKey"));
					    String payTypeList = response.isNull("payTypeList") ? null : response.getString("payTypeList");
					    if (!TextUtils.isEmpty(payTypeList)) {
						    JSONArray payArray = new JSONObject(message.obj.toString()).getJSONArray("payTypeList");
						    // Builds the map displayOrder -> payType, dropping type 1 when
						    // helper.checkDone is set; e.g. [{payType 1, order 1},{payType 4,
						    // order 2}] with checkDone true gives {"2":"4"}. A repeated
						    // displayOrder overwrites the earlier entry.
						    for (int i = 0; i < payArray.length(); i++) {
							    String payType = ((JSONObject) payArray.opt(i)).getString("payType");
							    String displayOrder = ((JSONObject) payArray.opt(i)).getString("displayOrder");
							    if(!(Integer.parseInt(payType) == 1 
							            && helper.checkDone)){
							        map.put(displayOrder, payType);
							    }
						    }
					    } 
					    ArrayList supportPayTypes = PayUtils.filterPayTypes(map, helper.activity);
					    
					    // With no supported type left, posts 19 and returns before payTypes is
					    // assigned and before 18 is sent.
					    if(supportPayTypes == null || supportPayTypes.size() <= 0){
					    	sendEmptyMessage(19);
					    	return;
					    }
					    
					    helper.payContext.payInfo.payTypes = supportPayTypes;
					    
					    // A missing count throws JSONException, caught here alone so the flow
					    // still reaches message 18; cards are read only when account info exists
					    // and count is above 0.
					    try {
				    		int count = response.getInt("count");
				    		if(helper.payContext.getAccountInfo() != null && count > 0) {
				    			synchronized (helper.payContext) {
				    				BankAccountHandler bankHandler = new BankAccountHandler(helper.activity, helper.payContext);
				    				helper.payContext.payInfo.boundCards = bankHandler.handleClientMessage(message, false, helper.payContext.payInfo.loginInfo);
							    }				    			
				    		}
				    	} catch (JSONException e) {
				    		e.printStackTrace();
				    	}

					    PayUtils.logDebug("BaseHelper", "  futureThree == null "
					            + (helper.prePayFuture == null) + " futureTwo == null "
								+ (helper.balanceFuture == null) + " 账号绑卡：" + helper.payContext.payInfo.boundCards + " 登陆   futureFour == null "
					            + (helper.otherInfoFuture == null) + helper.payContext.payInfo.loginInfo + helper.payContext.getAccountInfo());
					    sendEmptyMessage(18);
					}
					else
					{
						// Any non-zero returnCode, 404 and 500 included, ends with the progress
						// dismissed and the sign-fail dialog.
						helper.payContext.payInfo.getUiHelper().dismissProgress();
						if ("404".equals(returnCode) || "500".equals(returnCode))
						{
							helper.payContext.payInfo.getUiHelper().dismissProgress();
							helper.payContext.payInfo.getUiHelper().showMessageDialog(R.string.huaweipay_sign_fail, helper.activity,helper);
						}
						else
						{
						helper.payContext.payInfo.getUiHelper().showMessageDialog(R.string.huaweipay_sign_fail, helper.activity,helper);
						}
					}
				} catch (JSONException e) {
					// Parse failures anywhere in case 5 get the same sign-fail dialog.
					helper.payContext.payInfo.getUiHelper().dismissProgress();
					helper.payContext.payInfo.getUiHelper().showMessageDialog(R.string.huaweipay_sign_fail, helper.activity,helper);
					e.printStackTrace();
				}
				break;
			case 17:
				PayUtils.logErrorMessage("BaseHelper", "Util.STARTSELECTPAGE:");
				// A stored login flag of "NO" finishes with a result instead of showing the
				// selection dialog.
				String isLoggedInCheck = AccountStore.getLoginFlag(helper.activity);
				if("NO".equals(isLoggedInCheck))
				{
					helper.finishWithResult();
				} else {
					helper.showSelectPayDialog();
				}
				break;
			case 2:
				helper.payContext.payInfo.getUiHelper().dismissProgress();
				// An obj text containing "Exception" picks the connect-fail message and anything
				// else the sign-fail one; case 6 repeats this without the log line.
				if (message.obj.toString().indexOf("Exception") != - 1) {
					helper.payContext.payInfo.getUiHelper().showMessageDialog(R.string.huaweipay_connect_fail, helper.activity,helper);
				} else {
					helper.payContext.payInfo.getUiHelper().showMessageDialog(R.string.huaweipay_sign_fail, helper.activity,helper);
				}
				PayUtils.logErrorMessage("BaseHelper", "Util.ERROR= " + message.obj.toString());
				break;
			case 6:
				helper.payContext.payInfo.getUiHelper().dismissProgress();
				if(message.obj.toString().indexOf("Exception") != -1) {
					helper.payContext.payInfo.getUiHelper().showMessageDialog(R.string.huaweipay_connect_fail, helper.activity,helper);
				} else {
					helper.payContext.payInfo.getUiHelper().showMessageDialog(R.string.huaweipay_sign_fail, helper.activity,helper);
				}
				break;
			case 19:
				helper.payContext.payInfo.getUiHelper().dismissProgress();
				// PayExitCallback makes the dialog's positive button finish the activity with a
				// result.
				helper.payContext.payInfo.getUiHelper().showMessageDialog(R.string.developer_paytype_fail, helper.activity, new PayExitCallback(this));
				break;
			case 18:
				// Both branches show the selection dialog; only the logged-in branch dismisses
				// progress first.
				isLoggedInCheck = AccountStore.getLoginFlag(helper.activity);
				if("NO".equals(isLoggedInCheck))
				{
					helper.showSelectPayDialog();
				} else {
					helper.payContext.payInfo.getUiHelper().dismissProgress();
					helper.showSelectPayDialog();
				}
				break;
			case 1007:
			    Bundle accountInfoBundle = message.getData();
                String retCode = accountInfoBundle.getString("hwaccount_info_returncode");
			    // On "success" the user id and name go into payContext along with a new
			    // AccountInfo whose access token comes from AccountLoginTask. On any other code
			    // payContext is untouched, and both paths then post 9.
			    if("success".equals(retCode)) {
	                synchronized (helper.payContext) {
	                    String userId = accountInfoBundle.getString("account_userid");
	                    String userName = accountInfoBundle.getString("account_username");
	                    helper.payContext.setUserId(userId);
	                    helper.payContext.setUserName(userName);
	                    AccountInfo accountInfo = new AccountInfo();
	                    accountInfo.setUserName(userName);
	                    accountInfo.setUserId(userId);
	                    accountInfo.setAccessToken(new AccountLoginTask(helper.activity, this, 0, helper.payContext).getAccessToken());
			            helper.payContext.setAccountInfo(accountInfo);
	                    PayUtils.logDebug("BaseHelper", "accessToken 获取帐号成功 去鉴权 accountInfo " + accountInfo);
	                }
			        				 
			    } else {
			        PayUtils.logDebug("BaseHelper", "accessToken 获取帐号失败 ， 去鉴权");
			        
			    } 
			    Message msg = helper.handler.obtainMessage(9);
		        helper.handler.sendMessage(msg);
			    break;
			case 9: 
			    // Only a false result from verifySecurity() triggers the fallback here; a true one
			    // does nothing more in this handler.
			    if(!helper.verifySecurity()) {
			        helper.continueWithoutSecurityCheck();
			    }
			    
			    break;
			    
			case 13:
                // obj must be a String; only "success" dismisses progress and reports success to
                // securityChecker, and any other value falls back to continuing without the check.
                if ("success".equals((String) message.obj)) {
                	helper.payContext.payInfo.getUiHelper().dismissProgress();
                    helper.securityChecker.onCheckSuccess();
                } else {
                    helper.continueWithoutSecurityCheck();
                }
                break;
                
			case 1008:
			    // The arrow view may be absent, so its drawables are cleared only when it exists.
			    if (helper.payContext.payInfo.getArrowView() != null) {
    			    helper.payContext.payInfo.getArrowView().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			    }
			    break;
			default:
				PayUtils.logDebug("BaseHelper", "mHandler default");
				break;
			}
			super.handleMessage(message);
		}
	}
}
