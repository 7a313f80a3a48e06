/*
 * Holds a public, mutable map of bank cards that each instance creates empty.
 */
package com.huawei.cloudplus.common.util;

import java.util.HashMap;
import java.util.Map;

public final class BankCardCache
{
    public Map cards;
    
    public BankCardCache()
    {
        this.cards = new HashMap();
    }
}
