/*
 * Maps a row of the Category table through ORMLite annotations. It also formats a category either
 * as a title showing joke counts or as a two-line Id and Name text. The modified date is what the
 * category sync sends to the server.
 */
package com.fendelia.jokesApp.Entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "Category")
public class Category implements Serializable {

    /**
     * Filled in by the database when a row is created.
     */
    @DatabaseField(columnName = "Id", generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "Name")
    private String name;

    @DatabaseField(columnName = "Rank")
    private Integer rank;

    /**
     * Stored as text in this pattern, whose string order matches date order.
     */
    @DatabaseField(columnName = "ModifiedDate", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date ModifiedDate;

    @DatabaseField(columnName = "JokesCount")
    private Integer jokesCount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Date getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public Integer getJokesCount() {
        return jokesCount;
    }

    public void setJokesCount(Integer jokesCount) {
        this.jokesCount = jokesCount;
    }

    public Category() {}

    public Category(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return toString(false);
    }

    public String toString(boolean forTitle) {
        return toString(forTitle, 0);
    }

    /**
     * With forTitle, jokesNo 3 and a JokesCount of 12 give "Name  (3/12)"; jokesNo 0 or less gives
     * "Name  (12)", and a null count prints as null. Without forTitle, jokesNo is ignored.
     */
    public String toString(boolean forTitle, int jokesNo) {
        String val = "";
        if (forTitle) {
            val = getName() + "  (";
            val += jokesNo > 0 ? (jokesNo + "/") : "";
            val += getJokesCount() + ")";
        }
        else {
            val = "Id: " + id + System.getProperty("line.separator");
            val += "Name: " + name;
        }
        return val;
    }
}
