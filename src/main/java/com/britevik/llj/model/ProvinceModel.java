/*
 * Holds the three-level area tree as nested lists: each province holds its cities, and each city
 * (nested CityModel) holds its counties (nested CountyModel). Every list is stored and returned by
 * reference, so a picker walks from province to city to county by index. A list that was never set
 * reads null at that level.
 */
package com.britevik.llj.model;

import java.util.List;

/**
 * A province with its cities, each city with its counties (the area tree of api/Tool/Area), as
 * the address picker needs it.
 */
public class ProvinceModel {
    private int ID;
    private String Name;
    /**
     * Null until set; a caller indexing into it must check for null and for an empty list first.
     */
    private List<CityModel> CityList;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<CityModel> getCityList() {
        return CityList;
    }

    public void setCityList(List<CityModel> cityList) {
        CityList = cityList;
    }

    /**
     * One city and its counties, with the same id and name shape as a province.
     */
    public static class CityModel {
        private int ID;
        private String Name;
        private List<CountyModel> CountyList;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public List<CountyModel> getCountyList() {
            return CountyList;
        }

        public void setCountyList(List<CountyModel> countyList) {
            CountyList = countyList;
        }
    }

    /**
     * The leaf of the tree: an id and a name, with no further list below.
     */
    public static class CountyModel {
        private int ID;
        private String Name;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
