/*
 * Builds the card-number input view for credit card payment and reports each result to an
 * ICreditCardCallback. A success carries a BankPayEntity and BankCardInfo, and a rejection goes to
 * onError. Text changes, formatted with spaces by EditTextUtil, trigger lookups through
 * CreditCardUtil.getCreditCardInfo and getSupportBank. A delete button and key and focus listeners
 * manage the clear icon and the error text. A number containing '*' stands for a saved card;
 * initCreditNum restores the full number from the activity's intent or from FileUtil storage.
 * getCreditView must run first, because the other public methods use cardNumberEdit.
 */
package com.huawei.cloudplus.biz.bank.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.biz.bank.bean.BankPayEntity;
import com.huawei.cloudplus.common.bean.BankCardInfo;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.interfaces.ICreditCardCallback;
import com.huawei.cloudplus.common.interfaces.IEditTextChanged;
import com.huawei.cloudplus.common.uiutil.EditTextUtil;
import com.huawei.cloudplus.common.uiutil.UiUtil;
import com.huawei.cloudplus.common.util.CreditCardUtil;
import com.huawei.cloudplus.common.util.FileUtil;
import com.huawei.cloudplus.common.util.Util;

public class CreditCardView {
	private static String TAG = CreditCardView.class.getSimpleName();
	private Context mContext;
	/**
	 * Set on the first text change; focus-loss validation is skipped until it is true.
	 */
	private boolean cardNumberEdit_isinput = false;
    private InitParams initParams;
    
	public EditText cardNumberEdit;
	ImageButton  creditDele;
	BankCardInfo obj;
	BankPayEntity bankPayEntity;
	private ICreditCardCallback iServerCallback;
	private Drawable drawable;
	/**
	 * Length of the formatted text, spaces included, written by the text listener and read by the
	 * key listener.
	 */
	int length = 0;
	/**
	 * Error text saved by the key listener at length 22 and restored at length 23.
	 */
	CharSequence  error  = null;
	
