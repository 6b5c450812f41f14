/*
 * Maps one row of the Jokes table through ORMLite annotations. The database generates the id on
 * insert, favorite is kept as an integer, and the view status is one of three constants. Only
 * favorite can be set from code; the other fields are filled when rows are read or when an object
 * is deserialized, and deserialization also supplies the category ids.
 */
package com.fendelia.jokesApp.Entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.List;

/**
 * A joke arrives from the server as not favorite and new. UpdateDate is stored as text in the
 * pattern below, like Category's ModifiedDate.
 */
@DatabaseTable(tableName = "Jokes")
public class Jokes {

    /**
     * The stored ViewStatus values; opening a joke in the details screen saves it as
     * VIEW_STATUS_READ.
     */
    public static final int VIEW_STATUS_NEW = 0;
    public static final int VIEW_STATUS_UNREAD = 1;
    public static final int VIEW_STATUS_READ = 2;

    /**
     * generatedId lets the database assign the id on create, so a new object has no id until it is
     * inserted.
     */
    @DatabaseField(columnName = "Id", generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "Name")
    private String name;

    @DatabaseField(columnName = "Details")
    private String details;

    // Stored as 1/0, which the raw queries compare with and read back.
    @DatabaseField(columnName = "Favorite", dataType = DataType.BOOLEAN_INTEGER)
    private Boolean favorite = false;

    /**
     * Defaults to new, so an object made by the no-arg constructor starts unseen unless a stored
     * value replaces it.
     */
    @DatabaseField(columnName = "ViewStatus")
    private Integer viewStatus = VIEW_STATUS_NEW;

    /**
     * The Gson date format in JsonUtils uses the same pattern, so dates from the server parse and
     * store the same way.
     */
    @DatabaseField(columnName = "UpdateDate", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date updateDate;

    // Sent by the server to link the joke; not a column.
    private List<Integer> categoryIds;

    /**
     * ORMLite uses this no-argument constructor to build instances when it reads rows.
     */
    public Jokes() {}

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public Integer getViewStatus() {
        return viewStatus;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public List<Integer> getCategoryIds() {
        return categoryIds;
    }
}
