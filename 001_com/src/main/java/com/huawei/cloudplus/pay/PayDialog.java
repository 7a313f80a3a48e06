/*
 * Builds the payment-method selection page on the activity and passes the chosen method to
 * toPayByType. newVersion fills in the product name, the amount and a payee popup, then lists the
 * pay types from initParams.temp.paytype. With more than four types, only the first three are
 * listed plus a -1 entry, and the rest move to temp.otherList for showSelectAllPage. When a
 * checkbox is present, a row click is refused with a toast until the checkbox tag is YES; after
 * that, acceptance is stored. The page handler rebuilds the whole page on codes 17 and 20 and sets
 * the checkbox to match.
 */
package com.huawei.cloudplus.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.bean.BankPayEntity;
import com.huawei.cloudplus.common.adapter.SelectPayBankAdapter;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.constant.Pages;
import com.huawei.cloudplus.common.interfaces.IAdapterCallback;
import com.huawei.cloudplus.common.uiutil.ProductInfoShow;
import com.huawei.cloudplus.common.util.FileUtil;
import com.huawei.cloudplus.common.util.Util;
import com.huawei.cloudplus.pay.help.ThirdMethod;

import java.util.ArrayList;

/**
 * 
 * 选择支付方式Dialog
 */
public class PayDialog extends ProductInfoShow implements View.OnClickListener
{
    private final static String TAG = "PayDialog";
    /**
     * Row data for the list, indexed by item position; when the types are split it holds -1 at
     * index 3.
     */
    ArrayList<Integer> currentList = null;
    /**列表view*/
    private ListView payList;
    public PayDialog(final Context context, InitParams initParams)
    {
        super((Activity)context, initParams, null);
    }
    //展示头布局
    private void showHead(){
        // Title style 2 with the second title image and the custom button hidden; the back button
        // is routed to onClick.
        showPageTitle(2);
        bankcard_title_textview.setText(R.string.huaweipay_select_title);
        title_back_button.setOnClickListener(this);
        card_second_title_imageview.setVisibility(View.GONE);
        custome_imagebutton.setVisibility(View.GONE);
    }
    protected void onCreate()
    {
        // The logged time covers only the steps before showHead, not the page body.
        long begin = System.currentTimeMillis();
        //analy
        ThirdMethod.analyticsOnEvent(activity, "pay_171", "select_pay_page");
        activity.setContentView(R.layout.huaweipay_select_pay1);
        initParams.currentPage = Pages.SELECT_PAY_PAGE;
        long end = System.currentTimeMillis();
        Util.loge(TAG, "onCreate all time " + (end - begin));
        showHead();
        get_huaweipay_body_middle_layout();
        showBodyPageBg();
        // Receives this page's handler, which reacts to codes 17 and 20.
        showHuaweiTele(4,handler);
        
        // Every call inflates the layout again and rebuilds the whole page, which is how handler
        // codes 17 and 20 refresh it.
        newVersion();
    }

