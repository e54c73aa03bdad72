package com.renvodex.mi.mall.order.entity;

/**
 * Body of the after-sale return shipment: which after-sale it is and how the goods were sent back.
 */
public class AfterSaleDeliveryRequest {

    private String afterSaleNo;

    /** 快递公司名称 */
    private String logisticsName;

    /** 快递公司编码 */
    private String logisticsCode;

    /** 快递单号 */
    private String logisticsNo;

    public void setAfterSaleNo(String afterSaleNo) {
        this.afterSaleNo = afterSaleNo;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }
}
