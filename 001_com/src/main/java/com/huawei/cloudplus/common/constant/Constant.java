/*
 * Holds the payment client's shared values as static fields. These include Handler message codes,
 * preference, bundle and JSON key strings, server base URLs and service method names, payment
 * channel codes in int and string form, and lookup tables that tie channel codes and grid
 * positions to layout, drawable and string resource IDs. Nothing here has behaviour; readers match
 * these values exactly, so editing a value changes every reader at once. The sets and maps are
 * built once, during class initialisation, through anonymous subclasses with initialiser blocks.
 * They stay mutable, so a change made by any caller is seen by the whole process.
 */
package com.huawei.cloudplus.common.constant;

import com.huawei.android.hwpay.R;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Every member is static, so the class only serves as a namespace.
 */
public class Constant {

    public static final String last_uuid = "last_uuid";
    /**
     * These are content URIs of the Android SMS provider; the inbox form covers received messages
     * only, and SMS_QUERY further down is a selection clause written against this provider's body
     * column.
     */
    public static final String SMS_ALL = "content://sms";
    public static final String SMS_INBOX = "content://sms/inbox";
    public static final String pay_uuid = "pay_uuid";

    /**
     * Dialog, selection and loading codes all differ from one another (1001–1010, 1101–1102), so
     * they can share one switch on Message.what without clashing.
     */
    public static final int DIALOG_CHANGE_TEXT = 1001;
    public static final int DIALOG_CHANGE_LAND = 1002;
    public static final int DIALOG_CHANGE_PORT = 1003;
    public static final int SELECTED_BANK_CARD = 1004;
    public static final int SELECTED_ACCOUNT_INDEX = 1005;
    public static final int BANK_ACCOUNT_LOGIN = 1006;
    public static final int BANK_ACCOUNT_LOGIN_ACCESSTOKEN = 1007;
    public static final int EDITTEXT_SETERROR_POP_DISMISS = 1008;
    public static final int SMS_CODE_BUTTON_ID = 1010;
    public static final int DIALOG_LOADING_START = 1101;
    public static final int DIALOG_LOADING_FINSH = 1102;
    //成功结果
    public static final String SUCCESS = "success";
    //失败结果
    public static final String FAIL = "fail";
    /**
     * Status words are compared as exact strings, and the case is not uniform: TRUE is upper case
     * while FALSE is lower case. As a result, Boolean.toString(false) equals FALSE, but
     * Boolean.toString(true) does not equal TRUE.
     */
    public static final String EMPTY = "EMPTY";
    public static final String ERROR = "ERROR";
    public static final String DOING = "DOING";
    public static final String WAIT = "WAIT";
    public static final String ENOUGH = "ENOUGH";
    public static final String LESS = "LESS";
    public static final String NEW = "NEW";
    public static final String MORE = "MORE";
    public static final String NULL = "NULL";
    public static final String TRUE = "TRUE";
    public static final String FALSE = "false";
    public static final String DONE = "DONE";
    public static final String YES = "YES";
    public static final String NO = "NO";
    public static final String MORE_TITLE = "more";
    public static final String H0 = "H0";
    //默认编码格式
    public static final String UTF8 = "UTF-8";

    //储蓄卡
    public static final String bank_chu = "储";
    //发
    public static final String bank_fa = "发";
    //广
    public static final String bank_guang = "广";
    //浦
    public static final String bank_pu = "浦";
    //广发
    public static final String bank_guangfa = "广发";
    //浦发
    public static final String bank_pufa = "浦发";
    //深
    public static final String bank_shen = "深";
    //深发
    public static final String bank_shenfa = "深发";
    //邮储
    public static final String bank_youchu = "邮储";
    //银行
    public static final String bank_yinhang = "银行";
    //中国银行
    public static final String bank_zhongguoyinhang = "中国银行";
    //中国
    public static final String bank_zhongguo = "中国";
    //邮
    public static final String bank_you = "邮";
    /**
     * The single characters and two-character combinations above work as name fragments; the pairs
     * 广发, 浦发, 深发, 邮储 and 中国银行 are also keys of bankLogo at the end of the class. These file names
     * follow the same naming style as that map's values.
     */
    public static final String bank_default_logo = "bank_default_logo.png";
    public static final String bank_logo_file = "logo";
    public static final int bank_logoheight = 24;
    public static final String creditcardbin = "creditcardbin";

    public static final String phone = "phone";

    /**
     * Only the string values carry meaning to readers, not the field names. Renaming a field is a
     * plain refactor, but changing a value breaks any code or stored data still using the old
     * string.
     */
    public static final String HWACCOUNT_OBTAIN_ACCOUNINFO = "hwaccount_info_returncode";

