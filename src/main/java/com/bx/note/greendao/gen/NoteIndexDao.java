/*
 * Maps NoteIndex objects to rows of the SQLite table NOTE_INDEX and back, with the string NoteId
 * as primary key. The AbstractDao base class calls bindValues to fill insert and update statements
 * and calls readKey and readEntity to turn cursor rows into objects. Four places share one column
 * order: the Properties ordinals, the createTable column list, the bind indices (always ordinal +
 * 1) and the cursor offsets (offset + ordinal), so a column change has to be made in all of them.
 * Booleans are stored as 0/1 integers, and the three list fields are stored as TEXT through
 * converter instances that the DAO holds and uses for both reads and writes.
 */
package com.bx.note.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.LabelBean;
import com.bx.note.bean.NoteIndex;
import com.bx.note.db.converter.EditDataBeanConvert;
import com.bx.note.db.converter.LabelBeanConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTE_INDEX".
*/
public class NoteIndexDao extends AbstractDao<NoteIndex, String> {

    /**
     * The same name is written out again as a literal in createTable and dropTable, so renaming
     * the table means editing those strings too.
     */
    public static final String TABLENAME = "NOTE_INDEX";

    /**
     * Properties of entity NoteIndex.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, property name, primary-key flag and column
         * name. Only NoteId has the key flag set. The ordinal fixes the column position: Title has
         * ordinal 4, so it is bound at index 5 and read from cursor offset + 4.
         */
        public final static Property NoteId = new Property(0, String.class, "NoteId", true, "NOTE_ID");
        public final static Property IndexId = new Property(1, String.class, "IndexId", false, "INDEX_ID");
        public final static Property CreateDT = new Property(2, String.class, "CreateDT", false, "CREATE_DT");
        /**
         * createTime is a primitive long, so its column is NOT NULL and it is read with no null
         * check; the same applies to every int, long and boolean property.
         */
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property MakeTime = new Property(6, String.class, "makeTime", false, "MAKE_TIME");
        public final static Property Week = new Property(7, String.class, "week", false, "WEEK");
        public final static Property RemindTime = new Property(8, String.class, "remindTime", false, "REMIND_TIME");
        public final static Property RemindTimeLong = new Property(9, long.class, "remindTimeLong", false, "REMIND_TIME_LONG");
        /**
         * The boolean properties are kept in INTEGER columns as 1 for true and 0 for false.
         */
        public final static Property IsDone = new Property(10, boolean.class, "isDone", false, "IS_DONE");
        public final static Property IsDel = new Property(11, boolean.class, "isDel", false, "IS_DEL");
        public final static Property IsFavourite = new Property(12, boolean.class, "isFavourite", false, "IS_FAVOURITE");
        public final static Property IsLock = new Property(13, boolean.class, "isLock", false, "IS_LOCK");
        public final static Property CategoryName = new Property(14, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property IsRemove = new Property(15, boolean.class, "isRemove", false, "IS_REMOVE");
        public final static Property Year = new Property(16, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(17, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(18, int.class, "day", false, "DAY");
        public final static Property Version = new Property(19, String.class, "version", false, "VERSION");
        public final static Property LastVersion = new Property(20, String.class, "lastVersion", false, "LAST_VERSION");
        /**
         * The type is String.class because the column holds TEXT, but the entity holds a
         * List<EditDataBean> that imgListConverter turns into text and back; LabelBeanList and
         * AudioBeanList follow the same pattern.
         */
        public final static Property ImgList = new Property(21, String.class, "imgList", false, "IMG_LIST");
        public final static Property LabelBeanList = new Property(22, String.class, "labelBeanList", false, "LABEL_BEAN_LIST");
        public final static Property AudioBeanList = new Property(23, String.class, "audioBeanList", false, "AUDIO_BEAN_LIST");
        public final static Property IsLoading = new Property(24, boolean.class, "isLoading", false, "IS_LOADING");
        public final static Property RootVersion = new Property(25, int.class, "rootVersion", false, "ROOT_VERSION");
        public final static Property NoteServiceType = new Property(26, String.class, "noteServiceType", false, "NOTE_SERVICE_TYPE");
        public final static Property ReviewTime = new Property(27, String.class, "reviewTime", false, "REVIEW_TIME");
    }

    /**
     * imgList and audioBeanList each have their own EditDataBeanConvert instance, although both
     * use the same converter class.
     */
    private final EditDataBeanConvert imgListConverter = new EditDataBeanConvert();
    private final LabelBeanConvert labelBeanListConverter = new LabelBeanConvert();
    private final EditDataBeanConvert audioBeanListConverter = new EditDataBeanConvert();

    public NoteIndexDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors pass their arguments straight to AbstractDao; this one also passes the
     * DaoSession.
     */
    public NoteIndexDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS the statement does nothing when the table is already there; without
        // it SQLite raises an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive-backed columns are declared NOT NULL and reference-backed ones are nullable
        // TEXT. The trailing comments give the ordinal that each column's bind index and cursor
        // offset are based on.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_INDEX\" (" + //
                "\"NOTE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: NoteId
                "\"INDEX_ID\" TEXT," + // 1: IndexId
                "\"CREATE_DT\" TEXT," + // 2: CreateDT
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"TITLE\" TEXT," + // 4: title
                "\"CONTENT\" TEXT," + // 5: content
                "\"MAKE_TIME\" TEXT," + // 6: makeTime
                "\"WEEK\" TEXT," + // 7: week
                "\"REMIND_TIME\" TEXT," + // 8: remindTime
                "\"REMIND_TIME_LONG\" INTEGER NOT NULL ," + // 9: remindTimeLong
                "\"IS_DONE\" INTEGER NOT NULL ," + // 10: isDone
                "\"IS_DEL\" INTEGER NOT NULL ," + // 11: isDel
                "\"IS_FAVOURITE\" INTEGER NOT NULL ," + // 12: isFavourite
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 13: isLock
                "\"CATEGORY_NAME\" TEXT," + // 14: categoryName
                "\"IS_REMOVE\" INTEGER NOT NULL ," + // 15: isRemove
                "\"YEAR\" INTEGER NOT NULL ," + // 16: year
                "\"MONTH\" INTEGER NOT NULL ," + // 17: month
                "\"DAY\" INTEGER NOT NULL ," + // 18: day
                "\"VERSION\" TEXT," + // 19: version
                "\"LAST_VERSION\" TEXT," + // 20: lastVersion
                "\"IMG_LIST\" TEXT," + // 21: imgList
                "\"LABEL_BEAN_LIST\" TEXT," + // 22: labelBeanList
                "\"AUDIO_BEAN_LIST\" TEXT," + // 23: audioBeanList
                "\"IS_LOADING\" INTEGER NOT NULL ," + // 24: isLoading
                "\"ROOT_VERSION\" INTEGER NOT NULL ," + // 25: rootVersion
                "\"NOTE_SERVICE_TYPE\" TEXT," + // 26: noteServiceType
                "\"REVIEW_TIME\" TEXT);"); // 27: reviewTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets the drop succeed when the table is missing; without it SQLite raises an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_INDEX\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteIndex entity) {
        // Statements are reused between entities, and null fields are skipped rather than bound.
        // Clearing first makes each skipped parameter NULL instead of leaving the previous
        // entity's value in place.
        stmt.clearBindings();
 
        String NoteId = entity.getNoteId();
        if (NoteId != null) {
            // A null NoteId is left unbound and written as NULL, which the NOT NULL primary-key
            // column rejects.
            stmt.bindString(1, NoteId);
        }
 
        String IndexId = entity.getIndexId();
        if (IndexId != null) {
            stmt.bindString(2, IndexId);
        }
 
        String CreateDT = entity.getCreateDT();
        if (CreateDT != null) {
            stmt.bindString(3, CreateDT);
        }
        // Primitive fields are bound every time, with no null branch.
        stmt.bindLong(4, entity.getCreateTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String makeTime = entity.getMakeTime();
        if (makeTime != null) {
            stmt.bindString(7, makeTime);
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(8, week);
        }
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(9, remindTime);
        }
        stmt.bindLong(10, entity.getRemindTimeLong());
        // A boolean true is stored as 1L and false as 0L; readEntity turns any non-zero value back
        // into true.
        stmt.bindLong(11, entity.getIsDone() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDel() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsFavourite() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsLock() ? 1L: 0L);
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(15, categoryName);
        }
        stmt.bindLong(16, entity.getIsRemove() ? 1L: 0L);
        stmt.bindLong(17, entity.getYear());
        stmt.bindLong(18, entity.getMonth());
        stmt.bindLong(19, entity.getDay());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(20, version);
        }
 
        String lastVersion = entity.getLastVersion();
        if (lastVersion != null) {
            stmt.bindString(21, lastVersion);
        }
 
        List<EditDataBean> imgList = entity.getImgList();
        if (imgList != null) {
            // Only a non-null list goes through the converter. A null list is left unbound and
            // stored as NULL, and readEntity turns that back into null without calling the
            // converter.
            stmt.bindString(22, imgListConverter.convertToDatabaseValue(imgList));
        }
 
        List<LabelBean> labelBeanList = entity.getLabelBeanList();
        if (labelBeanList != null) {
            stmt.bindString(23, labelBeanListConverter.convertToDatabaseValue(labelBeanList));
        }
 
        List<EditDataBean> audioBeanList = entity.getAudioBeanList();
        if (audioBeanList != null) {
            stmt.bindString(24, audioBeanListConverter.convertToDatabaseValue(audioBeanList));
        }
        stmt.bindLong(25, entity.getIsLoading() ? 1L: 0L);
        // The int rootVersion is widened to long for bindLong.
        stmt.bindLong(26, entity.getRootVersion());
 
        String noteServiceType = entity.getNoteServiceType();
        if (noteServiceType != null) {
            stmt.bindString(27, noteServiceType);
        }
 
        String reviewTime = entity.getReviewTime();
        if (reviewTime != null) {
            // Index 28 is the last placeholder, matching ordinal 27 for ReviewTime.
            stmt.bindString(28, reviewTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteIndex entity) {
        stmt.clearBindings();
 
        String NoteId = entity.getNoteId();
        if (NoteId != null) {
            stmt.bindString(1, NoteId);
        }
 
        String IndexId = entity.getIndexId();
        if (IndexId != null) {
            stmt.bindString(2, IndexId);
        }
 
        String CreateDT = entity.getCreateDT();
        if (CreateDT != null) {
            stmt.bindString(3, CreateDT);
        }
        stmt.bindLong(4, entity.getCreateTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String makeTime = entity.getMakeTime();
        if (makeTime != null) {
            stmt.bindString(7, makeTime);
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(8, week);
        }
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(9, remindTime);
        }
        stmt.bindLong(10, entity.getRemindTimeLong());
        stmt.bindLong(11, entity.getIsDone() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDel() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsFavourite() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsLock() ? 1L: 0L);
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(15, categoryName);
        }
        stmt.bindLong(16, entity.getIsRemove() ? 1L: 0L);
        stmt.bindLong(17, entity.getYear());
        stmt.bindLong(18, entity.getMonth());
        stmt.bindLong(19, entity.getDay());
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(20, version);
        }
 
        String lastVersion = entity.getLastVersion();
        if (lastVersion != null) {
            stmt.bindString(21, lastVersion);
        }
 
        List<EditDataBean> imgList = entity.getImgList();
        if (imgList != null) {
            stmt.bindString(22, imgListConverter.convertToDatabaseValue(imgList));
        }
 
        List<LabelBean> labelBeanList = entity.getLabelBeanList();
        if (labelBeanList != null) {
            stmt.bindString(23, labelBeanListConverter.convertToDatabaseValue(labelBeanList));
        }
 
        List<EditDataBean> audioBeanList = entity.getAudioBeanList();
        if (audioBeanList != null) {
            stmt.bindString(24, audioBeanListConverter.convertToDatabaseValue(audioBeanList));
        }
        stmt.bindLong(25, entity.getIsLoading() ? 1L: 0L);
        stmt.bindLong(26, entity.getRootVersion());
 
        String noteServiceType = entity.getNoteServiceType();
        if (noteServiceType != null) {
            stmt.bindString(27, noteServiceType);
        }
 
        String reviewTime = entity.getReviewTime();
        if (reviewTime != null) {
            stmt.bindString(28, reviewTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. The offset lets the entity's columns
        // begin after other columns in the same cursor row, and a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public NoteIndex readEntity(Cursor cursor, int offset) {
        // The 28 arguments are positional, so their order has to match the NoteIndex constructor's
        // parameters as well as the column order. Nullable TEXT columns are checked with isNull
        // first, while primitive columns are read directly because the schema declares them NOT
        // NULL.
        NoteIndex entity = new NoteIndex( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // NoteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // IndexId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CreateDT
            cursor.getLong(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // makeTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // week
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remindTime
            cursor.getLong(offset + 9), // remindTimeLong
            cursor.getShort(offset + 10) != 0, // isDone
            cursor.getShort(offset + 11) != 0, // isDel
            cursor.getShort(offset + 12) != 0, // isFavourite
            cursor.getShort(offset + 13) != 0, // isLock
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // categoryName
            cursor.getShort(offset + 15) != 0, // isRemove
            cursor.getInt(offset + 16), // year
            cursor.getInt(offset + 17), // month
            cursor.getInt(offset + 18), // day
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // version
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // lastVersion
            cursor.isNull(offset + 21) ? null : imgListConverter.convertToEntityProperty(cursor.getString(offset + 21)), // imgList
            cursor.isNull(offset + 22) ? null : labelBeanListConverter.convertToEntityProperty(cursor.getString(offset + 22)), // labelBeanList
            cursor.isNull(offset + 23) ? null : audioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 23)), // audioBeanList
            cursor.getShort(offset + 24) != 0, // isLoading
            cursor.getInt(offset + 25), // rootVersion
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // noteServiceType
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // reviewTime
        );
        // Each call builds a new object; the overload below fills an existing one instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoteIndex entity, int offset) {
        // Overwrites every field of the given entity, including its key, from the row at this
        // offset, in the same column order as the constructor call above.
        entity.setNoteId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIndexId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateDT(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMakeTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeek(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemindTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemindTimeLong(cursor.getLong(offset + 9));
        // getShort(...) != 0 gives true for any non-zero value, so a stored 1 reads as true and 0
        // reads as false.
        entity.setIsDone(cursor.getShort(offset + 10) != 0);
        entity.setIsDel(cursor.getShort(offset + 11) != 0);
        entity.setIsFavourite(cursor.getShort(offset + 12) != 0);
        entity.setIsLock(cursor.getShort(offset + 13) != 0);
        entity.setCategoryName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsRemove(cursor.getShort(offset + 15) != 0);
        entity.setYear(cursor.getInt(offset + 16));
        entity.setMonth(cursor.getInt(offset + 17));
        entity.setDay(cursor.getInt(offset + 18));
        entity.setVersion(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLastVersion(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // A NULL column sets the list to null without calling the converter; otherwise the stored
        // text is turned back into a list.
        entity.setImgList(cursor.isNull(offset + 21) ? null : imgListConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setLabelBeanList(cursor.isNull(offset + 22) ? null : labelBeanListConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setAudioBeanList(cursor.isNull(offset + 23) ? null : audioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setIsLoading(cursor.getShort(offset + 24) != 0);
        entity.setRootVersion(cursor.getInt(offset + 25));
        entity.setNoteServiceType(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setReviewTime(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    @Override
    protected final String updateKeyAfterInsert(NoteIndex entity, long rowId) {
        // The key is the entity's own NoteId, not the SQLite row id, so rowId is ignored. For
        // example, inserting a note whose id is "n1" returns "n1" whatever row id SQLite assigns.
        return entity.getNoteId();
    }
    
    @Override
    public String getKey(NoteIndex entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getNoteId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteIndex entity) {
        // Unlike getKey, this expects a non-null entity. It reports a key only when NoteId has
        // been set.
        return entity.getNoteId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that NoteIndex objects can be changed and written
        // back, for example through update calls.
        return true;
    }
    
}
