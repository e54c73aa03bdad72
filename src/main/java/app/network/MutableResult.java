/*
 * Plain mutable holder for a code, a message and typed data, like ApiResult but with no success
 * check.
 */
package app.network;

public class MutableResult<T> {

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

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
