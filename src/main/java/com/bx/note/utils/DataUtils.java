/*
 * Rotates a list in place with three range reversals instead of copying it.
 */
package com.bx.note.utils;

import java.util.List;

public class DataUtils {

    public static void reverseList(int start, int end, List list) {
        Object temp;
        // Swaps (end + 1 - start) / 2 pairs across the inclusive range, so a range of one item or
        // an empty range does nothing.
        for (int i = 0; i < (end + 1 - start) / 2; i++) {
            temp = list.get(start + i);
            list.set(start + i, list.get((end - i)));
            list.set((end - i), temp);
        }
    }

    /**
     * 左移 n + 1 步
     */
    public static void leftStepList(int n, List list) {
        int end = list.size() - 1;
        // Example with n=1 on [a,b,c,d,e]: this gives [b,a,c,d,e], then [b,a,e,d,c], then
        // [c,d,e,a,b].
        reverseList(0, n, list);
        reverseList(n + 1, end, list);
        reverseList(0, end, list);
    }

    /**
     * 右移 n + 1 步
     */
    public static void rightStepList(int n, List list) {
        int end = list.size() - 1;
        int start = end - n;

        reverseList(start, end, list);
        reverseList(0, start - 1, list);
        reverseList(0, end, list);
    }

}
