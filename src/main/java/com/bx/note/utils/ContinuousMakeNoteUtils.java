/*
 * Tracks a run of consecutive note-taking days as a JSON list of "yyyy/MM/dd" strings stored under
 * the "continuous_time" preference key. init prunes the list so it survives only while it holds
 * yesterday. addContinuousMakeNote and getContinuousMakeNoteTime both call init first, so each
 * read or write sees a list that is still a live streak. The streak length is the list size, and
 * clear stores an empty string that init turns back into an empty list.
 */
package com.bx.note.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ContinuousMakeNoteUtils {

    public static void init() {
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String today = TimeUtils.millis2String(time, sdf);
        String yesterday = TimeUtils.millis2String(time - (24 * 3600 * 1000), sdf);
        List<String> list = null;

        String listStr = SPStaticUtils.getString("continuous_time");
        Gson gson = new Gson();
        if (TextUtils.isEmpty(listStr)) {
            list = new ArrayList<>();
        } else {
            list = gson.fromJson(listStr, new TypeToken<List<String>>() {
            }.getType());
            // With today present but yesterday absent, the run restarts as just today, so older
            // entries are dropped and the count becomes 1.
            if (list.contains(today)) {
                String temp = list.get(list.indexOf(today));
                if (!list.contains(yesterday)) {
                    list.clear();
                    list.add(temp);
                }
            } else {
                // Without today, the run is kept only if yesterday is in it, so a last note made
                // two days ago leaves an empty list and a count of 0.
                if (!list.contains(yesterday)) {
                    list.clear();
                }
            }
        }

        // 存入
        SPStaticUtils.put("continuous_time", gson.toJson(list));
    }

    /**
     * 添加连续记录的天数
     */
    public static void addContinuousMakeNote(long time) {
        // init runs first so the stored value is always a JSON array, which keeps fromJson below
        // from returning null.
        init();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String str = TimeUtils.millis2String(time, sdf);
        List<String> list = null;

        String listStr = SPStaticUtils.getString("continuous_time");
        Gson gson = new Gson();
        list = gson.fromJson(listStr, new TypeToken<List<String>>() {
        }.getType());

        // A day already recorded is not added twice, so several notes on one day count once.
        if (list.contains(str)) {
            return;
        }

        list.add(str);
        // 存入
        SPStaticUtils.put("continuous_time", gson.toJson(list));
    }

    /**
     * 获取连续记录的次数
     */
    public static int getContinuousMakeNoteTime() {
        init();

        List<String> list = null;
        String listStr = SPStaticUtils.getString("continuous_time");
        Gson gson = new Gson();
        list = gson.fromJson(listStr, new TypeToken<List<String>>() {
        }.getType());
        return list != null ? list.size() : 0;
    }

    public static void clear() {
        SPStaticUtils.put("continuous_time", "");
    }

}
