/*
 * Maps one row of the CategoryJokes link table, pairing a category with a joke through two
 * foreign-key columns; JokesSyncService writes one per category id on a synced joke.
 */
package com.fendelia.jokesApp.Entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CategoryJokes")
public class CategoryJokes {

    @DatabaseField(columnName = "Id", generatedId = true)
    private Integer id;

    @DatabaseField(columnName = "CategoryId", foreign = true)
    private Category category;

    @DatabaseField(columnName = "JokesId", foreign = true)
    private Jokes jokes;

    public CategoryJokes() {}

    public CategoryJokes(Category category, Jokes jokes) {
        this.category = category;
        this.jokes = jokes;
    }

    @Override
    public String toString() {
        // Both references must be set, or the getId call throws.
        return "CategoryId: " + category.getId() + System.getProperty("line.separator") + "JokesId: " + jokes.getId();
    }
}
