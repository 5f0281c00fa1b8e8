/*
 * Plain holder of one campaign row in the spam list: name, id, icon and a type string. The tick
 * state is kept as text, so callers compare strings rather than reading a boolean.
 */
package com.brironia.models;

/**
 * One campaign of the spam list; type is "true" when its box is ticked.
 */
public class SpamListModel {

    private String package_Name;
    private String package_ID;
    private String icon;
    private String type;

    public String getPackage_Name() {
        return package_Name;
    }

    public void setPackage_Name(String package_Name) {
        this.package_Name = package_Name;
    }

    public String getPackage_ID() {
        return package_ID;
    }

    public void setPackage_ID(String package_ID) {
        this.package_ID = package_ID;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