    public static final String HWACCOUNT_OBTAIN_ACCOUNINFO_DESC = "hwaccount_info_desc";

    public static final String HWACCOUNT_OBTAIN_ACCOUNINFO_REASON = "hwaccount_info_reason";

    public static final String HWACCOUNT_LOGIN_ACCOUNTS = "hwaccount_login_accounts";

    public static final String HWACCOUNT_ACCESS_TOKEN = "hwaccount_access_token";

    public static final String HWACCOUNT_SERVICE_TOKEN = "hwaccount_service_token";

    public static final String HWACCOUNT_LOGIN_BACKINFO = "hwaccount_returncode";

    public static final String HWACCOUNT_LOGIN_BACKINFO_FAIL = "hwaccount_returncode_fail";

    public static final String HWACCOUNT_LOGIN_BACKINFO_FAILREASON = "hwaccount_returncode_failreason";

    public static final String HWACCOUNT_ACCOUNTINFO_USERNAME = "account_username";

    public static final String HWACCOUNT_ACCOUNTINFO_USERID = "account_userid";

    public static final String HWACCOUNT_ACCOUNTINFO_ST = "account_st";

    public static final String HWACCOUNT_ACCOUNT_bindFlag = "HWACCOUNT_ACCOUNT_bindFlag";

    public static final String HWACCOUNT_ACCOUNT_loginTime = "HWACCOUNT_ACCOUNT_loginTime";

    public static final String query_creditcardbin_time = "query_creditcardbin_time";

    public static final String query_version_time = "query_version_time";

    public static final String query_version_last_time = "query_version_last_time";


    public static final String onPause = "onPause";

    public static final String onResume = "onResume";

    public static final String hasNewVersion = "hasNewVersion";

    //json解析错误缺省错误
    public static final String JSONError = new StringBuffer().append("{\"")
            .append("returnCode").append("\":\"").append("30099").append("\"}").toString();

    /**
     * Pay result and sign check codes run from 7 to 17. For the pay report (7, 8, then 9) and the
     * pay sign check (10, 11, then 12), the request code follows its two results. The WAP sign
     * check request code, 13, sits below its results, 14 and 15.
     */
    public static final int PAYRESULTREPORT_SUCCESS = 7;

    public static final int PAYRESULTREPORT_FAIL = 8;

    public static final int PAYRESULTREPORT = 9;

    public static final int PAYSIGNCHECK_OK = 10;

    public static final int PAYSIGNCHECK_ERROR = 11;

    public static final int PAYSIGNCHECK = 12;
    //WAP支付签名成功
    public static final int WAPPAYSIGNCHECK_OK = 14;
    //WAP支付出错
    public static final int WAPPAYSIGNCHECK_ERROR = 15;

    public static final int WAPPAYSIGNCHECK = 13;

    public static final int WAPPAYAuthDIRECT_OK = 16;

    public static final int WAPPAYAuthDIRECT_ERROR = 17;

    public static final int balanceInquiry_ok = 18;

    public static final int balanceInquiry_fail = 19;

    /**
     * These countdown lengths are not message codes, although their values overlap codes nearby;
     * for example, 10 equals PAYSIGNCHECK_OK. Keep them out of any switch over codes.
     */
    public static final int prePurseCountDownTime = 20;

    public static final int afterPurseCountDownTime = 10;

    public static final int preDeveCountDownTime = 22;

    public static final int afterDeveCountDownTime = 10;

    public static final int getSign_ok = 25;

    public static final int getSign_fail = 26;

    public static final int getBindCardSuccess = 27;

    public static final int getBindCardFailed = 28;

    public static final int defaultminTen = -10;
    //充值最大值
    public static final int MaxRecharge = 2000;

    // 对应paymentType 的值
    public static final int HUAWEIPAYD = 1;

    /**
     * Channel codes are not unique: OTHERPAYD and MOBLED are both 2, and SUREPAYD and SZFD are
     * both 11. A stored code of 2 therefore cannot say which of the two names produced it. CFTPAY
     * through DebitPAY further down give codes 10–16 as decimal strings; for example,
     * String.valueOf(CAIFUTONGPAYD) equals CFTPAY.
     */
    public static final int OTHERPAYD = 2;

    public static final int MOBLED = 2;

    public static final int GAMED = 3;

    public static final int BACKPAYD = 4;

    public static final int ALPAYD = 5;

    public static final int SMSPAYD = 6;

    public static final int NEXTD = 12;

