package com.jaltarix.networkcarcustomerandroid.ui.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The outcome of an Alipay authorisation, read from the map the SDK returns: resultStatus ("9000"
 * when the call went through) and result, a text of the form key="value"&amp;key="value" whose
 * result_code is "200" when the user granted the authorisation.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    /**
     * @param removeBrackets whether the values in the result text are wrapped in quotes that are
     *                       to be taken off
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (!TextUtils.isEmpty(result)) {
            for (String pair : result.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0 && pair.substring(0, equals).equals("result_code")) {
                    resultCode = value(pair.substring(equals + 1), removeBrackets);
                }
            }
        }
    }

    private static String value(String value, boolean removeBrackets) {
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
