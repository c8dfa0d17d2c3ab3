/*
 * One paid package of a plugin held in RetItem's package list: its name, price and duration (a
 * count of months, weeks or days), with getter and setter pairs. The fields are also public, as in
 * RetItem.
 */
package com.jalvaro.model;

public class PluginPackagesItem {
    public String PackageName;
    public String PackagePrice;
    /** How many duration bases the package lasts, e.g. "3". */
    public String DurationUnit;
    /** "m", "w" or "d": months, weeks or days. */
    public String DurationBase;

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public String getPackagePrice() {
        return PackagePrice;
    }

    public void setPackagePrice(String packagePrice) {
        PackagePrice = packagePrice;
    }

    public String getDurationUnit() {
        return DurationUnit;
    }

    public void setDurationUnit(String durationUnit) {
        DurationUnit = durationUnit;
    }

    public String getDurationBase() {
        return DurationBase;
    }

    public void setDurationBase(String durationBase) {
        DurationBase = durationBase;
    }
}