    public static final int SUREPAYD = 11;

    public static final int CAIFUTONGPAYD = 10;

    public static final int SZFD = 11;

    public static final int REPOR_OK = 1;

    public static final int REPOR_ERROR = 2;

    public static final String REMOTE_CALL_FAILED = "Failure calling remote service";

    //华为扣费
    public static final int HUAWEIPAYCODE = 100;

    /**
     * Charge codes step by hundreds. SMSPAYCODE and SZFPAYCODE share 500, so a branch on 500
     * catches both.
     */
    public static final int YEEPAYCODE = 300;

    // 支付宝扣费
    public static final int ALIPAYCODE = 200;

    // 华为短信扣费
    public static final int SMSPAYCODE = 500;

    public static final int SZFPAYCODE = 500;
    //充值金额
    public static final int RechargeMoneyCode = 800;
    //充值方式
    public static final int RechargeCode = 801;
    //银行扣费
    public static final int BankPayCode = 700;
    //钱包扣费
    public static final int PursePayCode = 900;

    /**
     * The leading slash lets this be appended straight to a directory path that has no trailing
     * separator. For example, "/cache" + tempFile gives "/cache/temp.apk".
     */
    public static final String tempFile = "/temp.apk";

    public static final int X_TILEMODE = 1;

    public static final int Y_TILEMODE = 2;

    public static final int XY_TILEMODE = 0;

    public static final String body = "body";

    public static final String data = "data";

    public static final String status = "status";

    public static final String payDesKey = "payDesKey";

    public static final int OK = 1;

    public static final int WRONG = 2;

    /**
     * "_id" is the row id column name that Android cursors and content providers use.
     */
    public static final String _id = "_id";

    public static final String channel = "channel";

    public static final String channelID = "channelID";

    public static final String totalOrders = "totalOrders";

    public static final String ordersInfo = "ordersInfo";

    public static final String pageNo = "pageNo";

    public static final String pageSize = "pageSize";

    public static final String total = "total";

    public static final String transactionId = "transactionId";

    public static final String orderTime = "orderTime";

    public static final String price = "price";

    public static final String productname = "productname";

    public static final String verifyCode = "verifyCode";

    public static final int verifyLength = 7;

    public static final String serverResponse = "serverResponse";

    public static final String reportEntity = "reportEntity";

    /**
     * The trade base URLs end in a slash, so an action path is appended without adding one. The
     * test variants use plain HTTP on non-default ports.
     */
    public static final String HttpsServer = "https://trade.vendor.example:443/TradeServer/";

    public static final String HttpsServer_Test = "http://staging.vendor.example:28080/TradeServer/";

    public static final String ServiceTokenAuthServer = "https://staging.vendor.example:38080/TradeServer/client/auth/serviceTokenAuth.action";

    public static final String HttpServer = "http://10.36.65.240:58080/testDevDemo";

    public static final String OpenGateWay_live = "https://gateway.vendor.example/rest.php";

    public static final String OpenGateWay_test = "http://account-staging.vendor.example:8084/rest.php";

    public static final String ShenZhouFuPayServer = "http://pay3.shenzhoufu.com/interface/version3/serverconnszx/multi/entry.aspx";

    public static final String KEY_ERROR = "key_error";

    public static final String VALUE_ERROR = "value_error";

    public static final String balance = "balance";

    public static final String userIP = "userIP";

    /**
     * These dotted service names share one namespace prefix with getSign, prePay and svc_pay
     * further down, and each must match exactly.
     */
    public static final String balanceInquiry = "huawei.trade.service.balanceInquiry";

    public static final String checkBindCard = "huawei.trade.service.getCard";

    public static final String payEvent = "payEvent";

    /**
     * Holds the codes 1, 2, 3, 4, 5, 12 and 15, which are exactly the keys of payChannelMap, so
     * any code that passes contains() here has an icon and a label there. Only the reference is
     * final; add and remove still change the shared set.
     */
    public static final HashSet<Integer> allType = new HashSet<Integer>() {
        {
            add(1);
            add(2);
            add(3);
            add(4);
            add(5);
            add(12);
            add(15);
        }
    };

    /**
     * Holds the same codes as allType without 1 (HUAWEIPAYD), and it must stay a subset of
     * payChannelMap's keys for the same lookup to succeed.
     */
    public static final HashSet<Integer> allRechargeType = new HashSet<Integer>() {
        {
            add(2);
            add(3);
            add(4);
            add(5);
            add(12);
            add(15);
        }
    };


