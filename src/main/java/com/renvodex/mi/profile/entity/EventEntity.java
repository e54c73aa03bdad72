/*
 * Carries a result code and an id plus one of three optional payloads: goods id, money, or address
 * with phone and name. Each of the four constructors sets result and id and then fills only its
 * own fields, so the rest stay at 0, 0.0 or null until a setter is called.
 */
package com.renvodex.mi.profile.entity;

public class EventEntity {
    private int result;
    private double money;
    private long id;
    private long goodsId;
    /**
     * These three fields have package access, so classes in the same package can read or write
     * them directly without going through the setters.
     */
    String allAddress;
    String phone;
    String name;

    public String getAllAddress() {
        return allAddress;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getResult() {
        return result;
    }

    public void setAllAddress(String allAddress) {
        this.allAddress = allAddress;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * This constructor overloads the (int, long, double) one. new EventEntity(1, 5L, 10) picks
     * this version, because int widens to long more specifically than to double. Pass 10.0 to
     * reach the money form instead.
     */
    public EventEntity(int result, long id, long goodsId){
        this.result=result;
        this.id=id;
        this.goodsId=goodsId;
    }

    public EventEntity(int result, long id, double money){
        this.result=result;
        this.id=id;
        this.money=money;
    }

    public EventEntity(int result, String allAddress,String phone,String name,long id){
        this.result=result;
        this.allAddress=allAddress;
        this.phone=phone;
        this.name=name;
        this.id=id;
    }


    public EventEntity(int result, long id){
        this.result=result;
        this.id=id;
    }
}
