package com.bx.note.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bx.note.NoteApplication;
import com.bx.note.bean.ColumnBean;
import com.bx.note.bean.EditData;
import com.bx.note.bean.EditDataBean;
import com.bx.note.bean.LabelBean;
import com.bx.note.bean.TaskBean;
import com.bx.note.bean.TodoBean;
import com.bx.note.db.manager.GreenDaoManager;
import com.bx.note.greendao.gen.DaoSession;
import com.bx.note.model.TaskType;
import com.bx.note.utils.DateUtils;
import com.bx.note.utils.LogUtil;
import com.bx.note.utils.ToolUtil;
import com.bx.note.view.record_audio_view.RecordAudioBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Mutating and query methods take no lock and touch the ArrayLists directly. Only the background
 * database work synchronizes on TaskBeanManager.class, so two save or remove calls never write to
 * the session at the same time.
 */
public class TaskBeanManager {

    private static TaskBeanManager sTaskBeanManager;

    private GreenDaoManager mGreenDaoManager;

    /**
     * Null until init obtains it. Every database method checks it: the list-based saveInDB and the
     * single-bean saveInDB report fail(), while the other writers quietly do nothing.
     */
    private DaoSession mDaoSession;

    /**
     * Every non-deleted task across all columns. The same object instances also sit in the
     * columnMap lists, and add, remove and transferTaskBean update both places so the two views
     * agree.
     */
    private List<TaskBean> allTasksList;

    //随记
    private List<TaskBean> noteTaskList;
    //工作
    private List<TaskBean> workTaskList;
    //代办
    private List<TaskBean> todoTaskList;
    //删除
    private List<TaskBean> deletedTaskList;
    //永久删除
    private List<TaskBean> deletedForeverList;

    /**
     * Set by init. copyDB uses it to resolve the database and files paths, and initOldVerData uses
     * it for date formatting, so neither may run before init.
     */
    private Context context;

    /**
     * Key is a task's typeName.columnName, and the value is the live list for that column.
     * getTypeNameList hands out these lists themselves and registers an empty list for an unknown
     * key, so a simple lookup can add a map entry.
     */
    private HashMap<String,List<TaskBean>> columnMap;

    private static final String KEYALL = "全部";
    /**
     * compatibleBean assigns these column names to legacy beans according to their taskType.
     * KEYTODO is also the column that getUnTodoTaskList and getRemindTodoTaskList read.
     */
    private static final String KEYNOTE = "随记";
    private static final String KEYWORK = "工作";
    private static final String KEYTODO = "待办";

    /**
     * Diagnostic maps are built and sent only while getDebug() returns true. When it is false,
     * each guarded block costs nothing but the check.
     */
    private LogUtil logUtil;

    /**
     * The holder idiom builds the instance when TaskBeanManagerInnclass is first touched. JVM
     * class initialization runs that static initializer only once, even if several threads call
     * here together.
     */
    public static TaskBeanManager getInstance(){

        return TaskBeanManagerInnclass.taskBeanManager;
    }

    private static class TaskBeanManagerInnclass{
        public static TaskBeanManager taskBeanManager = new TaskBeanManager();
    }

    public void saveData(){

    }

    public void loadData(){

    }

    public void search(TaskBean bean){

    }

