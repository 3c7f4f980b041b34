/*
 * A frame view that inflates the background picker layout and fills its GridView with an
 * EditBackgroundAdapter. Callers attach a listener with setOnEditBgClickListener, which passes it
 * on to the adapter so tile clicks reach them.
 */
package com.bx.note.view.editbgview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.bx.note.R;

import java.util.ArrayList;

public class FnEditBgView extends FrameLayout {

    private GridView eidt_bg_list;


    public FnEditBgView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initLayout runs once
        // whichever constructor is used.
        this(context, null);
    }

    public FnEditBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FnEditBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // Any exception during inflation is printed and swallowed, which can leave
        // backgroundAdapter null.
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.edit_background_sel, this, true);
            eidt_bg_list = (GridView) findViewById(R.id.eidt_bg_list);

            // A fresh list is passed because the adapter appends its entries to whatever list it
            // receives.
            backgroundAdapter = new EditBackgroundAdapter(new ArrayList<String>());
            eidt_bg_list.setAdapter(backgroundAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private EditBgClickListener mEditBgClickListener;

    private EditBackgroundAdapter backgroundAdapter;

    public void setOnEditBgClickListener(EditBgClickListener clickListener) {
        mEditBgClickListener = clickListener;
        // Guards the case where initLayout failed before the adapter was created.
        if (backgroundAdapter != null) {
            backgroundAdapter.setClickListener(clickListener);
        }
    }

}
