package com.huawei.wallet.logic.cardread;

/**
 * Hears a card read (NFC) from CardReadManager.
 */
public interface CardReadListener {
    void onLoadStarted();

    void onDataLoaded(CardReadResult result);

    void onLoadFailed();
}
