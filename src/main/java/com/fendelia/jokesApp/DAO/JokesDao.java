/*
 * Jokes data access on top of BaseDao: it lists jokes overall or by category, steps to the
 * neighbouring joke by Id within a category, and updates the favorite and view-status fields. Most
 * queries are raw SQL strings with the arguments concatenated in, read back through the DAO's raw
 * row mapper, so selected columns must line up with the Jokes entity. The favorite filter is
 * applied only when the flag is true; false means no filter, not non-favorites. Errors are printed
 * and yield null, false or 0.
 */
package com.fendelia.jokesApp.DAO;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.fendelia.jokesApp.Entity.Jokes;

import java.sql.SQLException;
import java.util.List;

/**
 * OrmLite Database Operations Object for Jokes Entity
 */
public class JokesDao extends BaseDao<Jokes, Integer> {

    public JokesDao(DatabaseHelper helper) throws SQLException {
        dao = helper.getDao(Jokes.class);
    }




    public List<Jokes> getAllJokes(Boolean isFavorite) {
        List<Jokes> list = null;
        try {
            QueryBuilder<Jokes, Integer> qb = this.getDao().queryBuilder();

            // With false the builder gets no where clause, so every joke is returned.
            if (isFavorite) {
                qb.where().eq("Favorite", isFavorite);
            }

            list = qb.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  list;
    }

    public List<Jokes> getJokesByCategory(Integer categoryId, Boolean isFavorite) {
        List<Jokes> itemList = null;
        try {
            // Joins through CategoryJokes to keep only jokes linked to the category; with no ORDER
            // BY, row order is left to SQLite.
            String sql =
                    "SELECT j.* " +
                    "FROM Jokes j, CategoryJokes cj " +
                    "WHERE j.Id=cj.JokesId " +
                    "AND cj.CategoryId='" + categoryId +"' ";
            if (isFavorite) {
                // Adds the favorite filter only for true, so false returns favorites and
                // non-favorites alike.
                sql += "AND j.Favorite='" + this.booleanToInt(isFavorite) + "' ";
            }


            RawRowMapper<Jokes> rMap = this.getDao().getRawRowMapper();

            GenericRawResults<Jokes> rawResults = this.getDao().queryRaw(sql, rMap);
            itemList = rawResults.getResults();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemList;
    }

    public Jokes getPreviousJokes(Integer categoryId, Integer jokesId, Boolean isFavorite) {
        String sql =
                "SELECT j.* " +
                "FROM Jokes j, CategoryJokes cj " +
                "WHERE j.Id=cj.JokesId " +
                "AND j.Id <'" + jokesId + "' " +
                "AND cj.CategoryId='" + categoryId + "' ";
        if (isFavorite) {
            // With the filter on, stepping skips over non-favorite jokes in the category.
            sql += "AND j.Favorite='" + this.booleanToInt(isFavorite) + "' ";
        }
        // Descending order with LIMIT 0, 1 picks the nearest lower Id: with Ids 2, 5, 8 and
        // jokesId 8 this gives 5, and with jokesId 2 no row matches and null comes back.
        sql += "ORDER BY j.Id DESC LIMIT 0, 1 ";

        return getSingleJokesBySQL(sql);
    }

    /**
     * Nearest higher Id in the category: with Ids 3, 7, 9 and jokesId 3 this gives 7; null when
     * jokesId is the highest.
     */
    public Jokes getNextJokes(Integer categoryId, Integer jokesId, Boolean isFavorite) {
        String sql =
                "SELECT j.* " +
                "FROM Jokes j, CategoryJokes cj " +
                "WHERE j.Id=cj.JokesId " +
                "AND j.Id >'" + jokesId + "' " +
                "AND cj.CategoryId='" + categoryId + "' ";
        if (isFavorite) {
            sql += "AND j.Favorite='" + this.booleanToInt(isFavorite) + "' ";
        }
        sql += "ORDER BY j.Id ASC LIMIT 0, 1 ";

        return getSingleJokesBySQL(sql);
    }


    private Jokes getSingleJokesBySQL(String sql) {
        Jokes jokes = null;

        try {
            RawRowMapper<Jokes> rMap = this.getDao().getRawRowMapper();
            List<Jokes> list = this.getDao().queryRaw(sql, rMap).getResults();
            // Keeps only the first row; an empty result or an error leaves null, which callers
            // receive as no neighbour.
            if (list != null && list.size()>0) {
                jokes = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jokes;
    }


    public boolean updateFavorite(Integer jokesId, Boolean isFavorite) {
        boolean isSuccess = false;
        try {
            // Reads the whole row, changes the flag and writes every column back; the update's row
            // count is not checked, so success only means no SQLException occurred.
            Jokes jokes = this.getDao().queryForId(jokesId);
            jokes.setFavorite(isFavorite);
            this.getDao().update(jokes);
            isSuccess = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }


    public int updateAllNewToUnread() {
        int result = 0;
        try {
            // Moves every joke in the new state to unread in one statement; the return value is
            // the number of rows changed, or 0 on error.
            String sql =
                    "UPDATE Jokes " +
                    "SET ViewStatus=" + Jokes.VIEW_STATUS_UNREAD + " " +
                    "WHERE ViewStatus=" + Jokes.VIEW_STATUS_NEW;

            result = this.getDao().updateRaw(sql);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int updateToReadById(Integer jokesId) {
        int result = 0;
        try {
            String sql =
                    "UPDATE Jokes " +
                            "SET ViewStatus=" + Jokes.VIEW_STATUS_READ + " " +
                            "WHERE Id=" + jokesId;

            // Returns the number of rows changed, so 0 means either no joke with that Id or a
            // caught error.
            result = this.getDao().updateRaw(sql);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }


    public Jokes getLastUpdatedJokes(){
        Jokes entity = null;
        try {
            // Latest UpdateDate comes first, so getFirstResult gives the most recently updated
            // joke, or null for an empty table.
            String sql =
                    "SELECT j.* " +
                    "FROM Jokes as j " +
                    "ORDER BY UpdateDate DESC LIMIT 1";

            RawRowMapper<Jokes> rMap = this.getDao().getRawRowMapper();

            GenericRawResults<Jokes> rawResults = this.getDao().queryRaw(sql, rMap);
            entity = rawResults.getFirstResult();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

}
