/*
 * Holds one page of evaluation records in a code/data/msg envelope. The data part carries paging
 * ints (current, pages, size, total), a next flag and a List of list records. Both data and list
 * are non-static inner classes, so a list needs a data instance, which in turn needs an enclosing
 * GoodsevaluatelistEntity. Nothing here computes or checks the paging values; they are stored
 * exactly as set.
 */
package com.renvodex.mi.mall.product.entity;

import java.util.List;

public class GoodsevaluatelistEntity {

    /**
     * Package-private fields, so classes in the same package can write them directly without going
     * through the setters.
     */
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
     * Created with outer.new data(). The type name matches the field name data, which Java allows
     * because types and variables live in separate namespaces.
     */
    public class data {
        int current;
        List<list> list;

        public int getCurrent() {
            return current;
        }

        public List<list> getList() {
            return list;
        }

        public int getPages() {
            return pages;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        /**
         * No relation between these is enforced. For example, total 25 with size 10 would suggest
         * 3 pages, but pages keeps whatever value was set. The next flag is likewise independent
         * of current and pages.
         */
        int pages;
        int size;
        int total;

        public boolean isNext() {
            return next;
        }

        /**
         * Primitive boolean, false until setNext(true) is called.
         */
        boolean next;


        public void setCurrent(int current) {
            this.current = current;
        }

        /**
         * Keeps the caller's list reference, and getList returns it directly, so edits made
         * through either side affect this page.
         */
        public void setList(List<list> list) {
            this.list = list;
        }

        public void setNext(boolean next) {
            this.next = next;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Each record mixes Strings, which are null until set, with ints that default to 0. Scores
         * such as goodsEvaluate or logisticsScore have no range check, so any int is accepted.
         */
        public class list{
            String commentContent;
            String content;
            String createTime;
            int goodsAttitude;
            int goodsEvaluate;
            String headUrl;
            String imgUrl;
            /**
             * Stored as an int rather than a boolean, so callers decide which values count as
             * anonymous; the class gives no meaning to 0 or 1.
             */
            int isAnonymous;
            int logisticsScore;
            String memberIcon;
            String memberName;
            String nickname;
            int serviceAttitude;
            int type;
            int userId;

            public String getCommentContent() {
                return commentContent;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getGoodsAttitude() {
                return goodsAttitude;
            }

            public int getGoodsEvaluate() {
                return goodsEvaluate;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getIsAnonymous() {
                return isAnonymous;
            }

            public int getLogisticsScore() {
                return logisticsScore;
            }

            public String getMemberIcon() {
                return memberIcon;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getNickname() {
                return nickname;
            }

            public int getServiceAttitude() {
                return serviceAttitude;
            }

            public int getType() {
                return type;
            }

            public int getUserId() {
                return userId;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setGoodsAttitude(int goodsAttitude) {
                this.goodsAttitude = goodsAttitude;
            }

            public void setGoodsEvaluate(int goodsEvaluate) {
                this.goodsEvaluate = goodsEvaluate;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setIsAnonymous(int isAnonymous) {
                this.isAnonymous = isAnonymous;
            }

            public void setLogisticsScore(int logisticsScore) {
                this.logisticsScore = logisticsScore;
            }

            public void setMemberIcon(String memberIcon) {
                this.memberIcon = memberIcon;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setServiceAttitude(int serviceAttitude) {
                this.serviceAttitude = serviceAttitude;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
