/*
 * Maps TaskBean objects to rows of the TASK_BEAN SQLite table and back, on top of greenDAO's
 * AbstractDao. The Properties ordinals, the column order in createTable, the 1-based bind indexes
 * in both bindValues methods and the cursor offsets in readKey and both readEntity methods all
 * describe one column layout, so they must change together. Writing goes through bindValues, which
 * turns the enum, list and ColumnBean fields into integers or strings through the converter
 * fields. Reading turns them back through the same converter instances. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity so later updates and deletes can find
 * it by key.
 */
package com.bx.note.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bx.note.bean.ColumnBean;
import com.bx.note.bean.EditData;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.LabelBean;
import com.bx.note.bean.TaskBean;
import com.bx.note.db.converter.ColumnBeanConvert;
import com.bx.note.db.converter.EditDataBeanConvert;
import com.bx.note.db.converter.EditDataConvert;
import com.bx.note.db.converter.LabelBeanConvert;
import com.bx.note.db.converter.RecordAudioBeanConvert;
import com.bx.note.db.converter.StringConvert;
import com.bx.note.db.converter.TaskTypeConvert;
import com.bx.note.model.TaskType;
import com.bx.note.view.record_audio_view.RecordAudioBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TASK_BEAN".
*/
public class TaskBeanDao extends AbstractDao<TaskBean, Long> {

