/*
 * A RecyclerView adapter of color swatches. The constructor appends an empty entry and seven color
 * strings. Each bound swatch is painted with its parsed color, and any click passes the entry's
 * string to the listener set through setEditBgClickListener. Each holder gets its image view
 * through ButterKnife binding.
 */
package com.bx.note.view.editbgview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bx.note.R;

import java.util.List;

public class EditBgAdapter extends RecyclerView.Adapter<EditBgAdapter.EditItemHolder> {

    private Context mContext;

    private List<String> mList;

    private EditBgClickListener editbgClickListener;

    public EditBgAdapter(Context context, List<String> list) {
        mList = list;
        // Position 0 holds an empty string, which onBindViewHolder leaves unpainted. A click on it
        // still reports "" to onItemClick.
        mList.add("");
        mList.add("#C1FFC1");
        mList.add("#FFE4E1");
        mList.add("#BFEFFF");
        mList.add("#FFF68F");
        mList.add("#E6E6FA");
        mList.add("#EDEDED");
        mList.add("#CDB79E");
    }

    @NonNull
    @Override
    public EditItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_bg_item, parent, false);
        return new EditItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EditItemHolder holder, int position) {
        final String colorStr = mList.get(position);
        // Color.parseColor throws on the empty string at position 0, so only later entries are
        // parsed.
        if (position != 0) {
            holder.eidt_bg_color_item.setBackgroundColor(Color.parseColor(colorStr));
        }

        holder.eidt_bg_color_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editbgClickListener != null) {
                    // The listener field is read at click time, so setting it after binding still
                    // works.
                    editbgClickListener.onItemClick(colorStr);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setEditBgClickListener(EditBgClickListener listener) {
        editbgClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class EditItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.edit_bg_color_item)
        ImageView eidt_bg_color_item;

        public EditItemHolder(@NonNull View itemView) {
            super(itemView);
            // Fills eidt_bg_color_item from the item view; binding fails if that view is absent.
            ButterKnife.bind(this, itemView);
        }

    }
}
