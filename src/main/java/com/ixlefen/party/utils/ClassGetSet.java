package com.ixlefen.party.utils;

/**
 * Holds the category that the home screen selected, for the gallery to read.
 */
public class ClassGetSet {

    /**
     * Static, so null until set and lost when the process ends.
     */
    private static String mSelected;

    public static String getmSelected() {
        return mSelected;
    }

    public static void setmSelected(String selected) {
        mSelected = selected;
    }
}
