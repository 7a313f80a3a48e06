/*
 * Queries the server for the user's client accounts and records which ones have bound bank cards.
 * queryAccountInfo sends an accountinfo request on a background HttpRequestThread. Its reply comes
 * back through BankClientCallback into parseClientResponse, which passes clientList to
 * parseClientList. That method decrypts each account name, builds BankAccount entries with their
 * parsed card lists, and merges them into the bind map held by the shared PayContext. markBound
 * and bindAccount write bind flags to the BindStore. parseClientList and markBound touch the
 * PayContext bind map only while holding the PayContext's monitor.
 */
package com.huawei.cloudplus.biz.bank;

import android.app.Activity;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.cloudplus.biz.account.AccountInfo;
import com.huawei.cloudplus.biz.bank.model.BankAccount;
import com.huawei.cloudplus.common.db.BindRecord;
import com.huawei.cloudplus.common.db.BindStore;
import com.huawei.cloudplus.common.model.PayContext;
import com.huawei.cloudplus.common.model.PayRequest;
import com.huawei.cloudplus.common.payment.HttpRequestThread;
import com.huawei.cloudplus.common.util.PayUtils;

/**
 * 银行卡帐户查询
 */
public class BankAccountHandler {

    /**
     * Used only as the log tag for PayUtils logging calls.
     */
    private static String className = BankAccountHandler.class.getName();

    /**
     * Shared payment state: it supplies the session key and owns the account bind map and current
     * AccountInfo that this handler reads and replaces.
     */
    private PayContext initParams;

    /**
     * Serves as the Context for BindStore and is passed to PayUtils.parseCardInfo and
     * BankPayLauncher.
     */
    private Activity activity;

    public BankAccountHandler(Activity activity, PayContext initParams) {
        this.activity = activity;
        this.initParams = initParams;
    }

    /**
     * 解析卡列表
     */
    private ArrayList parseCardList(JSONArray jsonarray) throws JSONException {
        // A null array, as judged by PayUtils.isNull, yields an empty list, so callers never get
        // null. Otherwise each element is read as a string and decoded with the session key,
        // keeping order; a two-element array gives two card objects.
        ArrayList cards = new ArrayList();
        if (!PayUtils.isNull(jsonarray)) {
            for (int i = 0; i < jsonarray.length(); i++) {
                Object carinfo = PayUtils.parseCardInfo(initParams.request.getSessionKey(),
                        jsonarray.getString(i), activity);
                cards.add(carinfo);
            }
        }
        return cards;
    }

