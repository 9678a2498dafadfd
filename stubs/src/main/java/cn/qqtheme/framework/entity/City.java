// Replacement for AndroidPicker's City entity (not on Maven Central): an Area.
package cn.qqtheme.framework.entity;

public class City extends Area {

    public City() {
    }

    public City(String areaId, String areaName) {
        super(areaId, areaName);
    }
}
