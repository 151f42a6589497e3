/*
 * Static helpers that call save, delete or update on each DBFlow model, one item at a time, and
 * read whole tables.
 */
package com.obravia.exmuseum.db;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class LocalDao {

    /**
     * Items are saved one by one with no enclosing transaction, so a failure partway leaves the
     * earlier items saved.
     */
    public static <T extends BaseModel> void insertAll(List<T> ts){
        for (T ite :ts){
            ite.save();
        }
    }

    public static <T extends BaseModel> void insert(T t){
        t.save();
    }

    public static <T extends BaseModel> void deleteAll(List<T> ts){
        for (T ite :ts){
            ite.delete();
        }
    }

    public static <T extends BaseModel> void delete(T t){
        t.delete();
    }

    public static <T extends BaseModel> void updateAll(List<T> ts){
        for (T ite :ts){
            ite.update();
        }
    }

    public static <T extends BaseModel> void update(T t){
        t.update();
    }

    /**
     * Returns every row, with no condition or ordering.
     */
    public static <T extends BaseModel> List<T> selectAll(Class<T> table){
        return new Select().from(table).queryList();
    }
}
