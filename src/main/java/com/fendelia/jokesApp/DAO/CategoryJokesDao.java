package com.fendelia.jokesApp.DAO;

import com.fendelia.jokesApp.Entity.CategoryJokes;

import java.sql.SQLException;

/**
 * OrmLite Database Operations Object for CategoryJokes Entity
 * (Many to Many Relation)
 */
public class CategoryJokesDao extends BaseDao<CategoryJokes, Integer> {

    /**
     * Link table between categories and jokes; only inherited operations.
     */
    public CategoryJokesDao(DatabaseHelper helper) throws SQLException {
        dao = helper.getDao(CategoryJokes.class);
    }

}
