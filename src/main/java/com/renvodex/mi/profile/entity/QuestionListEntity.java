/*
 * Models a paged question-list response: a code, message and time around a Data page whose list
 * field is typed only as Object. Callers normally use getFlattenedList on the outer class, which
 * hands off to Data. Data walks whatever the list holds: it recurses into nested Lists, takes
 * QuestionItem instances as they are and turns Maps into new QuestionItems key by key. Number and
 * string conversions are lenient, so missing or malformed values become 0 or an empty string
 * instead of throwing.
 */
package com.renvodex.mi.profile.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionListEntity {
    private int code;
    private Data data;
    private String msg;
    private String time;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Returns a fresh empty list when no data page was set, so callers can iterate without a null
     * check; otherwise each call builds a new list through Data.
     */
    public List<QuestionItem> getFlattenedList() {
        if (data == null) {
            return new ArrayList<>();
        }
        return data.getFlattenedList();
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public static class Data {
        private int current;
        /**
         * Typed as Object so it can hold QuestionItems, Maps of raw values, or Lists of either
         * nested to any depth; getFlattenedList is the only code here that interprets it.
         */
        private Object list;
        private boolean next;
        private int pages;
        private int size;
        private int total;

        /**
         * Depth-first walk that keeps order: for [item, [mapA, mapB]] the result is item, then
         * mapA's item, then mapB's item. Values of any other type, such as bare strings or
         * numbers, are dropped without error.
         */
        private void appendItems(Object value, List<QuestionItem> items) {
            if (value == null) {
                return;
            }
            if (value instanceof QuestionItem) {
                items.add((QuestionItem) value);
                return;
            }
            if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    appendItems(item, items);
                }
                return;
            }
            if (value instanceof Map) {
                QuestionItem item = mapToItem((Map<?, ?>) value);
                // mapToItem returns null only for a null map, so every non-null Map yields one
                // item, even one with none of the expected keys.
                if (item != null) {
                    items.add(item);
                }
            }
        }

        private QuestionItem mapToItem(Map<?, ?> value) {
            if (value == null) {
                return null;
            }

            // Keys absent from the map give 0 for id, sort and status and an empty string for the
            // text fields; extra keys are ignored.
            QuestionItem item = new QuestionItem();
            item.setId(numberToLong(value.get("id")));
            item.setQuestion(stringValue(value.get("question")));
            item.setAnswer(stringValue(value.get("answer")));
            item.setSort(numberToInt(value.get("sort")));
            item.setStatus(numberToInt(value.get("status")));
            item.setCreateTime(stringValue(value.get("createTime")));
            item.setUpdateTime(stringValue(value.get("updateTime")));
            return item;
        }

        /**
         * A Number is truncated, not rounded, so 7.9 becomes 7. Anything else is parsed from its
         * string form: "42" gives 42, but "4.2", " 5" or an out-of-range value gives 0.
         */
        private int numberToInt(Object value) {
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            if (value == null) {
                return 0;
            }
            try {
                return Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }

        /**
         * Same rules as numberToInt at long width: a Double 12.0 becomes 12, and a non-numeric
         * string falls back to 0L, so a missing id cannot be told apart from id 0.
         */
        private long numberToLong(Object value) {
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            if (value == null) {
                return 0L;
            }
            try {
                return Long.parseLong(String.valueOf(value));
            } catch (NumberFormatException ignored) {
                return 0L;
            }
        }

        private String stringValue(Object value) {
            return value == null ? "" : String.valueOf(value);
        }

        public int getCurrent() {
            return current;
        }

        /**
         * Builds a new list on each call, so adding to or removing from the result never changes
         * the stored list.
         */
        public List<QuestionItem> getFlattenedList() {
            List<QuestionItem> result = new ArrayList<>();
            appendItems(list, result);
            return result;
        }

        public Object getList() {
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

        public boolean isNext() {
            return next;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setList(Object list) {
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
    }

    public static class QuestionItem {
        private String answer;
        private String createTime;
        private long id;
        private String question;
        private int sort;
        private int status;
        private String updateTime;

        public String getAnswer() {
            return answer;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
