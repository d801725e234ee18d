/*
 * Reads the "result" entry of the raw map; a null map leaves result null.
 */
package pay;

import java.util.Map;

/** Alipay's answer to an auth request; removeBrackets drops the quotes around the result. */
public class AuthResult {
    public String result;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        result = rawResult == null ? null : rawResult.get("result");
        if (removeBrackets && result != null) {
            // Removes every quote mark, so "\"ok\"" becomes ok.
            result = result.replace("\"", "");
        }
    }

    public String getResult() {
        return result;
    }
}
