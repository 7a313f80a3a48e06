/*
 * Turns the server's bound-account list into AccountBindCardList entries keyed by decrypted
 * account name. It merges them into initParams' shared bind map while holding the initParams lock.
 * It then decides whether the user counts as having a bound card. analysisBindData parses the
 * response and calls getClientList, which decrypts cards through getCardList and marks accounts
 * with cards as bound through updateBindAccount in the database and the map. When a card is bound,
 * it calls setSecondUserNameBindList to fold several names sharing one clientID into one.
 * saveAccountInfo records a login in the database and merges it into initParams.
 */
package com.huawei.cloudplus.biz.bank;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.bean.AccountBindCardList;
import com.huawei.cloudplus.biz.bank.bean.BankPayEntity;
import com.huawei.cloudplus.common.bean.InitParams;
import com.huawei.cloudplus.common.bean.Temp;
import com.huawei.cloudplus.common.db.AccountBindInfo;
import com.huawei.cloudplus.common.db.DBManager;
import com.huawei.cloudplus.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountBankUtil {
	private static String TAG = AccountBankUtil.class.getName();
	private InitParams initParams;
	private Context context;

	public AccountBankUtil(Context context, InitParams initParams) {
		this.context = context;
		this.initParams = initParams;
	}

	public boolean analysisBindData(Message msg, boolean isBindCard, boolean isLogin) {// true走绑卡----

		// msg.obj must be non-null; its string form is the JSON response.
		String resultInfo = msg.obj.toString();
		return analysisBindData(resultInfo, isBindCard, isLogin);
	}

	public boolean analysisBindData(String resultInfo, boolean isBindCard, boolean isLogin) {// true走绑卡--

		JSONObject jsonObject;
		// The isBindCard argument comes back unchanged unless returnCode is "0" and count is
		// positive; on a JSON error it is also returned as passed.
		try {
			jsonObject = new JSONObject(resultInfo);
			String retCode = jsonObject.getString("returnCode");
			if ("0".equals(retCode)) {
				int coutNum = jsonObject.getInt("count");
				if (coutNum > 0) {
					JSONArray array = jsonObject.getJSONArray("clientList");
					isBindCard = getClientList(array, isBindCard, isLogin);
				}
			}
		} catch (JSONException e) {
			Util.loge(TAG, "getClientList Exception");
			e.printStackTrace();
		}
		return isBindCard;
	}

	public boolean getClientList(JSONArray clientArray, boolean isBindCard, boolean isLogin) throws JSONException {
		HashMap<String, AccountBindCardList> accountBindList = new HashMap<String, AccountBindCardList>();
		AccountInfo accountInfo = new AccountInfo();
		int num = 0;
		for (int i = 0; i < clientArray.length(); i++) {
			// getString throws on a missing key, which aborts the whole list; analysisBindData
			// catches that.
			String clientID = ((JSONObject) clientArray.opt(i)).getString("clientID");// 用户id
			String clientAcc = ((JSONObject) clientArray.opt(i)).getString("clientAcc");// 用户名
			if (clientAcc == null) {
				continue;
			}
			String bindFlag = ((JSONObject) clientArray.opt(i)).getString("bindFlag");// 是否绑定（1绑定）
			// The account name is decrypted with the SDK key before it is used as the map key.
			clientAcc = Util.getStringDecryptSdkAES(initParams.temp.getHuaweiSDKKey(), clientAcc);
			JSONArray cardArray = ((JSONObject) clientArray.opt(i)).getJSONArray("cardList");// 银行卡列表
			if ("1".equals(bindFlag)) {
				isBindCard = true;
				// Only the first bound entry in array order fills accountInfo; bound entries A
				// then B give A's name and id.
				if (num == 0) {
					accountInfo.setAccountName(clientAcc);
					accountInfo.setAccountId(clientID);
				}
				num++;
			}
			AccountBindCardList accountBindCard = new AccountBindCardList();
			accountBindCard.setBindFlag(bindFlag);
			accountBindCard.setClientAcc(clientAcc);
			accountBindCard.setClientID(clientID);

			// A client with at least one card is flagged bound in the database and in the existing
			// map. The entry built here keeps the server's bindFlag and replaces the old one on
			// merge.
			if ((cardArray != null && cardArray.length() > 0)) {
				updateBindAccount(clientID);
			}
			ArrayList<BankPayEntity> cardList = getCardList(cardArray);
			accountBindCard.setCardList(cardList);
			// Two clients with the same decrypted name keep only the later entry.
			accountBindList.put(clientAcc, accountBindCard);

		}
		// When not logged in, the first bound account becomes the current account.
		if (!isLogin && isBindCard) {// 未登录
			initParams.setAccountInfo(accountInfo);
		}

		Util.logDetaile(TAG, "isLogin:" + isLogin + " isBindCard:" + isBindCard + " 服务器返回的   hashMap "
				+ accountBindList);
		if (accountBindList.size() > 0) {
			// Locks initParams, as updateBindAccount does, while reading and writing the shared
			// map.
			synchronized (initParams) {
				HashMap<String, AccountBindCardList> cardListMap = initParams
						.getAccountBindMap();
				if (cardListMap == null) {
					// With no existing map, this response's map becomes the shared map itself.
					cardListMap = accountBindList;
				} else {
					cardListMap.putAll(accountBindList);
				}

				// When logged in, the result is recomputed from the merged map. The current
				// account's id is used, or initParams' accountId if no account is set. The result
				// is true only if the entry with that clientID has bindFlag "1"; no match gives
				// false.
				if (isLogin) {// 已登录
					boolean isfindMatchLoginAccount = false;
					AccountInfo currentAccount = initParams.getAccountInfo();
					String accountId = null;
					if (currentAccount != null) {
						accountId = currentAccount.getAccountId();
					} else {
						accountId = initParams.getAccountId();
					}
					Iterator<Entry<String, AccountBindCardList>> iterator = cardListMap.entrySet()
							.iterator();
					while (iterator.hasNext()) {
						Entry<String, AccountBindCardList> entry = iterator.next();
						AccountBindCardList bindCardList = entry.getValue();
						if (bindCardList.getClientID().equals(accountId)) {
							isfindMatchLoginAccount = true;
							if (bindCardList.getBindFlag().equals(
									"1")) {
								Util.loge(TAG, "1");
								isBindCard = true;
							} else {
								Util.loge(TAG, "2");
								isBindCard = false;
							}
							break;
						}
					}

					if (!isfindMatchLoginAccount) {
						Util.loge(TAG, "3");
						isBindCard = false;
					}

				}
				initParams.setAccountBindMap(cardListMap);
			}
		}

		if (isBindCard) {
			setSecondUserNameBindList();
		}
		return isBindCard;

	}

	// 判断服务器更新的列表中，clientID相同，但是名字不同的账号
	private void setSecondUserNameBindList() {
		// Only bound accounts are considered. Those with cards are indexed by clientID and by
		// name; those without cards are indexed by name. Three passes then fold names that share a
		// clientID, keeping accountInfo's name pointing at a surviving entry.
		AccountInfo accountInfo = initParams.getAccountInfo();
		if (accountInfo == null) {
			return;
		}
		HashMap<String, AccountBindCardList> accountMap = initParams.getAccountBindMap();
		HashMap<String, Temp> accountNameIdsNo = new HashMap<String, Temp>();// 没银行列表
		HashMap<String, Temp> accountNameIdsHas = new HashMap<String, Temp>();// 有银行列表，按clientID存账号名
		HashMap<String, Temp> accountNameNamesHas = new HashMap<String, Temp>();// 有银行列表，按账号名存clientID
		Util.logDetaile(TAG, "all accountInfo before " + accountMap.toString() + "  accountInfo "
				+ accountInfo.toString());
		Iterator<Entry<String, AccountBindCardList>> iterator = accountMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, AccountBindCardList> entry = iterator.next();
			String accountName = entry.getKey();
			AccountBindCardList bindCardList = entry.getValue();
			if ("1".equals(bindCardList.getBindFlag())) {// 只处理已绑定的账号
				if (!(Util.isNull(bindCardList.getCardList()))
						&& (bindCardList.getCardList().size() >= 1)) {
					Temp accountTemp = new Temp();
					accountTemp.setOne(accountName);
					accountTemp.setTime(bindCardList.getLoginTime());

					Temp accountTempName = new Temp();
					accountTempName.setOne(bindCardList.getClientID());
					accountTempName.setTime(bindCardList.getLoginTime());
					accountNameNamesHas.put(accountName, accountTempName);
					// If two carded names share a clientID, the later one iterated wins here; the
					// second pass removes the other.
					accountNameIdsHas.put(bindCardList.getClientID(), accountTemp);

				} else {
					Temp accountId = new Temp();
					accountId.setOne(bindCardList.getClientID());
					accountId.setTime(bindCardList.getLoginTime());
					accountNameIdsNo.put(accountName, accountId);
				}
			}

		}
		// 同一个clientid登录时候合并
		if (accountNameIdsHas.size() > 0) {
			Set<String> accountNameIdsHasId = accountNameIdsHas.keySet();
			Util.logDetaile(TAG, " accountNameIdsHas ids " + accountNameIdsHasId);
			Iterator<Entry<String, Temp>> iterator2 = accountNameIdsNo.entrySet().iterator();
			while (iterator2.hasNext()) {
				Entry<String, Temp> entry2 = iterator2.next();
				String accountName = entry2.getKey();
				Temp accountTemp = entry2.getValue();
				String clientId = accountTemp.getOne();
				// Example: id 7 has "a" (time 100, cards) and "b" (time 200, no cards). "b" is
				// newer, so it takes a's cards, "a" is removed, and the current name becomes "b"
				// if id 7 is current. With a's time at or above b's, "b" is simply removed.
				if (accountNameIdsHasId.contains(clientId)) {
					if (accountNameIdsHas.get(clientId).getTime() >= accountTemp
							.getTime()) {
						accountMap.remove(accountName);
						if (accountInfo.getAccountId().equals(clientId)) {
							accountInfo.setAccountName(accountNameIdsHas
									.get(clientId).getOne());
						}
					} else {
						ArrayList<BankPayEntity> bankPayEntityList = accountMap.get(
								accountNameIdsHas.get(clientId).getOne()).getCardList();
						AccountBindCardList accountMapBean = accountMap.get(accountName);
						accountMapBean.setCardList(bankPayEntityList);
						accountMap.put(accountName, accountMapBean);
						accountMap.remove(accountNameIdsHas.get(clientId).getOne());
						accountNameIdsHas.get(clientId).setOne(accountName);
						accountNameIdsHas.get(clientId).setTime(accountTemp.getTime());
						if (accountInfo.getAccountId().equals(clientId)) {
							accountInfo.setAccountName(accountName);
						}
					}

				}
			}
			// 同一个clientId下有多个账号名时合并
			Util.logDetaile(TAG, " accountNameNamesHas ids " + accountNameNamesHas);
			Iterator<Entry<String, Temp>> iteratorOne = accountNameNamesHas.entrySet().iterator();
			while (iteratorOne.hasNext()) {
				Entry<String, Temp> entryOne = iteratorOne.next();
				String accountName = entryOne.getKey();
				Temp accountTemp = entryOne.getValue();
				Iterator<Entry<String, Temp>> iteratorTwo = accountNameNamesHas.entrySet().iterator();
				while (iteratorTwo.hasNext()) {
					Entry<String, Temp> iteratorTwoEntry = iteratorTwo.next();
					String accountNameSub = iteratorTwoEntry.getKey();
					Temp accountTempSub = iteratorTwoEntry.getValue();
					// 同一个clientId下的账号
					if (accountTemp.getOne().equals(accountTempSub.getOne()) &&
					// 账号不能相同
							!accountName.equals(accountNameSub)) {

						String rmuserName = "";
						String keepUserName = "";
						// The older loginTime is removed; on equal times the larger name by
						// compareTo is kept. So "x" and "y" keep "y" from either side of the pair,
						// and the repeated remove is harmless.
						if (accountTemp.getTime() > accountTempSub.getTime()
								|| (!(accountTemp.getTime() < accountTempSub.getTime())
										&& accountName.compareTo(accountNameSub) > 0)) {
							rmuserName = accountNameSub;
							keepUserName = accountName;
						} else {
							rmuserName = accountName;
							keepUserName = accountNameSub;
						}
						accountMap.remove(rmuserName);
						if (accountInfo.getAccountId().equals(accountTemp
								.getOne())) {
							accountInfo.setAccountName(keepUserName);
						}
					}
				}
			}
			// 不同账号名称与accountinfo同一个clientid对应
			AccountBindCardList accountMapBean = null;
			Iterator<Entry<String, AccountBindCardList>> iterator3 = accountMap.entrySet()
					.iterator();
			while (iterator3.hasNext()) {
				Entry<String, AccountBindCardList> entry3 = iterator3.next();
				String accountName = entry3.getKey();
				AccountBindCardList bean = entry3.getValue();
				if ("1".equals(bean.getBindFlag())) {// 只处理已绑定的账号
					if ((bean.getCardList() != null)
							&& (bean.getCardList().size() > 0)
							&& !accountName.equals(accountInfo.getAccountName()) && accountInfo
							.getAccountId().equals(bean.getClientID())) {
						accountMapBean = bean;
						break;
					}
				}
			}
			if (accountMapBean != null) {
				accountMap.put(accountInfo.getAccountName(), accountMapBean);
			}

			Util.logDetaile(TAG, "all accountInfo after " + accountMap.toString()
					+ "  accountInfo" + accountInfo.toString());
			// Written back only when some bound account had cards; the map was already changed in
			// place.
			initParams.setAccountInfo(accountInfo);
			initParams.setAccountBindMap(accountMap);
		}

	}

	private ArrayList<BankPayEntity> getCardList(JSONArray cardArray) throws JSONException {
		ArrayList<BankPayEntity> cardList = new ArrayList<BankPayEntity>();
		// Each element is a string decrypted into a BankPayEntity; an array that Util.isNull
		// reports as null yields an empty list.
		if (!(Util.isNull(cardArray))) {
			for (int k = 0; k < cardArray.length(); k++) {
				String cardListItem = cardArray.getString(k);
				BankPayEntity bankPayEntity = Util.getBankPayEntityCrediCardInfoDecryptAES(
						initParams.temp.getHuaweiSDKKey(), cardListItem, context);
				cardList.add(bankPayEntity);

			}
		}
		return cardList;
	}

	// 同一个id是否已经绑定了卡
	private boolean judgeAccountBindById(String userId) {
		// Returns true at the first entry whose clientID equals userId and whose bindFlag is "1";
		// a null map gives false.
		boolean isbindFlag = false;
		HashMap<String, AccountBindCardList> accountBindList = initParams.getAccountBindMap();
		if (accountBindList != null) {
			Iterator<Entry<String, AccountBindCardList>> iterator = accountBindList.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, AccountBindCardList> entry = iterator.next();
				AccountBindCardList accountNameBindCardList = entry.getValue();
				if (accountNameBindCardList != null
						&& accountNameBindCardList.getClientID().equals(userId) &&
						accountNameBindCardList.getBindFlag().equals("1")) {
					isbindFlag = true;
					return isbindFlag;
				}

			}
		}
		return isbindFlag;

	}

	public void saveAccountInfo(String userName, String userID) throws JSONException {
		AccountBindInfo accountBindInfo = new AccountBindInfo();
		accountBindInfo.setClientAcc(userName);
		accountBindInfo.setClientID(userID);
		String bindFlag = "";
		// The flag comes from the in-memory map, not from the database row found by name; that row
		// is inserted if missing, otherwise its bind flag is updated.
		bindFlag = judgeAccountBindById(userID) ? "1" : "0";
		accountBindInfo.setBindFlag(bindFlag);
		DBManager dbManager = DBManager.getInstance(context);
		AccountBindInfo oldAccountBindInfo = dbManager.queryAccountBindInfoByClientAcc(userName);
		// 数据库存这个人的信息
		if (Util.isNull(oldAccountBindInfo)) {// 为空增加一条记录
			dbManager.addOne(accountBindInfo);
		} else {// 更新
			dbManager.updateBindFlag(accountBindInfo);
		}

		// A one-element array stamped with the current time as login time is merged through
		// BankPayBaseHelper; context must be an Activity because of the cast.
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("account_userid", userID);
		jsonObject.put("account_username", userName);
		jsonObject.put("HWACCOUNT_ACCOUNT_bindFlag", bindFlag);
		jsonObject.put("HWACCOUNT_ACCOUNT_loginTime", System.currentTimeMillis());
		jsonArray.put(jsonObject);
		Util.logDetaile(TAG, "jsonArray " + jsonArray.toString());
		BankPayBaseHelper bankHelper = new BankPayBaseHelper((Activity) context, initParams);
		bankHelper.mergeToInitParams(jsonArray);

	}

	// 将数据库和initParams里accountbindMap中该clientID的账号标记为已绑定
	public void updateBindAccount(String accountKey) throws JSONException {
		// The database row is matched by clientID only; every map entry with that clientID is then
		// flagged "1" in place.
		DBManager dbManager = DBManager.getInstance(context);
		AccountBindInfo accountBindInfo = new AccountBindInfo();
		accountBindInfo.setBindFlag("1");
		accountBindInfo.setClientID(accountKey);
		dbManager.updateBindFlag(accountBindInfo);
		Util.logDetaile(TAG, "更新 " + accountBindInfo.toString());
		synchronized (initParams) {
			HashMap<String, AccountBindCardList> accountBindList = initParams
					.getAccountBindMap();
			if (accountBindList != null) {
				Iterator<Entry<String, AccountBindCardList>> iterator = accountBindList
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<String, AccountBindCardList> entry = iterator.next();
					AccountBindCardList accountNameBindCardList = entry.getValue();
					if (accountNameBindCardList != null
							&& accountNameBindCardList.getClientID().equals(accountKey)) {
						accountNameBindCardList.setBindFlag("1");
					}
				}
				initParams.setAccountBindMap(accountBindList);
			}
		}

	}
}
