package com.bx.note.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.bx.note.R;
import com.bx.note.bean.Column;
import com.bx.note.fragment.note.TodoTaskFragment;
import com.bx.note.fragment.note.TypeNameTasksFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private List<Fragment> fragments;
    private List<Column> list;
    /**
     * titles and icons are parallel arrays; the index of a name in titles selects its icon.
     */
    private String titles[] = new String[]{"全部", "随记", "工作", "待办"};
    private int[] icons = new int[]{
            R.drawable.alltasks,
            R.drawable.record2,
            R.drawable.work2,
            R.drawable.clock2
    };
    /**
     * Keyed by column name. If two columns share a name, both fragments go into the page list, but
     * the map keeps only the later one.
     */
    private HashMap<String,Fragment> hashMap;


    public HomePagerAdapter(Context mContext,
                            List<Column> list,
                            FragmentManager fm,int behavior) {
        super(fm,behavior);

        this.mContext = mContext;
        this.list = list;
        hashMap=new HashMap<>();
        createFragment();

    }

    private void createFragment() {
        fragments = new ArrayList<>();

        // A null or empty column list produces zero pages.
        if (list != null && list.size() > 0) {
            for (Column column : list) {
                if ("待办".equals(column.columnName)) {
                    TodoTaskFragment todoTaskFragment = TodoTaskFragment.getInstance(null);
                    fragments.add(todoTaskFragment);
                    hashMap.put("待办",todoTaskFragment);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("columnName", column);
                    TypeNameTasksFragment typeNameTasksFragment = TypeNameTasksFragment.getInstance(
                            bundle);
                    fragments.add(typeNameTasksFragment);
                    hashMap.put(column.columnName,typeNameTasksFragment);
                }
            }
        }
    }

    /**
     * 改变list的数据后执行 可以保持原状态
     */
    public void resetFragment() {
        // The new page order follows the current list. Fragments whose column has disappeared stay
        // in hashMap but are dropped from the pages.
        List<Fragment> fragmentList = new ArrayList<>();
        for (Column column : list) {
            if (hashMap.containsKey(column.columnName)) {
                fragmentList.add(hashMap.get(column.columnName));
            } else {
                if ("待办".equals(column.columnName)) {
                    TodoTaskFragment todoTaskFragment = TodoTaskFragment.getInstance(null);
                    fragmentList.add(todoTaskFragment);
                    hashMap.put("待办",todoTaskFragment);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("columnName", column);
                    TypeNameTasksFragment typeNameTasksFragment = TypeNameTasksFragment.getInstance(
                            bundle);
                    fragmentList.add(typeNameTasksFragment);
                    hashMap.put(column.columnName,typeNameTasksFragment);
                }
            }

        }

        // getPageTitle reads list while getCount and getItem read fragments, so resetFragment must
        // follow setDataList to keep titles and pages aligned.
        fragments= fragmentList;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).columnName;
    }

    public View getTabView(int position) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.home_tab_item, null, false);
        TextView title = view.findViewById(R.id.tab_title);
        title.setText(list.get(position).columnName);
        ImageView imageView = view.findViewById(R.id.tab_img);
        // For example, "工作" gives index 2 and the work2 icon, while a custom name gives -1 and
        // falls back to icon index 1.
        int index = Arrays.asList(titles).indexOf(list.get(position).columnName);
        imageView.setImageResource(icons[index < 0 ? 1 : index]); // 自建分类同随记

        return view;

    }

    public void updateTabView(int currentPosition, View currentView,
                              int oldPosition, View oldView) {
        // The newly selected tab hides its icon and shows its title, and the previous tab does the
        // reverse. When both positions are equal, only oldView is reset, so that tab shows its
        // icon.
        if (currentPosition != oldPosition) {
            oldView.findViewById(R.id.tab_img).setVisibility(View.VISIBLE);
            oldView.findViewById(R.id.tab_title).setVisibility(View.INVISIBLE);
            currentView.findViewById(R.id.tab_img).setVisibility(View.INVISIBLE);
            currentView.findViewById(R.id.tab_title).setVisibility(View.VISIBLE);
        } else {
            oldView.findViewById(R.id.tab_img).setVisibility(View.VISIBLE);
            oldView.findViewById(R.id.tab_title).setVisibility(View.INVISIBLE);
        }
    }

    public void setDataList(List<Column> columnList) {
        this.list = columnList;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as changed, so replaced fragments are
        // shown after notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }
}
