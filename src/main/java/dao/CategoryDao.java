/*
 * Room access to the category table: read all rows in id order, insert one, delete all.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import entity.Category;

import java.util.List;

/** Categories of feed sources (table category). */
@Dao
public interface CategoryDao {
    @Query("SELECT * FROM category ORDER BY id")
    List<Category> getAll();

    @Insert
    long insert(Category category);

    @Query("DELETE FROM category")
    void clear();
}
