/*
 * Turns the server's client-list response into per-account bank binding records held in the shared
 * PayRequest and keeps those records consistent. parseClientList checks the return code and count,
 * then hands the array to parseClientArray. That method decrypts each account name, decodes its
 * cards through parseCardList, records clients that have cards as bound via markAccountBound, and
 * merges the results into the request's account map while holding a lock on the PayRequest. When a
 * bound account is involved and account info is stored, reconcileAccounts collapses several names
 * sharing one client ID into one entry and points the account info at the survivor.
 */
package com.huawei.cloudplus.biz.bank;

import android.content.Context;

import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.model.BankClientInfo;
import com.huawei.cloudplus.common.account.AccountDatabase;
import com.huawei.cloudplus.common.entity.PayRequest;
import com.huawei.cloudplus.common.entity.TempState;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankAccountManager {

	private static String TAG = BankAccountManager.class.getName();

	/**
	 * Used only to reach the AccountDatabase instance and to decode card info.
	 */
	private Context context;
	
	/**
	 * Shared request state holding both the account map and the account info; parseClientArray and
	 * markAccountBound change the map while holding this object's monitor.
	 */
	private PayRequest initParams;
	
	public BankAccountManager(Context context,PayRequest initParams){
		this.context=context;
		this.initParams=initParams;
	}

	
	/**
	 * Decodes each element of the JSON array as a card string using the SDK key. When
	 * PayUtils.isNull accepts the array, the result is an empty list rather than null, so callers
	 * can check its size directly.
	 */
	private ArrayList parseCardList(JSONArray cardArray)
			throws JSONException {
		ArrayList cardList = new ArrayList();// 支付银行卡列表
		if (!PayUtils.isNull(cardArray)) {
			// 解析银行卡列表
			for (int i = 0; i < cardArray.length(); i++) {
				cardList.add(PayUtils.parseCardInfo(initParams.sdkConfig.getHuaweiSDKKey(),cardArray.getString(i), context));
			}
		} 
		return cardList;
	}
	
	/**
	 * 绑卡时单帐号迁移多帐号时调用此函数
	 */
	private void reconcileAccounts() {
		// Works on the request's own map and account info objects, changing them in place before
		// writing them back at the end.
		AccountInfo accountInfo = initParams.getBizInfo();
		HashMap<String, BankClientInfo> clientInfoList = initParams.getParams();
		// Three indexes over bound entries: cardless name to (client ID, login time), client ID to
		// (a carded name, time), and carded name to (client ID, time). A later carded name with an
		// ID already seen replaces the earlier one in the ID index.
		Map<String,TempState> accountNameOneHas = new HashMap<String,TempState>();
		Map<String,TempState> accountNameIdsHas = new HashMap<String,TempState>();//ids -- name
		Map<String,TempState> accountNameNamesHas = new HashMap<String,TempState>();//clientId --name
		PayUtils.logDebug(TAG,"all accountInfo before " + clientInfoList.toString() + "  accountInfo " + accountInfo.toString());
		String currentClientId = accountInfo.getAccountId();

		for(Map.Entry<String, BankClientInfo> entry : clientInfoList.entrySet()) {
			String name = entry.getKey();
			BankClientInfo bankClientInfo = entry.getValue();
			if("1".equals(bankClientInfo.getBindFlag())){
				if (!PayUtils.isNull(bankClientInfo.getCardList()) && bankClientInfo.getCardList().size()>0) {
					TempState tempState = new TempState();//ids
					tempState.setOne(name);
					long time = bankClientInfo.getLoginTime();
					// A name with '-' after its first character counts as one tick older, so it
					// loses ties. Example: "abc-1" with cards at time 100 is tracked as 99, so a
					// cardless "abc" with the same ID at 100 wins below, takes the cards, and
					// "abc-1" is dropped.
					if (name.indexOf("-") > 0) {
						time = time - 1;
					}
					tempState.setTime(time);
					
					TempState tempState1 = new TempState();//names
					tempState1.setOne(bankClientInfo.getClientId());
					tempState1.setTime(time);
					accountNameNamesHas.put(name, tempState1);
					accountNameIdsHas.put(bankClientInfo.getClientId(), tempState);
				} else {
					TempState tempState = new TempState();
					tempState.setOne(bankClientInfo.getClientId());
					tempState.setTime(bankClientInfo.getLoginTime());
					accountNameOneHas.put(name, tempState);
				}
			}
		}
		
		// Nothing is merged or written back unless at least one bound entry has cards.
		if (accountNameIdsHas.size() > 0) {
			// Snapshot of the current account's entry taken before any removal, used at the end as
			// a fallback when the current name no longer maps to anything.
			BankClientInfo current = clientInfoList.get(accountInfo.getAccountName());
			Set<String> ids = accountNameIdsHas.keySet();
			PayUtils.logDebug(TAG," accountNameIdsHas ids " + ids);
			for(Map.Entry<String, TempState> entry : accountNameOneHas.entrySet()) {
				String name = entry.getKey();
				TempState tempState = entry.getValue();
				String id = tempState.getOne();
				if (ids.contains(id)) {
					// If the carded name is at least as recent as the cardless one, the cardless
					// name is dropped. The account info follows the carded name when this is the
					// current client ID.
					if (accountNameIdsHas.get(id).getTime() >= tempState.getTime()) {
						clientInfoList.remove(name);
						if (currentClientId.equals(id)) {
							accountInfo.setAccountName(accountNameIdsHas.get(id).getOne());
						}
					} else {
						// Otherwise the cardless name is newer: it inherits the carded entry's
						// card list and the carded name is removed.
						BankClientInfo one = clientInfoList.get(accountNameIdsHas.get(id).getOne());
						ArrayList cardList = one.getCardList();
						BankClientInfo currentOne = clientInfoList.get(name);
						currentOne.setCardList(cardList);
						clientInfoList.put(name, currentOne);
						// The tracking entry then follows the surviving name, so a later cardless
						// name with this ID is compared against it.
						clientInfoList.remove(accountNameIdsHas.get(id).getOne());
						accountNameIdsHas.get(id).setOne(name);
						accountNameIdsHas.get(id).setTime(tempState.getTime());
						if (currentClientId.equals(id)) {
							accountInfo.setAccountName(name);
						}
					}
				}
			}
			
			//前后name重复的
			PayUtils.logDebug(TAG," accountNameNamesHas ids " + accountNameNamesHas);
			// Second pass over carded names that share a client ID. The later login time wins, and
			// ties go to the name that sorts higher with compareTo. Because the rule is symmetric,
			// visiting a pair in both orders picks the same loser, and removing an absent key
			// again has no effect.
			for(Map.Entry<String, TempState> entry : accountNameNamesHas.entrySet()) {
				String name = entry.getKey();
				TempState tempState = entry.getValue();
				for (Map.Entry<String, TempState> otherEntry : accountNameNamesHas.entrySet()) {
					String otherName = otherEntry.getKey();
					TempState otherState = otherEntry.getValue();
					if (tempState.getOne().equals(otherState.getOne()) && !name.equals(otherName)) {
						String delete = null;
						String save = null;
						if (tempState.getTime() > otherState.getTime()
								|| (tempState.getTime() == otherState.getTime() && name.compareTo(otherName) > 0)) {
							delete = otherName;
							save = name;
						} else {
							delete = name;
							save = otherName;
						}
						clientInfoList.remove(delete);
						if (currentClientId.equals(tempState.getOne())) {
							accountInfo.setAccountName(save);
						}
					}
				}


			}
		
			
			// If another name still holds a bound, carded entry for the current client ID, the
			// first one found in map iteration order is copied under the current account name.
			BankClientInfo clientInfo = null;
			Iterator<Map.Entry<String, BankClientInfo>> it = clientInfoList.entrySet().iterator();  
		    while (it.hasNext()) {  
		        Map.Entry<String, BankClientInfo> entry = it.next();  
		        String username = entry.getKey();  
		        BankClientInfo bankClientInfo = entry.getValue();
		        if ("1".equals(bankClientInfo.getBindFlag()) && bankClientInfo.getCardList() != null 
						&& bankClientInfo.getCardList().size() > 0) {
		        	if (!username.equals(accountInfo.getAccountName())) {
		        		if (accountInfo.getAccountId().equals(bankClientInfo.getClientId())) {
							clientInfo = bankClientInfo;
							break;
						}
					} 
				}
		    }  
		    if (clientInfo != null) {
		    	clientInfoList.put(accountInfo.getAccountName(), clientInfo);
		    }
		  
			// When nothing is left under the current name, the snapshot taken before
			// reconciliation is put back there.
			if (clientInfoList.get(accountInfo.getAccountName()) == null) {
				clientInfoList.put(accountInfo.getAccountName(), current);
			}
			
		  
		    PayUtils.logDebug(TAG,"all accountInfo after " + clientInfoList.toString() + "  accountInfo" + accountInfo.toString());
		    // The changed objects are written back to the request only inside this branch.
		    initParams.setBizInfo(accountInfo);
		    initParams.setParams(clientInfoList);
		}
	}
	
	/**
	 * Parses the server's client list and merges it into the stored accounts.
	 */
	private boolean parseClientArray(JSONArray array, boolean isMigration, boolean isLoginReturn)
			throws JSONException {
		
		// Keyed by the decrypted account name, so when two list items share a name only the last
		// one is kept.
		HashMap<String, BankClientInfo> clientsByAccount = new HashMap<String, BankClientInfo>();
		//json解析绑定和未绑定帐号
		AccountInfo accountInfo = new AccountInfo();
		// Counts bound items; only the first bound item fills the account info built here.
		int bindFlagCount = 0;
		for (int j = 0; j < array.length(); j++) { // 解析clientList
			// getString and getJSONArray throw JSONException on a missing key. That aborts the
			// whole parse, and the exception is caught in parseClientList.
			String clientId = ((JSONObject)array.opt(j)).getString("clientID");
			String clientAcc = ((JSONObject)array.opt(j)).getString("clientAcc");
			if (clientAcc != null) {
				String bindFlag = ((JSONObject)array.opt(j)).getString("bindFlag");
				clientAcc = PayUtils.decryptWithKey(initParams.sdkConfig.getHuaweiSDKKey(),clientAcc);

				JSONArray cardArray = (((JSONObject)array.opt(j)).getJSONArray("cardList"));
				if ("1".equals(bindFlag)) {//第一个绑定帐号
					if (bindFlagCount == 0) {
						accountInfo.setAccountName(clientAcc);
						accountInfo.setAccountId(clientId);
					}
					bindFlagCount = bindFlagCount + 1;
					// Any bound item turns isMigration on, whatever value was passed in.
					isMigration = true;//是否单帐号迁移多帐号标志
				}
				
				BankClientInfo bankClientInfo = new BankClientInfo();
				bankClientInfo.setBindFlag(bindFlag);
				bankClientInfo.setClientAcc(clientAcc);
				bankClientInfo.setClientId(clientId);
				// markAccountBound runs before this item enters the request's map. It therefore
				// updates only the database and entries already held there, and the new entry
				// keeps the server's bindFlag.
				if (cardArray != null && cardArray.length() > 0) {
					markAccountBound(clientId);//更新数据库绑卡
				}
				ArrayList cardList = parseCardList(cardArray);
				bankClientInfo.setCardList(cardList);
				clientsByAccount.put(clientAcc, bankClientInfo);
				
			}
		}
		
		// On a non-login call the account info is replaced only when at least one item was bound;
		// login calls keep the stored account info.
		if (!isLoginReturn && isMigration) {
			initParams.setBizInfo(accountInfo);
		}

		PayUtils.logDebug(TAG,"isLogin:" + isLoginReturn + " isBindCard:" + isMigration + " 服务器返回的   hashMap " + clientsByAccount);
		// With an empty list nothing is merged and isMigration stays as computed above.
		if (clientsByAccount.size() > 0) {
				synchronized (initParams) {
				HashMap<String, BankClientInfo> params = initParams.getParams();
				if (params != null) {
					// Server entries overwrite stored ones with the same account name; other
					// stored names are kept.
					params.putAll(clientsByAccount);
				} else {
					params = clientsByAccount;
				}
				// For a login response the result is recomputed from the merged map. It is true
				// only if an entry's client ID matches the stored account info, or the request's
				// account ID when no account info is set, and that entry's bindFlag is "1".
				if (isLoginReturn) {
					AccountInfo bizInfo = initParams.getBizInfo();
					String clientId = null;
					if (bizInfo != null) {
						clientId=bizInfo.getAccountId();
					}else{
						clientId=initParams.getAccountId();
					}
				
					boolean exitClientId = false;
					for (Map.Entry<String, BankClientInfo> set : params.entrySet()) {
						
						BankClientInfo currentObj = set.getValue();
						if (currentObj.getClientId().equals(clientId)) {
							exitClientId = true;
							if (currentObj.getBindFlag().equals("1")) {
								PayUtils.logError(TAG,"1");
								isMigration = true;
							} else {
								PayUtils.logError(TAG,"2");
								isMigration = false;
							}
							break;
						}
					}
					if (!exitClientId) {
						PayUtils.logError(TAG,"3");
						isMigration = false;
					}
				}
				initParams.setParams(params);
			}
		}
		
		// Reconciliation runs outside the lock, and only when a bizInfo is stored.
		if (isMigration && initParams.getBizInfo() != null) {
			reconcileAccounts();
		}

		return isMigration;
	}
	
	/**
	 * Returns the isMigration passed in unless returnCode is "0" and count is positive; in that
	 * case the value comes from parseClientArray, which starts from false. A JSONException
	 * anywhere also leaves the passed-in value.
	 */
	public final boolean parseClientList(final String response, boolean isMigration,boolean isLoginReturn) {
		try {
			JSONObject object = new JSONObject(response);
			String returnCode = object.getString("returnCode");
			if ("0".equals(returnCode) && object.getInt("count")> 0) {
				JSONArray array = object.getJSONArray("clientList");
				isMigration = parseClientArray(array, false, isLoginReturn);
			}
		} catch(JSONException e) {
			PayUtils.logError(TAG,"getClientList Exception");
			e.printStackTrace();
		}
		 
		return isMigration;
	}
	/**
	 * Stores bindFlag "1" for the client ID in the account database. Then, under the request's
	 * lock, it flags every in-memory entry with that ID, since several names may share it.
	 */
	public final void markAccountBound(final String clientId) {
		AccountDatabase accountDB = AccountDatabase.getInstance(context);
		com.huawei.cloudplus.common.account.AccountInfo accountRecord = new com.huawei.cloudplus.common.account.AccountInfo();
		accountRecord.setBindFlag("1");
		accountRecord.setClientId(clientId);
		accountDB.updateAccountBind(accountRecord);
		PayUtils.logDebug(TAG,"更新 " + accountRecord.toString());
		synchronized (initParams) {
			HashMap<String, BankClientInfo> accountlist = initParams.getParams();
			if (accountlist != null) {
				for (Map.Entry<String, BankClientInfo> set : accountlist.entrySet()) {
					BankClientInfo currentObj = set.getValue();
					if (currentObj != null && currentObj.getClientId().equals(clientId)) {
						currentObj.setBindFlag("1");
					}
				}
				initParams.setParams(accountlist);
			}
		}
	}
}
