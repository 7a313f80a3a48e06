/*
 * The only value, passed to listeners along with the intent; CardReadManager does not read it.
 */
package com.huawei.wallet.logic.event;

/**
 * NFC events that NfcCardDispatcher hands on.
 */
public enum NfcEventType {
    TECH_DISCOVERED
}