    /**
     * 解析帐户列表
     */
    private boolean parseClientList(JSONArray jsonArray, boolean isBindCard, boolean isLogin) throws JSONException {
        // Keyed by the decrypted account name, so two entries with the same clientAcc leave only
        // the later one.
        HashMap accountBindMap = new HashMap();
        String clientID = null;
        // Filled only from the first entry whose bindFlag is "1"; num counts such entries so that
        // later bound accounts do not overwrite it.
        AccountInfo accountInfo = new AccountInfo();
        int num = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            // getString throws JSONException when a key is missing; the exception propagates to
            // parseClientResponse, which then returns the caller's original isBindCard.
            clientID = ((JSONObject) jsonArray.opt(i)).getString("clientID");
            String clientAcc = ((JSONObject) jsonArray.opt(i)).getString("clientAcc");
            if (clientAcc != null) {
                String bindFlag = ((JSONObject) jsonArray.opt(i)).getString("bindFlag");
                // The account name is decrypted with the session key before it is used as the map
                // key and stored in BankAccount.
                clientAcc = PayUtils.decryptWithSessionKey(initParams.request.getSessionKey(), clientAcc);
                // 卡列表
                JSONArray cardList = ((JSONObject) jsonArray.opt(i)).getJSONArray("cardList");

                if ("1".equals(bindFlag)) {
                    if (num == 0) {
                        accountInfo.setAccountName(clientAcc);
                        accountInfo.setUserId(clientID);
                    }
                    num++;
                    // isBindCard only becomes true here. A value of true passed in by the caller
                    // stays true unless the isLogin branch below recomputes it.
                    isBindCard = true;
                }

                BankAccount account = new BankAccount();
                account.setBindFlag(bindFlag);
                account.setClientAcc(clientAcc);
                account.setClientID(clientID);
                // Any account reported with at least one card is marked bound in the store and in
                // the map, whatever its server bindFlag is.
                if (cardList != null) {
                    if (cardList.length() > 0) {
                        // This runs before the current batch is merged below, so it only changes
                        // entries already in the PayContext map. The new BankAccount keeps the
                        // server's bindFlag.
                        markBound(clientID);
                    }
                }
                account.setCardList(parseCardList(cardList));
                accountBindMap.put(clientAcc, account);
            }
        }
        // 未登录时才保存首个已绑定的帐户
        if (!isLogin && isBindCard) {
            initParams.setAccountInfo(accountInfo);
        }
        PayUtils.logDebug(className, "isLogin:" + isLogin + " isBindCard:" + isBindCard + " 服务器返回的   hashMap "
                + accountBindMap);
        // An empty client list merges nothing, so the PayContext map is untouched and isBindCard
        // is returned as it stands.
        if (accountBindMap.size() > 0) {
            synchronized (initParams) {
                HashMap accountMap = initParams.getAccountBindMap();
                // New entries overwrite existing ones with the same account name. When PayContext
                // has no map yet, the local map becomes the stored one.
                if (accountMap != null) {
                    accountMap.putAll(accountBindMap);
                    accountBindMap = accountMap;
                }
                // 已登陆后判断账号是否绑定
                if (isLogin) {
                    String id = null;
                    AccountInfo info = initParams.getAccountInfo();
                    if (info != null) {
                        id = info.getUserId();
                    } else {
                        id = initParams.getProductName();
                    }
                    boolean flag = false;
                    for (Iterator iter = accountBindMap.entrySet().iterator(); iter.hasNext();) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        BankAccount account = (BankAccount) entry.getValue();
                        if (account.getClientID().equals(id)) {
                            if (account.getBindFlag().equals("1")) {
                                PayUtils.logErrorMessage(className, "1");
                                isBindCard = true;
                            } else {
                                PayUtils.logErrorMessage(className, "2");
                                isBindCard = false;
                            }
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        PayUtils.logErrorMessage(className, "3");
                        isBindCard = false;
                    }
                }
                initParams.setAccountBindMap(accountBindMap);

            }
        }
        return isBindCard;
    }

    /**
     * 查询帐户信息
     */
    public final void queryAccountInfo() {
        // The request runs asynchronously and this method returns before any reply. The reply
        // arrives through BankClientCallback, which parses it with isBindCard false and isLogin
        // true.
        String timeStamp = PayUtils.currentTimeStamp();
        PayRequest request = new PayRequest();
        request.setMethod("accountinfo");
        request.setAccountName(initParams.getAccountName());
        // PayContext must already hold an AccountInfo, because getUserId is called on it directly.
        request.setUserId(initParams.getAccountInfo().getUserId());
        request.setTimeStamp(timeStamp);
        request.setServiceCatalog(initParams.getServiceCatalog());
        HttpRequestThread thread = new HttpRequestThread(request, initParams.request.getSessionKey(), new BankClientCallback(
                BankAccountHandler.this));
        thread.start();
    }

    /**
     * 更新绑卡标识
     */
    public final void markBound(String id) {
        // The bind flag is persisted first and then mirrored in memory: each BankAccount in the
        // bind map whose clientID equals id gets bindFlag "1", and null values are skipped.
        BindStore store = BindStore.getInstance(activity);
        BindRecord record = new BindRecord();
        record.setBindFlag("1");
        record.setUserId(id);
        store.updateBind(record);
        PayUtils.logDebug(className, "更新 " + record.toString());
        // 更新BindMap中的值
        synchronized (initParams) {
            HashMap accountMap = initParams.getAccountBindMap();
            if (accountMap != null) {
                for (Iterator iter = accountMap.entrySet().iterator(); iter.hasNext();) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    BankAccount account = (BankAccount) entry.getValue();
                    if (account == null) {
                        continue;
                    }
                    if (account.getClientID().equals(id)) {
                        account.setBindFlag("1");
                    }
                }
                initParams.setAccountBindMap(accountMap);
            }
        }
    }

    /**
     * 保存帐户信息
     */
    public final void bindAccount(String clientid, String clientacc) throws JSONException {
        // The record takes clientid as its user name and clientacc as its user id. The lookup
        // below compares clientacc with BankAccount client IDs.
        BindRecord record = new BindRecord();
        record.setUserName(clientid);
        record.setUserId(clientacc);
        HashMap accountMap = initParams.getAccountBindMap();

        // 帐户在绑定表中且已绑卡
        boolean isBindCard = false;
        if (accountMap != null) {
            for (Iterator iter = accountMap.entrySet().iterator(); iter.hasNext();) {
                Map.Entry entry = (Map.Entry) iter.next();
                BankAccount account = (BankAccount) entry.getValue();
                if (account != null) {
                    if (account.getClientID().equals(clientacc)) {
                        if (account.getBindFlag().equals("1")) {
                            isBindCard = true;
                            break;
                        }
                    }
                }
            }
        }
        if (isBindCard) {
            record.setBindFlag("1");
        } else {
            record.setBindFlag("0");
        }
        BindStore store = BindStore.getInstance(activity);
        // This is an insert-or-update keyed on clientid: when findBind returns nothing, a new row
        // is inserted, otherwise the existing one is updated.
        String userId = store.findBind(clientid);
        if (PayUtils.isNull(userId)) {
            store.insertBind(record);
        } else {
            store.updateBind(record);
        }
        // The same account is then passed as a one-element JSON array, with the current time in
        // milliseconds as its login time, to BankPayLauncher.loadAccounts.
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("account_userid", clientacc);
        object.put("account_username", clientid);
        object.put("HWACCOUNT_ACCOUNT_bindFlag", (isBindCard ? "1" : "0"));
        object.put("HWACCOUNT_ACCOUNT_loginTime", System.currentTimeMillis());
        jsonArray.put(object);
        PayUtils.logDebug(className, "jsonArray " + jsonArray.toString());
        BankPayLauncher loader = new BankPayLauncher(activity, initParams);
        loader.loadAccounts(jsonArray);
    }

    public final boolean handleClientMessage(Message message, boolean isBindCard, boolean isLogin) {
        // message.obj is expected to hold the response body, and its toString() is what gets
        // parsed.
        String response = message.obj.toString();
        return parseClientResponse(response, isBindCard, isLogin);
    }

    /**
     * The isBindCard passed in is returned unchanged unless returnCode is "0" and count is above
     * zero. For example, returnCode "1" returns the input as is. A JSON error is logged and also
     * returns the input, though markBound may already have run for earlier entries.
     */
    public final boolean parseClientResponse(String response, boolean isBindCard, boolean isLogin) {
        try {
            JSONObject object = new JSONObject(response);
            if ("0".equals(object.getString("returnCode"))) {
                if (object.getInt("count") > 0) {
                    JSONArray jsonArray = object.getJSONArray("clientList");
                    isBindCard = parseClientList(jsonArray, isBindCard, isLogin);
                }
            }
        } catch (JSONException e) {
            PayUtils.logErrorMessage(className, "getClientList Exception");
            e.printStackTrace();
        }

        return isBindCard;
    }

}