    /**
     * UNIPAY (15) and BESTPAY (12) are members of allType and allRechargeType, but MOBPAY (14) is
     * in neither set and has no payChannelMap entry.
     */
    public static final int UNIPAY = 15;
    public static final int BESTPAY = 12;

    public static final int MOBPAY = 14;

    public static final String pay = "pay";

    public static final String cancel = "cancel";

    public static final String gateWay_error = "gateWay_error";

    public static final String internet_error = "internet_error";

    public static final String invalid_session = "invalid_session";

    public static final String invalid_user = "invalid_user";

    public static final String creditcard_bin = "creditcard_bin";

    public static final String name = "name";

    public static final String id = "id";

    public static final String type = "type";

    public static final String game = "game";

    public static final String value = "value";

    public static final String setting = "setting";

    public static final String server_url = "https://msp.alipay.com/x.htm";

    public static final String server_pay_wapauth = "alipay.wap.trade.create.direct";

    public static final String server_bank_pay = "bank_pay";

    //发起银行支付，服务器交互
    public static final int BANK_PAY_SERVER = 2005;

    /**
     * The bank pay codes run from 2005 to 2011, with BANK_PAY_ONCREATE set apart at 2050. The bank
     * SMS codes take 2001–2004, and bind results take 2070–2073.
     */
    public static final int BANK_PAY_ONCREATE = 2050;

    public static final int BANK_PAY_SERVER_SUCCESS = 2006;

    public static final int BANK_PAY_SERVER_FAIL = 2007;

    public static final int BANK_PAY_QUERY_SUCCESS = 2008;

    public static final int BANK_PAY_QUERY_FAIL = 2009;

    public static final int BANK_PAY_QUERY = 2010;

    public static final int BANK_SMS_VERIFY_OK = 2011;

    //银行支付记录获取短信
    public static final int BANK_SMS_BEGIN = 2001;

    public static final int BANK_SMS_SERVER = 2002;

    public static final int BANK_SMS_SERVER_SUCCESS = 2003;

    public static final int BANK_SMS_SERVER_FAIL = 2004;

    public static final int BANK_BIND_SUCCESS = 2070;

    public static final int BANK_BIND_FAIL = 2071;

    public static final int ACCOUNT_BIND_SUCCESS = 2072;

    public static final int ACCOUNT_BIND_FAIL = 2073;

    /**
     * ACCOUNT_ACCESSTOKEN_INFO has the same value, 2001, as BANK_SMS_BEGIN. Java rejects duplicate
     * case constants, so one switch cannot use both as labels, and a handler that receives 2001
     * cannot tell them apart.
     */
    public static final int ACCOUNT_LOGIN_ACCESSTOKEN = 2000;

    public static final int ACCOUNT_ACCESSTOKEN_INFO = 2001;

    public static final int CALCELD = 3;

    public static final String ACCOUNT_LOGINING = "登录";

    public static final String ACCOUNT_LOGINOUTING = "注销";

    /**
     * These string codes mirror the int channel codes 10–16, and each is also a key in payTypeMap.
     */
    public static final String CFTPAY = "10";

    public static final String SZFPAY = "11";

    public static final String TIANYI = "12";

    public static final String PAYPAL = "13";

    public static final String MOPAY = "14";

    public static final String UNPAY = "15";

    public static final String DebitPAY = "16";

    public static final String bind = "bind";

    public static final String uniWoPayInfo = "uniWoPayInfo";

    public static final int BANK_PAY_AUTO_BANK_TIME = 10;

    /**
     * This is an Android package name, so it must match the installed package exactly for
     * PackageManager lookups or explicit intents.
     */
    public static final String account_package_name = "com.huawei.hwid";

    public static final String One = "1";

    public static final String Two = "2";

    public static final String Four = "4";

    /**
     * MD5, SHA-1 and RSA are standard JCA algorithm names, accepted as written by
     * MessageDigest.getInstance and KeyFactory.getInstance.
     */
    public static final String MD5 = "MD5";

    public static final String SHA256 = "SHA256";

    public static final String BESTPAY_ENCRYPT = "SHA-1";

    public static final String RSA = "RSA";

    public static final String FIND_PASSWORD_LIVE = "http://account.vendor.example/oauth2/web/forgotpwd.jsp";

    public static final String FIND_PASSWORD_TEST = "http://account-staging.vendor.example:8083/oauth2/web/forgotpwd.jsp";

    /**
     * The tokens xxid, xxtype and xxlang are placeholders for the userID, reqClientType and lang
     * parameters. Each one has to be replaced, for example with String.replace, before the string
     * is appended to one of the two page URLs above.
     */
    public static final String FIND_PASSWORD_DATA = "?userID=xxid&reqClientType=xxtype&lang=xxlang";

