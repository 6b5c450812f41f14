/*
 * Category data access on top of BaseDao, built from a DatabaseHelper's OrmLite DAO. Besides the
 * inherited CRUD calls, it runs raw SQL that joins Category, CategoryJokes and Jokes to attach a
 * per-category JokesCount. Each row is mapped back to Category with the DAO's raw row mapper, so
 * selected column names must match the entity's fields. Errors are printed and yield null.
 */
package com.fendelia.jokesApp.DAO;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.fendelia.jokesApp.Entity.Category;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * OrmLite Database Operations Object for Category Entity
 */

public class CategoryDao extends BaseDao<Category, Integer> {

    public CategoryDao(DatabaseHelper helper) throws SQLException {
        // Lets the SQLException from getDao propagate, so no CategoryDao exists without a DAO
        // behind it.
        dao = helper.getDao(Category.class);
    }


    /************************* For Test ************************/
    public List<Category> getDemoList() {
        // Fixed in-memory list that never touches the database.
        List<Category> list = new ArrayList<Category>();
        list.add(new Category("বাংলা"));
        list.add(new Category("First"));
        list.add(new Category("Second"));
        list.add(new Category("Third"));

        return list;
    }



    /************************** Raw Query *****************************/
    public List<Category> getAllCategoryWithJokesCount() {
        List<Category> itemList = null;
        try {
            // Inner joins drop a category with no linked jokes, and count(*) counts its link rows;
            // e.g. a category linked to 3 jokes comes back with JokesCount 3.
            String sql =
                    "SELECT c.Id, c.Name, c.Rank, c.ModifiedDate, count(*) as JokesCount " +
                            "FROM Category as c, CategoryJokes as cj, Jokes j " +
                            "WHERE c.Id=cj.CategoryId " +
                            "AND j.Id=cj.JokesId " +
                            "GROUP BY c.Id";

            // The raw row mapper fills Category fields by column name, which is why the count is
            // aliased as JokesCount.
            RawRowMapper<Category> rMap = this.getDao().getRawRowMapper();

            GenericRawResults<Category> rawResults = this.getDao().queryRaw(sql, rMap);
            itemList = rawResults.getResults();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemList;
    }

    public List<Category> getAllCategoryWithJokesCountByFavorite(Boolean isFavorite) {
        List<Category> itemList = null;
        try {
            // Same join with the flag inlined as 1 or 0, so only jokes whose Favorite matches are
            // counted, and a category with no matching jokes is left out.
            String sql =
                    "SELECT c.Id, c.Name, c.Rank, c.ModifiedDate, count(*) as JokesCount " +
                    "FROM Category as c, CategoryJokes as cj, Jokes j " +
                    "WHERE c.Id=cj.CategoryId " +
                    "AND j.Id=cj.JokesId " +
                    "AND j.Favorite=" + this.booleanToInt(isFavorite) + " " +
                    "GROUP BY c.Id";

            RawRowMapper<Category> rMap = this.getDao().getRawRowMapper();

            GenericRawResults<Category> rawResults = this.getDao().queryRaw(sql, rMap);
            itemList = rawResults.getResults();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemList;
    }

    public Category getLastModifiedCategory() {
        Category entity = null;
        try {
            // A constant 0 JokesCount is selected so this row has the same columns as the counting
            // queries.
            String sql =
                    "SELECT c.Id, c.Name, c.Rank, c.ModifiedDate, 0 JokesCount " +
                            "FROM Category as c " +
                            "ORDER BY ModifiedDate DESC LIMIT 1";

            RawRowMapper<Category> rMap = this.getDao().getRawRowMapper();

            GenericRawResults<Category> rawResults = this.getDao().queryRaw(sql, rMap);
            // getFirstResult gives the row with the latest ModifiedDate, or null when the table is
            // empty.
            entity = rawResults.getFirstResult();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

}
