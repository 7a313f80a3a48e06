/*
 * Shows the license page of the checkout flow and records whether the user accepts it. onCreate
 * builds the page and either renders the license text already held in initParams.systemInfo or
 * posts queryOtherinfo to its own handler, which shows a cancelable progress dialog and starts a
 * TradeServerThread that replies with right or wrong. The accept and decline buttons store YES or
 * NO through FileUtil, reset currentPage and post the constructor's what or uwhat code to the
 * caller's handler, which then restores the earlier page. A decline with no positive uwhat instead
 * records a failure result for the pid and finishes the activity.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.android.hwpay.service.HuaweiPayService;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.PayEntity;
import com.huawei.cloudplus.common.bean.PayResult;
import com.huawei.cloudplus.common.constant.Pages;
import com.huawei.cloudplus.common.interfaces.IButtonOnClick;
import com.huawei.cloudplus.common.interfaces.ICancelListener;
import com.huawei.cloudplus.common.server.TradeServerThread;
import com.huawei.cloudplus.common.uiutil.ProductInfoShow;
import com.huawei.cloudplus.common.util.FileUtil;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.help.ThirdMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementOrMorePage extends ProductInfoShow
{
    private static String TAG = AgreementOrMorePage.class.getName();

    /**
     * Message codes for agreementOrMorePageHandler: right and wrong are handed to
     * TradeServerThread as its success and failure codes, and queryOtherinfo starts the server
     * query.
     */
    private static final int right = 1;

    private static final int wrong = 2;

    private static final int queryOtherinfo = 3;

    /**
     * Code sent to the caller's handler after acceptance, or after the positive button of the
     * connection-fail dialog.
     */
    private int what = -1;

    /**
     * Code sent on decline only when it is greater than zero; otherwise a decline ends the
     * activity.
     */
    private int unwhat = -1;

    private Handler handler;

    private ScrollView scrollview;

    /**
     * Set by the progress dialog's cancel listener and never reset, so after one cancel this page
     * ignores every handler message, including a late server reply.
     */
    private boolean iscancel = false;

    private Activity acc;

    /**
     * context must be an Activity because it is cast twice; ProductInfoShow receives null as its
     * third argument.
     */
    public AgreementOrMorePage(InitParams initParams, String page, Context context, Handler handler,
        int what, int uwhat)
    {
        super((Activity)context, initParams, null);
        this.acc = (Activity)context;
        this.handler = handler;
        this.what = what;
        this.unwhat = uwhat;
    }

    private Handler agreementOrMorePageHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            // When iscancel is set, the whole switch and the super call are skipped.
            if (iscancel)
            {
                Util.logDetaile(TAG, "agreementOrMorePageHandler onCancel");
            }
            else
            {

                switch (msg.what)
                {
                    case right :
                        // The progress dialog is closed before the scroll view is filled with the
                        // server's license text.
                        initParams.temp.getDialogHelper().closeD();
                        // 正确结果展示
                        showCorrectContent((String)msg.obj);
                        break;
                    case wrong :
                        // 错误结果展示
                        initParams.temp.getDialogHelper().showConnectFail(acc, new IButtonOnClick()
                        {
                            @Override
                            public void positiveButtonClick()
                            {
                                initParams.currentPage = Pages.DEFAULT_PAGE;
                                // 界面回退
                                returnSelectPay(what);
                            }

                            @Override
                            public void negativeButtonClick()
                            {

                            }
                        });
                        break;
                    case queryOtherinfo :
                        ICancelListener iCancelListener = new ICancelListener()
                        {// 取消下载按键监听

                            @Override
                            public boolean onCancel()
                            {
                                // This only raises the flag; the server thread keeps running, and
                                // its reply is dropped by the iscancel check.
                                iscancel = true;
                                Util.logDetaile(TAG, "ischeck onCancel");
                                return false;
                            }
                        };
                        initParams.temp.getDialogHelper().showProgressDia(activity, 0, R.string.loading, false, true,
                            iCancelListener);
                        // getData is called after the dialog is shown, so the dialog stays visible
                        // while TradeServerThread works.
                        getData();
                        break;
                    default :

                        Util.logDetaile(TAG, "agreementOrMorePageHandler default");
                        break;
                }
                super.handleMessage(msg);

            }
        }

    };

    public void onCreate()
    {
        // analy
        ThirdMethod.analyticsOnEvent(activity, "pay_171", "license_page");

        // The same layout as the pay selection page is reused; the title, bottom buttons and body
        // are then filled in by ProductInfoShow helpers.
        acc.setContentView(R.layout.huaweipay_select_pay1);

        Util.loge(TAG, "PACKAGE " + acc.getPackageName());
        // 头部信息展示
        showPageTitle(1);
        // 底部按钮展示
        showBottomPageButton(2);
        // 主内容区域展示
        showBodyPageBg(false);

        initParams.currentPage = Pages.AGGREMENT_PAGE;
        select_title_textview.setText(R.string.huaweipay_license);

        // The scroll view is looked up by resource name in the host package, then emptied so that
        // only the license text appears in it.
        scrollview =
            (ScrollView)acc.findViewById(acc.getResources().getIdentifier("huaweipay_body_scrollview", "id", acc
                .getPackageName()));
        scrollview.removeAllViews();

        // 按钮点击事件
        initButtonClick();

        // 本地无协议内容时向服务器查询
        if (null == initParams.systemInfo || TextUtils.isEmpty(initParams.systemInfo.getLicense()))
        {
            // With no systemInfo or an empty license, the text is fetched from the server; the
            // query goes through the handler rather than being called directly.
            Message me = agreementOrMorePageHandler.obtainMessage(queryOtherinfo);
            agreementOrMorePageHandler.sendMessage(me);
        }
        else
        {
            // 展示协议内容
            showAgreementPage(scrollview, initParams.systemInfo.getLicense());
        }

    }

    /**
     * Parses the reply as JSON. A returnCode other than "0" reposts wrong and shows nothing. A
     * missing key or malformed reply is only logged, leaving license empty, so a blank text view
     * is added. For example, {"returnCode":"0","license":"T"} renders T.
     */
    private void showCorrectContent(String info)
    {
        String license = "";
        try
        {
            JSONObject Otherinfo = new JSONObject(info);
            String returnCode = Otherinfo.getString("returnCode");
            if (!returnCode.equals("0"))
            {
                Message me = agreementOrMorePageHandler.obtainMessage(wrong);
                agreementOrMorePageHandler.sendMessage(me);
                return;
            }
            license = Otherinfo.getString("license");
        }
        catch (JSONException e)
        {
            Util.loge(TAG, "暂无内容");
        }

        Util.logDetaile(TAG, "license " + license);
        // 展示协议内容
        showAgreementPage(scrollview, license);

    }

    private void initButtonClick()
    {

        // Decline stores NO, then either sends unwhat back to the caller or, when unwhat is not
        // positive, stores a failure result and finishes the activity.
        bottom_left_button.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // analy
                ThirdMethod.analyticsOnEvent(activity, "license_page", "unaccept_button");

                // 存储收银台协议同意信息
                FileUtil.setYesOrNo("NO", acc);
                initParams.currentPage = Pages.DEFAULT_PAGE;
                if (unwhat > 0)
                {
                    returnSelectPay(unwhat);
                }else{
                    // 用户不同意合约，返回错误
                    String pid = initParams.temp.getPid();
                    if (Util.isNotNullorEmpty(pid))
                    {
                        // A result already stored for this pid is kept; the 30000 failure result
                        // is put only when none exists, so an earlier outcome is not replaced.
                        Object obj = HuaweiPayService.payInfo.get(pid);
                        if (Util.isNull(obj))
                        {
                            Util.logDetaile(TAG, "无设置结果值");
                            PayResult payResult = new PayResult(acc, pid, initParams.getUserName(), initParams.getRequestId(), initParams
                                .getAmount(), Util.creatTime());
                            payResult.setReturnCode("30000");
                            payResult.setErrMsg(R.string.returnCode30000);
                            HuaweiPayService.payInfo.put(pid, payResult.toString());// 临时存储
                        }
                    }
                    // The activity finishes even when pid is empty, in which case no result is
                    // stored.
                    acc.finish();
                }
            }
        });

        // Accept stores YES and always returns to the caller with what, whatever unwhat holds.
        bottom_right_button.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // analy
                ThirdMethod.analyticsOnEvent(activity, "license_page", "accept_button");

                // 存储收银台协议同意信息
                FileUtil.setYesOrNo("YES", acc);
                // 展示协议之前的收银台页面
                initParams.currentPage = Pages.DEFAULT_PAGE;
                returnSelectPay(what);
            }
        });
    }

    /**
     * <拼接协议页面内容>
     */
    private void showAgreementPage(ScrollView view, String content)
    {
        // Gives the scroll view 16-unit left, top and right margins, scaled by yiDian5To1 and
        // converted by dip2px, then adds a single black TextView, 18sp, holding content.
        LinearLayout.LayoutParams scrollView_param =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        scrollView_param.setMargins(Util.dip2px(acc, Util.yiDian5To1(16)), Util.dip2px(acc, Util.yiDian5To1(16)),
            Util.dip2px(acc, Util.yiDian5To1(16)), 0);
        view.setLayoutParams(scrollView_param);

        TextView containt = new TextView(acc);
        containt.setText(content);

        LinearLayout.LayoutParams containt_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containt.setLayoutParams(containt_param);
        containt.setTextSize(18);
        containt.setTextColor(Color.parseColor("#000000"));
        containt.setLineSpacing(Util.dip2px(acc, Util.dip2px(acc, 6)), 1f);
        view.addView(containt);

    }

    /**
     * <获取协议内容>
     */
    private void getData()
    {
        // Builds a queryOtherinfo request in the device language for the current environment;
        // TradeServerThread posts right or wrong back to agreementOrMorePageHandler, and
        // showCorrectContent reads the reply from msg.obj as a String.
        PayEntity payEntity = new PayEntity();
        payEntity.setServerServiceName("queryOtherinfo");
        payEntity.setQueryInfo("1111");
        payEntity.setLangType(Util.getLanguageValue());
        payEntity.setEnvironment(initParams.getEnvironment());

        Thread one = new TradeServerThread(payEntity, null, agreementOrMorePageHandler, right, wrong);
        one.start();
    }

    /**
     * <回到Agreement前的页面>
     */
    private void returnSelectPay(int what)
    {
        // Posts to the caller's handler, not to this page's handler, so the caller decides which
        // page to show; the parameter hides the field of the same name.
        Message me = handler.obtainMessage(what);
        me.what = what;
        handler.sendMessage(me);
    }

    /**
     * <发送消息到base类>
     */
    private void sendToBase(int what, String print)
    {
        // Posts print as msg.obj on this page's own handler with the given code.
        Message me = agreementOrMorePageHandler.obtainMessage(what);
        me.obj = print;
        agreementOrMorePageHandler.sendMessage(me);
    }

}