    public static final String showSmall = "showSmall";

    public static final String zero = "0";

    public static final String rechargeMoneyAfter = "rechargeMoneyAfter";

    public static final String isBindCard = "isBindCard";

    public static final String isBindCardPay = "isBindCardPay";

    public static final int marginDialogLeftRight = 36;

    //是否弹出服务协议窗口
    public static final String hasShowOOBE = "hasShowOOBE";

    /**
     * These are millisecond durations built by multiplication: SECOND is 1000, MINUENT is 60000,
     * HOUR is 3600000 and DAY is 86400000. DAY still fits in an int, but DAY * 25 exceeds
     * Integer.MAX_VALUE (2147483647) and wraps negative. Multiply in long instead, for example DAY
     * * 30L.
     */
    public static final int HOUR = 60 * 60 * 1000;

    public static final int DAY = 24 * HOUR;

    public static final int SECOND = 1000;

    public static final int MINUENT = 60 * SECOND;

    public static final int updateInterval = 5;

    public static final int defaultInt = -1;

    public static final String ifPriifzerobalance = "ifPriifzerobalance";

    public static final String threshold = "threshold";

    public static final String tipZero = "tipZero";

    public static final String tipBalance = "tipBalance";

    public static final String sdkVersion = "sdkVersion";

    public static final int credit_card_length = 23;

    public static final String precard_star = "************";
    //默认值
    public static final String defaultValueString = "-123456789";

    //默认值
    public static final long defaultValue = -123456789;

    //取字符串分隔符
    public static final String verticalSplit = "\\";

    /**
     * vertical is a single pipe, and verticalSplit above holds one backslash character. When
     * either is passed to String.split, it is read as a regex. A lone backslash is an incomplete
     * escape and throws PatternSyntaxException. A bare "|" matches the empty string, so
     * "a|b".split("|") yields a, |, b; split on "\\|" to get a and b.
     */
    public static final String vertical = "|";

    public static final String CONFIRM_INSTALL_HINT = "Install info";

    /**
     * This is the full-width opening parenthesis, not the ASCII "(" character, so indexOf with it
     * does not find ASCII brackets.
     */
    public static final String left_brackets = "（";

    public static final String newLine = "\n";

    public static final String EMUI_E = "E";

    public static final String vacCode = "vacCode";

    public static final String siteId = "siteID";

    public static final String cpId = "cpId";

    public static final String cpCode = "cpCode";

    public static final String halturl = "halturl";

    public static final String huaweiSDKKey = "huaweiSDKKey";

    /**
     * A broadcast action string matches by exact equality, so the sender's Intent and the
     * receiver's IntentFilter must both use this value.
     */
    public static final String delete_cache_filter = "com.huawei.android.hwpay.deletCache";

    public static final String lilan_userId_test = "900086000000010204";

    public static final String selfUserId = "260086000000068459";

    public static final String customerNumber = "YOUR_YEEPAY_CUSTOMER_NUMBER"; // 易宝使用的商户号
    public static final String YeePay_Env_Test = "ENV_TEST";
    public static final String YeePay_Env_Live = "ENV_LIVE";
    public static final String SMS_REGEX = "max_money";
    /**
     * A message matches only when its body contains all three keywords anywhere. The % wildcards
     * on both sides allow any surrounding text, and the LIKE clauses are joined with and.
     */
    public static final String SMS_QUERY = "body like '%支付%' and body like '%验证码%' and body like '%华为%'";

    public static final String dics = "dics";

    public static final String dicName = "dicName";

    public static final String dicVer = "dicVer";

    /**
     * This is an eight-character string of zeros. If versions are compared as strings of equal
     * length, compareTo orders them the same way as their numeric values.
     */
    public static final String dicVerInit = "00000000";

    public static final String RSA_PUBLICKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJe70muLQOHPE1GuhW/JOUfqFiKKUkEwnvOK2Ba4wUnLSohgi06QS66ll+78SlafXMALZgi5dx19OCKxbSsDAJkj4RH2lGMS0WHGEOyrX0s4RF3/XEvDyDIi8Mvf+YuDIEiOLjadsJuyGWzT8lddPibTMjh9REQBXm1tQ2eNUyYQIDAQAB";

    public static final String HUAWEIPAYTYPE_BANK = "CH_BANK";

    public static final String HUAWEIPAYTYPE_WALLET = "CH_WALLET";

    public static final String HUAWEIPAYTYPE_GAME = "CH_GAME";

    public static final String HUAWEIPAYTYPE_MOBILE = "CH_MOBILE";

