/*
 * Holds the hot-word parameter as one comma-separated string and turns it into a list when asked;
 * getHotWords never returns null, and a null or empty string gives an empty list.
 */
package com.melritec.manying.manager.config;

import android.text.TextUtils;

import com.melritec.manying.shareopen.library.mvvm.model.CDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotWords extends CDataBean {
    public ContentData contentData;

    public static class ContentData extends CDataBean{
        private static final String GAP = ",";
        public String hotWords;

        public List<String> getHotWords() {
            if (TextUtils.isEmpty(hotWords)) {
                return new ArrayList<>();
            }
            // Example: "a,b," splits to ["a","b"] because String.split drops trailing empty
            // strings, while "a" skips the split and yields ["a"].
            if (hotWords.contains(GAP)) {
                return Arrays.asList(hotWords.split(GAP));
            }

            List<String> words = new ArrayList<>();
            words.add(hotWords);
            return words;
        }
    }
}
