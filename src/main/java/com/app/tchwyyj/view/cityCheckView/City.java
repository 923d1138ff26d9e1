package com.app.tchwyyj.view.cityCheckView;

/**
 * A city of the city list. pinyi is its pinyin; the list is sorted and indexed by its first letter.
 */
public class City {

    private String name;
    private String pinyi;

    public City(String name, String pinyi) {
        this.name = name;
        this.pinyi = pinyi;
    }

    public String getName() {
        return name;
    }

    public String getPinyi() {
        return pinyi;
    }
}
