package qrcode;

/**
 * Reply to a QR code parse. data is kept as Gson parsed it (a map for a JSON object).
 */
public class QrCodeParseEntity {

    private int code;
    private Object data;
    private String msg;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
