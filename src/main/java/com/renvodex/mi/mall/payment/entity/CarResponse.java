/*
 * Groups goods under shop-like headers for display in a list. The outer class only namespaces
 * OrderDataBean, which carries a shop id, a name, a checked flag and its CartlistBean goods; each
 * item has an id, a name, a picture, prices and its own checked flag. Every field has a setter, so
 * instances can be built in code as well as parsed.
 */
package com.renvodex.mi.mall.payment.entity;

import java.util.List;

/**
 * Cart-shaped grouping: shops (OrderDataBean), each with its goods (CartlistBean) and a checked
 * flag for selection in the list. The footmark page fills it itself, one group per day.
 */
public class CarResponse {

    public static class OrderDataBean {
        private String shopId;
        private String shopName;
        private List<CartlistBean> cartlist;
        /**
         * A group's checked flag is stored apart from its items' flags, and nothing here keeps
         * them in step, so selecting a shop means updating each item too.
         */
        private boolean checked;

        public List<CartlistBean> getCartlist() {
            return cartlist;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setCartlist(List<CartlistBean> cartlist) {
            this.cartlist = cartlist;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        /**
         * One item in a group; its shopId can be set to match the group's, but nothing checks that
         * it does.
         */
        public static class CartlistBean {
            private long id;
            private String shopId;
            private String name;
            private String defaultPic;
            /**
             * minPrice is held as text and maxPrice as a double; maxPrice has a setter but no
             * getter in this class.
             */
            private String minPrice;
            private double maxPrice;
            private boolean checked;

            public String getDefaultPic() {
                return defaultPic;
            }

            public long getId() {
                return id;
            }

            public String getMinPrice() {
                return minPrice;
            }

            public String getName() {
                return name;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public void setDefaultPic(String defaultPic) {
                this.defaultPic = defaultPic;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setMaxPrice(double maxPrice) {
                this.maxPrice = maxPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }
        }
    }
}
