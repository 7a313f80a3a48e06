package com.bralenix.iap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccit.SecureCredential.agent.bean.SDKErrorCode;
import com.ccit.SecureCredential.agent.sdk.SDKService;
import com.bralenix.analysis.CmdBillingRequest;
import com.bralenix.analysis.CmdBillingRequestResult;
import com.bralenix.analysis.CmdGetCodeResult;
import com.bralenix.analysis.CmdOrderRequest;
import com.bralenix.tools.NativeMethod;
import com.bralenix.tools.Tools;
import com.bralenix.web.HttpConnect;

import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TypaySdkActivity extends Activity
{
	
	int mWindowType = 3;//窗口类型
	private boolean bScreenHorizontal = true;
	private HttpConnect mHttpConnect = null;
	CmdBillingRequestResult mCheckResult = null;
	CmdGetCodeResult mGetCodeResult = null;
	CmdOrderRequest mPayResult = null;
	private Tools mTools = null;
	private NativeMethod mNativeMethod = null;
	MyDialog mDialog = null;
	private SDKService mSDKService = null;
	String appid = null; 
	String appcode = null; 
	private String packagename = null; 
	private boolean testFlag = false;
	private int mtype = 1;//1，新增用户   99，免二次校验
	private String mApName ="";
	private String mAppName ="";
	private String mChargeName ="";
	private String mChargeDesc ="";
	private String mRequestId ="";
	private String mNotifyUrl ="";
	private String mReservedInfo ="";
	private String mSign ="";
	private String mTimestamp = "";
	private String mOutTimestamp = "20130613";
	int mTimes = 59;
	private Button mSure_btn;//确认支付按钮
	private ImageButton mback_btn;//退出界面按钮
	private Timer heartBeat;
	private Timer timerOut;		
	private String apsecret = null;
	int mCmdtype = -1;
	SmsBroadcastReceiver mSmsBroadcast;
	public int resultCode = -1; //支付结果码
	public String orderSn = null; //账单号
	public String resultDesc = null;
	String payResultCode;
	String payResultDec;
	int payResultFace = 0;
	
	
	public Handler handler = new Handler()
	{
		public void handleMessage(Message msg) 
		{	
			if(!Thread.currentThread().isInterrupted())
			{
				if(9 == msg.what || 8 == msg.what || 14 == msg.what ||
						3 == msg.what ||13 == msg.what||
						(5 == msg.what&&mWindowType ==0))
				{
					;
				}
				else
				{
					stopDialog();
				}
				
				switch(msg.what)
				{
					case 0://鉴权请求返回
						mCheckResult = new CmdBillingRequestResult((String)msg.obj);
						if(mCheckResult!=null)
						{
							if(mCheckResult.error==0)//鉴权成功
							{
								mWindowType = 0;
								viewInit();
							}
							else
							{
								Tools.MLogV("GCSDK", mCheckResult.errorDesc);
								resultCode = 1004;//鉴权失败
								if(1009 == mCheckResult.error)
								{
									resultCode = 1013;//手机号不支持
									myToast(getStringByresid("err_phonenum"));
									break;
								}
								if(1006 == mCheckResult.error)
								{
									resultCode = 1012;
								}
								myToast(getStringByresid("err_check"));//计费失败，请重试
							}
						}
					break;
				
					case 7://重发验证码
						mTimes = 59;
						heartTimerStart();
						new Thread()
						{
							public void run()
							{								
								if(mCheckResult!=null)
								{
									sendGetCodeRequest();
								}
							}
						}.start();
					break;
					
					case 8://获取验证码返回
						mGetCodeResult = new CmdGetCodeResult((String)msg.obj);
						if(mGetCodeResult!=null)
						{
							if(mGetCodeResult.Result==null||Integer.parseInt(mGetCodeResult.Result)!=0)
							{
								if(mGetCodeResult.Result!=null&&1004 ==Integer.parseInt(mGetCodeResult.Result))
								{
									resultCode = 1014;//支付超时
									myToastR(getStringByresid("err_getcode_timeout"));//获取验证码超时，请重发
								}
								else
								{
									resultCode = 1011;//未输入验证码
									myToastB(getStringByresid("err_no_vcode"));
								}
							}
							else
							{
								Tools.MLogV("GCSDK", "code  sended~~~");
							}
						}	
					break;
					
					case 14://短信接收成功
						if(mSmsBroadcast!=null)
						{
							unregisterReceiver(mSmsBroadcast);
							mSmsBroadcast = null;
						}
						
						String code = null;
						if(mWindowType ==0&&(String)msg.obj!=null)
						{
							String sms = (String)msg.obj;
							code = praseSms(sms,"验证码为：","。");
							Tools.MLogV("GCSDK", "code parsed:"+(code!=null));
						}
						
						//确认支付	
						if(mCheckResult!=null&&code!=null)
						{
							mCheckResult.validCode = new String(code);
							if(mDialog!=null)
							{
								mDialog.setProgressText(getStringByresid("surepay_loading"));
							}
							else
							{
								startDialog(getStringByresid("surepay_loading"),30000);
							}
							new Thread()
							{
								public void run()
								{			
									if(mCheckResult!=null)
									{
										sendPayRequest(appid,appcode);
									}
								}
							}.start();
						}
					break;
					
					case 13://安全SDK初始化成功，开始鉴权
						new Thread()
						{
							public void run()
							{
								sendCheckRequest(appid,appcode);
							}
						}.start();
					break;
					
					case 12://重新鉴权
						mGetCodeResult = null;
						heartBeatStop();
						sendCheckRequest(appid,appcode);
					break;
					
					case 11:
						mGetCodeResult = null;
						heartBeatStop();
					break;
					
					case 10://心跳超时
						heartBeatStop();
					break;
					
					case 9://验证码心跳
					break;
					
					case 6://按了返回按钮 || 未获取验证码
						replyCalculation();
					break;
					
					case 5://按了获取验证码按钮 || 按了确认支付按钮
						if(mWindowType ==0)//获取验证码
						{
							registerBroadcast();//开始接收短信
							startDialog(getStringByresid("code_loading"),60000);
							new Thread()
							{
								public void run()
								{									
									if(mCheckResult!=null)
									{
										sendGetCodeRequest();
									}
								}
							}.start();	
						}
						else
						{ 
							replyCalculation();
						}
					break;
					
					case 3://程序运行开始初始化
						init();
					break;
					
					case 2://未收到验证码
						resultCode = 1011;//未获取验证码
						heartBeatStop();
						myToastB(getStringByresid("err_no_vcode"));
					break;
					case 15:
						viewInit();
						String validCode = (String)msg.obj;
						if(validCode!=null&&validCode.length()!=0)
						{
							mCheckResult.validCode = new String(validCode);//添加验证码
							//确认支付	
							startDialog(getStringByresid("surepay_loading"),30000);
							new Thread()
							{
								public void run()
								{			
									if(mCheckResult!=null)
									{
										sendPayRequest(appid,appcode);
									}
								}
							}.start();
							
						}
						else
						{
							myToastV(getStringByresid("err_input_vcode"));//验证码不能为空
						}
					break;
					
					case 1:
						mPayResult = new CmdOrderRequest((String)msg.obj);
						if(mPayResult!=null&&(mPayResult.Result !=null&&mPayResult.Result.length()>0))
						{
							resultCode = Integer.parseInt(mPayResult.Result);
							if(resultCode ==0)
							{		
								orderSn = new String(mPayResult.orderSn);
								payResultFace = getDrawableIdByresid("ctestore_success");
								payResultCode = new String(getStringByresid("ts_paysuccess"));
								payResultDec = new String(getStringByresid("ts_paysuccess_dec"));
							}
							else
							{
								Tools.MLogV("GCSDK", mPayResult.Result+":"+mPayResult.resultDesc);
								payResultFace = getDrawableIdByresid("ctestore_failed");
								if (resultCode == 1004) {
									resultCode = 1014 ;//支付超时
									myToastR(getStringByresid("err_pay_timeout"));
									break;
								} else if (resultCode == 1005) {
									resultCode = 1015;//支付失败
									payResultCode =new String(getStringByresid("ts_payfaild"));
									payResultDec =new String(getStringByresid("ts_repayfaild_dec"));
								} else if (resultCode == 1009) {
									resultCode = 1013;//手机号无效
									payResultCode =new String(getStringByresid("ts_payfaild"));
									payResultDec =new String(getStringByresid("err_pay_phonenum"));
								} else if (resultCode == 1011) {
									resultCode = 1;//支付成功
									payResultFace = getDrawableIdByresid("ctestore_success");
									payResultCode =new String(getStringByresid("ts_repaysuccess"));
									payResultDec =new String(getStringByresid("ts_repaysuccess_dec"));
								}
								
								else if (1014 == resultCode) {
									resultCode = 1006;//验证码失效
									myToastB(getStringByresid("err_vcode"));
									break;
								} else {
									resultCode = 1005;//支付失败
									payResultCode =new String(getStringByresid("ts_payfaild"));
									payResultDec =new String(getStringByresid("ts_payfaild_dec"));
								}
							}
							mWindowType = 1;
							viewInit();
						}
					break;
					case 1001:
						myToast((String)msg.obj);
					break;
					case 1002:
						resultCode = 1003;//网络故障,请检查网络后重试
						myToast(getStringByresid("err_net_timeout"));
					break;
					case 1003:
						resultCode = 1003;//网络故障,请检查网络后重试
						if(8 == mCmdtype)
						{
							if(mSmsBroadcast!=null)
							{
								unregisterReceiver(mSmsBroadcast);//关闭短信广播
								mSmsBroadcast = null;
							}	
							myToastS(getStringByresid("inputcode"),getStringByresid("ts_code"));
						}
						else
						{
							myToastB(getStringByresid("ts_timeout"));//请求超时，请重新支付
						}
					break;
					default:
						myToast((String)msg.obj);
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	// 生成验证请求sha码
	private String getCheckShaEncrypt(String sAppId, String sAppCode,String Imsi)
	{
		String CheckShaEncrypt = null;
		for(int i=0;i<5;i++)
		{
			try 
			{
				CheckShaEncrypt = Tools.getSHA
				(
					mNativeMethod.getCheckRequestEncrypt
					(
						mNativeMethod.getImsiEncrypt(Imsi), //IMSI
						mTools.getImei(),//获取IMEI
						sAppId,//AppId
						sAppCode,//AppCode
						String.valueOf(mtype),//type
						mNativeMethod.getIntFVer(),//Fver　（client版本）
						mTimestamp,//sTimestamp
						mSign,//Sign
						mNativeMethod.getPrepareID()
					)
				);
				if(CheckShaEncrypt!=null)
				{
					return CheckShaEncrypt ;
				}
			} 
			catch (NoSuchAlgorithmException e) 
			{
				if(i >= 5)
				{
					throw new IllegalArgumentException(" getCheckShaEncrypt error");
				}
			}
		}
		return CheckShaEncrypt ;
	}
	
	private String getCodeShaEncrypt(String Phone,String TransactionId,int Type)
	{
		String CheckShaEncrypt = null;
		for(int i=0;i<5;i++)
		{
			try 
			{
				CheckShaEncrypt = Tools.getSHA
				(
					mNativeMethod.getCodeRequestEncrypt
					(
						Phone,
						TransactionId,
						Type
					)
				);
				
				if(CheckShaEncrypt!=null)
				{
					return CheckShaEncrypt;
				}
			} 
			catch (NoSuchAlgorithmException e) 
			{
				if(i >= 5)
				{
					throw new IllegalArgumentException(" getCheckShaEncrypt error");
				}
			}
		}
		return CheckShaEncrypt;
	}
	
    // 生成确认支付sha验证码
	private String getSendPayShaEncrypt(String sAppId, String sAppCode,String Imsi,String ReqNo) 
	{
		String SendPayShaEncrypt = null;
		for(int i=0;i<5;i++)
		{
			try 
			{
				SendPayShaEncrypt = Tools.getSHA(mNativeMethod.getPayRequestEncrypt
				(
					apsecret,//计费密钥
					mNativeMethod.getImsiEncrypt(Imsi),//Imsi
					mTools.getImei(),//IMEI
					sAppId,//AppId
					packagename,//包名
					sAppCode,//AppCode
					mCheckResult.transactionID,//流水号
					mCheckResult.validCode,//验证码
					mNativeMethod.getValidpayPass(),
					mNativeMethod.getIntFVer(),//Fver　（clent版本）
					ReqNo
				));
				if(SendPayShaEncrypt!=null)
				{
					return SendPayShaEncrypt;
				}
			} 
			catch (NoSuchAlgorithmException e) 
			{
				if(i >= 5)
				{
					throw new IllegalArgumentException(" getCheckShaEncrypt error");
				}
			}
		}
		return SendPayShaEncrypt;
	}
	
	//解析短信
	final String praseSms(String msg,String header,String end)
	{
		String body = null;
		if(msg!=null&&msg.length() >0)
		{
			int start = msg.indexOf(header);
			if(start >= 0)
			{
				body = msg.substring(start+header.length());
				int stop = body.indexOf(end);
				body = stop >= 0 ? body.substring(0, stop) : null;
			}
		} 
		return body;
	}
	//获取支付验证码
	final void sendGetCodeRequest()
	{
		try
		{
			mGetCodeResult = null;
			String sha = getCodeShaEncrypt(mCheckResult.chargeMobile,mCheckResult.transactionID,2);
			if(sha!=null)
			{
				List params =null;
				params = CmdBillingRequest.checkRequest(SDKService.Encrypt(CmdBillingRequest.analysisGetCodeRequest
									(mCheckResult.chargeMobile,mCheckResult.transactionID,2,sha)));
				Tools.MLogV("GCSDK", "sendGetCodeRequest  start");
				mCmdtype = 8;
				mHttpConnect.sendPOSTRequestHttpClient("http://pay.billing.example/Appstore/getValidCodeAgent",params,8);
			}
		}
		catch(Exception e)
		{
			Tools.MLogV("GCSDK", e.getMessage());
			resultCode = 1001;
			sendHander(handler,"",2);//发送验证码失败
		}
				
	}
	
	//停止心跳
	final void heartBeatStop()
	{
		if(heartBeat!=null)
		{
			heartBeat.cancel();
			mTimes = 0;
		}
	}
	
	//启动心跳
	final void heartTimerStart()
	{
		heartBeat = new Timer();
		heartBeat.schedule(new TimerTask() {
			@Override
			public void run() {
				if(mTimes>0)
				{

					mTimes --;

					if(mTimes==0)
					{
						sendHander(handler,"",10);//心跳超时
					}
					else
					{
						sendHander(handler,"",9);//心跳
					}

				}
			}
		}, 0, 1 * 1000);
		
	}
	
	final int registerBroadcast()
	{
		if(mSmsBroadcast==null)
		{
			mSmsBroadcast = new SmsBroadcastReceiver();
			IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
			filter.setPriority(1000);
			registerReceiver(mSmsBroadcast, filter, "android.permission.BROADCAST_SMS", null);
		}	
		return 0;
	}
	
	final void init()
	{
		if(-1 != paySdkInit())
		{
			new Thread()
			{
				public void run()
				{
					safetySdkInit();
				}
			}.start();
		}	
	}
	
	final int safetySdkInit()
	{
		int iReturn = 0;
		int result;
		try 
		{
			result = mSDKService.InitSDK(appid, mNativeMethod.getSecuritySDKURL(), 20000, testFlag);
			if(SDKErrorCode.SECSDK_SUCCESS == result)
			{
				Tools.MLogV("GCSDK", "sdk init success");
				sendHander(handler,"",13);//开始验证请求
			}
			else if(SDKErrorCode.SECSDK_APP_CERTISSUER_UNRECOGNIZED_ERR == result)
			{
				sendHander(handler,"",13);//开始验证请求
			}
			else
			{
				Tools.MLogV("GCSDK" ,getErrSecuritySDK(result));
				iReturn = -1;
				sendHander(handler,getStringByresid("err_init"),1001);
			}
		} catch (Exception e) 
		{
			Tools.MLogV("GCSDK" ,e.getMessage());
			iReturn = -1;
			sendHander(handler,getStringByresid("err_init"),1001);
		}
		
		return iReturn;
	}
	
	private String getErrSecuritySDK(int code)
	{
		resultCode = 1001;
		String Desc = null;
		if(SDKErrorCode.SECSDK_PARAM_ERR == code)
			Desc = code +":SDK输入参数错误";
		else
			if(SDKErrorCode.SECSDK_NO_INIT_ERR == code)
				Desc = code + ":SDK初始化失败";
			else
				if(SDKErrorCode.SECSDK_USERKEY_INVALID_ERR == code)
				{
					resultCode = 1007;
					Desc = code + ":用户密钥不可用或者已经失效";
				}
				else
					if(SDKErrorCode.SECSDK_NETWORK_FAIL_ERR == code)
					{
						resultCode = 1003;
						Desc = code + ":网络连接失败";
					}
					else
						if(SDKErrorCode.SECSDK_SELF_VERIFY_FAIL_ERR == code)
						{
							resultCode = 1008;
							Desc = code + ":客户端代码签名自验证失败";
						}
						else
							if(SDKErrorCode.SECSDK_CERT_ERR == code)
							{
								resultCode = 1009;
								Desc = code + ":用户身份证书无效或者密钥不可用";
							}
							else
								if(SDKErrorCode.SECSDK_IMEI_ERR == code)
									Desc = code + ":设备IMEI获取失败";
								else
									if(SDKErrorCode.SECSDK_IMSI_ERR == code)
										Desc = code + ":设备IMSI获取失败";
									else
										if(SDKErrorCode.SECSDK_PKI_ERR == code)
											Desc = code + ":SDK用户PKI密钥对获取失败";
										else
											if(SDKErrorCode.SECSDK_PUBKEY_ERR == code)
												Desc = code + ":SDK用户身份密钥公钥获取失败";
											else
												if(SDKErrorCode.SECSDK_SERVER_PARAMETER_ERR == code)
													Desc = code + ":后台请求参数有误";
												else
													if(SDKErrorCode.SECSDK_SERVER_BUSY_ERR == code)
														Desc = code + ":后台忙";
													else
														if(SDKErrorCode.SECSDK_SERVER_DECRYPTION_ERR == code)
															Desc = code + ":后台业务数据密文解密失败";
														else
															if(SDKErrorCode.SECSDK_SERVER_MESSAGENAME_ERR == code)
																Desc = code + ":后台请求消息名称错误";
															else
																if(SDKErrorCode.SECSDK_SERVER_HEAD_PARAMETER_ERR == code)
																	Desc = code + ":后台请求头信息错误";
																else
																	if(SDKErrorCode.SECSDK_SERVER_SYSTEM_ERR == code)
																		Desc = code + ":后台系统失败";
																	else
																		if(SDKErrorCode.SECSDK_SERVER_TRANSACTIONID_ERR == code)
																			Desc = code + ":后台交易ID错误失败";
																		else 
																			Desc = code + ":未知错误";					
		return Desc;
	}
	
	// 发送已鉴权请求
	final void sendCheckRequest(String sAppId, String sAppCode) 
	{   String CheckRequestXml = null;
		try 
		{
			//计算value
			String Imsi = mTools.getImsi();//获取Imsi
			
			String CheckShaEncrypt = getCheckShaEncrypt(sAppId,sAppCode,Imsi);
			
			if(CheckShaEncrypt !=null)
			{
				CheckRequestXml = CmdBillingRequest.analysisRequest
				(
					mNativeMethod.getImsiEncrypt(Imsi), //IMSI
					mTools.getImei(),//IMEI
					sAppId,//AppID 应用ID
					sAppCode,//AppCode 应用代码
					mtype,//type
					mNativeMethod.getIntFVer(),//Fver　（clent版本）
					mTimestamp,//sTimestamp　						
					mSign,//Sign
					mNativeMethod.getPrepareID(),//PrepareID
					CheckShaEncrypt  //检验码
				);
				List params =null;
				params = CmdBillingRequest.checkRequest(SDKService.Encrypt(CheckRequestXml));
				Tools.MLogV("GCSDK", "sendCheckRequest start");
				mCmdtype = 0;
				mHttpConnect.sendPOSTRequestHttpClient(mNativeMethod.getAppcheckUrl(),params,0);
			}
		} 
		catch (Exception e) 
		{
			Tools.MLogV("GCSDK", e.getMessage());
			resultCode = 1001;
			sendHander(handler,getStringByresid("err_init"),1001);
		}
	}
	
	private int paySdkInit()
	{
		int iReturn = 0;
		try
		{	
			mSDKService = new SDKService(this);
			mHttpConnect = new HttpConnect(this, handler);
			mTools = new Tools(this);
			mNativeMethod = new NativeMethod();
		}
		catch(Exception e)
		{
			Tools.MLogV("GCSDK", e.getMessage());
			iReturn = -1;
			sendHander(handler,getStringByresid("err_init"),1001);
		}
		return iReturn;
	}
	
	// 发送确认支付请求
	final void sendPayRequest(String sAppId, String sAppCode) 
	{   
		try
		{
			//计算value
			String Imsi = mTools.getImsi();
			String SendPayShaEncrypt = getSendPayShaEncrypt(sAppId, sAppCode,Imsi,mRequestId);
			String SendPayRequestXml = CmdBillingRequest.analysispayRequest
			(
				apsecret,//计费密钥
				mNativeMethod.getImsiEncrypt(Imsi),//Imsi
				mTools.getImei(),//IMEI
				sAppId,//AppId
				packagename,//包名
				sAppCode,//AppCode
				mCheckResult.transactionID,//流水号
				mCheckResult.validCode,//验证码
				mNativeMethod.getValidpayPass(),
				mNativeMethod.getIntFVer(),//Fver　（clent版本）
				mRequestId,
				mNotifyUrl,
				mReservedInfo,
				SendPayShaEncrypt
			);
			List params =null;
			params = CmdBillingRequest.payRequest(SDKService.Encrypt(SendPayRequestXml));
			Tools.MLogV("GCSDK", "sendPayRequest  start");
			mCmdtype = 1;
			mHttpConnect.sendPOSTRequestHttpClient(mCheckResult.chargeUrlPrefix,params,1);
		} 
		catch (Exception e) 
		{
			Tools.MLogE("GCSDK", e.getMessage());
			//发送确认支付失败！请重试
			resultCode = 1019; //支付失败
			sendHander(handler,getStringByresid("err_pay"),1001);
		}
	}

	final void myToast(String text)
	{
		if(mShowDialog!=null)
			mShowDialog.stopShowDialog();
		mShowDialog = new MyDialog(this,handler,text,getDrawableIdByresid("ctestore_tstitle"),1);
	}
	
	final void myToastS(String text,String title)
	{
		if(mShowDialog!=null)
			mShowDialog.stopShowDialog();
		mShowDialog = new MyDialog(this,handler,text,title,getDrawableIdByresid("ctestore_tstitle"));
	}

	
	final void myToastB(String text)
	{
		if(mShowDialog!=null)
			mShowDialog.stopShowDialog();
		mShowDialog = new MyDialog(this,handler,text,getDrawableIdByresid("ctestore_tstitle"),2);
	}
	
	final void myToastV(String text)
	{
		if(mShowDialog!=null)
			mShowDialog.stopShowDialog();
		mShowDialog = new MyDialog(this,handler,text,getDrawableIdByresid("ctestore_tstitle"),0);
	}
	
	final void myToastR(String text)
	{
		if(mShowDialog!=null)
			mShowDialog.stopShowDialog();
		mShowDialog = new MyDialog(this,handler,text,getDrawableIdByresid("ctestore_tstitle"),3);
	}	
	
	
	final void startDialog(String text,int time)
	{
		stopDialog();
		timerOutStart(time);
		mDialog =  new MyDialog(this,text);
	}
	
	final void stopDialog()
	{
		timerOutStop();
		
		if(mDialog!=null)
		{
			mDialog.stopMyDialog();
			mDialog = null;
		}
	}
	
	private void timerOutStart(int time)
	{
		timerOut = new Timer();
		timerOut.schedule(new TimerTask() {
			@Override
			public void run() 
			{
				if(mCmdtype ==0)
					sendHander(handler,"",1002);
				else
					sendHander(handler,"",1003);
			}
		}, time);
	}
	private void timerOutStop()
	{
		if(timerOut!=null)
			timerOut.cancel();
	}
	
	/**
	 *  发送消息
	 */
	final void sendHander(Handler handler,String obj,int type)
	{
		Message msg = new Message();
		if(obj!=null)
		{
			msg.obj = obj;
		}
		msg.what = type;
		handler.sendMessage(msg);
	}
	
	
	
	final void viewInit()
	{
		try
		{
			if(3 == mWindowType )
			{
				if(bScreenHorizontal) 
					setContentView(getlayoutIdByresid("ctestore_products_introduce_view"));
				else
					setContentView(getlayoutIdByresid("ctesotre_products_introduce_v"));					
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,getlayoutIdByresid("ctestore_title"));
			}
			
			if(1 == mWindowType)
			{
				setContentView(getlayoutIdByresid("ctestore_result_view"));
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,getlayoutIdByresid("ctestore_title2"));
			}
			
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			
			if(mWindowType == 0 ||mWindowType ==1 )
			{
				initButton();
				initMsg();
			}
		}
		catch(Exception e)
		{
			sendHander(handler,"未知错误",1001);
		}
	}
	
	private void initButton()
	{
		
		if(mWindowType == 0)
		{
			mSure_btn = (Button) super.findViewById(getIdByresid("sendBtn"));
			mback_btn = (ImageButton) super.findViewById(getIdByresid("ExitBtn"));
			mback_btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					if(mWindowType == 0)
					{
						resultCode = 1010;
						sendHander(handler,"",6);
					}
				}
			});
		}
		else
		{
			mSure_btn = (Button) super.findViewById(getIdByresid("resultsure"));
			mback_btn = null;
		}
		
		mSure_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				sendHander(handler,"",5);
			}
		});
	}
	
	private void changeButton(){
	}
	
	private void initMsg()
	{
		if(mWindowType == 0)
		{
			TextView appname_tv = (TextView) findViewById(getIdByresid("appname"));
			TextView accountname_tv = (TextView) findViewById(getIdByresid("apname"));
			TextView goodsname_tv = (TextView) findViewById(getIdByresid("goods"));
			TextView goodsprice_tv = (TextView) findViewById(getIdByresid("per_price"));
			TextView goodsdes_tv = (TextView) findViewById(getIdByresid("intrduce"));
			
			TextView phoneNum_tv = (TextView) findViewById(getIdByresid("phonenum"));
			if(mCheckResult!=null)
			{
				appname_tv.setText(mAppName);
				accountname_tv.setText(mApName);
				goodsname_tv.setText(mChargeName);
				if(mCheckResult.chargeType!=null&&mCheckResult.chargeType.length()>0)
				{
					if(1 == Integer.parseInt(mCheckResult.chargeType))
						goodsprice_tv.setText(mCheckResult.chargePrice+"元/次");
					else
						if(2 == Integer.parseInt(mCheckResult.chargeType))
							goodsprice_tv.setText(mCheckResult.chargePrice+"元/月");
				}
				goodsdes_tv.setText("简介："+mChargeDesc);
				phoneNum_tv.setText(mCheckResult.chargeMobile);
			}
		}
		else
		{
			TextView payResultMsg_tv = (TextView) findViewById(getIdByresid("successmsg"));
			TextView payresultDec_tv = (TextView) findViewById(getIdByresid("dec"));
			ImageView payresultFace_iv = (ImageView) findViewById(getIdByresid("imageface"));
			payresultFace_iv.setImageResource(payResultFace);
			payResultMsg_tv.setText(payResultCode);
			payresultDec_tv.setText(payResultDec);
		}
		
	}
	
	private MyDialog mShowDialog = null;
	
	
	public int getDrawableIdByresid(String name)
	{
		return getResources().getIdentifier(name, "drawable", getPackageName());
	}
	
	public int getIdByresid(String name)
	{
		return getResources().getIdentifier(name, "id", getPackageName());
	}
	
	public String getStringByresid(String name)
	{
		String string = null;
		int resId = getResources().getIdentifier("ctestore_"+name, "string", getPackageName());
		if(resId != 0)
		{
			string = getResources().getString(resId);
		}
		return string;
	}
	
	public int getStringIdByresid(String name)
	{
		return getResources().getIdentifier("ctestore_"+name, "string", getPackageName());
	}

	public int getlayoutIdByresid(String name)
	{
		return getResources().getIdentifier(name, "layout", getPackageName());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// 检测屏幕的方向：纵向或横向
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 当前为横屏
			Tools.MLogV("GCSDK", "横屏切换");
			if(mWindowType == 0 ||mWindowType == 3)
			{
				bScreenHorizontal = true;
				viewInit();
			}
		}
		else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		// 当前为竖屏
			Tools.MLogV("GCSDK", "竖屏切换");
			if(mWindowType == 0 ||mWindowType == 3)
			{
				bScreenHorizontal = false;
				viewInit();
			}
		}
		// 检测实体键盘的状态：推出或者合上
		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
			Tools.MLogV("GCSDK", "实体键盘处于推出状态");
		}
		else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
			Tools.MLogV("GCSDK", "实体键盘处于合上状态");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//使用自定标题
		resultCode = 1001;//初始化失败
			if(7 > Tools.getSDKVersionNumber())
			{
				Tools.MLogV("GCSDK", "android sdk 版本过低");
				resultCode = 1002;//手机版本过低，不支持该业务！
				sendHander(handler,getStringByresid("err_init"),1001);
			}
			else
			{	        
		        Bundle bundle = getIntent().getExtras();
		        if(bundle == null)
		        {
		        	bundle = new Bundle();
		        }
		        apsecret = bundle.getString("apsecret");
		        if(apsecret==null)
		        {
		        	Tools.MLogV("GCSDK", "计费密钥为空");
		        	sendHander(handler,getStringByresid("err_init"),1001);
		        }
		        else
		        {
		        	appcode = bundle.getString("appChargeID");
		        	if(appcode==null)
		        	{
		        		Tools.MLogV("GCSDK", "计费代码为空");
		        		sendHander(handler,getStringByresid("err_init"),1001);
		        	}
		        	else
		        	{
		        		appid = bundle.getString("appid");
		        		if(appid==null)
		        		{
		        			Tools.MLogV("GCSDK", "应用ID为空");
		        			sendHander(handler,getStringByresid("err_init"),1001);
		        		}
		        		else
		        		{        			
		        			packagename = "";
		        			Tools.MLogV("GCSDK",  packagename);
		        			
		        			testFlag = bundle.getBoolean("testFlag");
		        			Tools.MLogV("GCSDK",  "TESTFLAG:"+testFlag);
		        			if(testFlag)
		        			{
		        				mtype = 1;//新增用户
		        			}
		        			else
		        			{
		        				mtype = 99;//免二次校验
		        			}
		        			bScreenHorizontal = bundle.getBoolean("ScreenHorizontal");
		        			mApName = bundle.getString("apName");
		        			mAppName = bundle.getString("appName");
		        			mChargeName = bundle.getString("chargeName");
		        			mChargeDesc = bundle.getString("chargeDesc");
		        			mRequestId = bundle.getString("requestId");
		        			mNotifyUrl = bundle.getString("notifyUrl");
		        			mReservedInfo = bundle.getString("reservedInfo");
		        			mTimestamp = bundle.getString("Timestamp");
		        			mSign = bundle.getString("sign");
		        			
		        			viewInit();
		        			
		        			if(!Tools.isWifiEnAbled(this) && !Tools.isNetWorkEnAbled(this))
		        			{
		        				resultCode = 1003;
		        				sendHander(handler,getStringByresid("err_no_net"),1001);
		        			}
		        			else
		        			{
		        				InitStart();
		        			}
		        		}	
		        	}
		        }	
			}
	}

	private void InitStart()
	{
		mCmdtype = 0;
		startDialog(getStringByresid("loading"),60000);
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() 
			{
				sendHander(handler,"",3);
			}
		}, 100);
	}	
	
	@Override
	protected void onDestroy() {
		if(mSmsBroadcast!=null)
			unregisterReceiver(mSmsBroadcast);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(1 != mWindowType)
				resultCode = 1010;
			sendHander(handler,"",6);
		}
		else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void replyCalculation()
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("resultCode", resultCode);
		bundle.putString("orderSn", orderSn);
		bundle.putString("reservedInfo", mReservedInfo);
		bundle.putString("requestId", mRequestId);
		bundle.putString("timeStamp", mOutTimestamp);
		bundle.putString("resultDesc", resultDesc);
		intent.putExtras(bundle);
		TypaySdkActivity.this.setResult(RESULT_OK, intent);
		if(mShowDialog!=null)
			mShowDialog.stopShowDialog();
		finish();
	}

	public class SmsBroadcastReceiver extends BroadcastReceiver 
	{
		private static final String mAction = "android.provider.Telephony.SMS_RECEIVED";

		@Override
		public void onReceive(Context context, Intent intent) 
		{	
			if (intent.getAction().equals(mAction)) 
			{
				Bundle bundle = intent.getExtras();
				if (bundle != null)
				{
				
					Object[] pdus = (Object[]) bundle.get("pdus");
					SmsMessage[] message = new SmsMessage[pdus.length];
					for (int i = 0; i < message.length; i++) 
					{
						message[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
					}
				
					for (SmsMessage currentMessage : message)
					{
						String senderNumber = currentMessage.getDisplayOriginatingAddress();
						
						if (("118030").equals(senderNumber))
						{
							sendHander(handler,currentMessage.getDisplayMessageBody(),14);
						}
					}
				}
			}
		}
	}
}
