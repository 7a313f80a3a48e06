/*
 * String constants that name analytics events: page views and button presses in the card-payment,
 * recharge, purse and pay-type selection flows. Each value is spelled exactly like its field name,
 * so the name a caller writes in code is the same text that gets recorded. That includes
 * misspellings such as samll_bind_card_page and samll_unipay_page. The class holds only public
 * static final fields and no methods. Callers read these fields directly, so no call order or
 * shared state is involved.
 */
package com.huawei.cloudplus.common.constant;

/**
 * 应用统计打点相关字符串 <br>
 */
public class AnalyticsEvents {
    // 卡支付界面事件名称
    /** 活动 未绑卡，可不绑卡支付 */
    public final static String sms_card_page                = "sms_card_page";
    /** 活动 短信支付确认，银行卡绑定 */
    public final static String samll_bind_card_page         = "samll_bind_card_page";
    /** 活动 用户中心已登录，银行卡支付 */
    public final static String login_card_page              = "login_card_page";
    /** 活动 用户中心未登录，银行卡支付 */
    public final static String unlogin_card_page            = "unlogin_card_page";
    /** 绑定银行卡界面 */
    public final static String bind_card_page               = "bind_card_page";
    /** 绑卡支付成功界面 */
    public final static String bind_account_success_card_page = "bind_account_success_card_page";
    /** 绑卡支付失败界面 */
    public final static String bind_account_fail_card_page    = "bind_account_fail_card_page";
    /** 无密免短信支付成功界面 */
    public final static String unbind_pay_success_card_page   = "unbind_pay_success_card_page";
    /** 无密免短信支付失败界面 */
    public final static String unbind_pay_fail_card_page      = "unbind_pay_fail_card_page";
    /** 忘记密码 */
    public final static String forget_password      = "forget_password";

    // 卡支付界面按键打点名称
    /** 同意按键 */
    public final static String accept_button                   = "accept_button";
    /** 取消按键 */
    public final static String cancel_button                   = "cancel_button";
    /** 不同意按键 */
    public final static String unaccept_button                 = "unaccept_button";
    /** 条款链接 */
    public final static String license_link                    = "license_link";
    /** 返回按键 */
    public final static String back_button                     = "back_button";
    /** 其他支付方式链接 */
    public final static String otherpay_link                  = "otherpay_link";
    /** 银行卡支付界面充值 */
    public final static String recharge_link                   = "recharge_link";
    /** 修改绑定卡按钮 */
    public final static String repay_button                    = "repay_button";
    /** 绑定卡界面绑定按钮 */
    public final static String bind_button                     = "bind_button";
    /** 绑定卡界面解绑按钮 */
    public final static String unbind_button                   = "unbind_button";
    /** 标题栏返回 */
    public final static String title_back                      = "title_back";
    /** 键盘返回 */
    public final static String keyback                         = "keyback";
    /** 下一步按钮 */
    public final static String next_button                     = "next_button";
    /** 支付按钮 */
    public final static String pay_button                      = "pay_button";
    /** cvv2 note按钮 */
    public final static String cvv2_note_button                = "cvv2_note_button";
    /** 客服电话按钮 */
    public final static String customer_tele_button            = "customer_tele_button";
    /** 输入信息界面发送验证码按钮 */
    public final static String verifycode_button               = "verifycode_button";
    
    /** 确定按钮 */
    public final static String sure_button                     = "sure_button";
    
    // 171模拟事件Event
    public final static String pay_171_purse_pay          = "pay_171_purse_pay";
    /**
     * Like pay_171_purse_pay above, this constant has no Javadoc; its meaning rests on the shared
     * 171 comment. Its value matches its field name, the same as every other constant in this
     * class. A renamed field must keep its old string if events that were already recorded should
     * still match new ones.
     */
    public final static String pay_171_credit_pay          = "pay_171_credit_pay";
    /**
     * Recharge event for the 171 group. It is a different string from recharge_button,
     * recharge_link and the recharge_*_page names further down. So it cannot be mixed up with them
     * when events are compared by value.
     */
    public final static String pay_171_recharge          = "pay_171_recharge";
    
    /**
     * The value is the bare prefix "pay_171", without the purse, credit or recharge suffix. An
     * equals test against it matches none of the three names above, because each of them is a
     * longer string.
     */
    public final static String pay_171          = "pay_171";
    /** 计费中心 选择充值页面 */
    public final static String recharge_select_page           = "recharge_select_page";
    /** 充值界面 */
    public final static String recharge_money_page            = "recharge_money_page";
    /** 充值结果界面  */
    public final static String recharge_success_page          = "recharge_success_page";
    /** 充值失败界面  */
    public final static String recharge_fail_page             = "recharge_fail_page";
    /** 充值确定按钮 */
    public final static String recharge_button                = "recharge_button";
    /** 充值界面点币id按钮 */
    public final static String recharge_money_button          = "recharge_money_button"; 
    /** 小额支付页  */
    public final static String small_purse_page               = "small_purse_page";
    /** 小额绑定支付页  */
    public final static String samll_unipay_page              = "samll_unipay_page";
    /** 支付渠道选择页  */
    public final static String mypurse_page                   = "mypurse_page";
    /** 免密支付渠道  */
    public final static String hwpursepay_button              = "hwpursepay_button";
   /** 小额支付短信渠道  */
    public final static String smspay_button                  = "smspay_button"; 
    /** 支付失败界面  */
    public final static String pay_fail_page                  = "pay_fail_page";
    /** 支付成功界面  */
    public final static String pay_success_page               = "pay_success_page";
    /** 游戏支付按钮  */
    public final static String gamepay_button                  = "gamepay_button"; 
    /** 绑卡支付按钮  */
    public final static String creditpay_button                  = "creditpay_button"; 
    /** 支付宝支付按钮  */
    public final static String alipay_button                  = "alipay_button"; 
    /** 移动话费支付按钮  */
    public final static String mobilepay_button                  = "mobilepay_button"; 
    
    /** 绑卡支付界面  */
    public final static String creditpay_page                  = "creditpay_page";
    /** 已登录号码支付界面  */
    public final static String small_account_password_page     = "small_account_password_page";
    /** 协议界面  */
    public final static String license_page                    = "license_page"; 
    /** 选择支付类型界面  */
    public final static String select_pay_page                    = "select_pay_page";
    
}
