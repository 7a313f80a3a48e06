/*
 * Builds the rows for choosing a pay method. Each Integer code in the adapter's items selects a
 * title string, and the bank-pay code expands its row into either a card entry form or a
 * bound-card selector. initBindData reads the account's bound cards from InitParams into two
 * parallel lists of labels and logos, and bindView shows them through a popup list. Card-form
 * results arrive through an ICreditCardCallback and are kept in fields. The next button then
 * passes them, or the chosen bind mode, to the IAdapterCallback together with the row position.
 */
package com.huawei.cloudplus.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.bean.AccountBindCardList;
import com.huawei.cloudplus.biz.bank.model.BankPayEntity;
import com.huawei.cloudplus.biz.bank.util.CreditCardView;
import com.huawei.cloudplus.common.bean.BankCardInfo;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.interfaces.IAdapterCallback;
import com.huawei.cloudplus.common.interfaces.ICreditCardCallback;
import com.huawei.cloudplus.common.util.ImageUtil;
import com.huawei.cloudplus.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 *充值方式选择框适配器，
 *
 */
public class SelectPayBankAdapter extends ListBaseAdapter<Integer> {
	/**
	 * Rows come from the pay type codes in items; only code 4 (bank pay) builds the card
	 * entry form or the bound-card selector, every other code shows a title only.
	 */
	private static String TAG = SelectPayBankAdapter.class.getSimpleName();
	
	/**
	 * Created on first use in bindView to inflate the select_pay_item170 row layout.
	 */
	private LayoutInflater inflater = null;
	private Context context;
	private InitParams initParams;
	private BankPayEntity bankPayEntity;
	private BankCardInfo bankCardInfo;
	/**
	 * Set by the bound-card popup to "NEW" for the last entry or "bind" for any card. It is sent
	 * to the callback as both id and name when there is no card form result.
	 */
	private String bindCardDesc;
	/**
	 * Set true by initBindData only when the account has a card list and bind flag "1". It makes
	 * bindView show the selector instead of the card form.
	 */
	private boolean hasBind = false;	
	/**
	 * Parallel to drawableList: one label and logo per bound card, then a final new-card label
	 * with a null logo, so index size-1 always means a new card.
	 */
	private ArrayList<String> cardTextList = new ArrayList<String>();
	private ArrayList<Drawable> drawableList = new ArrayList<Drawable>();
	IAdapterCallback iAdapterCallback;
	
	/**
	 * payType becomes the items list that bindView reads by position.
	 */
	public SelectPayBankAdapter(Context context,List<Integer> payType,InitParams initParams,IAdapterCallback iAdapterCallback) {
		super(payType);
		this.context = context;
		this.initParams = initParams;
		this.iAdapterCallback = iAdapterCallback;
	}

	/**
	 * Fills the bound-card lists from InitParams, so it must run before bindView builds the bank
	 * row, which reads hasBind and both lists. It changes nothing when there is no account info or
	 * an empty account ID, when the card list is null, or when the bind flag is not "1". The lists
	 * are only ever appended to.
	 */
	public void initBindData(){
       AccountInfo accountinfo = initParams.getAccountInfo();
       if(accountinfo != null){
		String account = accountinfo.getAccountId();
		if(TextUtils.isEmpty(account)){
			return;
		}
		
		HashMap<String, AccountBindCardList> accountBindMap = initParams.getAccountBindMap();
		AccountBindCardList accountbindedList = Util.getAccountBindCardListbyId(account,accountBindMap);
		if(accountbindedList!= null){
            if (accountbindedList.getCardList() == null) {
            	return;
            } 
            if (!"1".equals(accountbindedList.getBindFlag())){
            	return;
            }
			
			hasBind = true;
			String creditEndName= context.getResources().getString(R.string.credit_end);
			Drawable drawable;
			for(BankPayEntity bank : accountbindedList.getCardList()){
				String bankName = bank.getBankName();
				String card  = bank.getCreditCardNumber();
				// Strips up to 15 asterisks from the start of the masked number and puts the rest
				// where the resource text has "$". For example, ************1234 becomes 1234,
				// while a number not starting with * is kept whole.
				String cardEnd = creditEndName.replace("$", card.replaceFirst("\\*{0,15}", ""));
				String creditNameNum = bankName + cardEnd ;
				cardTextList.add(creditNameNum);
				// The label text before the first full-width "（" is used as the bank name for the
				// logo lookup. If the label has no "（", substring(0, -1) throws.
				drawable = Util.getAssetsDrawable(context, ImageUtil.getBankLogo(creditNameNum.substring(0, creditNameNum.indexOf("（"))));
				// Util.getRatio works from the drawable's heights and a 24dp target converted to
				// pixels. Its two results become the right and bottom bounds.
				int ratio[] = Util.getRatio(drawable.getIntrinsicHeight(),drawable.getMinimumHeight(),Util.dip2px(context,24));
				drawable.setBounds(0, 0, ratio[0], ratio[1]);
				drawableList.add(drawable);
				
			}
			// The final entry is the new-card choice, and its null logo keeps both lists the same
			// length.
			cardTextList.add(context.getResources().getString(R.string.huaweipay_use_new_card));
			drawableList.add(null);
		}
       }
	}
	
	@Override
	public View bindView(int position, View convertView) {
		
		// Stays 0 for codes outside the switch, and setText(0) in the plain branch then fails, so
		// items must hold only the listed codes.
		int paytype_title_id = 0 ;
		
		// A recycled row keeps the views and listeners set up for it earlier.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.select_pay_item170, null);
		}

