// Replacement for AndroidPicker's Province entity (not on Maven Central): an Area.
package cn.qqtheme.framework.entity;

public class Province extends Area {

    public Province() {
    }

    public Province(String areaId, String areaName) {
        super(areaId, areaName);
    }
}
