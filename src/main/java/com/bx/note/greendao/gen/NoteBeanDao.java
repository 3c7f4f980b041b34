/*
 * Maps NoteBean objects to rows of the SQLite table NOTE_BEAN and back, keyed by the text column
 * TOKEN, on top of greenDAO's AbstractDao. Properties fixes each field's ordinal, and that ordinal
 * ties the field to its column: it is the column's place in createTable, its bind index minus one
 * in both bindValues overloads, and its cursor offset in readEntity. Lists and nested objects are
 * stored as TEXT through the converter fields, and TaskType is stored as an INTEGER. Booleans are
 * stored as 1 or 0. Because of this shared layout, any column added, removed or reordered must
 * change all of these places together.
 */
package com.bx.note.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bx.note.bean.ColumnBean;
import com.bx.note.bean.EditData;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.LabelBean;
import com.bx.note.bean.MusicBean;
import com.bx.note.bean.NoteBean;
import com.bx.note.db.converter.ColumnBeanConvert;
import com.bx.note.db.converter.EditDataBeanConvert;
import com.bx.note.db.converter.EditDataConvert;
import com.bx.note.db.converter.LabelBeanConvert;
import com.bx.note.db.converter.MusicBeanConvert;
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
 * DAO for table "NOTE_BEAN".
 */
public class NoteBeanDao extends AbstractDao<NoteBean, String> {

    /**
     * Must match the literal table name used in the createTable and dropTable SQL strings, which
     * do not read this constant.
     */
    public static final String TABLENAME = "NOTE_BEAN";

