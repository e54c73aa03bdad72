/*
 * Wraps two int counts, allNumber and imageNumber, in a code/data/msg envelope; getData() returns
 * null until setData is called.
 */
package com.renvodex.mi.mall.product.entity;

public class GoodsevaluatecountnumberEntity {

    int code;
    data data;
    String msg;

    public int getCode() {
        return code;
    }

    public data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing instance, as in outer.new data();
     * both counts default to 0.
     */
    public class data{
        int allNumber;
        int imageNumber;

        public int getAllNumber() {
            return allNumber;
        }

        public int getImageNumber() {
            return imageNumber;
        }

        public void setAllNumber(int allNumber) {
            this.allNumber = allNumber;
        }

        public void setImageNumber(int imageNumber) {
            this.imageNumber = imageNumber;
        }
    }

}