    public static final String HUAWEIPAYTYPE_AliPay = "AliPay";

    public static final String HUAWEIPAYTYPE_PayPal = "HUAWEIPAYTYPE_Pay";

    public static final String HUAWEIPAYTYPE_UniWoPay = "UniWoPay";

    public static final String HUAWEIPAYTYPE_TENPAY = "TenPay";

    public static final String HUAWEIPAYTYPE_MOBPAY = "MobPay";

    public static final String HUAWEIPAYTYPE_BESTPAY = "BestPay";

    public static final String HUAWEIPAYTYPE_YeePay = "YeePay";

    public static final int huaweipay_loginChannel = 20000000;

    public static final String clientID = "clientID";

    public static final String clientId_live = "YOUR_CLIENT_ID_LIVE";

    public static final String clientId_test = "YOUR_CLIENT_ID_TEST";

    public static final String HUAWEIPAY_KEY_REMOVED_ACCOUNT_NAME = "removedAccountName";

    /**
     * The action and extra key are exact strings: a receiver registered for this action finds the
     * account name in the extras under HUAWEIPAY_KEY_REMOVED_ACCOUNT_NAME.
     */
    public static final String HUAWEIPAY_ACTION_HWID_ACCOUNT_REMOVE = "com.huawei.hwid.ACTION_REMOVE_ACCOUNT";

    public static final String RCHGTIP = "RCHGTIP";

    public static final String sysinfor = "sysinfor";

    /**
     * Concatenating two constants gives the compile-time constant "sysinfor.RCHGTIP", which
     * callers inline. sysinforCustomerService is written out literally, so editing sysinfor
     * changes this field but not that one.
     */
    public static final String sysinforRCHGTIP = sysinfor + "." + RCHGTIP;

    public static final String sysinforCustomerService = "sysinfor.CustomerService";
    /**
     * 支付中心资源
     */
    public static final String resource = "resource";
    /**
     * 资源列表
     */
    public static final String resList = "resList";

    public static final String creditcardbin_download = "creditcardbin_download";

    /**
     * File.separator is not a compile-time constant, so this value is built at class
     * initialisation; on Android it is "bank/card_bin.txt". Asset paths use "/" as their
     * separator, which is why this works.
     */
    public static final String creditcard_bin_assets = "bank" + File.separator + "card_bin.txt";

    public static final String timeformatOne = "yyyyMMddhhmmssSSS";

    public static final String faq = "faq";

    public static final String payType = "payType";

    public static final String license = "license";

    public static final String keytype = "keytype";

    public static final String serviceContent = "serviceContent";

    public static final String notice = "notice";

    public static final String prepage = "prepage";

    public static final String paytype = "paytype";

    public static final String queryOtherinfo = "queryOtherinfo";

    public static final String huaweipay_reqClientType = "20";

    public static final String UPDATE = "update";

    public static final String accInfo = "accInfo";

    /**
     * These are the same strings as YeePay_Env_Test and YeePay_Env_Live, so equals() succeeds
     * across either pair.
     */
    public static final String ENV_TEST = "ENV_TEST";

    public static final String ENV_LIVE = "ENV_LIVE";

    /**
     * BankType, ALPAYType, SMSPAY, GameType, HauweiType and MobType are all keys of payTypeMap, so
     * each resolves to a display string there.
     */
    public static final String BankType = "2";
    //支付宝扣费
    public static final String ALPAYType = "5";

    public static final String SMSPAY = "6";

    public static final String CustomerService = "CustomerService";

    /**
     * 参数key
     */
    public static final String key = "key";

    public static final String income = "income";

    public static final String expenditure = "expenditure";

    public static final String date = "date";

    public static final String GameType = "4";

    public static final String merName = "merName";

    public static final String time = "time";

    public static final String server_pay_queryOrder = "queryOrder";

    public static final int ALIXDEMO_REQUESTCODE = 400;

    public static final String server_obtain_account = "accountinfo";

    public static final String server_bind_card = "bindcard";

    public static final String server_unbind_card = "unbindcardSetting";

    public static final String server_bind_card_insettings = "bindcardSetting";

    public static final String isAcceptAgreement = "isAcceptAgreement";

    public static final String server_obtain_smscode = "smscode";

    public static final String server_pay_sign = "paySign";

    public static final String server_pay_developer = "developer";

    public static final String server_pay_report = "payReport";

    public static final String getSign = "huawei.trade.service.getSign";

    public static final String startTime = "startTime";

    public static final String endTime = "endTime";

    public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin223_0309.apk";