    public void init(Context context){

        try {
            this.context = context;

            allTasksList.clear();

            // The default of true means a fresh install, with no stored key, takes the first-run
            // branch.
            boolean isFirst = ToolUtil.getBoolean(context,"freenote_config","is_first",true);

            // Each of these guarded blocks sends a small map holding the device's Android ID plus
            // one keyed message. The key names (key3, key4 and so on) tell the stages of loading
            // apart.
            if(logUtil.getDebug()){
                HashMap<String,Object> initParentmap = new HashMap<>();
                initParentmap.put("androidid",ToolUtil.getAndroidId(NoteApplication.getAppContext()));
                initParentmap.put("key3","TaskbeanManager_isFirst_"+isFirst);
                logUtil.logToServer(initParentmap);
            }

            // Defaults to false. It becomes true once compatibleBean has run on the stored rows,
            // in either branch below.
            boolean isCompatible = ToolUtil.getBoolean(context,"freenote_config","isCompatibled",false);

            if(logUtil.getDebug()){
                HashMap<String,Object> initParentmap = new HashMap<>();
                initParentmap.put("androidid",ToolUtil.getAndroidId(NoteApplication.getAppContext()));
                initParentmap.put("key4","TaskbeanManager_isCompatible_"+isCompatible);
                logUtil.logToServer(initParentmap);
            }

            mGreenDaoManager = GreenDaoManager.getInstance();

            mDaoSession = mGreenDaoManager.getDaoSession();

            // Without a session nothing is loaded and copyDB is not called, so all lists stay
            // empty.
            if(mDaoSession != null){
                if(isFirst){
                    //读取并转换老版本数据
                    List<TodoBean> todoBeanList = mDaoSession.loadAll(TodoBean.class);

                    if(todoBeanList != null && todoBeanList.size() > 0){
                        initOldVerData(todoBeanList);
                    }

                    List<TaskBean> taskBeanList = mDaoSession.loadAll(TaskBean.class);

                    if(logUtil.getDebug()){
                        HashMap<String,Object> initParentmap = new HashMap<>();
                        initParentmap.put("androidid",ToolUtil.getAndroidId(NoteApplication.getAppContext()));
                        initParentmap.put("key5","TaskbeanManager_isFirst_taskBeanListsize_"+taskBeanList.size());
                        logUtil.logToServer(initParentmap);
                    }

                    // compatibleBean changes the loaded objects in memory only. The rows keep
                    // their old shape until a later saveInDB or insertOrReplace writes these
                    // instances back.
                    compatibleBean(taskBeanList);
                    initTaskLists(taskBeanList);
                    // Both flags are written only after loading and indexing succeed. An exception
                    // earlier in the block jumps to the catch, so the next launch repeats the
                    // first-run work.
                    ToolUtil.saveBoolean(context,"freenote_config","is_first",false);
                    ToolUtil.saveBoolean(context,"freenote_config","isCompatibled",true);
                }else{
                    List<TaskBean> taskBeanList = mDaoSession.loadAll(TaskBean.class);

                    if(logUtil.getDebug()){
                        HashMap<String,Object> initParentmap = new HashMap<>();
                        initParentmap.put("androidid",ToolUtil.getAndroidId(NoteApplication.getAppContext()));
                        initParentmap.put("key6","TaskbeanManager_isNotFirst_taskBeanListsize_" + taskBeanList.size());
                        logUtil.logToServer(initParentmap);
                    }

                    // Repairs run only once per install. After isCompatibled is saved, this branch
                    // trusts every stored bean to already have a typeName and the newer fields.
                    if(!isCompatible){
                        compatibleBean(taskBeanList);
                        ToolUtil.saveBoolean(context,"freenote_config","isCompatibled",true);
                    }
                    initTaskLists(taskBeanList);
                }

                // Runs after every init that found a session, not only on the first run, so the
                // side copy is refreshed on each launch.
                copyDB();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TaskBeanManager() {
        allTasksList = new ArrayList<>();
        noteTaskList = new ArrayList<>();
        workTaskList = new ArrayList<>();
        todoTaskList = new ArrayList<>();
        deletedTaskList = new ArrayList<>();
        deletedForeverList = new ArrayList<>();
        columnMap = new HashMap<>();
        logUtil = LogUtil.getInstence();
    }

    private void copyDB(){

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            String olddbName="data-todo";

            File olddbFile = context.getDatabasePath(olddbName);

            String olddbRootPath = olddbFile.getAbsolutePath();

            File inFile = new File(olddbRootPath);


            String name = "data-todo_cp.db";

            File rootFile = new File(context.getFilesDir(), "note_test");

            if(!rootFile.exists()){
                // The result of mkdirs is not checked. If the folder cannot be made, the
                // FileOutputStream constructor below throws and the catch handles it.
                rootFile.mkdirs();
            }

            File cpFile = new File(rootFile,name);

            in = new FileInputStream(inFile);
            out = new FileOutputStream(cpFile);

            int nel = 0;

            // read() returns a byte as 0 to 255, or -1 at end of file, and write(int) writes that
            // same low byte back out.
            while((nel = in.read()) != -1){

                out.write(nel);
            }

            if(logUtil.getDebug()){
                HashMap<String,Object> initParentmap = new HashMap<>();
                initParentmap.put("androidid",ToolUtil.getAndroidId(NoteApplication.getAppContext()));
                initParentmap.put("key9","TaskbeanManager_copy_ok");
                logUtil.logToServer(initParentmap);
            }

        } catch (Exception e) {

            if(logUtil.getDebug()){
                HashMap<String,Object> initParentmap = new HashMap<>();
                initParentmap.put("androidid",ToolUtil.getAndroidId(NoteApplication.getAppContext()));
                initParentmap.put("key10","TaskbeanManager_copy_error_"+e.getMessage());
                logUtil.logToServer(initParentmap);
            }

            e.printStackTrace();
        } finally {
            // Each stream is closed only if it was opened. A failure in the first close skips the
            // second, because both closes share one try.
            try {
                if(in != null){
                    in.close();
                }
                if(out != null){
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sorts loaded beans into three places. Deleted ones go to deletedForeverList or
     * deletedTaskList by age; live ones go to their column's list in columnMap and to
     * allTasksList. A live bean needs a non-null typeName, otherwise a NullPointerException ends
     * the loop and init catches it.
     */
    private void initTaskLists(List<TaskBean> tasks){

        for (TaskBean taskBean : tasks) {

            if(taskBean.isDel){//判断是否被删除
                //删除超过15天则永久删除
                if(System.currentTimeMillis() - taskBean.delTime > 1296000000L){
                    deletedForeverList.add(taskBean);
                }else{
                    deletedTaskList.add(taskBean);
                }

            }else{

                String columnName = taskBean.typeName.columnName;

                // The first bean of a column creates its list; later beans of the same column are
                // appended to it.
                if(columnMap.containsKey(columnName)){

                    if(logUtil.getDebug()){
                        HashMap<String,Object> initParentmap = new HashMap<>();
                        initParentmap.put("androidid",ToolUtil.getAndroidId(NoteApplication.getAppContext()));
                        initParentmap.put("key7","TaskbeanManager_containsKey_"+columnName+"_"+taskBean.title+"_"+taskBean.content);
                        logUtil.logToServer(initParentmap);
                    }

                    List<TaskBean> beanList = columnMap.get(columnName);
                    beanList.add(taskBean);
                }else{

                    if(logUtil.getDebug()){
                        HashMap<String,Object> initParentmap = new HashMap<>();
                        initParentmap.put("androidid",ToolUtil.getAndroidId(NoteApplication.getAppContext()));
                        initParentmap.put("key8","TaskbeanManager_uncontainsKey_"+columnName);
                        logUtil.logToServer(initParentmap);
                    }

                    List<TaskBean> beanList = new ArrayList<>();
                    beanList.add(taskBean);
                    columnMap.put(columnName,beanList);
                }

                // allTasksList keeps the database load order until getAllTasks sorts it in place.
                allTasksList.add(taskBean);

                if(logUtil.getDebug()){
                    HashMap<String,Object> initParentmap = new HashMap<>();
                    initParentmap.put("androidid",ToolUtil.getAndroidId(NoteApplication.getAppContext()));
                    initParentmap.put("key11","TaskbeanManager_size_all"+ allTasksList.size() +"_note_"+ columnMap.get(columnName).size() +"_"+taskBean.content);
                    logUtil.logToServer(initParentmap);
                }

            }
        }

    }

    /**
     * 兼容老版本的bean对象
     * @param tasks
     */
    private void compatibleBean(List<TaskBean> tasks){

        // Applies up to three repairs to each bean, in order: a column taken from taskType,
        // EditDataBean lists built from the old editDataList, and a version marker. Each repair
        // runs only when its target field is missing, so running this on an already-repaired bean
        // changes nothing.
        for (TaskBean taskBean : tasks) {
            //1.老版本没有columnBeanName
            if(taskBean.typeName == null){
                // taskType maps to KEYNOTE, KEYWORK or KEYTODO. Any other value, including null,
                // falls back to KEYNOTE.
                ColumnBean columnBean = new ColumnBean();
                if(taskBean.taskType == TaskType.FREENOTE){
                    columnBean.columnName = KEYNOTE;
                    taskBean.typeName = columnBean;
                }else if(taskBean.taskType == TaskType.WORK){
                    columnBean.columnName = KEYWORK;
                    taskBean.typeName = columnBean;
                }else if(taskBean.taskType == TaskType.TODO){
                    columnBean.columnName = KEYTODO;
                    taskBean.typeName = columnBean;
                }else{
                    columnBean.columnName = KEYNOTE;
                    taskBean.typeName = columnBean;
                }

            }

            //2.转换editData成editDataBean
            if(taskBean.editDataBeanList == null){
                // editDataList must be non-null here. A null list throws from the for-each below,
                // and the exception leaves init through its catch.
                List<EditData> dataList = taskBean.editDataList;

                List<EditDataBean> beanArrayList = new ArrayList<>();
                List<EditDataBean> imgBeanList = new ArrayList<>();
                List<EditDataBean> audioBeanList = new ArrayList<>();

                for (EditData editData : dataList) {

                    EditDataBean editDataBean = new EditDataBean();

                    // A non-empty text entry becomes a txt bean, and continue skips the audio
                    // check for it. Otherwise a non-empty image path becomes an image bean. After
                    // that, an audio recording is checked on its own. An entry with no text, no
                    // image and no recording adds nothing.
                    if(!TextUtils.isEmpty(editData.editTextStr)){
                        // Text parts have no file, so attachId and attachName are filled with two
                        // separate random UUIDs.
                        editDataBean.attachId = UUID.randomUUID().toString();
                        editDataBean.attachName = UUID.randomUUID().toString();
                        editDataBean.editTextStr = editData.editTextStr;
                        editDataBean.textColor = editData.textColor;
                        editDataBean.textSize = editData.textSize;
                        editDataBean.attachMentType = "txt";

                        beanArrayList.add(editDataBean);
                        continue;
                    }else if(!TextUtils.isEmpty(editData.imgPathStr)){
                        String imgPath = editData.imgPathStr;
                        editDataBean.attachId = UUID.randomUUID().toString();
                        editDataBean.attachMentType = "image";
                        int strpoint = imgPath.lastIndexOf("/");
                        String[] strs = imgPath.split("/");
                        // attachName is the last path segment: "/sdcard/pic/a.png" gives "a.png".
                        // split drops trailing empty strings, so "/x/y/" gives "y".
                        editDataBean.attachName = strs[strs.length - 1];
                        editDataBean.localPath = imgPath;
                        // Images get the conversion moment as createDT. Audio below keeps the
                        // recording's own audioCreatedTime.
                        editDataBean.createDT = System.currentTimeMillis();

                        beanArrayList.add(editDataBean);
                        imgBeanList.add(editDataBean);
                    }

                    if(editData.recordAudioBean != null){
                        RecordAudioBean recordAudioBean = editData.recordAudioBean;
                        long duration = recordAudioBean.audioDuration;
                        long createT = recordAudioBean.audioCreatedTime;
                        // audioPath must be non-null, because lastIndexOf and split are called on
                        // it directly.
                        String audioPath = recordAudioBean.audioPath;
                        editDataBean.attachId = UUID.randomUUID().toString();
                        editDataBean.attachMentType = "audio";
                        int strpoint = audioPath.lastIndexOf("/");
                        String[] strs = audioPath.split("/");
                        editDataBean.attachName = strs[strs.length - 1];
                        editDataBean.localPath = audioPath;
                        editDataBean.createDT = createT;
                        editDataBean.durationTime = duration;

                        beanArrayList.add(editDataBean);
                        audioBeanList.add(editDataBean);
                    }

                }

                // imgList and audioBeanList are subsets that share instances with
                // editDataBeanList. A change to one of these beans shows up through every list
                // that holds it.
                taskBean.editDataBeanList = beanArrayList;
                taskBean.imgList = imgBeanList;
                taskBean.audioBeanList = audioBeanList;
            }
            //3.老版本没有版本号
            if(TextUtils.isEmpty(taskBean.version)){
                // A blank or missing version is set to "0".
                taskBean.version = "0";
            }
        }

    }

    /**
     * 初始化老版本的的数据，进行数据转换
     * @param todoBeanList
     */
    private void initOldVerData(List<TodoBean> todoBeanList){

        try {

            for (TodoBean todoBean : todoBeanList) {
                TaskBean taskBean = new TaskBean();
                if(TextUtils.isEmpty(todoBean.getTitle())){
                    taskBean.title = todoBean.getTime()+"";
                }else{
                    taskBean.title = todoBean.getTitle();
                }
                if(TextUtils.isEmpty(todoBean.getContent())){
                    // With no content the title is reused, which may be the time string set just
                    // above.
                    taskBean.content = taskBean.title;
                }else{
                    taskBean.content = todoBean.getContent();
                }
                // For example, time 1,000,000 and id 7 give a createTime of 1,000,007.
                taskBean.createTime = todoBean.getTime() + todoBean.getId();
                // The formatted string is both stored as makeTime and parsed for the numeric date
                // fields below. If DateUtils returns a part that is not numeric, parseInt throws
                // and conversion stops for this and every later row.
                String bean_date = DateUtils.formatDate(context,todoBean.getTime().longValue());
                taskBean.makeTime = bean_date;
                taskBean.isDone = todoBean.getIsDone();
                //转换类型
                TaskType taskType = configTaskTypeForData(todoBean.getType());

                taskBean.taskType = taskType;
                //转换标签
                taskBean.labelBeanList = getLabelBeansForData(todoBean.getLables());

                //设置EditData
                if(TextUtils.isEmpty(todoBean.getContent())){
                    // With empty content the raw title is used, which may itself be empty. The
                    // time-string fallback given to title above is not used for the text part.
                    taskBean.editDataList = getEditDataListForData(todoBean.getTitle());
                }else{
                    taskBean.editDataList = getEditDataListForData(todoBean.getContent());
                }

                //设置时间
                taskBean.year = Integer.parseInt(DateUtils.getYear(bean_date));
                taskBean.month = Integer.parseInt(DateUtils.getMonth(bean_date));
                taskBean.day = Integer.parseInt(DateUtils.getDay(bean_date));
                taskBean.hour = Integer.parseInt(DateUtils.getHour(bean_date));
                taskBean.min = Integer.parseInt(DateUtils.getMinute(bean_date));
                taskBean.week = DateUtils.getWeek(bean_date);

                mDaoSession.insertOrReplace(taskBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the three legacy type strings to TaskType, with FREENOTE for anything else. A null type
     * makes the String switch throw NullPointerException.
     */
    public TaskType configTaskTypeForData(String type){
        switch (type){
            case "add_type_todo":
                return TaskType.TODO;
            case "add_type_work":
                return TaskType.WORK;
            case "add_type_freenote":
                return TaskType.FREENOTE;
            default:
                return TaskType.FREENOTE;
        }
    }

    /**
     * 获取标签
     * @param labels
     * @return
     */
    public List<LabelBean> getLabelBeansForData(String labels){

        // substring(1) drops the first character. With a comma, the rest is split on "," and each
        // entry's text before "#" becomes a title, keeping at most three labels with index and
        // labelNum equal to their position: ",a#1,b#2" gives "a" then "b". Without a comma there
        // is one label: "xfoo#3" gives "foo". An exception is printed and whatever labels were
        // built so far are returned.
        List<LabelBean> labelBeanList = new ArrayList<>();

        try {
            if(!TextUtils.isEmpty(labels)){

                if(labels.contains(",")){
                    String lab = labels.substring(1);
                    String[] labs = lab.split(",");
                    for (int i = 0; i < labs.length; i++) {
                        if(i < 3){
                            String[] separate = labs[i].split("#");
                            LabelBean bean = new LabelBean();
                            bean.index = i;
                            bean.title = separate[0];
                            bean.labelNum = i;
                            labelBeanList.add(bean);
                        }
                    }
                }else{
                    String lab = labels.substring(1);
                    String[] labs = lab.split("#");
                    LabelBean bean = new LabelBean();
                    bean.index = 0;
                    bean.title = labs[0];
                    bean.labelNum = 0;
                    labelBeanList.add(bean);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return labelBeanList;
    }

    public List<EditData> getEditDataListForData(String content){

        List<EditData> dataList = new ArrayList<>();

        try {
            // Wraps the whole string in a single text EditData. A null content is stored as null
            // rather than rejected.
            EditData editData = new EditData();
            editData.editTextStr = content;
            dataList.add(editData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * This filter and the next two select by taskType, not by column name, so they can disagree
     * with columnMap after transferTaskBean moves a bean. These are the only methods that fill the
     * lists behind getTodoTasksCount, getWorkTasksCount and getNoteTasksCount.
     */
    private void initTodoTaskList(List<TaskBean> tasks){

        try {
            todoTaskList.clear();

            for (TaskBean taskBean : tasks) {
                if(taskBean.taskType == TaskType.TODO){
                    todoTaskList.add(taskBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initWorkTaskList(List<TaskBean> tasks){

        try {
            workTaskList.clear();

            for (TaskBean taskBean : tasks) {
                if(taskBean.taskType == TaskType.WORK){
                    workTaskList.add(taskBean);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Rebuilds allTasksList from scratch, keeping only beans whose isDel is false.
     */
    private void initAllTaskList(List<TaskBean> tasks){

        try {
            allTasksList.clear();

            for (TaskBean taskBean : tasks) {
                if(!taskBean.isDel){
                    allTasksList.add(taskBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initNoteTaskList(List<TaskBean> tasks){

        try {
            noteTaskList.clear();

            for (TaskBean taskBean : tasks) {
                if(taskBean.taskType == TaskType.FREENOTE){
                    noteTaskList.add(taskBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * deletedTaskList is cleared, but deletedForeverList is only appended to, so a bean already
     * there can be added a second time.
     */
    private void initDeletedList(List<TaskBean> tasks){

        try {
            deletedTaskList.clear();

            for (TaskBean taskBean : tasks) {

                long cureentTime = System.currentTimeMillis();

                if(taskBean.isDel){
                    //删除超过15天则永久删除
                    if(cureentTime - taskBean.delTime > 1296000000L){
                        deletedForeverList.add(taskBean);
                    }else{
                        deletedTaskList.add(taskBean);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Collects unlocked tasks whose title, week, makeTime, a label title or a text part contains
     * keyStr, as a case-sensitive substring. Results come in that pass order, and contains() keeps
     * out duplicates. An empty keyStr matches every unlocked task with a non-empty title. A null
     * keyStr throws at the first non-empty title, and the empty list gathered so far is returned.
     */
    public List<TaskBean> getTaskBeansForKeyStr(String keyStr){

        List<TaskBean> beanList = new ArrayList<>();

        try {

            if(allTasksList != null && allTasksList.size() > 0){

                //1.先找标题
                for (TaskBean bean : allTasksList) {
                    String title = bean.title;
                    if(!TextUtils.isEmpty(title)){
                        if(title.contains(keyStr)){
                            if(!bean.isLock){
                                beanList.add(bean);
                            }
                        }
                    }
                }

                //2.按时间找星期
                for (TaskBean bean : allTasksList) {
                    String weekStr = bean.week;
                    if(!TextUtils.isEmpty(weekStr)){
                        if(weekStr.contains(keyStr)){
                            if(!bean.isLock){
                                if(!beanList.contains(bean)){
                                    beanList.add(bean);
                                }
                            }
                        }
                    }
                }

                //3.找日期
                for (TaskBean bean : allTasksList) {
                    String timeStr = bean.makeTime;
                    if(!TextUtils.isEmpty(timeStr)){
                        if(timeStr.contains(keyStr)){
                            if(!bean.isLock){
                                if(!beanList.contains(bean)){
                                    beanList.add(bean);
                                }
                            }
                        }
                    }
                }

                //4.按标签找
                for (TaskBean bean : allTasksList) {
                    List<LabelBean> labels = bean.labelBeanList;
                    if(labels != null && labels.size() > 0){
                        for (LabelBean label : labels) {
                            //遍历标签
                            if(!TextUtils.isEmpty(label.title)){
                                if(label.title.contains(keyStr)){
                                    if(!bean.isLock){
                                        if(!beanList.contains(bean)){
                                            beanList.add(bean);
                                        }
                                        // One matching label is enough. If the bean is locked, the
                                        // loop goes on through its remaining labels but can never
                                        // add it.
                                        break;
                                    }
                                }
                            }

                        }
                    }
                }

                //5.按文本找
                for (TaskBean bean : allTasksList) {
                    // The search reads the old editDataList, not editDataBeanList. A bean with a
                    // null editDataList throws here, and only the matches found up to that point
                    // are returned.
                    List<EditData> editDatas = bean.editDataList;
                    for (EditData editData : editDatas) {
                        String editStr = editData.editTextStr;
                        if(!TextUtils.isEmpty(editStr)){
                            if(editStr.contains(keyStr)){
                                if(!bean.isLock){
                                    if(!beanList.contains(bean)){
                                        beanList.add(bean);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return beanList;
    }


    /**
     * Callbacks run on the worker thread that did the database work, not on the caller's thread.
     */
    public interface SaveDBListener{
        void success();
        void fail();
    }

    /**
     * Persists the whole in-memory state on a new thread. dbListener must be non-null, because
     * success() and fail() are called on it directly.
     */
    public void saveInDB(SaveDBListener dbListener){

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (TaskBeanManager.class){
                        if(mDaoSession != null){

                            // Deletes run first, so a bean that is also in allTasksList or
                            // deletedTaskList is written back by the inserts that follow.
                            removeInDBInner(deletedForeverList);//先从数据库清除永久删除的数据
                            insertOrReplaceInner(allTasksList);
                            insertOrReplaceInner(deletedTaskList);

                            dbListener.success();
                        }else{
                            dbListener.fail();
                        }
                    }
                } catch (Exception e) {

                    LogUtil.log("savedb : "+"all "+e.getMessage());

                    e.printStackTrace();

                    dbListener.fail();
                }

            }
        }).start();

    }

    /**
     * Upserts the given beans on a new thread with no callback. Any exception is caught and
     * dropped.
     */
    public void insertOrReplace(List<TaskBean> taskBeanList){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (TaskBeanManager.class){
                        insertOrReplaceInner(taskBeanList);
                    }
                } catch (Exception e) {

                }

            }
        }).start();
    }

    /**
     * Writes one insertOrReplace call per bean, with no surrounding transaction in this method. A
     * null or empty list does nothing.
     */
    private void insertOrReplaceInner(List<TaskBean> taskBeanList){

        if(mDaoSession != null){
            if(taskBeanList != null && taskBeanList.size() > 0){
                for (TaskBean taskBean : taskBeanList) {
                    mDaoSession.insertOrReplace(taskBean);
                }
            }
        }
    }

    /**
     * Deletes the rows of deletedForeverList in the background. The list itself is not cleared, so
     * later saves check those beans again.
     */
    public void removeInDB(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (TaskBeanManager.class) {
                        removeInDBInner(deletedForeverList);
                    }
                } catch (Exception e) {

                    LogUtil.log("saveRemove : " + e.getMessage());

                    e.printStackTrace();

                }
            }
        }).start();
    }

    public void removeInDB(List<TaskBean> removeList){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (TaskBeanManager.class){
                        removeInDBInner(removeList);
                    }
                } catch (Exception e) {

                }

            }
        }).start();
    }

    /**
     * For every bean it loads the whole TaskBean table and tests contains(), which uses
     * TaskBean.equals, before deleting. Three beans to remove against a 500-row table means three
     * full loads.
     */
    private void removeInDBInner(List<TaskBean> removeList){

        if(mDaoSession != null){
            if(removeList != null && removeList.size() > 0){
                for (TaskBean taskBean : removeList) {
                    if(mDaoSession.queryBuilder(TaskBean.class).list().contains(taskBean)){
                        mDaoSession.delete(taskBean);
                    }
                }
            }
        }
    }


    public void removeInDB(TaskBean bean){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (TaskBeanManager.class){
                        removeInDBInner(bean);
                    }
                } catch (Exception e) {

                }

            }
        }).start();
    }

    /**
     * Deletes without first checking that the row exists. Any exception from the session is
     * printed and swallowed.
     */
    private void removeInDBInner(TaskBean bean){

        try {
            if(mDaoSession != null && bean != null){
                mDaoSession.delete(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes only this one bean and leaves the in-memory lists as they are.
     */
    public void saveInDB(TaskBean taskBean, SaveDBListener dbListener){

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (TaskBeanManager.class){
                        if(mDaoSession != null){
                            mDaoSession.insertOrReplace(taskBean);
                            dbListener.success();
                        }else{
                            dbListener.fail();
                        }
                    }
                } catch (Exception e) {

                    LogUtil.log("savedb : "+"singal "+e.getMessage());

                    e.printStackTrace();

                    dbListener.fail();
                }

            }
        }).start();

    }

    /**
     * After the full save ends, with either outcome, releaseLists runs on the worker thread. It
     * sets allTasksList and the three type lists to null, while columnMap and both deleted lists
     * keep their contents.
     */
    public void release(){

        saveInDB(new SaveDBListener() {
            @Override
            public void success() {
                releaseLists();
            }

            @Override
            public void fail() {
                releaseLists();
            }
        });


    }

    private void  releaseLists(){
        allTasksList = null;
        noteTaskList = null;
        workTaskList = null;
        todoTaskList = null;
    }

    public void syncDataToNet(){

    }

    /**
     * Looks up the bean's column, creating an empty one if the name is new. An equal bean already
     * in the column gets its fields overwritten through update. Otherwise the bean is appended to
     * the column and also to allTasksList unless an equal bean is already there. Nothing is
     * written to the database.
     */
    public void add(TaskBean taskBean){
        try {

            List<TaskBean> taskBeanList = getTypeNameList(taskBean.typeName.columnName);

            if(taskBeanList.contains(taskBean)){
                update(taskBean);
            }else{
                taskBeanList.add(taskBean);

                if(allTasksList.contains(taskBean)){
                    update(taskBean);
                }else{
                    allTasksList.add(taskBean);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list from columnMap, sorted in place, not a copy, so changes made by the
     * caller change the index. An unknown name, null included since HashMap takes a null key,
     * registers a new empty list under that name.
     */
    public List<TaskBean> getTypeNameList(String typeNameStr){

        if(columnMap.containsKey(typeNameStr)){
            List<TaskBean> beanList = columnMap.get(typeNameStr);
            Collections.sort(beanList);
            return beanList;
        }else{
            List<TaskBean> list = new ArrayList<>();
            columnMap.put(typeNameStr,list);
            Collections.sort(list);
            return list;
        }

    }
    //用于增加更新视图
    public interface AddListener{
        void update();
        void added();
    }
    /**
     * update() fires when an equal bean was already in the column. added() fires only when the
     * bean was new to both the column and allTasksList. A bean new to the column but already in
     * allTasksList triggers neither callback. Both run on the caller's thread.
     */
    public void add(TaskBean taskBean,AddListener addListener){
        try {

            List<TaskBean> taskBeanList = getTypeNameList(taskBean.typeName.columnName);

            if(taskBeanList.contains(taskBean)){
                update(taskBean);
                if(addListener != null){
                    addListener.update();
                }
            }else{
                taskBeanList.add(taskBean);

                if(allTasksList.contains(taskBean)){
                    update(taskBean);
                }else{
                    allTasksList.add(taskBean);
                    if(addListener != null){
                        addListener.added();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Beans already in allTasksList go to update, which searches only the column named by the
     * incoming bean's typeName.
     */
    public void addAll(List<TaskBean> taskBeans){
        try {

            if(taskBeans != null && taskBeans.size() > 0){
                for (TaskBean taskBean : taskBeans) {
                    if(allTasksList.contains(taskBean)){
                        update(taskBean);
                    }else{
                        add(taskBean);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the bean from its column and allTasksList into the recycle list, adding it only if it
     * is not already there. isDel and delTime are left as they are, so the caller must set them
     * before a save writes the bean.
     */
    public void remove(TaskBean taskBean){
        try {

            List<TaskBean> beanList = getTypeNameList(taskBean.typeName.columnName);

            if(beanList.contains(taskBean)){
                beanList.remove(taskBean);
            }
            if(allTasksList.contains(taskBean)){
                allTasksList.remove(taskBean);
            }
            if(!deletedTaskList.contains(taskBean)){
                deletedTaskList.add(taskBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops a whole column. Its live tasks move to deletedForeverList, so the next saveInDB
     * deletes their rows, and matching tasks are then removed from allTasksList and
     * deletedTaskList. Recycled tasks of that column are dropped from deletedTaskList without
     * being added to deletedForeverList.
     */
    public void removeTaskBeans(String typeNameStr){

        if(columnMap.containsKey(typeNameStr)){
            List<TaskBean> taskBeanList = columnMap.get(typeNameStr);
            columnMap.remove(typeNameStr);
            deletedForeverList.addAll(taskBeanList);

            removeInAll(typeNameStr);
            removeInDelList(typeNameStr);

            LogUtil.log("");
        }

    }

    private void removeInAll(String typeNameStr){
        if(allTasksList != null && allTasksList.size() > 0){
            // Iterator.remove lets entries be removed during the scan without a
            // ConcurrentModificationException. Every bean must have a non-null typeName.
            Iterator<TaskBean> taskBeanIterator = allTasksList.iterator();

            while (taskBeanIterator.hasNext()){
                TaskBean bean = taskBeanIterator.next();
                String typeStr = bean.typeName.columnName;

                if(typeNameStr.equals(typeStr)){

                    taskBeanIterator.remove();
                }
            }
        }
    }

    private void removeInDelList(String typeNameStr){
        if(deletedTaskList != null && deletedTaskList.size() > 0){
            Iterator<TaskBean> taskBeanIterator = deletedTaskList.iterator();

            while (taskBeanIterator.hasNext()){
                TaskBean bean = taskBeanIterator.next();
                String typeStr = bean.typeName.columnName;

                if(typeNameStr.equals(typeStr)){

                    taskBeanIterator.remove();
                }
            }
        }
    }

    /**
     * Only moves the bean between the two in-memory lists. Its row goes away at the next saveInDB
     * or removeInDB().
     */
    public void removeForever(TaskBean taskBean){
        try {

            if(deletedTaskList.contains(taskBean)){
                deletedTaskList.remove(taskBean);
            }
            if(!deletedForeverList.contains(taskBean)){
                deletedForeverList.add(taskBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears isDel and re-adds the bean through add, using its current typeName. delTime keeps its
     * old value.
     */
    public void restore(TaskBean taskBean){
        try {

            if(deletedTaskList != null && deletedTaskList.contains(taskBean)){
                deletedTaskList.remove(taskBean);
            }

            taskBean.isDel = false;

            add(taskBean);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * taskBeans must not be deletedTaskList itself, because restore removes from that list while
     * this loop walks it. The ArrayList iterator then throws ConcurrentModificationException, and
     * the catch ends the loop.
     */
    public void restoreAll(ArrayList<TaskBean> taskBeans){
        try {

            if(taskBeans != null && taskBeans.size() > 0){
                for (TaskBean taskBean : taskBeans) {
                    restore(taskBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //从一个列表中转移到另外一个列表
    public void transferTaskBean(ColumnBean previousColumn,ColumnBean nextColumn,TaskBean taskBean){
        // Both lists are looked up before typeName changes, so the old column is found by its old
        // name. Removing the bean from allTasksList and adding it back moves it to the end of that
        // list.
        List<TaskBean> previousBeanList = getTypeNameList(previousColumn.columnName);
        List<TaskBean> nextBeanList = getTypeNameList(nextColumn.columnName);

        if(previousBeanList.contains(taskBean)){
            previousBeanList.remove(taskBean);
        }

        if(allTasksList.contains(taskBean)){
            allTasksList.remove(taskBean);
        }
        taskBean.typeName = nextColumn;
        if(!nextBeanList.contains(taskBean)){
            nextBeanList.add(taskBean);
        }
        if(!allTasksList.contains(taskBean)){
            allTasksList.add(taskBean);
        }
    }

    /**
     * Copies the incoming bean's fields onto the stored instance that equals it in its column,
     * keeping the stored object that other lists point to. If no equal bean is found there,
     * nothing changes.
     */
    public void update(TaskBean taskBean){
        try {
            List<TaskBean> taskBeanList = getTypeNameList(taskBean.typeName.columnName);

            if(taskBeanList.contains(taskBean)){
                TaskBean updataTaskBean = taskBeanList.get(taskBeanList.indexOf(taskBean));
                updateData(updataTaskBean,taskBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigns references, so the stored bean and the incoming bean share the same list objects
     * afterwards. Fields not listed here, version among them, keep the stored bean's values.
     */
    private void updateData(TaskBean updataTaskBean,TaskBean taskBean){
        try {

            updataTaskBean.imageList = taskBean.imageList;

            updataTaskBean.recordAudioBeanList = taskBean.recordAudioBeanList;

            updataTaskBean.title = taskBean.title;
            updataTaskBean.makeTime = taskBean.makeTime;
            updataTaskBean.content = taskBean.content;
            updataTaskBean.editDataList = taskBean.editDataList;
            updataTaskBean.taskType = taskBean.taskType;
            updataTaskBean.createTime = taskBean.createTime;
            updataTaskBean.labelBeanList = taskBean.labelBeanList;
            updataTaskBean.isDone = taskBean.isDone;
            updataTaskBean.remindTimeLong = taskBean.remindTimeLong;
            updataTaskBean.remindTime = taskBean.remindTime;
            updataTaskBean.isDel = taskBean.isDel;
            updataTaskBean.delTime = taskBean.delTime;
            updataTaskBean.isFavourite = taskBean.isFavourite;
            updataTaskBean.year = taskBean.year;
            updataTaskBean.month = taskBean.month;
            updataTaskBean.day = taskBean.day;
            updataTaskBean.hour = taskBean.hour;
            updataTaskBean.min = taskBean.min;
            updataTaskBean.week = taskBean.week;
            updataTaskBean.bgColorStr = taskBean.bgColorStr;
            updataTaskBean.isLock = taskBean.isLock;

            updataTaskBean.typeName = taskBean.typeName;

            updataTaskBean.editDataBeanList = taskBean.editDataBeanList;
            updataTaskBean.imgList = taskBean.imgList;
            updataTaskBean.audioBeanList = taskBean.audioBeanList;


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getAllTasksCount(){
        return allTasksList.size();
    }

    public int getWorkTasksCount(){
        return workTaskList.size();
    }

    public int getNoteTasksCount(){
        return noteTaskList.size();
    }

    public int getTodoTasksCount(){
        return todoTaskList.size();
    }

    /**
     * Builds a new list and sorts it by TaskBean's natural order. The overloads below each add one
     * more field to match, down to the minute.
     */
    public List<TaskBean> getTasks(int year){
        List<TaskBean> taskBeans = new ArrayList<>();

        try {

            for (TaskBean taskBean : allTasksList) {

                if(taskBean.year == year){
                    taskBeans.add(taskBean);
                }

            }
            Collections.sort(taskBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskBeans;
    }

    public List<TaskBean> getTasks(int year,int month){
        List<TaskBean> taskBeans = new ArrayList<>();

        try {

            for (TaskBean taskBean : allTasksList) {

                if(taskBean.year == year && taskBean.month == month){
                    taskBeans.add(taskBean);
                }

            }
            Collections.sort(taskBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskBeans;
    }

    public List<TaskBean> getTasks(int year,int month,int day){
        List<TaskBean> taskBeans = new ArrayList<>();

        try {

            for (TaskBean taskBean : allTasksList) {

                if(taskBean.year == year && taskBean.month == month && taskBean.day == day){
                    taskBeans.add(taskBean);
                }

            }
            Collections.sort(taskBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskBeans;
    }

    public List<TaskBean> getTasks(int year,int month,int day,int hour){
        List<TaskBean> taskBeans = new ArrayList<>();

        try {

            for (TaskBean taskBean : allTasksList) {

                if(taskBean.year == year && taskBean.month == month && taskBean.day == day && taskBean.hour == hour){
                    taskBeans.add(taskBean);
                }

            }
            Collections.sort(taskBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskBeans;
    }

    public List<TaskBean> getTasks(int year,int month,int day,int hour,int min){
        List<TaskBean> taskBeans = new ArrayList<>();

        try {

            for (TaskBean taskBean : allTasksList) {

                if(taskBean.year == year && taskBean.month == month && taskBean.day == day && taskBean.hour == hour && taskBean.min == min){
                    taskBeans.add(taskBean);
                }

            }
            Collections.sort(taskBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return taskBeans;
    }

    public TaskBean createTaskBean(){
        return new TaskBean();
    }

    /**
     * Sorts the shared list in place and returns it. Callers see the manager's own list, and any
     * change they make changes the index.
     */
    public List<TaskBean> getAllTasks(){

        Collections.sort(allTasksList);

        return allTasksList;
    }

    public List<TaskBean> getNoteTasList(){
        Collections.sort(noteTaskList);
        return noteTaskList;
    }

    public List<TaskBean> getWorkTasList(){
        Collections.sort(workTaskList);
        return workTaskList;
    }

    public List<TaskBean> getTodoTasList(){
        Collections.sort(todoTaskList);
        return todoTaskList;
    }
    public List<TaskBean> getDeletedTaskList(){
        Collections.sort(deletedTaskList);
        return deletedTaskList;
    }

    /**
     * Locked tasks are left out of favourites. getLockBoxTaskList is the only query that returns
     * them.
     */
    public List<TaskBean> getFavouriteTaskList(){

        List<TaskBean> beanList = new ArrayList<>();

        try {

            for (TaskBean taskBean : allTasksList) {
                if(taskBean.isFavourite){
                    if(!taskBean.isLock){
                        beanList.add(taskBean);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Collections.sort(beanList);

        return beanList;
    }

    public List<TaskBean> getUnTodoTaskList(){

        List<TaskBean> beanList = new ArrayList<>();

        try {

            List<TaskBean> taskBeans = getTypeNameList(KEYTODO);

            for (TaskBean taskBean : taskBeans) {

                if (!taskBean.isDone){
                    beanList.add(taskBean);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return beanList;
    }

    public List<TaskBean> getRemindTodoTaskList(){

        long curentTimeMillis = System.currentTimeMillis();

        List<TaskBean> beanList = new ArrayList<>();

        try {

            List<TaskBean> taskBeans = getTypeNameList(KEYTODO);

            for (TaskBean taskBean : taskBeans) {

                if(!TextUtils.isEmpty(taskBean.remindTime)){
                    if(!taskBean.isDone){
                        if(taskBean.remindTimeLong >= curentTimeMillis){
                            beanList.add(taskBean);
                        }
                    }
                }

            }

            Collections.sort(beanList, new Comparator<TaskBean>() {
                @Override
                public int compare(TaskBean o1, TaskBean o2) {
                    return (int) (o1.createTime - o2.createTime);
                }
            });

        } catch (Exception e) {
            LogUtil.log("widget taskManager error : "+e.getMessage());

            e.printStackTrace();
        }

        return beanList;
    }

    /**
     * Picks the reminder with the smallest positive gap to a fresh clock reading, with
     * recentTimeSpace 0 meaning nothing chosen yet. Reminders at now + 60,000 ms and now + 5,000
     * ms yield the second one. A gap of exactly 0 is skipped, and null is returned when no
     * reminder qualifies.
     */
    public TaskBean getRecentRemindTaskBean(){

        long curentTimeMillis = System.currentTimeMillis();

        TaskBean recentRemindTaskBean = null;

        try {

            List<TaskBean> beanList = getRemindTodoTaskList();

            if(beanList != null && beanList.size() > 0){
                long recentTimeSpace = 0l;
                for (TaskBean taskBean : beanList) {
                    long timeSpace = taskBean.getRemindTimeLong() - curentTimeMillis;
                    if(timeSpace > 0){
                        if(recentTimeSpace == 0l || recentTimeSpace > timeSpace){
                            recentTimeSpace = timeSpace;
                            recentRemindTaskBean = taskBean;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return recentRemindTaskBean;
    }

    /**
     * The complement of the lock filters used in search and favourites: only locked live tasks,
     * sorted by natural order.
     */
    public List<TaskBean> getLockBoxTaskList(){

        List<TaskBean> beanList = new ArrayList<>();

        try {

            for (TaskBean taskBean : allTasksList) {
                if(taskBean.isLock){
                    beanList.add(taskBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Collections.sort(beanList);

        return beanList;
    }

}
