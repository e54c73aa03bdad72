// Stand-in for the Tencent Cloud speech recognition SDK (com.tencent.aai, not served here): an
// error reported by the speech service. Never raised here, since the service cannot be reached.
package com.tencent.aai.exception;

public class ServerException extends Exception {

    public final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }
}
