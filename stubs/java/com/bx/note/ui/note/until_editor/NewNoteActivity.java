/*
 * TEMPORARY (issue 9): stands in for com.bx.note.ui.note.NewNoteActivity so that CameraActivity,
 * which starts it, compiles while the editor (src/main/java/com/bx/note/ui/note/NewNoteActivity.java)
 * is still excluded from the build. It sits outside its package directory on purpose, so that the
 * pom's exclude line for the editor does not match it. Delete this file when the editor is taken in
 * (javac then reports a duplicate class until it is deleted).
 */
package com.bx.note.ui.note;

import androidx.appcompat.app.AppCompatActivity;

public class NewNoteActivity extends AppCompatActivity {
}