    /**
     * Table name used in SQL; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "TASK_BEAN";

    /**
     * Properties of entity TaskBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal here is the cursor offset used by readEntity, and ordinal plus one is the
         * bind index used by bindValues. For example, Title has ordinal 2, so it is read at offset
         * + 2 and bound at index 3. The true flag marks this as the primary key, stored in the
         * "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as Integer because the column holds the integer taskTypeConverter produces, not
         * the TaskType object the entity exposes.
         */
        public final static Property TaskType = new Property(1, Integer.class, "taskType", false, "TASK_TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property MakeTime = new Property(4, String.class, "makeTime", false, "MAKE_TIME");
        /**
         * Primitive long, so the column is NOT NULL and readers take the value without an isNull
         * check.
         */
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property RemindTime = new Property(6, String.class, "remindTime", false, "REMIND_TIME");
        public final static Property RemindTimeLong = new Property(7, long.class, "remindTimeLong", false, "REMIND_TIME_LONG");
        /**
         * Column holds a string made by imageListConverter, not the list itself; query conditions
         * on it compare against that string form.
         */
        public final static Property ImageList = new Property(8, String.class, "imageList", false, "IMAGE_LIST");
        public final static Property ImgList = new Property(9, String.class, "imgList", false, "IMG_LIST");
        public final static Property Token = new Property(10, String.class, "token", false, "TOKEN");
        public final static Property LabelBeanList = new Property(11, String.class, "labelBeanList", false, "LABEL_BEAN_LIST");
        public final static Property EditDataList = new Property(12, String.class, "editDataList", false, "EDIT_DATA_LIST");
        public final static Property EditDataBeanList = new Property(13, String.class, "editDataBeanList", false, "EDIT_DATA_BEAN_LIST");
        public final static Property RecordAudioBeanList = new Property(14, String.class, "recordAudioBeanList", false, "RECORD_AUDIO_BEAN_LIST");
        public final static Property AudioBeanList = new Property(15, String.class, "audioBeanList", false, "AUDIO_BEAN_LIST");
        public final static Property Year = new Property(16, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(17, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(18, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(19, int.class, "hour", false, "HOUR");
        public final static Property Min = new Property(20, int.class, "min", false, "MIN");
        public final static Property Week = new Property(21, String.class, "week", false, "WEEK");
        /**
         * Stored as INTEGER 1 or 0; bindValues writes exactly those, and readEntity treats any
         * nonzero value as true.
         */
        public final static Property IsDone = new Property(22, boolean.class, "isDone", false, "IS_DONE");
        public final static Property IsDel = new Property(23, boolean.class, "isDel", false, "IS_DEL");
        public final static Property DelTime = new Property(24, long.class, "delTime", false, "DEL_TIME");
        public final static Property IsFavourite = new Property(25, boolean.class, "isFavourite", false, "IS_FAVOURITE");
        public final static Property BgColorStr = new Property(26, String.class, "bgColorStr", false, "BG_COLOR_STR");
        public final static Property IsLock = new Property(27, boolean.class, "isLock", false, "IS_LOCK");
        /**
         * Although typed String here, the entity side is a ColumnBean that typeNameConverter turns
         * into and out of this text column.
         */
        public final static Property TypeName = new Property(28, String.class, "typeName", false, "TYPE_NAME");
        public final static Property IsRemove = new Property(29, boolean.class, "isRemove", false, "IS_REMOVE");
        public final static Property Version = new Property(30, String.class, "version", false, "VERSION");
        /**
         * Highest ordinal; the table has 32 columns, so bind indexes run from 1 to 32 and cursor
         * offsets from offset + 0 to offset + 31.
         */
        public final static Property LastVersion = new Property(31, String.class, "lastVersion", false, "LAST_VERSION");
    }
    /**
     * Converter instances live for the life of this DAO and serve both directions, so the string a
     * converter writes in bindValues is the string the same converter parses back in readEntity.
     */
    private final TaskTypeConvert taskTypeConverter = new TaskTypeConvert();
    private final StringConvert imageListConverter = new StringConvert();
    /**
     * Holds the converter for the imgList column; editDataBeanListConverter and
     * audioBeanListConverter use the same converter class for their columns.
     */
    private final EditDataBeanConvert imgListConverter = new EditDataBeanConvert();
    private final LabelBeanConvert labelBeanListConverter = new LabelBeanConvert();
    private final EditDataConvert editDataListConverter = new EditDataConvert();
    private final EditDataBeanConvert editDataBeanListConverter = new EditDataBeanConvert();
    private final RecordAudioBeanConvert recordAudioBeanListConverter = new RecordAudioBeanConvert();
    private final EditDataBeanConvert audioBeanListConverter = new EditDataBeanConvert();
    /**
     * Converts the single ColumnBean in typeName to and from a string for the TYPE_NAME column.
     */
    private final ColumnBeanConvert typeNameConverter = new ColumnBeanConvert();


    /**
     * Builds a DAO with no session, so the DAO only has its configuration to work from.
     */
    public TaskBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO tied to a DaoSession, which AbstractDao keeps for session-level work.
     */
    public TaskBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because readEntity reads by
        // position, not by name. Only the columns for primitive fields are NOT NULL; the others
        // may hold NULL. "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it
        // unbound gets a new id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TASK_TYPE\" INTEGER," + // 1: taskType
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"MAKE_TIME\" TEXT," + // 4: makeTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"REMIND_TIME\" TEXT," + // 6: remindTime
                "\"REMIND_TIME_LONG\" INTEGER NOT NULL ," + // 7: remindTimeLong
                "\"IMAGE_LIST\" TEXT," + // 8: imageList
                "\"IMG_LIST\" TEXT," + // 9: imgList
                "\"TOKEN\" TEXT," + // 10: token
                "\"LABEL_BEAN_LIST\" TEXT," + // 11: labelBeanList
                "\"EDIT_DATA_LIST\" TEXT," + // 12: editDataList
                "\"EDIT_DATA_BEAN_LIST\" TEXT," + // 13: editDataBeanList
                "\"RECORD_AUDIO_BEAN_LIST\" TEXT," + // 14: recordAudioBeanList
                "\"AUDIO_BEAN_LIST\" TEXT," + // 15: audioBeanList
                "\"YEAR\" INTEGER NOT NULL ," + // 16: year
                "\"MONTH\" INTEGER NOT NULL ," + // 17: month
                "\"DAY\" INTEGER NOT NULL ," + // 18: day
                "\"HOUR\" INTEGER NOT NULL ," + // 19: hour
                "\"MIN\" INTEGER NOT NULL ," + // 20: min
                "\"WEEK\" TEXT," + // 21: week
                "\"IS_DONE\" INTEGER NOT NULL ," + // 22: isDone
                "\"IS_DEL\" INTEGER NOT NULL ," + // 23: isDel
                "\"DEL_TIME\" INTEGER NOT NULL ," + // 24: delTime
                "\"IS_FAVOURITE\" INTEGER NOT NULL ," + // 25: isFavourite
                "\"BG_COLOR_STR\" TEXT," + // 26: bgColorStr
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 27: isLock
                "\"TYPE_NAME\" TEXT," + // 28: typeName
                "\"IS_REMOVE\" INTEGER NOT NULL ," + // 29: isRemove
                "\"VERSION\" TEXT," + // 30: version
                "\"LAST_VERSION\" TEXT);"); // 31: lastVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true
        // the statement is skipped quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TaskBean entity) {
        // Statements are reused across entities, and nullable fields below are skipped when null.
        // Clearing first makes a skipped parameter bind as SQL NULL instead of keeping the value
        // from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so on insert SQLite assigns the next AUTOINCREMENT value,
        // which updateKeyAfterInsert then writes back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        TaskType taskType = entity.getTaskType();
        if (taskType != null) {
            // The enum is stored as the number the converter returns, and readEntity reads it back
            // with getInt before converting it to a TaskType.
            stmt.bindLong(2, taskTypeConverter.convertToDatabaseValue(taskType));
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String makeTime = entity.getMakeTime();
        if (makeTime != null) {
            stmt.bindString(5, makeTime);
        }
        // createTime is a primitive, so it is always bound; an unset field is stored as 0, never
        // NULL.
        stmt.bindLong(6, entity.getCreateTime());
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(7, remindTime);
        }
        stmt.bindLong(8, entity.getRemindTimeLong());
 
        List imageList = entity.getImageList();
        if (imageList != null) {
            // The list is flattened to one string; a null list leaves the column NULL, and
            // readEntity then gives back null rather than an empty list.
            stmt.bindString(9, imageListConverter.convertToDatabaseValue(imageList));
        }
 
        List imgList = entity.getImgList();
        if (imgList != null) {
            stmt.bindString(10, imgListConverter.convertToDatabaseValue(imgList));
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(11, token);
        }
 
        List labelBeanList = entity.getLabelBeanList();
        if (labelBeanList != null) {
            stmt.bindString(12, labelBeanListConverter.convertToDatabaseValue(labelBeanList));
        }
 
        List editDataList = entity.getEditDataList();
        if (editDataList != null) {
            stmt.bindString(13, editDataListConverter.convertToDatabaseValue(editDataList));
        }
 
        List editDataBeanList = entity.getEditDataBeanList();
        if (editDataBeanList != null) {
            stmt.bindString(14, editDataBeanListConverter.convertToDatabaseValue(editDataBeanList));
        }
 
        List recordAudioBeanList = entity.getRecordAudioBeanList();
        if (recordAudioBeanList != null) {
            stmt.bindString(15, recordAudioBeanListConverter.convertToDatabaseValue(recordAudioBeanList));
        }
 
        List audioBeanList = entity.getAudioBeanList();
        if (audioBeanList != null) {
            stmt.bindString(16, audioBeanListConverter.convertToDatabaseValue(audioBeanList));
        }
        // Date parts are primitive ints and always bound, keeping the NOT NULL constraint on YEAR
        // through MIN satisfied.
        stmt.bindLong(17, entity.getYear());
        stmt.bindLong(18, entity.getMonth());
        stmt.bindLong(19, entity.getDay());
        stmt.bindLong(20, entity.getHour());
        stmt.bindLong(21, entity.getMin());
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(22, week);
        }
        // Booleans become 1 or 0 because SQLite has no boolean type; readEntity maps them back
        // with a nonzero test.
        stmt.bindLong(23, entity.getIsDone() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsDel() ? 1L: 0L);
        stmt.bindLong(25, entity.getDelTime());
        stmt.bindLong(26, entity.getIsFavourite() ? 1L: 0L);
 
        String bgColorStr = entity.getBgColorStr();
        if (bgColorStr != null) {
            stmt.bindString(27, bgColorStr);
        }
        stmt.bindLong(28, entity.getIsLock() ? 1L: 0L);
 
        ColumnBean typeName = entity.getTypeName();
        if (typeName != null) {
            // The ColumnBean goes in as the converter's string; a null typeName leaves TYPE_NAME
            // as NULL.
            stmt.bindString(29, typeNameConverter.convertToDatabaseValue(typeName));
        }
        stmt.bindLong(30, entity.getIsRemove() ? 1L: 0L);
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(31, version);
        }
 
