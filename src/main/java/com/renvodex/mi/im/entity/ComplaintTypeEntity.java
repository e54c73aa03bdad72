/*
 * Models the complaint-type response: code, msg and a list of ComplaintTypeItem, where each item
 * can hold child items and so form a tree. The id and parentId of each item pass through
 * JsonAsStringAdapter, so a JSON number or a string both arrive as a Java String. isTopLevel then
 * uses parentId to pick out root categories.
 */
package com.renvodex.mi.im.entity;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class ComplaintTypeEntity {

    private int code;
    private String msg;
    private List<ComplaintTypeItem> data;

    public int getCode() {
        return code;
    }

    public List<ComplaintTypeItem> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<ComplaintTypeItem> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** 服务端 id/parentId 可能是 JSON 数字，需兼容为字符串 */
    public static final class JsonAsStringAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader in) throws IOException {
            // Peeking first lets null, number or string, and any other token take separate paths
            // without consuming the wrong token.
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.NUMBER || token == JsonToken.STRING) {
                // For a NUMBER token, nextString returns the number's text, so 12 and "12" read
                // the same.
                String value = in.nextString();
                // Strips one trailing ".0", so 12.0 or "12.0" becomes "12", while "12.50" is kept
                // as it is.
                if (value != null && value.endsWith(".0")) {
                    value = value.substring(0, value.length() - 2);
                }
                return value;
            }
            // Objects, arrays and booleans are consumed and read as null, so parsing continues
            // past an unexpected shape.
            in.skipValue();
            return null;
        }

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
    }

    public static class ComplaintTypeItem implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Null when the JSON has no children key, so walking the tree needs a null check at
         * leaves.
         */
        private List<ComplaintTypeItem> children;
        private String complaintTypeDesc;
        private String complaintTypeIcon;
        private String complaintTypeName;
        @JsonAdapter(JsonAsStringAdapter.class)
        private String id;
        @JsonAdapter(JsonAsStringAdapter.class)
        private String parentId;
        private int sortOrder;

        public List<ComplaintTypeItem> getChildren() {
            return children;
        }

        public String getComplaintTypeDesc() {
            return complaintTypeDesc;
        }

        public String getComplaintTypeIcon() {
            return complaintTypeIcon;
        }

        public String getComplaintTypeName() {
            return complaintTypeName;
        }

        public String getId() {
            return id;
        }

        public String getParentId() {
            return parentId;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        /** 根分类：parentId 为空、"0" 或 "null" 字符串（不区分大小写） */
        public boolean isTopLevel() {
            // Because the adapter turns "0.0" into "0", such a parentId also counts as top level.
            return parentId == null || parentId.isEmpty() || "0".equals(parentId)
                    || "null".equalsIgnoreCase(parentId);
        }

        public void setChildren(List<ComplaintTypeItem> children) {
            this.children = children;
        }

        public void setComplaintTypeDesc(String complaintTypeDesc) {
            this.complaintTypeDesc = complaintTypeDesc;
        }

        public void setComplaintTypeIcon(String complaintTypeIcon) {
            this.complaintTypeIcon = complaintTypeIcon;
        }

        public void setComplaintTypeName(String complaintTypeName) {
            this.complaintTypeName = complaintTypeName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }
    }
}
