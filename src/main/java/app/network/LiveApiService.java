package app.network;

import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.live.entity.LiveCarListEntity;
import com.renvodex.mi.live.entity.LiveGoodsSalesRankResponse;
import com.renvodex.mi.live.entity.LiveRecommendedGoodsResponse;
import com.renvodex.mi.live.entity.LiveRoomEntity;
import com.renvodex.mi.syvora.entity.LifeShopSearchEntity;
import com.renvodex.mi.syvora.entity.PlaceAroundEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 直播模块API服务接口
 * 基于Retrofit定义获取直播房间和直播购物车的API接口
 */
public interface LiveApiService {

    /**
     * 获取直播房间列表
     *
     * @param roomType   直播房间类型 (可选)
     * @param longitude  经度
     * @param latitude   纬度
     * @param pageNum    页码
     * @param pageSize   每页条数
     */
    @GET("https://csc.mall.example/api/live/room/list")
    Observable<LiveRoomEntity> getLiveRooms(
            @Query("roomType") Integer roomType,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 获取直播房间列表（携带 isRecommend 参数）
     */
    @GET("https://csc.mall.example/api/live/room/list")
    Observable<LiveRoomEntity> getRecommendedLiveRooms(
            @Query("isRecommend") Boolean isRecommend,
            @Query("roomType") Integer roomType,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 店铺/生活服务查询
     */
    @GET("https://csc.mall.example/api/lifeShop/shopInfo/search")
    Observable<LifeShopSearchEntity> searchLifeShops(
            @Query("keyword") String keyword,
            @Query("primaryCategoryId") Long primaryCategoryId,
            @Query("subCategoryId") Long subCategoryId,
            @Query("sortType") Integer sortType,
            @Query("isRecommend") Boolean isRecommend,
            @Query("isRanking") Boolean isRanking,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("radius") Integer radius,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("isSelfOperated") Boolean isSelfOperated
    );

    /** 店铺/生活服务查询，额外传 province、city、district。 */
    @GET("https://csc.mall.example/api/lifeShop/shopInfo/search")
    Observable<LifeShopSearchEntity> searchLifeShopsInArea(
            @Query("keyword") String keyword,
            @Query("primaryCategoryId") Long primaryCategoryId,
            @Query("subCategoryId") Long subCategoryId,
            @Query("sortType") Integer sortType,
            @Query("isRecommend") Boolean isRecommend,
            @Query("isRanking") Boolean isRanking,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude,
            @Query("radius") Integer radius,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("isSelfOperated") Boolean isSelfOperated,
            @Query("province") String province,
            @Query("city") String city,
            @Query("district") String district
    );

    /**
     * 周边商家
     */
    @GET("https://csc.mall.example/api/shop/shopInfo/placeAround")
    Observable<PlaceAroundEntity> searchPlacesAround(
            @Query("keywords") String keywords,
            @Query("pageNum") int pageNum,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude
    );

    /**
     * 商品搜索
     */
    @GET("https://csc.mall.example/api/goods/lifeGoodsInfo/search")
    Observable<SearchGoodsEntity> searchGoods(
            @Query("keyword") String keyword,
            @Query("sortType") int sortType,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude
    );

    /**
     * 直播间销量榜
     */
    @GET("https://csc.mall.example/api/live/goods/salesRank/{trtcRoomId}")
    Observable<LiveGoodsSalesRankResponse> getLiveGoodsSalesRank(
            @Path("trtcRoomId") String trtcRoomId,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude
    );

    /**
     * 直播间推荐商品
     */
    @GET("https://csc.mall.example/api/live/goods/recommend/{trtcRoomId}")
    Observable<LiveRecommendedGoodsResponse> getLiveRecommendedGoods(
            @Path("trtcRoomId") String trtcRoomId,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude
    );

    /**
     * 获取直播购物车商品列表
     *
     * @param trtcRoomId 房间ID
     * @param pageNum    页码
     * @param pageSize   每页条数
     * @param goodsTypeId 商品类型（可选）
     * @param keywords   搜索关键词（可选）
     * @param longitude  经度（可选）
     * @param latitude   纬度（可选）
     */
    @GET("https://csc.mall.example/api/live/goods/list")
    Observable<LiveCarListEntity> getLiveCarGoods(
            @Query("trtcRoomId") String trtcRoomId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("goodsTypeId") Long goodsTypeId,
            @Query("keywords") String keywords,
            @Query("longitude") String longitude,
            @Query("latitude") String latitude
    );
}
