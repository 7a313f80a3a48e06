package com.huawei.wallet.logic.account;

/**
 * Base type of the account managers.
 */
public abstract class AccountBase {
}
