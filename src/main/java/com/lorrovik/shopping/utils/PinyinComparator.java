/*
 * Orders friend-list entries for a sorted contact list. One shared instance compares the letters
 * field by a three-way rank, then as plain strings. Only when the letters match does it compare
 * the names converted to pinyin.
 */
package com.lorrovik.shopping.utils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.lorrovik.shopping.mvp.model.fragment.connection.FriendList;

import java.util.Comparator;

/**
 * Sorts friends by their letters (set before sorting): "@" first, "#" last, the rest as strings;
 * equal letters fall back to the pinyin of the names.
 */
public class PinyinComparator implements Comparator<FriendList.ListDataBean> {

    /**
     * Created on the first getInstance call and reused after that; the comparator keeps no
     * per-comparison state.
     */
    private static PinyinComparator instance;

    public static PinyinComparator getInstance() {
        if (instance == null) {
            instance = new PinyinComparator();
        }
        return instance;
    }

    @Override
    public int compare(FriendList.ListDataBean o1, FriendList.ListDataBean o2) {
        // Example: "@" against "A" gives rank 0 against 1, so "@" comes first without a string
        // comparison.
        int byLetters = Integer.compare(rank(o1.getLetters()), rank(o2.getLetters()));
        if (byLetters == 0) {
            byLetters = o1.getLetters().compareTo(o2.getLetters());
        }
        if (byLetters != 0) {
            return byLetters;
        }
        // A null name becomes an empty string, so it sorts ahead of any non-empty pinyin with the
        // same letters.
        return pinyin(o1.getMember_name()).compareTo(pinyin(o2.getMember_name()));
    }

    private static int rank(String letters) {
        // Every value other than "@" or "#" shares rank 1, so ordering among them falls to the
        // string comparison in compare.
        return "@".equals(letters) ? 0 : "#".equals(letters) ? 2 : 1;
    }

    private static String pinyin(String name) {
        return name == null ? "" : Pinyin.toPinyin(name, "");
    }
}
