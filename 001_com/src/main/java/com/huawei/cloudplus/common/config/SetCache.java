/*
 * Lazily builds the parameter-name and error-code sets and returns the same instance on later
 * calls.
 */
package com.huawei.cloudplus.common.config;

import java.util.HashSet;

public final class SetCache {

    private static HashSet paramNames = null;
    private static HashSet errorCodes = null;

    public static HashSet getParamNames() {
        // An emptied set counts as missing, so a caller that clears it gets a freshly filled set
        // on the next call.
        if (paramNames == null || paramNames.size() == 0) {
            paramNames = new ParamNameSet();
        }
        return paramNames;
    }

    public static HashSet getErrorCodes() {
        if (errorCodes == null || errorCodes.size() == 0) {
            errorCodes = new ErrorCodeSet();
        }
        return errorCodes;
    }
}
