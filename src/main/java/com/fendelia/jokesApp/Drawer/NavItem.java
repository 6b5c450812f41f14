/*
 * Serializable value holder for one navigation drawer entry: id, level number, icon resource, name
 * and visibility. Only the name can change after construction.
 */
package com.fendelia.jokesApp.Drawer;

import java.io.Serializable;

/**
 * A drawer entry; the name doubles as the action bar title.
 */
public class NavItem implements Serializable {
    private Integer id;
    private Integer levelNo;
    private int icon;
    private String name;
    private boolean visible;

    /**
     * The int arguments are boxed into the Integer fields, so getId and getLevelNo never return
     * null for an item built here.
     */
    public NavItem(int id, int levelNo, int icon, String name, boolean visible) {
        this.id = id;
        this.levelNo = levelNo;
        this.icon = icon;
        this.name = name;
        this.visible = visible;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLevelNo() {
        return levelNo;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
