/*
 * Holds the server's category changes after JSON decoding: categories to add, categories to update
 * and ids to delete. CategorySyncService skips any of the three lists that is null.
 */
package com.fendelia.jokesApp.Entity;

import java.util.List;

public class CategorySync {
    public List<Category> getNewList() {
        return newList;
    }

    public void setNewList(List<Category> newList) {
        this.newList = newList;
    }

    public List<Category> getUpdateList() {
        return updateList;
    }

    public void setUpdateList(List<Category> updateList) {
        this.updateList = updateList;
    }

    public List<Integer> getDeleteList() {
        return deleteList;
    }

    public void setDeleteList(List<Integer> deleteList) {
        this.deleteList = deleteList;
    }

    private List<Category> newList;
    private List<Category> updateList;
    private List<Integer> deleteList;
}
