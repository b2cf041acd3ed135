// Part of the small working replacement for RePlugin (see RePlugin.java): the plug-in that install found.
package com.qihoo360.replugin.model;

public class PluginInfo {

    private final String name;

    public PluginInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
