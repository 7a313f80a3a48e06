/*
 * Processes the bank card page's UI-thread messages by message.what. Each case writes the page's
 * isLogin and isBindCard flags directly and then refreshes the page or fetches data.
 * Authentication (1007) passes the token and this handler to requestAccountInfo. A successful
 * login (1006) or a pick from the account dropdown (1005) marks the user logged in and derives the
 * bind state. The page then either redraws from cached card info or calls requestCardList. Message
 * 2072 is merged through BankAccountHandler before a redraw; 2073 reports connection failure;
 * 1004, 1008 and 2050 are handled in place.
 */
package com.huawei.cloudplus.biz.bank;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huawei.android.hwpay.R;
import com.huawei.cloudplus.common.util.PayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <银行卡支付页面消息处理>
 * 
 */
final class BankPageHandler extends Handler {
    /**
     * The only state the handler touches; the handler keeps none of its own.
     */
    final BankCardPayPage page;

    BankPageHandler(BankCardPayPage oPage) {
        page = oPage;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1004:
                int selected = message.getData().getInt("selected");
                // isLogin is set first and is cleared again only when the last entry is picked.
                page.isLogin = true;
                // The last index of cardNames takes this branch. For example, with three names,
                // selected 2 resets both flags and rebuilds the page, while 0 or 1 only relabel
                // the spinner button.
                if (selected == page.cardNames.size() - 1) {// 添加新卡
                    page.isBindCard = false;
                    page.isLogin = false;
                    page.refreshPage();
                    page.pageLayout.setId(11011);
                } else {
                    page.cardSpinnerButton.setText(page.cardNames.get(selected));
                    page.cardSpinnerButton.invalidate();
                }
                break;
            case 1006:
                /* 帐号登录返回 */
                String returnCode = message.getData().getString("hwaccount_info_returncode");
                if ("success".equals(returnCode)) {
                    String userId = message.getData().getString("account_userid");
                    String accountName = message.getData().getString("account_username");
                    page.isLogin = true;
                    page.setCurrentAccount(accountName, userId);

                    PayUtils.logDebug(BankCardPayPage.TAG, "登陆成功 +accountName " + accountName + " userID " + userId
                            + " isBindCard " + page.isBindCard);

                    // isBindCard follows hasBoundCard for this account. The page redraws from held
                    // data only when the account is bound and its card info is already present.
                    // Otherwise the card list is requested for the user id.
                    if (page.hasBoundCard(accountName)) {
                        page.isBindCard = true;
                    } else {
                        page.isBindCard = false;
                    }

                    if (page.isBindCard && page.hasCardInfo(accountName)) {
                        page.refreshPage();
                    } else {
                        page.requestCardList(userId);
                    }
                } else {
                    PayUtils.logDebug(BankCardPayPage.TAG, "登陆失败");
                    Toast.makeText(page.activity, R.string.huaweipay_login_failed, Toast.LENGTH_SHORT).show();
                    // A failed login shows a toast and returns, so both flags keep their earlier
                    // values.
                    return;
                }
                break;
            case 1007:
                // 帐号认证返回
                String returnCode2 = message.getData().getString("hwaccount_returncode");
                if ("success".equals(returnCode2)) {
                    String accessToken = message.getData().getString("hwaccount_access_token");
                    // The access token goes on together with this handler. A failed authentication
                    // below is ignored without any message.
                    page.requestAccountInfo(this, accessToken);
                } else {
                    return;
                }
                break;
            case 1005:
                /* 帐号下拉列表选择 */
                int index = message.getData().getInt("selected");
                PayUtils.logDebug(BankCardPayPage.TAG, "select " + index + "isLogin" + page.isLogin);
                // One index past the last stored account opens the account selector. For example,
                // with two stored accounts, index 2 is the new-login entry and 0 or 1 switch
                // accounts.
                if (index == page.payContext.getAccountBindMap().size()) {// 登陆新帐号
                    page.openAccountSelector();
                } else {
                    // The index is resolved against a list built from the map's key set in that
                    // set's iteration order.
                    List<String> accounts = new ArrayList<String>(page.payContext.getAccountBindMap().keySet());
                    String account = accounts.get(index);
                    // The chosen account's clientID serves as its user id for the switch and for
                    // any card list request.
                    String userid = (page.payContext.getAccountBindMap().get(account)).getClientID();

                    page.setCurrentAccount(account, userid);
                    PayUtils.logDebug(BankCardPayPage.TAG, userid + "切换成功 accountName " + account);

                    page.isLogin = true;
                    if (page.hasBoundCard(account)) {
                        page.isBindCard = true;
                    } else {
                        page.isBindCard = false;
                    }

                    if (page.isBindCard && page.hasCardInfo(account)) {
                        page.refreshPage();
                    } else {
                        page.requestCardList(userid);
                    }
                }

                break;
            case 1008:
                // Clears all four compound drawables of the title view.
                page.payContext.sdkContext.getTitleView().setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        null);
                break;
            case 2072:
                page.payContext.sdkContext.getDialogManager().dismissDialog();
                PayUtils.logDebug(BankCardPayPage.TAG, "paySignCheckThreadOk " + message.obj.toString());
                BankAccountHandler accountHandler = new BankAccountHandler(page.activity, page.payContext);
                // handleClientMessage receives the current bind and login flags, and its return
                // value replaces isBindCard before the redraw.
                page.isBindCard = accountHandler.handleClientMessage(message, page.isBindCard, page.isLogin);
                page.refreshPage();
                break;
            case 2073:
                page.payContext.sdkContext.getDialogManager().dismissDialog();
                // message.obj must be non-null here. Only text containing "Exception" shows the
                // connect-failure message; any other payload just closes the dialog.
                if (message.obj.toString().indexOf("Exception") != -1) {
                    page.payContext.sdkContext.getDialogManager().showMessage(R.string.huaweipay_connect_fail,
                            page.activity);
                }
                break;
            case 2050:
                page.refreshPage();

                break;

            default:
                // Unknown codes are only logged.
                PayUtils.logDebug(BankCardPayPage.TAG, "bankPageHandler default");
                break;
        }
    }
}