        String lastVersion = entity.getLastVersion();
        if (lastVersion != null) {
            // Bind index 32 is the last parameter, matching the 32 columns listed in createTable.
            stmt.bindString(32, lastVersion);
        }
    }

    /**
     * Same binding as the Database-statement version above, but for a raw Android SQLiteStatement;
     * the two bodies must be kept identical or rows written by one path would differ from the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TaskBean entity) {
        // Clears earlier values for the same reason as the other bindValues: skipped nullable
        // fields must end up NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        TaskType taskType = entity.getTaskType();
        if (taskType != null) {
            // Same enum-to-number conversion as the other bindValues, so both paths store TaskType
            // the same way.
            stmt.bindLong(2, taskTypeConverter.convertToDatabaseValue(taskType));
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String makeTime = entity.getMakeTime();
        if (makeTime != null) {
            stmt.bindString(5, makeTime);
        }
        stmt.bindLong(6, entity.getCreateTime());
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(7, remindTime);
        }
        stmt.bindLong(8, entity.getRemindTimeLong());
 
        List imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(9, imageListConverter.convertToDatabaseValue(imageList));
        }
 
        List imgList = entity.getImgList();
        if (imgList != null) {
            stmt.bindString(10, imgListConverter.convertToDatabaseValue(imgList));
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(11, token);
        }
 
        List labelBeanList = entity.getLabelBeanList();
        if (labelBeanList != null) {
            stmt.bindString(12, labelBeanListConverter.convertToDatabaseValue(labelBeanList));
        }
 
        List editDataList = entity.getEditDataList();
        if (editDataList != null) {
            stmt.bindString(13, editDataListConverter.convertToDatabaseValue(editDataList));
        }
 
        List editDataBeanList = entity.getEditDataBeanList();
        if (editDataBeanList != null) {
            stmt.bindString(14, editDataBeanListConverter.convertToDatabaseValue(editDataBeanList));
        }
 
        List recordAudioBeanList = entity.getRecordAudioBeanList();
        if (recordAudioBeanList != null) {
            stmt.bindString(15, recordAudioBeanListConverter.convertToDatabaseValue(recordAudioBeanList));
        }
 
        List audioBeanList = entity.getAudioBeanList();
        if (audioBeanList != null) {
            stmt.bindString(16, audioBeanListConverter.convertToDatabaseValue(audioBeanList));
        }
        stmt.bindLong(17, entity.getYear());
        stmt.bindLong(18, entity.getMonth());
        stmt.bindLong(19, entity.getDay());
        stmt.bindLong(20, entity.getHour());
        stmt.bindLong(21, entity.getMin());
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(22, week);
        }
        stmt.bindLong(23, entity.getIsDone() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsDel() ? 1L: 0L);
        stmt.bindLong(25, entity.getDelTime());
        stmt.bindLong(26, entity.getIsFavourite() ? 1L: 0L);
 
        String bgColorStr = entity.getBgColorStr();
        if (bgColorStr != null) {
            stmt.bindString(27, bgColorStr);
        }
        stmt.bindLong(28, entity.getIsLock() ? 1L: 0L);
 
        ColumnBean typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(29, typeNameConverter.convertToDatabaseValue(typeName));
        }
        stmt.bindLong(30, entity.getIsRemove() ? 1L: 0L);
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(31, version);
        }
 
        String lastVersion = entity.getLastVersion();
        if (lastVersion != null) {
            stmt.bindString(32, lastVersion);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset. The offset lets the row's columns start
        // partway into a wider cursor row. A NULL id gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TaskBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, reading column offset + n for Properties
        // ordinal n. Nullable columns are checked with isNull first, so NULL becomes a Java null
        // instead of a converted or default value. Primitive columns are read directly because the
        // table declares them NOT NULL.
        TaskBean entity = new TaskBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : taskTypeConverter.convertToEntityProperty(cursor.getInt(offset + 1)), // taskType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // makeTime
            cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remindTime
            cursor.getLong(offset + 7), // remindTimeLong
            cursor.isNull(offset + 8) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 8)), // imageList
            cursor.isNull(offset + 9) ? null : imgListConverter.convertToEntityProperty(cursor.getString(offset + 9)), // imgList
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // token
            cursor.isNull(offset + 11) ? null : labelBeanListConverter.convertToEntityProperty(cursor.getString(offset + 11)), // labelBeanList
            cursor.isNull(offset + 12) ? null : editDataListConverter.convertToEntityProperty(cursor.getString(offset + 12)), // editDataList
            cursor.isNull(offset + 13) ? null : editDataBeanListConverter.convertToEntityProperty(cursor.getString(offset + 13)), // editDataBeanList
            cursor.isNull(offset + 14) ? null : recordAudioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 14)), // recordAudioBeanList
            cursor.isNull(offset + 15) ? null : audioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 15)), // audioBeanList
            cursor.getInt(offset + 16), // year
            cursor.getInt(offset + 17), // month
            cursor.getInt(offset + 18), // day
            cursor.getInt(offset + 19), // hour
            cursor.getInt(offset + 20), // min
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // week
            cursor.getShort(offset + 22) != 0, // isDone
            cursor.getShort(offset + 23) != 0, // isDel
            cursor.getLong(offset + 24), // delTime
            cursor.getShort(offset + 25) != 0, // isFavourite
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // bgColorStr
            cursor.getShort(offset + 27) != 0, // isLock
            cursor.isNull(offset + 28) ? null : typeNameConverter.convertToEntityProperty(cursor.getString(offset + 28)), // typeName
            cursor.getShort(offset + 29) != 0, // isRemove
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // version
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31) // lastVersion
        );
        // The entity is returned without the DAO attached; that step is left to AbstractDao.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TaskBean entity, int offset) {
        // Overwrites every field of an existing entity from the row instead of building a new one,
        // so fields from a previous state are all replaced, including set back to null where the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same null check and conversion as the constructor path, so both readEntity methods yield
        // the same field values for the same row.
        entity.setTaskType(cursor.isNull(offset + 1) ? null : taskTypeConverter.convertToEntityProperty(cursor.getInt(offset + 1)));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMakeTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setRemindTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemindTimeLong(cursor.getLong(offset + 7));
        entity.setImageList(cursor.isNull(offset + 8) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setImgList(cursor.isNull(offset + 9) ? null : imgListConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setToken(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLabelBeanList(cursor.isNull(offset + 11) ? null : labelBeanListConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setEditDataList(cursor.isNull(offset + 12) ? null : editDataListConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setEditDataBeanList(cursor.isNull(offset + 13) ? null : editDataBeanListConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setRecordAudioBeanList(cursor.isNull(offset + 14) ? null : recordAudioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setAudioBeanList(cursor.isNull(offset + 15) ? null : audioBeanListConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setYear(cursor.getInt(offset + 16));
        entity.setMonth(cursor.getInt(offset + 17));
        entity.setDay(cursor.getInt(offset + 18));
        entity.setHour(cursor.getInt(offset + 19));
        entity.setMin(cursor.getInt(offset + 20));
        entity.setWeek(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // Same nonzero test as the constructor path: any nonzero stored value sets the flag to
        // true.
        entity.setIsDone(cursor.getShort(offset + 22) != 0);
        entity.setIsDel(cursor.getShort(offset + 23) != 0);
        entity.setDelTime(cursor.getLong(offset + 24));
        entity.setIsFavourite(cursor.getShort(offset + 25) != 0);
        entity.setBgColorStr(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIsLock(cursor.getShort(offset + 27) != 0);
        entity.setTypeName(cursor.isNull(offset + 28) ? null : typeNameConverter.convertToEntityProperty(cursor.getString(offset + 28)));
        entity.setIsRemove(cursor.getShort(offset + 29) != 0);
        entity.setVersion(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLastVersion(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TaskBean entity, long rowId) {
        // Called after a successful insert with SQLite's row id. Because "_id" is INTEGER PRIMARY
        // KEY, that row id is the key, so writing it into the entity makes hasKey true for later
        // updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TaskBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskBean entity) {
        // Calls getId directly, so the entity passed in must not be null, unlike getKey. A false
        // result means the entity has no id yet and would get one on insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this table can be written back with
        // update calls, which bind by the same bindValues methods.
        return true;
    }
    
}
