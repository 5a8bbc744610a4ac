/*
 * Holds shared int, long, float and String constants for indexes, counts, flags and sentinel
 * values; several names share one value, such as MINUS, INVALID, ONE_LESS and ALL, which are all
 * -1.
 */
package com.drarerex.frame.model;

public class StaticFields {


    public static final int EMPTY = 0;
    public static final int FIRST_PAGE = 1;
    public static final float EMPTY_FLOAT = 0F;

    /**
     * Item constants are zero-based indexes, so SECOND_ITEM equals SINGLE_ITEM at 1 and THIRD_ITEM
     * equals TWO_ITEM at 2.
     */
    public static final int FIRST_ITEM = 0;
    public static final int SINGLE_ITEM = 1;
    public static final int TWO_ITEM = 2;
    public static final int SECOND_ITEM = 1;
    public static final int THIRD_ITEM = 2;
    public static final int FOURTH_ITEM = 3;

    public static final long EMPTY_LONG = 0;

    public static final String EMPTY_STR = "";
    public static final String SPACE = " ";
    public static final String NEW_LINE = "\n";

    public static final int DISABLED = 0;
    public static final String DISABLED_STR = "0";
    public static final int ENABLED = 1;
    public static final String ENABLED_STR = "1";
    public static final int EMPTY_ARRAY_ERROR = -1007;

    public static final int MINUS = -1;
    public static final String INVALID_STR = "-1";
    /**
     * The adapters use INVALID as the not-found position, so -1 must stay outside any valid index.
     */
    public static final int INVALID = -1;
    public static final long INVALID_LONG = -1L;
    public static final float INVALID_FLOAT = -1F;
    public static final int RETRY_COUNT = 2;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;


    public static final int ONE_MORE = 1;
    public static final int ONE_LESS = -1;
    public static final int TWO_LESS = -2;
    public static final int ONE_HUNDRED = 100;
    public static final int ALL = -1;

    /**
     * These three follow the negative, zero and positive sign of a comparison result.
     */
    public static final int EQUAL = 0;
    public static final int GREATER_THAN = 1;
    public static final int LESS_THAN = -1;

    public static final long serialVersionUID = 727566175075960653L;
}
