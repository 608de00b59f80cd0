/*
 * Holds shared constants: four string keys whose values match their own field names, and four
 * arrays of drawable resource ids, one per emoji set, each in file-number order. The arrays are
 * plain statics, so every caller indexing them reads the same instances. An index must stay below
 * the array's length, and the lengths differ per set.
 */
package com.ixlefen.party.utils;

import com.ixlefen.party.R;

public class Constants {

    /**
     * These fields are static but not final, so a reassignment anywhere changes the value every
     * later reader sees.
     */
    public static String APPSPREF = "APPSPREF";
    public static String STONER = "STONER";
    public static String ACTION = "ACTION";
    public static String SEXY = "SEXY";

    /**
     * 48 entries, basic_1 through basic_48 with no gaps, so index i holds basic_(i+1); for example
     * index 0 is basic_1 and index 47 is basic_48.
     */
    public static int[] basic_free = {R.drawable.basic_1, R.drawable.basic_2, R.drawable.basic_3, R.drawable.basic_4, R.drawable.basic_5
            , R.drawable.basic_6, R.drawable.basic_7, R.drawable.basic_8, R.drawable.basic_9, R.drawable.basic_10
            , R.drawable.basic_11, R.drawable.basic_12, R.drawable.basic_13, R.drawable.basic_14, R.drawable.basic_15
            , R.drawable.basic_16, R.drawable.basic_17, R.drawable.basic_18, R.drawable.basic_19, R.drawable.basic_20
            , R.drawable.basic_21, R.drawable.basic_22, R.drawable.basic_23, R.drawable.basic_24, R.drawable.basic_25
            , R.drawable.basic_26, R.drawable.basic_27, R.drawable.basic_28, R.drawable.basic_29, R.drawable.basic_30
            , R.drawable.basic_31, R.drawable.basic_32, R.drawable.basic_33, R.drawable.basic_34, R.drawable.basic_35
            , R.drawable.basic_36, R.drawable.basic_37, R.drawable.basic_38, R.drawable.basic_39, R.drawable.basic_40
            , R.drawable.basic_41, R.drawable.basic_42, R.drawable.basic_43, R.drawable.basic_44, R.drawable.basic_45
            , R.drawable.basic_46, R.drawable.basic_47, R.drawable.basic_48};

    /**
     * 33 entries, with numbers 10, 16, 17, 19 and 20 absent, so positions stop matching file
     * numbers after index 8: index 9 holds stoner_11, index 14 holds stoner_18, and the last index
     * is 32.
     */
    public static int[] stoner_emoji = {R.drawable.stoner_1, R.drawable.stoner_2, R.drawable.stoner_3,
      R.drawable.stoner_4, R.drawable.stoner_5, R.drawable.stoner_6, R.drawable.stoner_7, R.drawable.stoner_8,
      R.drawable.stoner_9, R.drawable.stoner_11, R.drawable.stoner_12, R.drawable.stoner_13,
      R.drawable.stoner_14, R.drawable.stoner_15, R.drawable.stoner_18, R.drawable.stoner_21,
      R.drawable.stoner_22, R.drawable.stoner_23, R.drawable.stoner_24, R.drawable.stoner_25,
      R.drawable.stoner_26, R.drawable.stoner_27, R.drawable.stoner_28, R.drawable.stoner_29,
      R.drawable.stoner_30, R.drawable.stoner_31, R.drawable.stoner_32, R.drawable.stoner_33,
      R.drawable.stoner_34, R.drawable.stoner_35, R.drawable.stoner_36, R.drawable.stoner_37,
      R.drawable.stoner_38
    };
    /**
     * 40 entries, action_1 to action_40 in order, so index i holds action_(i+1) and valid indices
     * run 0 to 39.
     */
    public static int[] action_emoji = {R.drawable.action_1, R.drawable.action_2, R.drawable.action_3,
      R.drawable.action_4, R.drawable.action_5, R.drawable.action_6, R.drawable.action_7, R.drawable.action_8,
      R.drawable.action_9, R.drawable.action_10, R.drawable.action_11, R.drawable.action_12,
      R.drawable.action_13, R.drawable.action_14, R.drawable.action_15, R.drawable.action_16,
      R.drawable.action_17, R.drawable.action_18, R.drawable.action_19, R.drawable.action_20,
      R.drawable.action_21, R.drawable.action_22, R.drawable.action_23, R.drawable.action_24,
      R.drawable.action_25, R.drawable.action_26, R.drawable.action_27, R.drawable.action_28,
      R.drawable.action_29, R.drawable.action_30, R.drawable.action_31, R.drawable.action_32,
      R.drawable.action_33, R.drawable.action_34, R.drawable.action_35, R.drawable.action_36,
      R.drawable.action_37, R.drawable.action_38, R.drawable.action_39, R.drawable.action_40
    };

    /**
     * 40 entries, sexy_1 to sexy_40 without gaps, the same length as the action set; an index
     * valid for one of these two is valid for the other, but not for the 33-entry stoner set once
     * it exceeds 32.
     */
    public static int[] sexy_emoji = {R.drawable.sexy_1, R.drawable.sexy_2, R.drawable.sexy_3, R.drawable.sexy_4,
      R.drawable.sexy_5, R.drawable.sexy_6,
      R.drawable.sexy_7, R.drawable.sexy_8, R.drawable.sexy_9, R.drawable.sexy_10,
      R.drawable.sexy_11, R.drawable.sexy_12,
      R.drawable.sexy_13, R.drawable.sexy_14, R.drawable.sexy_15, R.drawable.sexy_16,
      R.drawable.sexy_17, R.drawable.sexy_18,
      R.drawable.sexy_19, R.drawable.sexy_20, R.drawable.sexy_21, R.drawable.sexy_22,
      R.drawable.sexy_23, R.drawable.sexy_24,
      R.drawable.sexy_25, R.drawable.sexy_26, R.drawable.sexy_27, R.drawable.sexy_28,
      R.drawable.sexy_29, R.drawable.sexy_30,
      R.drawable.sexy_31, R.drawable.sexy_32, R.drawable.sexy_33, R.drawable.sexy_34,
      R.drawable.sexy_35, R.drawable.sexy_36,
      R.drawable.sexy_37, R.drawable.sexy_38, R.drawable.sexy_39, R.drawable.sexy_40
    };
}