    /**
     * Properties of entity NoteBean.<br/>
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, its Java type, its field name, a primary-key flag and
         * its column name. Token is the only property flagged true, which makes TOKEN the String
         * key that readKey, getKey and hasKey work with.
         */
        public final static Property Token = new Property(0, String.class, "token", true, "TOKEN");
        /**
         * Declared as Integer rather than TaskType because the column holds what taskTypeConverter
         * produces. Query conditions on this property therefore compare against that integer, not
         * against a TaskType object.
         */
        public final static Property TaskType = new Property(1, Integer.class, "taskType", false, "TASK_TYPE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * Fields with a primitive type such as int, long or boolean map to NOT NULL columns.
         * bindValues always binds them, even when their value is zero.
         */
        public final static Property AllTxtCount = new Property(4, int.class, "allTxtCount", false, "ALL_TXT_COUNT");
        public final static Property MakeTime = new Property(5, String.class, "makeTime", false, "MAKE_TIME");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property RemindTime = new Property(7, String.class, "remindTime", false, "REMIND_TIME");
        public final static Property RemindTimeLong = new Property(8, long.class, "remindTimeLong", false, "REMIND_TIME_LONG");
        /**
         * This and the other list or object properties are declared as String because their
         * columns hold the converter's text form. A query condition on them therefore matches
         * against that text, not against list elements.
         */
        public final static Property ImageList = new Property(9, String.class, "imageList", false, "IMAGE_LIST");
        public final static Property ImgList = new Property(10, String.class, "imgList", false, "IMG_LIST");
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
         * Boolean properties are INTEGER columns holding 1 for true and 0 for false. So a
         * condition such as IsDone.eq(true) depends on how that value is bound as 1.
         */
        public final static Property IsDone = new Property(22, boolean.class, "isDone", false, "IS_DONE");
        public final static Property IsDel = new Property(23, boolean.class, "isDel", false, "IS_DEL");
        public final static Property DelTime = new Property(24, long.class, "delTime", false, "DEL_TIME");
        public final static Property IsFavourite = new Property(25, boolean.class, "isFavourite", false, "IS_FAVOURITE");
        public final static Property BgColorStr = new Property(26, String.class, "bgColorStr", false, "BG_COLOR_STR");
        public final static Property IsLock = new Property(27, boolean.class, "isLock", false, "IS_LOCK");
        public final static Property TypeName = new Property(28, String.class, "typeName", false, "TYPE_NAME");
        public final static Property CategoryName = new Property(29, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property IsRemove = new Property(30, boolean.class, "isRemove", false, "IS_REMOVE");
        public final static Property Version = new Property(31, String.class, "version", false, "VERSION");
        public final static Property LastVersion = new Property(32, String.class, "lastVersion", false, "LAST_VERSION");
        public final static Property RootVersion = new Property(33, int.class, "rootVersion", false, "ROOT_VERSION");
        public final static Property NoteServiceType = new Property(34, String.class, "noteServiceType", false, "NOTE_SERVICE_TYPE");
        public final static Property IsReview = new Property(35, boolean.class, "isReview", false, "IS_REVIEW");
        public final static Property ReviewTime = new Property(36, String.class, "reviewTime", false, "REVIEW_TIME");
        public final static Property IsRepeatRemind = new Property(37, boolean.class, "isRepeatRemind", false, "IS_REPEAT_REMIND");
        public final static Property DefaultMusic = new Property(38, String.class, "defaultMusic", false, "DEFAULT_MUSIC");
        /**
         * Ordinal 39 is the last one, so the table has 40 columns. The bind indexes run from 1 to
         * 40, and the cursor columns from offset + 0 to offset + 39.
         */
        public final static Property MBgMusic = new Property(39, String.class, "mBgMusic", false, "M_BG_MUSIC");
    }

    /**
     * Each field below converts one entity property in both directions: convertToDatabaseValue
     * when binding, and convertToEntityProperty when reading. The two directions must reverse each
     * other, or a note read back will differ from the note saved.
     */
    private final TaskTypeConvert taskTypeConverter = new TaskTypeConvert();
    private final StringConvert imageListConverter = new StringConvert();
    /**
     * imgList, editDataBeanList and audioBeanList all use EditDataBeanConvert, but each has its
     * own instance, so the three columns share one text format.
     */
    private final EditDataBeanConvert imgListConverter = new EditDataBeanConvert();
    private final LabelBeanConvert labelBeanListConverter = new LabelBeanConvert();
    private final EditDataConvert editDataListConverter = new EditDataConvert();
    private final EditDataBeanConvert editDataBeanListConverter = new EditDataBeanConvert();
    private final RecordAudioBeanConvert recordAudioBeanListConverter = new RecordAudioBeanConvert();
    private final EditDataBeanConvert audioBeanListConverter = new EditDataBeanConvert();
    /**
     * typeName holds a ColumnBean object, not a plain String. It is stored as text in TYPE_NAME,
     * while categoryName is kept as a plain string.
     */
    private final ColumnBeanConvert typeNameConverter = new ColumnBeanConvert();
    private final MusicBeanConvert mBgMusicConverter = new MusicBeanConvert();

    /**
     * Builds the DAO from a DaoConfig alone, without a DaoSession.
     */
    public NoteBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO with the DaoSession it belongs to and passes both to AbstractDao.
     */
    public NoteBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "NOTE_BEAN"
        // (...), so calling it again on an existing table does nothing. With false, a second call
        // makes SQLite raise an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here sets the ordinals and indexes used everywhere else. For example,
        // TITLE is the third column, so it is ordinal 2, bind index 3 and cursor column offset +
        // 2. TOKEN is TEXT PRIMARY KEY NOT NULL, so a note needs a non-null token that no other
        // row has.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_BEAN\" (" +
                "\"TOKEN\" TEXT PRIMARY KEY NOT NULL ," + // 0: token
                "\"TASK_TYPE\" INTEGER," + // 1: taskType
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"ALL_TXT_COUNT\" INTEGER NOT NULL ," + // 4: allTxtCount
                "\"MAKE_TIME\" TEXT," + // 5: makeTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: createTime
                "\"REMIND_TIME\" TEXT," + // 7: remindTime
                "\"REMIND_TIME_LONG\" INTEGER NOT NULL ," + // 8: remindTimeLong
                "\"IMAGE_LIST\" TEXT," + // 9: imageList
                "\"IMG_LIST\" TEXT," + // 10: imgList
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
                "\"CATEGORY_NAME\" TEXT," + // 29: categoryName
                "\"IS_REMOVE\" INTEGER NOT NULL ," + // 30: isRemove
                "\"VERSION\" TEXT," + // 31: version
                "\"LAST_VERSION\" TEXT," + // 32: lastVersion
                "\"ROOT_VERSION\" INTEGER NOT NULL ," + // 33: rootVersion
                "\"NOTE_SERVICE_TYPE\" TEXT," + // 34: noteServiceType
                "\"IS_REVIEW\" INTEGER NOT NULL ," + // 35: isReview
                "\"REVIEW_TIME\" TEXT," + // 36: reviewTime
                "\"IS_REPEAT_REMIND\" INTEGER NOT NULL ," + // 37: isRepeatRemind
                "\"DEFAULT_MUSIC\" TEXT," + // 38: defaultMusic
                "\"M_BG_MUSIC\" TEXT);"); // 39: mBgMusic
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing; with false, SQLite
        // raises an error. Dropping the table deletes every stored note.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteBean entity) {
        // The statement may be reused from one entity to the next. Nullable fields that are null
        // are simply skipped below, so without this reset they would keep the previous entity's
        // value instead of being written as NULL.
        stmt.clearBindings();
 
