/*
 * Supplies a grid of background choices. The constructor appends fourteen strings to the given
 * list, and getView turns each position into a tile whose click reports a choice through the
 * EditBgClickListener set with setClickListener. Position 0 asks the listener to pick a photo.
 * Position 1 shows a default tile that reports a color string chosen by night mode. Every later
 * position shows a drawable from getBgColor and reports its own list entry. The list order and the
 * switch in getBgColor must stay in step, because both are keyed by position.
 */
package com.bx.note.view.editbgview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.note.R;
import com.bx.note.utils.ToolUtil;

import java.util.List;

public class EditBackgroundAdapter extends BaseAdapter {

    private List<String> mList;

    private EditBgClickListener editbgClickListener;

    /**
     * Appends to the caller's list rather than copying it, so the caller's list grows by fourteen
     * entries. The two empty strings only reserve positions 0 and 1, whose strings getView never
     * reports.
     */
    public EditBackgroundAdapter(List<String> list) {
        mList = list;
        mList.add("");
        mList.add("");
        mList.add("bg_vip_1");
        mList.add("bg_vip_2");
        mList.add("bg_vip_3");
        mList.add("bg_vip_4");
        mList.add("bg_vip_5");
        mList.add("bg_vip_6");
        mList.add("#C1FFC1");
        mList.add("#FFE4E1");
        mList.add("#BFEFFF");
        mList.add("#FFF68F");
        mList.add("#E6E6FA");
        mList.add("#EDEDED");
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is recycled, and its holder is stored as the tag, so
        // reused views skip the findViewById lookups.
        EditItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_bg_item, parent, false);
            holder = new EditItemHolder();
            holder.edit_bg_color_item = (ImageView) convertView.findViewById(R.id.edit_bg_color_item);
            holder.default_bg = convertView.findViewById(R.id.default_bg);
            convertView.setTag(holder);
        } else {
            holder = (EditItemHolder) convertView.getTag();
        }

        final String colorStr = mList.get(position);
        // Visibility is reset on every bind because a recycled view may come from position 1,
        // where the image was hidden and the default tile shown.
        holder.edit_bg_color_item.setVisibility(View.VISIBLE);
        holder.default_bg.setVisibility(View.GONE);
        if (position == 0) {
            holder.edit_bg_color_item.setBackgroundResource(R.drawable.jiahao_3);
            holder.edit_bg_color_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editbgClickListener != null) {
                        editbgClickListener.onGoPhoto();
                    }
                }
            });
        } else if (position == 1) {
            holder.edit_bg_color_item.setVisibility(View.GONE);
            holder.default_bg.setVisibility(View.VISIBLE);
            holder.default_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editbgClickListener != null) {
                        // The color string is picked when the tile is clicked, so a night-mode
                        // change after the grid was drawn still reports the matching value.
                        String bg = ToolUtil.isNightMode() ? "#121212" : "#FFFFFF";
                        editbgClickListener.onItemClick(bg);
                    }
                }
            });
        } else {
            // Example: position 8 holds "#C1FFC1" and shows drawable bg_c1ffc1, while a click
            // reports the string, not the drawable id.
            holder.edit_bg_color_item.setBackgroundResource(getBgColor(position));
            holder.edit_bg_color_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // editbgClickListener is read when the tile is clicked, so a listener set
                    // after the grid is bound still receives clicks.
                    if (editbgClickListener != null) {
                        editbgClickListener.onItemClick(colorStr);
                    }
                }
            });
        }
        return convertView;
    }

    public void setClickListener(EditBgClickListener listener) {
        editbgClickListener = listener;
    }

    /**
     * Maps a position to a drawable id. Positions 2 to 13 each have their own drawable, and any
     * other index falls back to bg_ffffff.
     */
    private int getBgColor(int index){
        int bg = R.drawable.bg_ffffff;
        switch (index){
            case 2:
                bg = R.drawable.bg_vip_01;
                break;
            case 3:
                bg = R.drawable.bg_vip_02;
                break;
            case 4:
                bg = R.drawable.bg_vip_03;
                break;
            case 5:
                bg = R.drawable.bg_vip_04;
                break;
            case 6:
                bg = R.drawable.bg_vip_05;
                break;
            case 7:
                bg = R.drawable.bg_vip_06;
                break;
            case 8:
                bg = R.drawable.bg_c1ffc1;
                break;
            case 9:
                bg = R.drawable.bg_ffe4e1;
                break;
            case 10:
                bg = R.drawable.bg_bfefff;
                break;
            case 11:
                bg = R.drawable.bg_fff86f;
                break;
            case 12:
                bg = R.drawable.bg_e6e6fa;
                break;
            case 13:
                bg = R.drawable.bg_ededed;
                break;
        }

        return bg;
    }

    class EditItemHolder {
        public ImageView edit_bg_color_item;

        public TextView default_bg;
    }

}
