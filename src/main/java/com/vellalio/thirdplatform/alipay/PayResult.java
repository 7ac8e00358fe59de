/*
 * Copies the three values of a pay result map into a holder that only has getters.
 */
package com.vellalio.thirdplatform.alipay;

import java.util.Map;

/**
 * An Alipay pay result: the status ("9000" = paid), the result text and the memo, read from the
 * SDK's result map (keys resultStatus, result, memo).
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, as a missing key leaves its own field null.
        if (rawResult == null) {
            return;
        }
        // Values are copied once here, so later changes to the map do not show through the
        // getters.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
