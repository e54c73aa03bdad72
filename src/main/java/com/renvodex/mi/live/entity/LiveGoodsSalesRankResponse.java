/*
 * Reads a goods sales-rank response whose list may arrive under either "rows" or "data"; getRows
 * prefers rows and falls back to data.
 */
package com.renvodex.mi.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveGoodsSalesRankResponse {
    private int code;
    private String msg;
    private List<LiveStatisticsResponse.GoodsSalesRankVo> rows;
    @SerializedName("data")
    private List<LiveStatisticsResponse.GoodsSalesRankVo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<LiveStatisticsResponse.GoodsSalesRankVo> getRows() {
        // Null if both are absent.
        return rows != null ? rows : data;
    }
}
