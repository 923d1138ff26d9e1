/*
 * Describes one installed navigation app by its package name, display name and TypeMap kind. All
 * three fields have setters, so an instance can be filled in step by step.
 */
package com.app.tchwyyj.bean;

import com.app.tchwyyj.enmu.TypeMap;

/**
 * A navigation app on the device. Stored as JSON under pref "defaultMap".
 */
public class MapPickerBean {

    private String pkgName;
    private String name;
    private TypeMap typeMap;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TypeMap getTypeMap() {
        return typeMap;
    }

    public void setTypeMap(TypeMap typeMap) {
        this.typeMap = typeMap;
    }
}
