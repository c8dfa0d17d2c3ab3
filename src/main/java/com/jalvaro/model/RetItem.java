/*
 * Holds one plugin's name, description, free flag and list of PluginPackagesItem packages, with
 * getter and setter pairs. The fields are also public, so callers can read or overwrite them
 * directly.
 */
package com.jalvaro.model;

import java.util.ArrayList;

public class RetItem {
    /**
     * This is a boxed Boolean that starts as null, and getPluginFree returns it as is, so unboxing
     * the result into a boolean throws NullPointerException until it has been set.
     */
    public Boolean isPluginFree;
    public String PluginName;
    public String PluginDescription;
    public ArrayList<PluginPackagesItem> packages;

    public ArrayList<PluginPackagesItem> getPackages() {
        return packages;
    }

    public void setPackages( ArrayList<PluginPackagesItem> packages) {
        this.packages = packages;
    }

    public String getPluginName() {
        return PluginName;
    }

    public void setPluginName(String pluginName) {
        PluginName = pluginName;
    }

    public String getPluginDescription() {
        return PluginDescription;
    }

    public void setPluginDescription(String pluginDescription) {
        PluginDescription = pluginDescription;
    }

    public Boolean getPluginFree() {
        return isPluginFree;
    }

    public void setPluginFree(Boolean pluginFree) {
        isPluginFree = pluginFree;
    }
}
