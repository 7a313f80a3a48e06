/*
 * Shows a confirmation dialog for the carrier wallet payment and, when the user confirms, calls
 * the UniPay SDK with values from the server's signing reply. showSmallConfigPay builds the dialog
 * on SmallPageBase, and the pay button leads to dealUniWoPay. dealUniWoPay keeps the order ID in a
 * field and passes mHandler to the SDK. mHandler acts on the SDK's result code. On code 1 it
 * queries the payment result and then reports; on code 2 it shows an error dialog. toreport fills
 * the shared ReportEntity on InitParams and hands reporting to an AliPay instance.
 */
package com.huawei.cloudplus.biz.unipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.alipay.AliPay;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.ReportEntity;
import com.huawei.cloudplus.common.interfaces.IServerCallback;
import com.huawei.cloudplus.common.uiutil.CommonDialog;
import com.huawei.cloudplus.common.uiutil.ProductInfoShow;
import com.huawei.cloudplus.common.uiutil.SmallPageBase;
import com.huawei.cloudplus.common.util.Util;
import com.unipay.beans.GameBaseBean;
import com.unipay.beans.PayValueBean;
import com.unipay.unipay_sdk.UniPay;

import org.json.JSONException;
import org.json.JSONObject;

public class UniPayPage extends SmallPageBase {
    private static String TAG = UniPayPage.class.getSimpleName();
    /**
     * UniPayBaseHelper sets this before the dialog opens, and toreport forwards it to AliPay; it
     * stays -1 if never set.
     */
    public int report_id = -1;

    public UniPayPage(Activity activity, InitParams initParams) {
        super(activity, initParams);
    }

    @Override
    protected void toShowSmallPayDialog() {
    }

    public void showSmallConfigPay(JSONObject json) {
        CommonDialog dialog = getSmallCommonDialog(true, null);
        // Keeps the soft keyboard hidden while the dialog is open.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.setContentView(getSmallConfigView(dialog, json));
        dialog.show();
    }

    private View getSmallConfigView(final CommonDialog dialog, final JSONObject json) {
        // setHead runs before the body is inflated and added to smallPayBody. The buttons are then
        // looked up on smallPayPage, which is returned as the dialog content.
        setHead();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View bodyView;

        bodyView = inflater.inflate(R.layout.small_unipaypage, null);
        smallPayBody.addView(bodyView);

        Button cancleB = (Button) smallPayPage.findViewById(R.id.u_cancle_btn);
        cancleB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; no payment starts and no report is sent.
                dialog.dismiss();
            }
        });

        // Stored in the inherited passwordSurePayB field.
        passwordSurePayB = (Button) smallPayPage.findViewById(R.id.u_small_pay_btn);

        passwordSurePayB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSmallCreditPay(json);
            }
        });

        return smallPayPage;
    }

    private void showSmallCreditPay(JSONObject json) {
        try {
            // A missing key in the reply raises JSONException here, which is printed and ends the
            // attempt before the SDK is called.
            dealUniWoPay(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order ID of the current attempt, kept so toreport can attach it after the SDK calls back.
     */
    String orderid = null;

    /**
     * 联通沃付款：根据服务端返回的 uniWoPayInfo 组装参数，
     * 并以 UniPay.payType.VAC 方式发起支付。
     */
    private void dealUniWoPay(JSONObject json) throws JSONException {
        // The progress dialog stays up until the handler dismisses it on code 2 or 3.
        showProgressDialog();
        JSONObject child = json.getJSONObject("uniWoPayInfo");
        // Seven constructor values come from uniWoPayInfo; customerNumber is read from the
        // top-level reply.
        GameBaseBean codeBean = new GameBaseBean(child.getString("appId"), child.getString("cpCode"),
                child.getString("cpId"), child.getString("company"), child.getString("phone"), child.getString("game"),
                json.getString("customerNumber"), child.getString("channelID"));

        orderid = json.getString("orderID");
        // 订单号右侧补 '0' 至 36 位
        StringBuffer sb = new StringBuffer(orderid);
        // An order ID of 30 characters gets 6 zeros. One of 36 or more characters is passed
        // unchanged, since the loop bound is then zero or negative.
        for (int i = 0; i < 36 - orderid.length(); i++) {
            sb.append('0');
        }
        // The amount from InitParams is formatted by Util.getFormatMoney and turned into a string
        // by concatenation with "".
        PayValueBean valueBean = new PayValueBean(child.getString("vacCode"), child.getString("props"), ""
                + Util.getFormatMoney(initParams.getAmount()), sb.toString());

        UniPay.getInstance().pay(activity, codeBean, valueBean, UniPay.payType.VAC, mHandler);

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the page, so SDK
     * results are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Util.logDetaile("UniPayBaseHelper", "msg.arg1:" + msg.arg1 + ";msg.arg2:" + msg.arg2 + ";msg.obj:"
                    + msg.obj.toString());
            // arg1 values other than 1, 2 and 3 are ignored.
            switch (msg.arg1) {
                case 1:
                    ProductInfoShow product = new ProductInfoShow(activity, initParams, null);
                    // Both outcomes of the result query lead to the same report; each callback
                    // returns false to ProductInfoShow.
                    product.getpayResult(new IServerCallback() {
                        @Override
                        public boolean onSucess(String msg) {
                            toreport();
                            return false;
                        }

                        @Override
                        public boolean onError(String msg) {
                            toreport();
                            return false;
                        }
                    }, true);

                    break;
                case 2:
                    dismissProgressDialog();
                    showErrorDialog();
                    break;
                case 3:
                    dismissProgressDialog();
                    break;
            }
        }
    };

    private void showProgressDialog() {
        initParams.temp.getDialogHelper().showProgressDia(activity, R.string.huaweipay_purse, R.string.huaweipay_bank_paying, false, false);
    }

    private void dismissProgressDialog() {
        initParams.temp.getDialogHelper().closeD();
    }

    private void showErrorDialog() {
        initParams.temp.getDialogHelper().closeD();
        Util.logDetaile(TAG, "showErrorDialog 异常 ");
        // Without network the connection-failure dialog is shown; otherwise the server-error
        // message is shown.
        if (!Util.isNetworkAvailable(activity)) {
            initParams.temp.getDialogHelper().showConnectFail(activity, null);
        } else {
            initParams.temp.getDialogHelper().showfixedCommonDialog(R.string.huaweipay_server_error, activity, null);
        }
    }

    private void toreport() {
        // commonDialog is shared through initParams.temp and is null when no such dialog was
        // opened.
        if (initParams.temp.commonDialog != null) {
            initParams.temp.commonDialog.dismiss();
        }

        ReportEntity reportEntity = initParams.getReportEntity();
        // Reuses the entity stored by an earlier step; if there is none, a new one is created with
        // error message "fail".
        if (reportEntity == null) {
            reportEntity = new ReportEntity();
            reportEntity.setErrMsg("fail");
        }
        reportEntity.setOrderNo(orderid);
        reportEntity.setOrderTime(Util.creatTime());
        // Pay type "12" is written into the entity and passed again to the report call.
        reportEntity.setPayType("12");
        initParams.setReportEntity(reportEntity);
        AliPay alipay = new AliPay(activity, initParams);
        // AliPay sends the report with this page's report_id.
        alipay.report_id = report_id;
        alipay.reportHuaweiCommon("12", "BestPay");
    }

}
