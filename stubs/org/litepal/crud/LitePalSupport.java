/*
 * Stand-in for LitePal's model base (org.litepal.guolindev:core), which no registry here serves;
 * see org.litepal.LitePal. A model that declares an "id" field sees its row id there.
 */
package org.litepal.crud;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    private transient long baseObjId;

    /** Inserts the model, or updates its row once it has one. */
    public synchronized boolean save() {
        if (baseObjId > 0 && update(baseObjId) > 0) {
            return true;
        }
        long id = LitePal.db(getClass()).insert(LitePal.table(getClass()), null, LitePal.values(this));
        if (id == -1) {
            return false;
        }
        assignId(id);
        return true;
    }

    /** Updates every row of this model's table with its values, or saves it when there is none. */
    @SuppressWarnings("unchecked")
    public synchronized boolean saveOrUpdate() {
        LitePalSupport first = LitePal.findFirst((Class<LitePalSupport>) getClass());
        if (first == null) {
            return save();
        }
        LitePal.db(getClass()).update(LitePal.table(getClass()), LitePal.values(this), null, null);
        assignId(first.baseObjId);
        return true;
    }

    /** Writes this model's non-null values to row id; returns the number of rows changed. */
    public synchronized int update(long id) {
        // Fields at 0 or false are written too; LitePal's update skips default values unless
        // setToDefault names them.
        return LitePal.db(getClass()).update(LitePal.table(getClass()), LitePal.values(this), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public void assignId(long id) {
        baseObjId = id;
        try {
            // Only a public id field gets the id here; LitePal also fills a private one.
            Field field = getClass().getField("id");
            field.setLong(this, id);
        } catch (NoSuchFieldException ignored) {
            // this model does not expose its id
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
