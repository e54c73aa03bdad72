/*
 * A picker entry holding a name and a list of CityBean, each with its own list of area name
 * strings, forming a three-level name tree. It implements PickerItem by returning the name as the
 * text the picker shows.
 */
package com.renvodex.mi.common.entity;

import java.util.List;

import app.shop.listener.PickerItem;

public class JsonBean implements PickerItem {

    private String name;
    /**
     * The field is named city, but its accessors are getCityList/setCityList, so JavaBeans-style
     * naming sees a property called cityList.
     */
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