    public static final String ALIPAY_APP = "com.alipay.android.app";

    public static final String ALIPAY_GP_PHONE = "com.eg.android.AlipayGphone";

    public static final String HauweiType = "1";

    public static final String MobType = "3";

    public static final int queryTimes = 15;

    public static final String purse = "purse";

    public static final String purseStartTime = "2013-05-00";

    public static final String prePay = "huawei.trade.service.prePay";

    public static final String payInitParams = "payInitParams";

    public static final String signType = "signType";

    public static final String merchant = "merchant";

    public static final String payResult = "payResult";

    public static final String orderNo = "orderNo";

    public static final String langType = "langType";

    public static final String AESKEY = "aesKey";

    /**
     * These are ISO 4217 currency codes, accepted by java.util.Currency.getInstance.
     */
    public static final String CNY = "CNY";

    public static final String USD = "USD";

    // 运营商网络编码（MCC + MNC）
    public static final String COUNTRY_AND_TELECOM = "46003";

    /**
     * Operator codes are MCC 460 followed by a two-digit MNC, matching the format of Android's
     * numeric SIM operator string. The field names group them as TELECOM (46003, 46005), MOB
     * (46000, 46002, 46007) and UNI (46001, 46006), so a check for one group has to test every
     * member of that group.
     */
    public static final String COUNTRY_AND_TELECOM_BESTPAY_1 = "46005";

    public static final String COUNTRY_AND_TELECOM_MOB_1 = "46000";

    public static final String COUNTRY_AND_TELECOM_MOB_2 = "46002";

    public static final String COUNTRY_AND_TELECOM_MOB_3 = "46007";

    public static final String COUNTRY_AND_TELECOM_UNI_1 = "46001";

    public static final String COUNTRY_AND_TELECOM_UNI_2 = "46006";

    public static final String CallingPid = "CallingPid";

    /**
     * The PayPal and WAP result codes (101–106) do not overlap any other code in this class.
     */
    public static final int PAYPAL_QUERY_RESULT_SUCCESS = 101;

    public static final int PAYPAL_QUERY_RESULT_FAIL = 102;

    public static final int PAYPAL_REPORT_RESULT_SUCCESS = 103;

    public static final int PAYPAL_REPORT_RESULT_FIAL = 104;

    public static final int WAPPAL_NETWORK_DISCONNECTED = 105;

    public static final int WAPPAL_CAN_NOT_GOBACK = 106;

    public static final String WAP_TYPE = "WAPGATEPAY";

    public static final String SupportedCredit = "SupportedCredit";

    public static final String accessMode = "accessMode";

    public static final String accountBindMap = "accountBindMap";

    public static final String accountInfo = "accountInfo";

    public static final String appId = "appId";

    public static final String billItem = "billItem";

    public static final int bindCardPage = 11011;

    public static final String canChangeAccount = "canChangeAccount";

    public static final String company = "company";

    public static final String creditCardNumber = "creditCardNumber";

    /**
     * default_bankid and default_value both hold "-1", which equals String.valueOf(defaultInt).
     * Compare them with equals, not ==, against strings built at runtime.
     */
    public static final String default_bankid = "-1";

    public static final String default_value = "-1";

    public static final String finishAllActivity = "finishAllActivity";

    public static final String huaweipay_bank_pay = "huaweipay_bank_pay";

    public static final String huaweipay_bank_pay_entity = "huaweipay_bank_pay_entity";

    public static final String isLogin = "isLogin";

    public static final String isLoginAfter = "isLoginAfter";

    public static final String payByNoPass = "payByNoPass";

    public static final String payTypeList = "payTypeList";

    public static final String payconfig = "payconfig.properties";

    public static final String props = "props";

    public static final String serviceType = "serviceType";

    public static final String svc_pay = "huawei.trade.service.Pay";

    public static final String trade_no = "trade_no";

    // 充值金额选项的控件ID
    public static HashSet rechargeTableId = new HashSet<Integer>() {
        {
            // Each R.id value is an int that gets boxed to Integer, so a handler can test
            // contains(view.getId()) directly. The field's declared type is the raw HashSet, so
            // elements read back come out as Object and need a cast.
            add(R.id.ten_yuan);
            add(R.id.twenty_yuan);
            add(R.id.fifty_yuan);
            add(R.id.one_hundred_yuan);
            add(R.id.two_hundred_yuan);
            add(R.id.five_hundred_yuan);
        }
    };