	public CreditCardView(Context mContext, ICreditCardCallback iServerCallback,InitParams initParams){
		this.mContext = mContext;
        this.iServerCallback=iServerCallback;
        this.initParams =initParams;
	}
	
	
	/**
	 * Inflates the layout unattached and wires all listeners onto it.
	 */
	public View getCreditView(){
        View select_view  = LayoutInflater.from(mContext).inflate(R.layout.credit_view, null);
        
        dealCardNumber(select_view);
        
        return select_view;
	}
	
	
	private void dealCardNumber(View select_view){
		Util.logDetaile(TAG, new StringBuilder(String.valueOf(initParams.getProductName())).append("registerHandler payApplication ").append(initParams.getEnvironment()).toString());
	    // CreditCardUtil must be initialised before any card lookup in the listeners below.
	    CreditCardUtil.init(mContext,initParams);
	    cardNumberEdit =  (EditText)select_view.findViewById(R.id.creditcard_input);
	    creditDele = (ImageButton)select_view.findViewById(R.id.creditcard_dele);
	    // Clearing the text also focuses the field and toggles the soft keyboard when it was
	    // unfocused, then hides the icon and any error.
	    creditDele.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cardNumberEdit.setText(null);
				if(!cardNumberEdit.isFocused()){
					cardNumberEdit.requestFocus();
					InputMethodManager inputManager;
					inputManager = (InputMethodManager) cardNumberEdit.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				showNullImage();
			}
	    });
	    
	    drawable = UiUtil.getRightDrawable(mContext);
	    
	    cardNumberEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
				Util.logDetaile(TAG, "setOnKeyListener"+length);
				// At 22 characters the current error is remembered; at 23 it is reapplied if
				// non-empty.
				if(length == 22){
				   error = cardNumberEdit.getError();
				}else if(length == 23){
					if(!TextUtils.isEmpty(error)){
					  cardNumberEdit.setError(error);
					}
				}
												
				// A masked number cannot be edited digit by digit, so delete clears it entirely;
				// returning false still lets the field handle the key.
				if(keyCode == KeyEvent.KEYCODE_DEL){
				    String cardnum = cardNumberEdit.getText().toString();
				    if(!TextUtils.isEmpty(cardnum)){
				    	if(cardnum.indexOf("*")>0){
				    		 cardNumberEdit.setText("");
				    	}else{
				    	   showDeleImage();
				    	}
				    }
				    cardNumberEdit.requestFocus();
				}
				return false;
			}
		});
	    
	    EditTextUtil.bankCardNumAddSpace(cardNumberEdit, new IEditTextChanged() {
			@Override
			public void onTextChanged(String before, String text) {
				cardNumberEdit_isinput = true;
				String creditCardNumber = cardNumberEdit.getText().toString(); 
				Util.logDetaile(TAG, "onTextChanged length "+creditCardNumber.length());
				if(TextUtils.isEmpty(creditCardNumber)){
					showNullImage();
					validSureButton(false,null,null);
				}else{
                  if(cardNumberEdit_isinput){
                	  if(bankPayEntity == null){
                  	    bankPayEntity = new BankPayEntity();
                	  }
                	  
                	  length = creditCardNumber.length();
                	  showDeleImage();
               		  // Lookups start only above 7 characters, spaces included, e.g. "6222 02" (7)
               		  // does nothing.
               		  if(length>7){
               			 // For a masked entry the full saved number is restored without resetting
               			 // the text. If its length differs from the visible character count, an
               			 // error is forced (isMast true) and the button disabled. For example, 16
               			 // stored digits against "6222 **** **** 1234" (16 without spaces) passes.
               			 if(creditCardNumber.indexOf("*")>0){
               				initCreditNum(false);
               				bankPayEntity.getCreditCardNumber();
               				String n = bankPayEntity.getCreditCardNumber();
               				if(TextUtils.isEmpty(n)){
               					showNullImage();
               					validSureButton(false,null,null);
               					return;
               				}else if(n.length() != creditCardNumber.replaceAll("\\s", "").length()){
               				   throwCreditCardError(false, R.string.returnCode600053des,true);
               				   validSureButton(false,null,null);
               				   return;
               				}
               				creditCardNumber = n;
               			 }
	
               			  // A fresh entity and info are built per change; the entity carries the
               			  // number without spaces.
               			  BankCardInfo obj =new BankCardInfo();
               			  BankPayEntity bankPayEntity = new BankPayEntity();
               			  bankPayEntity.setCreditCardNumber(creditCardNumber.replaceAll("\\s", ""));
               			  // resp "YES" means recognised. "EMPTY" re-initialises the util and
               			  // accepts only numbers longer than 8 characters. Anything else shows the
               			  // error and reports onError.
               			  String resp = CreditCardUtil.getCreditCardInfo(creditCardNumber,obj);
               			  Util.logDetaile(TAG, new StringBuffer("text length ").append(creditCardNumber.length()).append(" getCreditCardInfo(resp)=").append(resp).append(" BankCardInfo= ").append(obj).toString());
               			  if("YES".equals(resp)){
               				  String  isSupport = CreditCardUtil.getSupportBank(obj.getBank_code());
               				  bankPayEntity.setBankName( obj.getBank_name());
               				  Util.logDetaile(TAG, "getSupportBank(isSupport)"+isSupport);
               				  // "ERROR" shows the error without calling back. "EMPTY" behaves like
               				  // the "EMPTY" lookup result. Any other value accepts the card.
               				  if("ERROR".equals(isSupport)){
               					  throwCreditCardError(false, R.string.returnCode600053des,false);
               					  
               				  }else if("EMPTY".equals(isSupport)){
               					  CreditCardUtil.init(mContext,initParams);
               					  if(creditCardNumber.length()>8){
               					    validSureButton(true,bankPayEntity,obj);
               					  }
               				  }else{
               					  validSureButton(true,bankPayEntity,obj);
               				  }
               			  }else if("EMPTY".equals(resp)){
               				  CreditCardUtil.init(mContext,initParams);
               				  if(creditCardNumber.length()>8){
                 					validSureButton(true,bankPayEntity,obj);
               				   }
               			  }else{
               				  throwCreditCardError(false, R.string.returnCode600053des,false);
               				  validSureButton(false,null,null);
               			  }
               		  
               		}
                  }
				}
			}
	    });
	    
	    
	    cardNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean isfocus) {
				 Util.logDetaile(TAG, "setOnFocusChangeListener "+isfocus);
				// Gaining focus shows the delete icon if there is text. Losing focus validates:
				// "YES" clears icon and error, "NULL" shows the generic error, and "LESS" or
				// "ERROR" leave the field unchanged.
				if(isfocus){
					if(!TextUtils.isEmpty(cardNumberEdit.getText())){
						showDeleImage();
					}
				}else{
				  if(cardNumberEdit_isinput){
					String ret = checkCredit(false);
					if("YES".equals(ret)){
					   showNullImage();
					}else if("NULL".equals(ret)){
					   throwCreditCardError(false, R.string.huaweipay_credit_error,false);
					}
				  }
				}
			}
	    });	
	}
	
	
	/**
	 * Prefers the entity passed in the activity's intent and falls back to the saved card. Only a
	 * digits-and-spaces number is used: it is optionally shown masked (isSet), looked up, and
	 * stored with its bank name in a new bankPayEntity. A non-empty number is then reported as
	 * success.
	 */
	public void initCreditNum(boolean isSet){
    	String creditCardNumber = "";
    	Intent intent = ((Activity)mContext).getIntent();
    	if(intent != null){
    		bankPayEntity = (BankPayEntity)intent.getSerializableExtra("huaweipay_bank_pay_entity");
    	}
    	if(bankPayEntity != null){
    		creditCardNumber = bankPayEntity.getCreditCardNumber();
    		Util.logDetaile(TAG, "creditCardNumber length "+(creditCardNumber == null ? 0 : creditCardNumber.length()));
    	}else{
    		creditCardNumber  = FileUtil.getCardAes(mContext, "creditCardNumber");
    		Util.logDetaile(TAG, "手机上保存的卡号  creditCardNumber length "+(creditCardNumber == null ? 0 : creditCardNumber.length()));
    	}
    	
    	if(Util.isDigitalAndSpace(creditCardNumber)){
    	    if(isSet) cardNumberEdit.setText(Util.addSpaceStar(false, creditCardNumber));
    		
    		obj  =new BankCardInfo();
    		CreditCardUtil.getCreditCardInfo(creditCardNumber,obj);
    		bankPayEntity = new BankPayEntity();
  			bankPayEntity.setBankName(obj.getBank_name());
  			bankPayEntity.setCreditCardNumber(creditCardNumber);
  			if(!TextUtils.isEmpty(creditCardNumber)){
  			   validSureButton(true,bankPayEntity,obj);
  			}
    	}
	}
	
	
	/**
	 * Returns "NULL" for empty, "LESS" under 15 characters after removing whitespace, "ERROR" when
	 * not all digits and no '*', else "YES". For example, "4111 1111 1111 1111" gives 16 digits
	 * and "YES"; "4111 1111 111" gives "LESS".
	 */
	private String checkCredit(boolean isToast){
		String creditCardNumber = cardNumberEdit.getText().toString();
		String ret  = "NULL";
        if(TextUtils.isEmpty(creditCardNumber)) return ret;
		creditCardNumber=creditCardNumber.replaceAll("\\s", "");
		ret  = "LESS";
		if(creditCardNumber.length()<15) return ret;
		ret  = "ERROR";
		if(!creditCardNumber.matches("\\d{15,}")
				&& creditCardNumber.indexOf("*")<0) return ret;
		
		int afterCreditCardLength = creditCardNumber.length();
		Util.logDetaile(TAG, " afterCreditCardLength "+afterCreditCardLength);
		ret = "YES";
		return ret;
	}
	
	/**
	 * flag chooses onSucess or onError; both get the same two arguments.
	 */
	private void validSureButton(boolean flag,BankPayEntity bankPayEntity,BankCardInfo obj){
		if(flag){
			iServerCallback.onSucess(bankPayEntity,obj);
		}else{
			iServerCallback.onError(bankPayEntity,obj);
		}
	}

	/**
	 * Hides the delete button and removes both the error text and the compound drawables.
	 */
	private void showNullImage(){
		creditDele.setVisibility(View.GONE);
		Util.logDetaile(TAG, "cardNumberEdit "+cardNumberEdit);
		if(cardNumberEdit.getError()!=null)
	    cardNumberEdit.setError(null);
		cardNumberEdit.setCompoundDrawables(null, null, null, null);
	}
	
	private void showDeleImage(){
		creditDele.setVisibility(View.VISIBLE);
	}
	
	


		
	
	/**
	 * isFocus requests focus first. Unless isMast is set, empty or masked text gets no error. A
	 * resId of zero or below falls back to the generic card error.
	 */
	public void throwCreditCardError(boolean isFocus, int resId,boolean isMast) {
		Util.logDetaile(TAG, "throwCreditCardError isFocus "+isFocus+" errorId "+resId);
	    if(isFocus){
		  cardNumberEdit.requestFocus();
	   	}
	    String creditCard = cardNumberEdit.getText().toString();
	    if(!isMast && (TextUtils.isEmpty(creditCard)||creditCard.indexOf("*")>=0)) return;
	    if(resId <= 0){
	    	resId = R.string.huaweipay_credit_error;
	    }
	    cardNumberEdit.setError(mContext.getResources().getString(resId));
	}
}
