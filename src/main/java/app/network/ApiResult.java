/*
 * Generic envelope for a response code, a message and a typed data payload, where isSuccess treats
 * code 0 as success.
 */
package app.network;

public class ApiResult<T> {

    public int code;

    public String msg;

    public T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 接口是否成功
     */
    public boolean isSuccess() {
        // Only 0 counts as success, so any other code, including 200, returns false.
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ApiResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