    /**补充图片及文字描述信息*/
    private void newVersion()
    {
        get_huaweipay_body_after_scrollview();
        // Cleared first so that a rebuild does not add a second copy of the channel view.
        huaweipay_body_after_scrollview.removeAllViews();
        View select_view =
            LayoutInflater.from(activity).inflate(R.layout.select_channel_pay170,
                null);
        huaweipay_body_after_scrollview.addView(select_view);
        
        TextView productNameText = (TextView)activity.findViewById(R.id.selectpay_productname);
        productNameText.setText(initParams.getProductName());
        
        TextView amountText = (TextView)activity.findViewById(R.id.amount);
        // The unit resource is put in front of the amount value exactly as returned, with no
        // formatting.
        amountText.setText(activity.getResources().getString(R.string.huaweipay_unit)+""+initParams.getAmount());

        final ImageButton userName = (ImageButton)activity.findViewById(R.id.huaweipay_username);

        userName.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // The payee name is shown in a popup anchored to the button.
                initParams.temp.getPopupWindowHelper().showUserName(activity.getResources().getString(R.string.huaweipay_payee)+ initParams.getUserName(), userName);
            }
        });

        payList = (ListView)activity.findViewById(R.id.pay_list);
        payList.setDivider(activity.getResources().getDrawable(R.color.LineColorGray));
        payList.setDividerHeight(Util.dip2px(activity,1));
        int size = initParams.temp.paytype.size();
        // With seven types [a,b,c,d,e,f,g], currentList becomes [a,b,c,-1] and otherList becomes
        // [d,e,f,g]. With four or fewer, currentList is the same list object as paytype and
        // otherList is left as it was.
        if(size>4){
            currentList = new ArrayList<Integer>();
            initParams.temp.otherList = new ArrayList<Integer>();
            for(int i =0;i<size;i++){
                if(i<3){
                    currentList.add(initParams.temp.paytype.get(i));
                }else if(i ==3){
                    currentList.add(-1);
                    initParams.temp.otherList.add(initParams.temp.paytype.get(i));
                }else{
                    initParams.temp.otherList.add(initParams.temp.paytype.get(i));
                }
            }
        }else{
            currentList =initParams.temp.paytype;
        }
        
        // The adapter's callback stores the chosen card on the activity's intent: NEW and bind are
        // put as huaweipay_bank_pay, and any other childId is put as a BankPayEntity with
        // whitespace removed from the card number. An empty childId adds nothing.
        SelectPayBankAdapter adpter = new SelectPayBankAdapter(activity, currentList,
            initParams, new IAdapterCallback()
            {

                @Override
                public void onClicked(int index, String childId, String bankName)
                {
                    Util.logDetaile(TAG, "text "+childId);
                    if(!TextUtils.isEmpty(childId)){
                        Intent intent = activity.getIntent();
                        if("NEW".equals(childId)){
                            intent.putExtra("huaweipay_bank_pay", "NEW");
                        }else if("bind".equals(childId)){
                            intent.putExtra("huaweipay_bank_pay", "bind");
                        }else{
                            BankPayEntity bankPayEntity = new BankPayEntity();
                            bankPayEntity.setBankName(bankName);
                            bankPayEntity.setCreditCardNumber(childId.replaceAll("\\s",""));
                            intent.putExtra("huaweipay_bank_pay_entity", bankPayEntity);
                            Util.logDetaile(TAG, "bankPayEntity "+bankPayEntity);
                        }
                    }
                    // Forwards the adapter's click to the list, so the list's own item listener
                    // runs the checkbox check and starts payment.
                    payList.performItemClick(null, index, index);
                    
                }
            });
        adpter.initBindData();
        payList.setAdapter(adpter);
        payList.setOnItemClickListener(
            new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
                {
                    // The checkbox is checked before paying; once it is ticked, YES is stored, the
                    // checkbox row is hidden and the terms area is redrawn, and then the click
                    // goes on. arg2 is the row position used to look up the pay type.
                    if(checkbox !=null){
                        if(!"YES".equals(checkbox.getTag())){
                            Toast.makeText(activity, R.string.agree_note, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        FileUtil.setYesOrNo("YES",activity);
                        huaweipay_checkbox.setVisibility(View.GONE);
                        showHuaweiTele(4,handler);
                    }
                    toPayByType(currentList.get(arg2),
                        "select_pay_page", -1);
                }
            });
    }
    
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg)
        {
            // Codes 17 and 20 both rebuild the page through onCreate, then tick or untick the
            // checkbox; other codes are ignored, and super is not called.
            switch(msg.what){
            case 17:
                onCreate();
                if(checkbox !=null){
                    Util.setCheckBoxChecked(checkbox);
                }
                break;
            case 20:
                onCreate();
                if(checkbox !=null){
                    Util.setCheckBoxUnchecked(checkbox);
                }
                break;
            }
        }
        
    };
    
    /**账户资金信息展示*/
    private void setAccountInfo()
    {
        LinearLayout accountInfo = (LinearLayout)activity.findViewById(R.id.huaweipay_account_info);
        // The account block appears only when account info exists, its balance is above -1, and
        // pay type 1 is offered.
        if (null != initParams.getAccountInfo() && initParams.getAccountInfo().getBalance() > -1
            && initParams.temp.paytype.contains(1))
        {
            accountInfo.setVisibility(View.VISIBLE);

            // 账户名称填写
            TextView account_name = (TextView)activity.findViewById(R.id.huaweipay_account_name);
            String id_note = activity.getResources().getString(R.string.huaweipay_id);
            account_name.setText(id_note.replace("$", initParams.getAccountInfo().getAccountName()));
            Util.logDetaile(TAG, " account_name " + account_name.getText());

            // 账户余额填写
            TextView account_balance = (TextView)activity.findViewById(R.id.huaweipay_account_balance);
            String balace_text = account_balance.getText().toString();
            // The $ in the layout's balance text is replaced by the formatted balance, which is
            // colored from its first occurrence to the end. For example, "Balance: $" with
            // formatted balance X becomes "Balance: X", and the span covers X.
            balace_text =
                balace_text.replace("$", Util.getFormatMoney(initParams.getAccountInfo().getBalance()));
            SpannableString spannableString = new SpannableString(balace_text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#d43e25")),
                balace_text.indexOf(Util.getFormatMoney(initParams.getAccountInfo().getBalance())),
                balace_text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            account_balance.setText(spannableString);
        }
        else
        {
            // 不显示账户资金信息
            accountInfo.setVisibility(View.GONE);
        }
    }

    /**查多 跳转*/
    @Override
    protected void showSelectAllPage(){
        //获得所有“其他”类型
            selectPayAllPage = new SelectPayAllPage(activity,initParams,initParams.temp.otherList);
            // Opens a page over otherList, which newVersion fills only when there are more than
            // four types; the page is kept in the inherited selectPayAllPage field.
            Util.logDetaile(TAG, "SelectPayAllPage "+initParams.temp.otherList);
            selectPayAllPage.show();

    }

    @Override
    public void onClick(View arg0)
    {
        // The title back button, the only view showHead registers with this listener, logs an
        // event and calls showFinishDialog.
        if(arg0.equals(title_back_button)){
            ThirdMethod.analyticsOnEvent(activity, "select_pay_page", "title_back");
            showFinishDialog();
        }
        
    }

}
