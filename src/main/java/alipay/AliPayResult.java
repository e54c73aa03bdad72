package alipay;

import java.util.Map;

/**
 * The result map the Alipay SDK's payV2 returns. resultStatus "9000" means the SDK reports
 * success (the order is still confirmed with the server), "6001" that the user cancelled.
 */
public class AliPayResult {

    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