				// Unboxing means a null entry in items throws here.
				switch (items.get(position)) {
				case 1:
					paytype_title_id = R.string.huaweipay_huaweipay;
					break;
				case 2:
					paytype_title_id = R.string.huaweipay_mobilepay;
					break;
				case 3:
					paytype_title_id = R.string.huaweipay_gamepay;
					break;					
				case 4:
					paytype_title_id = R.string.huaweipay_bankpay;
					break;
				case 5:
					paytype_title_id = R.string.huaweipay_alipay;
					break;
				case 12:
					paytype_title_id = R.string.huaweipay_bestpay;
					break;
				case 15:
					paytype_title_id = R.string.huaweipay_bestpay;
					break;
				case -1:
					paytype_title_id = R.string.other_pay_channel;
					break;
				}
				if (paytype_title_id ==R.string.huaweipay_bankpay) {
				    LinearLayout creditpay = (LinearLayout) convertView.findViewById(R.id.select_pay_credit_item);
				    LinearLayout plainpay_item = (LinearLayout) convertView.findViewById(R.id.plainpay_item);
				    
				    creditpay.setVisibility(View.VISIBLE);
				    plainpay_item.setVisibility(View.GONE);  
				    
				    // Setup runs only while the row holds no credit_view, so a row that already
				    // contains the card form skips it.
				    if(creditpay.findViewById(R.id.credit_view)==null){
				    	Button next = (Button) convertView.findViewById(R.id.creditpay_next);
						// On success the entered card is stored for the next button and the button
						// is enabled.
						CreditCardView creditCardView = new CreditCardView(context, new ICreditCardCallback() {
							
                       		@Override
                       		public boolean onSucess(BankPayEntity bankpayentity,BankCardInfo bankcardinfo) {                       			
                       			bankPayEntity = bankpayentity;
                       			bankCardInfo = bankcardinfo;
                       			Util.canClickBottomButton(next);                       			
                       			return false;
                       		}
                       		
                       		@Override
                       		public boolean onError(BankPayEntity bankpayentity,BankCardInfo bankcardinfo) {
                       			// Only disables next; bankPayEntity and bankCardInfo keep whatever
                       			// the last success stored.
                       			Util.nonClickBottomButton(next);
                   				return false;
                       		}
                       	},initParams);
						if(hasBind){
							final LinearLayout selectCard = (LinearLayout) convertView.findViewById(R.id.Pay_bind_select);
							final TextView cardNum = (TextView) convertView.findViewById(R.id.spiner_text);
							final ImageView spinnerImage = (ImageView) convertView.findViewById(R.id.spiner_image);
							// The first bound card is shown as the default choice.
							cardNum.setText(cardTextList.get(0));
							spinnerImage.setImageDrawable(drawableList.get(0));
							selectCard.setVisibility(View.VISIBLE);
							
							selectCard.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									initParams.temp.getPopupWindowHelper().showBindList(SelectPayBankAdapter.this.context,cardTextList,drawableList,new IAdapterCallback() {
										
										@Override
										public void onClicked(int position, String objId, String objName) {
											Util.logDetaile(TAG, position+" position "+cardTextList.size());
											// The last index is the new-card entry that
											// initBindData appended.
											if(position == cardTextList.size()-1){
												bindCardDesc = "NEW";
												spinnerImage.setImageDrawable(null);
												spinnerImage.setVisibility(View.GONE);
											}else{
												bindCardDesc = "bind";
												spinnerImage.setImageDrawable(drawableList.get(position));
												spinnerImage.setVisibility(View.VISIBLE);
											}
											
											Util.logDetaile(TAG, " bindCardDesc "+bindCardDesc);
											cardNum.setText(cardTextList.get(position));
										}
									},selectCard);
								}
							});
						}else{
					        // Index 1 places the card form after the first child of creditpay, and
					        // next stays disabled until onSucess fires.
					        creditpay.addView(creditCardView.getCreditView(),1);
					        Util.nonClickBottomButton(next);
					        creditCardView.initCreditNum(true);
						}
				    
				        next.setOnClickListener(new View.OnClickListener() {
							@Override 
							public void onClick(View v) {
								if(iAdapterCallback != null){
									Util.logDetaile(TAG, bindCardDesc+" bankPayE "+bankPayEntity);
									if(bankPayEntity != null){
										String creditNum = bankPayEntity.getCreditCardNumber();
										//卡号长度检查
										if(bankCardInfo != null){
											int len = bankCardInfo.getlegth();
											// A positive expected length must equal the entered
											// number's length, and a length of 0 skips the check.
											// For example, len 16 with a 19-digit number shows the
											// card error and calls no callback.
											if(len > 0 && len != creditNum.length()){
												creditCardView.throwCreditCardError(true,R.string.huaweipay_credit_error,false);
												return;
											}
										}
										// Passes the row position with the entered number and bank
										// name.
										iAdapterCallback.onClicked(position, creditNum,bankPayEntity.getBankName());
									}else{
										// Without a card form result, the bind choice ("NEW",
										// "bind" or still null) is passed as both id and name.
										iAdapterCallback.onClicked(position, bindCardDesc,bindCardDesc);
									}		
								}
							}
						});
				    }
				} else {
					((LinearLayout) convertView.findViewById(R.id.select_pay_credit_item)).setVisibility(View.GONE);
					((LinearLayout) convertView.findViewById(R.id.plainpay_item)).setVisibility(View.VISIBLE);
					TextView payTitle = (TextView) convertView.findViewById(R.id.pay_title);
					payTitle.setText(paytype_title_id);	
				}
			
		
		return convertView;
	}

}
