/*
 * Holds a goods list decoded from JSON by Gson, which fills the public fields by name: items at
 * the top level, and id, name, imageUrl and desc in each entry. Both parse methods create a new
 * Gson per call and return whatever fromJson yields.
 */
package response;

import com.google.gson.Gson;

import java.util.List;

public class GoodsListResponse {
    /**
     * Stays null when the JSON has no items key.
     */
    public List<GoodsItem> items;

    public static GoodsListResponse parse(String json) {
            Gson gson = new Gson();
        return gson.fromJson(json, GoodsListResponse.class);
    }

    public static class GoodsItem {
        public String id;
        public String name;
        public String imageUrl;
        public String desc;

        /**
         * Parses a single entry on its own; fields absent from the JSON stay null.
         */
        public static GoodsItem parse(String json) {
            Gson gson = new Gson();
            return gson.fromJson(json, GoodsItem.class);
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getId() {
            return id;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
