package qrcode;

/**
 * Body of POST /api/common/qrcode/parse: the decoded text of a scanned QR code.
 */
public class QrCodeParseRequest {

    private String content;

    public QrCodeParseRequest(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
