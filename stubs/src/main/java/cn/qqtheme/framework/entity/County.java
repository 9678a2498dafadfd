// Replacement for AndroidPicker's County entity (not on Maven Central): an Area.
package cn.qqtheme.framework.entity;

public class County extends Area {

    public County() {
    }

    public County(String areaId, String areaName) {
        super(areaId, areaName);
    }
}
