/*
 * Connects the column screen to the column, note, note-index and upload managers. load fetches
 * columns and hands them to the attached view, and the other methods pass edits and counts
 * straight to the managers. The constructor sets the column load type to NET_LOCATION_MERGE. load
 * switches it to LOCATION_NET only after its request has been issued, so just the first load after
 * construction starts with the merge type set.
 */
package com.bx.note.presenter;

import com.bx.note.abs.ColumnInterface;
import com.bx.note.base.BasePresenter;
import com.bx.note.bean.Column;
import com.bx.note.bean.NoteIndex;
import com.bx.note.manager.column.ColumnManager;
import com.bx.note.manager.column.ColumnStatus;
import com.bx.note.manager.note.NoteManager;
import com.bx.note.manager.noteindex.NoteIndexManager;
import com.bx.note.manager.upload.UploadManager;

import java.util.List;

public class ColumnPresenter extends BasePresenter<ColumnInterface> {
    private ColumnManager columnManager;
    private NoteIndexManager noteIndexManager;
    private NoteManager noteManager;
    private UploadManager uploadManager;

    public ColumnPresenter() {
        columnManager = ColumnManager.getInstance();
        columnManager.setLoadSortType(ColumnStatus.NET_LOCATION_MERGE);
        noteManager = NoteManager.getInstance();
        noteIndexManager = NoteIndexManager.getInstance();
        uploadManager = UploadManager.getInstance();
    }


    @Override
    public void load() {
        columnManager.loadData(new ColumnManager.ColumnManagerListener() {
            @Override
            public void loadFinish(List<Column> noteIndexes) {
                ColumnInterface view = getView();
                // The callback can arrive after the view has gone; a null view simply drops the
                // columns.
                if (view != null) {
                    view.showColumns(noteIndexes);
                }
            }
        });
        columnManager.setLoadSortType(ColumnStatus.LOCATION_NET);
    }

    public void delCloumn(Column column) {
        // Notes and note indexes that refer to the column are updated by columnName before the
        // column itself is deleted.
        noteManager.removeColumnWithUpdateNote(column.columnName);
        noteIndexManager.removeColumnWithUpdateNoteIndex(column.columnName);
        columnManager.deleteColumn(column);
    }

    public void addColumn(Column column) {
        columnManager.add(column);
    }


    public void updateColumn(Column column) {
        columnManager.updateColumn(column);
    }

    public void upload(){

    }

    public void checkAndUploadNotes(){
        uploadManager.checkAndUploadNotes();
    }

    public int getRemindNoteCount() {
        List<NoteIndex> indexList = noteIndexManager.getRemindTimeTodoNoteIndex();
        // A null list from the manager counts as zero reminders.
        return indexList == null ? 0 : indexList.size();
    }
}