        // A null token is left unbound and so is written as NULL. The table's NOT NULL key then
        // rejects the row.
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(1, token);
        }
 
        // A non-null TaskType is bound as the long that taskTypeConverter returns. A null TaskType
        // leaves the column NULL, and readEntity turns that back into null.
        TaskType taskType = entity.getTaskType();
        if (taskType != null) {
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
        // Primitive fields are bound without any null check, so a count of 0 is stored as 0, never
        // as NULL.
        stmt.bindLong(5, entity.getAllTxtCount());
 
        String makeTime = entity.getMakeTime();
        if (makeTime != null) {
            stmt.bindString(6, makeTime);
        }
        stmt.bindLong(7, entity.getCreateTime());
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(8, remindTime);
        }
        stmt.bindLong(9, entity.getRemindTimeLong());
 
        // Each list is bound only when the list itself is non-null; its text form is whatever the
        // converter returns. An empty list still goes through the converter, so it is stored
        // differently from a null list, which becomes NULL.
        List<String> imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(10, imageListConverter.convertToDatabaseValue(imageList));
        }
 
        List<EditDataBean> imgList = entity.getImgList();
        if (imgList != null) {
            stmt.bindString(11, imgListConverter.convertToDatabaseValue(imgList));
        }
 
        List<LabelBean> labelBeanList = entity.getLabelBeanList();
        if (labelBeanList != null) {
            stmt.bindString(12, labelBeanListConverter.convertToDatabaseValue(labelBeanList));
        }
 
        List<EditData> editDataList = entity.getEditDataList();
        if (editDataList != null) {
            stmt.bindString(13, editDataListConverter.convertToDatabaseValue(editDataList));
        }
 
        List<EditDataBean> editDataBeanList = entity.getEditDataBeanList();
        if (editDataBeanList != null) {
            stmt.bindString(14, editDataBeanListConverter.convertToDatabaseValue(editDataBeanList));
        }
 
        List<RecordAudioBean> recordAudioBeanList = entity.getRecordAudioBeanList();
        if (recordAudioBeanList != null) {
            stmt.bindString(15, recordAudioBeanListConverter.convertToDatabaseValue(recordAudioBeanList));
        }
 
        List<EditDataBean> audioBeanList = entity.getAudioBeanList();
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
        // Each boolean is mapped by hand to 1L or 0L. For example, a finished note gives IS_DONE =
        // 1, and readEntity reads it back as true because 1 != 0.
        stmt.bindLong(23, entity.getIsDone() ? 1L : 0L);
        stmt.bindLong(24, entity.getIsDel() ? 1L : 0L);
        stmt.bindLong(25, entity.getDelTime());
        stmt.bindLong(26, entity.getIsFavourite() ? 1L : 0L);
 
        String bgColorStr = entity.getBgColorStr();
        if (bgColorStr != null) {
            stmt.bindString(27, bgColorStr);
        }
        stmt.bindLong(28, entity.getIsLock() ? 1L : 0L);
 
        ColumnBean typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(29, typeNameConverter.convertToDatabaseValue(typeName));
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(30, categoryName);
        }
        stmt.bindLong(31, entity.getIsRemove() ? 1L : 0L);
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(32, version);
        }
 
        String lastVersion = entity.getLastVersion();
        if (lastVersion != null) {
            stmt.bindString(33, lastVersion);
        }
        stmt.bindLong(34, entity.getRootVersion());
 
        String noteServiceType = entity.getNoteServiceType();
        if (noteServiceType != null) {
            stmt.bindString(35, noteServiceType);
        }
        stmt.bindLong(36, entity.getIsReview() ? 1L : 0L);
 
        String reviewTime = entity.getReviewTime();
        if (reviewTime != null) {
            stmt.bindString(37, reviewTime);
        }
        stmt.bindLong(38, entity.getIsRepeatRemind() ? 1L : 0L);
 
        String defaultMusic = entity.getDefaultMusic();
        if (defaultMusic != null) {
            stmt.bindString(39, defaultMusic);
        }
 
        // Index 40 is the last parameter of the insert or update statement. Its value is the
        // MusicBean's text form from mBgMusicConverter.
        MusicBean mBgMusic = entity.getMBgMusic();
        if (mBgMusic != null) {
            stmt.bindString(40, mBgMusicConverter.convertToDatabaseValue(mBgMusic));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteBean entity) {
        // Does the same work as the DatabaseStatement overload above, but binds to a raw Android
        // SQLiteStatement. The two bodies must stay the same field for field, or rows would be
        // written differently depending on which path is used.
        stmt.clearBindings();
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(1, token);
        }
 
        TaskType taskType = entity.getTaskType();
        if (taskType != null) {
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
        stmt.bindLong(5, entity.getAllTxtCount());
 
        String makeTime = entity.getMakeTime();
        if (makeTime != null) {
            stmt.bindString(6, makeTime);
        }
        stmt.bindLong(7, entity.getCreateTime());
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(8, remindTime);
        }
        stmt.bindLong(9, entity.getRemindTimeLong());
 
        List<String> imageList = entity.getImageList();
        if (imageList != null) {
            stmt.bindString(10, imageListConverter.convertToDatabaseValue(imageList));
        }
 
        List<EditDataBean> imgList = entity.getImgList();
        if (imgList != null) {
            stmt.bindString(11, imgListConverter.convertToDatabaseValue(imgList));
        }
 
        List<LabelBean> labelBeanList = entity.getLabelBeanList();
        if (labelBeanList != null) {
            stmt.bindString(12, labelBeanListConverter.convertToDatabaseValue(labelBeanList));
        }
 
        List<EditData> editDataList = entity.getEditDataList();
        if (editDataList != null) {
            stmt.bindString(13, editDataListConverter.convertToDatabaseValue(editDataList));
        }
 
        List<EditDataBean> editDataBeanList = entity.getEditDataBeanList();
        if (editDataBeanList != null) {
            stmt.bindString(14, editDataBeanListConverter.convertToDatabaseValue(editDataBeanList));
        }
 
        List<RecordAudioBean> recordAudioBeanList = entity.getRecordAudioBeanList();
        if (recordAudioBeanList != null) {
            stmt.bindString(15, recordAudioBeanListConverter.convertToDatabaseValue(recordAudioBeanList));
        }
 
        List<EditDataBean> audioBeanList = entity.getAudioBeanList();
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
        stmt.bindLong(23, entity.getIsDone() ? 1L : 0L);
        stmt.bindLong(24, entity.getIsDel() ? 1L : 0L);
        stmt.bindLong(25, entity.getDelTime());
        stmt.bindLong(26, entity.getIsFavourite() ? 1L : 0L);
 
        String bgColorStr = entity.getBgColorStr();
        if (bgColorStr != null) {
            stmt.bindString(27, bgColorStr);
        }
        stmt.bindLong(28, entity.getIsLock() ? 1L : 0L);
 
        ColumnBean typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(29, typeNameConverter.convertToDatabaseValue(typeName));
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(30, categoryName);
        }
        stmt.bindLong(31, entity.getIsRemove() ? 1L : 0L);
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(32, version);
        }
 
        String lastVersion = entity.getLastVersion();
        if (lastVersion != null) {
            stmt.bindString(33, lastVersion);
        }
        stmt.bindLong(34, entity.getRootVersion());
 
        String noteServiceType = entity.getNoteServiceType();
        if (noteServiceType != null) {
            stmt.bindString(35, noteServiceType);
        }
        stmt.bindLong(36, entity.getIsReview() ? 1L : 0L);
 
        String reviewTime = entity.getReviewTime();
        if (reviewTime != null) {
            stmt.bindString(37, reviewTime);
        }
        stmt.bindLong(38, entity.getIsRepeatRemind() ? 1L : 0L);
 
        String defaultMusic = entity.getDefaultMusic();
        if (defaultMusic != null) {
            stmt.bindString(39, defaultMusic);
        }
 
        MusicBean mBgMusic = entity.getMBgMusic();
        if (mBgMusic != null) {
            stmt.bindString(40, mBgMusicConverter.convertToDatabaseValue(mBgMusic));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the TOKEN column, at offset + 0. The offset lets this table's columns start
        // partway through a wider cursor row; with offset 5, for example, the key is column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public NoteBean readEntity(Cursor cursor, int offset) {
        // The arguments are passed in the order of NoteBean's constructor and read from columns
        // offset + 0 to offset + 39. Nullable columns are checked with isNull first and become
        // null. Primitive columns are read directly. Boolean columns are read with getShort and
        // compared with zero, so any non-zero value gives true.
        NoteBean entity = new NoteBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // token
            cursor.isNull(offset + 1) ? null : taskTypeConverter.convertToEntityProperty(cursor.getInt(offset + 1)), // taskType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getInt(offset + 4), // allTxtCount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // makeTime
            cursor.getLong(offset + 6), // createTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remindTime
            cursor.getLong(offset + 8), // remindTimeLong
            cursor.isNull(offset + 9) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 9)), // imageList
            cursor.isNull(offset + 10) ? null : imgListConverter.convertToEntityProperty(cursor.getString(offset + 10)), // imgList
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
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // categoryName
            cursor.getShort(offset + 30) != 0, // isRemove
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // version
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // lastVersion
            cursor.getInt(offset + 33), // rootVersion
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // noteServiceType
            cursor.getShort(offset + 35) != 0, // isReview
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // reviewTime
            cursor.getShort(offset + 37) != 0, // isRepeatRemind
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // defaultMusic
            cursor.isNull(offset + 39) ? null : mBgMusicConverter.convertToEntityProperty(cursor.getString(offset + 39)) // mBgMusic
        );
        // Returns a new NoteBean each time it is called; the caller's objects are never changed.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NoteBean entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor form
        // above. Every field is overwritten, including being set to null when its column is NULL,
        // so nothing from the object's earlier state is kept.
        entity.setToken(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // TASK_TYPE is read with getInt and turned back into a TaskType by the same converter that
        // bindValues used to write it.
        entity.setTaskType(cursor.isNull(offset + 1) ? null : taskTypeConverter.convertToEntityProperty(cursor.getInt(offset + 1)));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAllTxtCount(cursor.getInt(offset + 4));
        entity.setMakeTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setRemindTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemindTimeLong(cursor.getLong(offset + 8));
        entity.setImageList(cursor.isNull(offset + 9) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setImgList(cursor.isNull(offset + 10) ? null : imgListConverter.convertToEntityProperty(cursor.getString(offset + 10)));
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
        // Reads 1 or 0 back into a boolean. For example, a stored IS_DONE of 1 gives
        // setIsDone(true).
        entity.setIsDone(cursor.getShort(offset + 22) != 0);
        entity.setIsDel(cursor.getShort(offset + 23) != 0);
        entity.setDelTime(cursor.getLong(offset + 24));
        entity.setIsFavourite(cursor.getShort(offset + 25) != 0);
        entity.setBgColorStr(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIsLock(cursor.getShort(offset + 27) != 0);
        entity.setTypeName(cursor.isNull(offset + 28) ? null : typeNameConverter.convertToEntityProperty(cursor.getString(offset + 28)));
        entity.setCategoryName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIsRemove(cursor.getShort(offset + 30) != 0);
        entity.setVersion(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLastVersion(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setRootVersion(cursor.getInt(offset + 33));
        entity.setNoteServiceType(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setIsReview(cursor.getShort(offset + 35) != 0);
        entity.setReviewTime(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setIsRepeatRemind(cursor.getShort(offset + 37) != 0);
        entity.setDefaultMusic(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // The last column, at offset + 39, is turned back into a MusicBean, which closes the full
        // 40-column mapping.
        entity.setMBgMusic(cursor.isNull(offset + 39) ? null : mBgMusicConverter.convertToEntityProperty(cursor.getString(offset + 39)));
     }
    
    @Override
    protected final String updateKeyAfterInsert(NoteBean entity, long rowId) {
        // The key is the note's own token, not the SQLite rowId, so the rowId argument is ignored
        // and the entity needs no change after insert.
        return entity.getToken();
    }
    
    @Override
    public String getKey(NoteBean entity) {
        // Returns null for a null entity instead of throwing; otherwise returns the token, which
        // may itself be null.
        if(entity != null) {
            return entity.getToken();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteBean entity) {
        // Calls getToken directly, so the entity passed in must not be null. Returns false when
        // the token has not been set.
        return entity.getToken() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, telling AbstractDao that stored NoteBean rows may be updated through this
        // DAO.
        return true;
    }
    
}
