/*
 * Copies three entries from the raw map; a null map or a missing key leaves that field null.
 */
package pay;

import java.util.Map;

/** Alipay's answer to payV2: resultStatus 9000 means paid. */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // For example "resultStatus={9000};memo={};result={...}"; absent fields print as null.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