    // 支付方式格子的控件ID
    public static HashSet payTableId = new HashSet<Integer>() {
        {
            // These six container IDs are the same as element 0 of the payTableMap entries for
            // positions 0 to 5.
            add(R.id.one_linear);
            add(R.id.two_linear);
            add(R.id.three_linear);
            add(R.id.four_linear);
            add(R.id.five_linear);
            add(R.id.six_linear);
        }
    };

    // 支付方式 -> {图标, 名称}
    public static HashMap<Integer, Integer[]> payChannelMap = new HashMap<Integer, Integer[]>() {
        {
            // Element 0 of each array is a drawable ID and element 1 a string ID. Codes 12 and 15
            // point to the same drawable and string, so those two channels render identically. A
            // code with no entry, such as 14, makes get return null.
            put(1, new Integer[]{R.drawable.huaweipay_card_huawei_171, R.string.huaweipay_huaweipay});
            put(2, new Integer[]{R.drawable.huaweipay_card_phone_171, R.string.huaweipay_mobilepay});
            put(3, new Integer[]{R.drawable.huaweipay_card_game_171, R.string.huaweipay_gamepay});
            put(4, new Integer[]{R.drawable.huaweipay_card_bank_171, R.string.huaweipay_credit});
            put(5, new Integer[]{R.drawable.huaweipay_card_alipay_171, R.string.huaweipay_alipay});
            put(12, new Integer[]{R.drawable.huaweipay_card_message_171, R.string.huaweipay_bestpay});
            put(15, new Integer[]{R.drawable.huaweipay_card_message_171, R.string.huaweipay_bestpay});
        }
    };

    // 格子位置 -> {容器, 图标, 文字}
    public static HashMap<Integer, Integer[]> payTableMap = new HashMap<Integer, Integer[]>() {
        {
            // Positions are zero-based, so the sixth cell is key 5 and get(6) returns null. Each
            // array holds a container ID, an image view ID and a text view ID, in that order.
            put(0, new Integer[]{R.id.one_linear, R.id.one_image, R.id.one_text});
            put(1, new Integer[]{R.id.two_linear, R.id.two_image, R.id.two_text});
            put(2, new Integer[]{R.id.three_linear, R.id.three_image, R.id.three_text});
            put(3, new Integer[]{R.id.four_linear, R.id.four_image, R.id.four_text});
            put(4, new Integer[]{R.id.five_linear, R.id.five_image, R.id.five_text});
            put(5, new Integer[]{R.id.six_linear, R.id.six_image, R.id.six_text});
        }
    };

    // 支付类型代码 -> 显示名称
    public static HashMap<String, Integer> payTypeMap = new HashMap<String, Integer>() {
        {
            // Keys are decimal strings, not Integers: get(1) boxes the argument to Integer and
            // returns null, while get(String.valueOf(1)) finds the entry.
            put("1", R.string.huaweipay_pay);
            put("2", R.string.huaweipay_mobilepaypay);
            put("3", R.string.huaweipay_gamepaypay);
            put("4", R.string.huaweipay_bankpay);
            put("5", R.string.huaweipay_alipaypay);
            put("6", R.string.huaweipay_bestpay);
            put("10", R.string.huaweipay_cftpay);
            put("11", R.string.huaweipay_szfpay);
            put("12", R.string.huaweipay_tysmspay);
            put("13", R.string.huaweipay_paypalpay);
            put("14", R.string.huaweipay_mobpay);
            put("15", R.string.huaweipay_unpay);
            put("16", R.string.huaweipay_debitpay);
        }
    };

    // 银行名称关键字 -> 图标文件
    public static HashMap<String, String> bankLogo = new HashMap<String, String>() {
        {
            // Several keys share a file; for example, 工商 and 工行 both give icbc.jpg, and 建设 and 建行
            // both give ccb.jpg. HashMap iteration order is unspecified, so a scan that tests each
            // key with contains() could match either of two keys found in the same name.
            put("工商", "icbc.jpg");
            put("招商", "cmbchina.jpg");
            put("兴业", "cib.jpg");
            put("平安", "payh.jpg");
            put("北京", "bccb.jpg");
            put("上海", "shb.jpg");
            put("中信", "ecitic.jpg");
            put("光大", "ceb.jpg");
            put("华夏", "hxb.jpg");
            put("民生", "cmbc.jpg");
            put("建设", "ccb.jpg");
            put("工行", "icbc.jpg");
            put("建行", "ccb.jpg");
            put("招行", "cmbchina.jpg");
            put("邮储", "post.jpg");
            put("浦发", "spdb.jpg");
            put("广发", "abc.jpg");
            put("深发", "sdb.jpg");
            put("中国银行", "boc.jpg");
        }
    };
}
