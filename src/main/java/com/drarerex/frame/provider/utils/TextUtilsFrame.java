/*
 * Static text helpers for Android views, with no state shared beyond the logging TAG. The
 * emptiness checks build on TextUtils, and the trimmed variants treat whitespace-only text as
 * empty because trim here strips all whitespace. compare and equals order strings
 * case-insensitively with a Collator, and compareBuildVersions orders dotted numeric versions.
 * makeSectionOfTextBold bolds every case-insensitive match. The BreakIterator methods log text
 * segments or find the next word, and setTextWithUniform re-wraps multi-line TextView text by hand
 * after layout.
 */
package com.drarerex.frame.provider.utils;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;

import java.text.BreakIterator;
import java.text.Collator;
import java.util.Locale;

public class TextUtilsFrame {

    private static final String TAG = "TextUtilsFrame";

    public static boolean isNotEmpty(String string) {
        return !TextUtils.isEmpty(string);
    }

    public static boolean isNotEmpty(CharSequence charSequence) {
        return !TextUtils.isEmpty(charSequence);
    }

    /**
     * trim removes every whitespace character, so "  " gives false and "a b" gives true.
     */
    public static boolean isNotEmptyTrimmed(CharSequence charSequence) {
        return isNotEmpty(charSequence) && trim(charSequence).length() > 0;
    }

    public static boolean isNotEmptyAll(String... strings) {
        return isNotEmptyAll(false, strings);
    }

    public static boolean isNotEmptyTrimmed(String... strings) {
        return isNotEmptyAll(true, strings);
    }

    /**
     * A null or empty array gives false, and the loop stops at the first string that fails.
     */
    private static boolean isNotEmptyAll(boolean isTrimmed, String... strings) {
        if (ListUtils.isListEmpty(strings)) {
            return false;
        }
        for (String string : strings) {
            if (isTrimmed) {
                if (!isNotEmptyTrimmed(string)) {
                    return false;
                }
            } else {
                if (!isNotEmpty(string)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A null or empty string gives an empty SpannableString, not null; API 24 and later use
     * compact mode, older versions the single-argument call.
     */
    public static Spanned fromHtml(String string) {
        if (isNotEmpty(string)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT);
            } else {
                return Html.fromHtml(string);
            }
        } else {
            return new SpannableString("");
        }
    }

    /**
     * Whitespace-only text counts as empty, so the view is hidden and its text cleared.
     */
    public static void setTextByVisibility(CharSequence text, TextView tv) {
        if (isNotEmptyTrimmed(text)) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
            tv.setText("");
        }
    }

    public static boolean safeContains(String value, String substring) {
        if (value == null || substring == null) {
            return false;
        }
        // Only value is lower-cased: substring is expected in lower case (the list filters give it so).
        return value
                .toLowerCase(Locale.US)
                .contains(substring);
    }

    public static String getClassSimpleNameLower(Class<?> activityClass) {
        return activityClass.getSimpleName().toLowerCase(Locale.US);
    }

    /**
     * getCompoundDrawables returns the left, top, right and bottom slots; each set drawable is
     * tinted with SRC_IN, which keeps its shape but replaces its colors, and empty slots are
     * skipped.
     */
    public static void setTextViewDrawableColor(TextView textView, @ColorRes int colorId) {
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(
                        new PorterDuffColorFilter(
                                ResourceHelper.getColorIntById(colorId),
                                PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Uses Locale.US for both lower-casing and collation.
     */
    public static int compare(String str1, String str2) {
        return compare(Locale.US, str1, str2);
    }

    // compares lower-cased strings character by character with a locale-aware Collator
    public static int compare(Locale locale, String str1, String str2) {
        // Emptiness is checked before content, so two null or empty strings give 0 and equals
        // reports true for them.
        if (!isNotEmpty(str1)) {
            return isNotEmpty(str2) ? -1 : 0;
        }
        if (!isNotEmpty(str2)) {
            return 1;
        }
        // Lower-casing both sides first makes strings that differ only in case compare as equal.
        str1 = str1.toLowerCase(locale);
        str2 = str2.toLowerCase(locale);

        Collator collator = Collator.getInstance(locale);
        collator.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
        int length1 = str1.length();
        int length2 = str2.length();
        int length = Math.min(length1, length2);
        // Each position is compared as a one-character string, and the first non-zero result
        // decides: "abc" against "abd" is settled at index 2, while for a prefix, as "ab" against
        // "abc", the length comparison puts the shorter first.
        for (int i = 0; i < length; i++) {
            int comp = collator.compare(str1.substring(i, i + 1),
                    str2.substring(i, i + 1));

            if (comp != 0) {
                return comp;
            }
        }
        return Integer.compare(length1, length2);
    }

    public static boolean equals(String str1, String str2) {
        return equals(Locale.US, str1, str2);
    }

    public static boolean equals(Locale locale, String str1, String str2) {
        return compare(locale, str1, str2) == 0;
    }

    /**
     * A null or empty first argument gives -1 even when the second is also empty. Everything from
     * the first space on is dropped, then every character that is not a digit or dot. "1.10.2
     * (45)" against "1.9" compares [1,10,2] with [1,9] and returns 1 because 10 > 9; missing parts
     * count as 0, so "1.2" equals "1.2.0".
     */
    public static int compareBuildVersions(String buildVersion1, String buildVersion2) {
        if (!isNotEmpty(buildVersion1)) {
            return -1;
        }
        if (!isNotEmpty(buildVersion2)) {
            return 1;
        }
        String version1 = buildVersion1;
        String version2 = buildVersion2;
        int splitPosition1 = buildVersion1.indexOf(" ");
        int splitPosition2 = buildVersion2.indexOf(" ");
        if (splitPosition1 > -1) {
            version1 = buildVersion1.substring(0, splitPosition1);
        }
        if (splitPosition2 > -1) {
            version2 = buildVersion2.substring(0, splitPosition2);
        }
        String[] arr1 = removeNonNumericChars(version1).split("\\.");
        String[] arr2 = removeNonNumericChars(version2).split("\\.");

        int length = Math.max(arr1.length, arr2.length);
        for (int i = 0; i < length; i++) {
            // A segment left empty, as in "1..2" or a version with no digits at all, makes
            // parseLong throw NumberFormatException.
            long version1Int = i < arr1.length ? Long.parseLong(arr1[i]) : 0;
            long version2Int = i < arr2.length ? Long.parseLong(arr2[i]) : 0;
            int result = Long.compare(version1Int, version2Int);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static String removeNonNumericChars(String string) {
        if (isNotEmpty(string)) {
            // Keeps only digits and dots: "v1.2-beta3" becomes "1.23".
            return string.replaceAll("[^\\d.]", "");
        }
        return "";
    }

    public static String getFirstChar(String string) {
        if (isNotEmpty(string)) {
            return String.valueOf(string.charAt(0));
        }
        return "";
    }

    /**
     * Removes whitespace anywhere, not only at the ends: " a b " becomes "ab".
     */
    public static String trim(CharSequence charSequence) {
        if (isNotEmpty(charSequence)) {
            return charSequence.toString()
                    .replaceAll("\\s+", "")
                    .trim();
        }
        return "";
    }

    public static SpannableStringBuilder makeSectionOfTextBold(String text, String textPattern) {
        return makeSectionOfTextBold(text, textPattern, Locale.US);
    }

    /**
     * Matches are found in lower-cased copies but the spans are set on the original text, so the
     * indexes line up only while lower-casing keeps the length.
     */
    public static SpannableStringBuilder makeSectionOfTextBold(String text, String textPattern, Locale locale) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (isNotEmpty(text)) {
            spannableStringBuilder.append(text);
            if (isNotEmpty(textPattern)) {
                String txt = text.toLowerCase(locale);
                String findStr = textPattern.toLowerCase(locale);
                int findStrLength = findStr.length();
                int fromIndex = 0;
                while (true) {
                    int start = txt.indexOf(findStr, fromIndex);
                    int end = start + findStrLength;

                    if (start >= 0) {
                        spannableStringBuilder
                                .setSpan(new StyleSpan(Typeface.BOLD),
                                        start,
                                        end,
                                        0);

                        // Advancing by one instead of the match length also marks overlapping
                        // matches: "aaa" with "aa" bolds 0-2 and 1-3, and "Banana" with "an" bolds
                        // 1-3 and 3-5.
                        fromIndex = start + 1;
                    } else {
                        break;
                    }
                }
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Logs the word segments forward, then the sentence segments backward, then the first and the
     * last sentence.
     */
    public static void examineString(String stringToExamine) {
        Logger.d(TAG, "examineString() called with: stringToExamine = [" + stringToExamine + "]");
        BreakIterator wordInstance = BreakIterator.getWordInstance();
        wordInstance.setText(stringToExamine);
        printEachForward(wordInstance, stringToExamine);

        BreakIterator boundary = BreakIterator.getSentenceInstance(Locale.US);
        boundary.setText(stringToExamine);
        printEachBackward(boundary, stringToExamine);
        printFirst(boundary, stringToExamine);
        printLast(boundary, stringToExamine);
    }

    /**
     * Each pair of adjacent boundaries brackets one segment, and the loop ends when next returns
     * DONE.
     */
    public static void printEachForward(BreakIterator boundary, String text) {
        int start = boundary.first();
        for (int end = boundary.next();
             end != BreakIterator.DONE;
             start = end, end = boundary.next()) {
            Logger.d(TAG, "printEachForward: " + text.substring(start, end));
        }
    }

    public static void printEachBackward(BreakIterator boundary, String text) {
        int end = boundary.last();
        for (int start = boundary.previous();
             start != BreakIterator.DONE;
             end = start, start = boundary.previous()) {
            Logger.d(TAG, "printEachBackward: " + text.substring(start, end));
        }
    }

    /**
     * On empty text next returns DONE (-1), so substring throws; printLast fails the same way
     * through previous.
     */
    public static void printFirst(BreakIterator boundary, String text) {
        int start = boundary.first();
        int end = boundary.next();
        Logger.d(TAG, "printFirst: " + text.substring(start, end));
    }

    public static void printLast(BreakIterator boundary, String text) {
        int end = boundary.last();
        int start = boundary.previous();
        Logger.d(TAG, "printLast: " + text.substring(start, end));
    }

    /**
     * following gives the first boundary after pos and previous steps back one, so the logged
     * segment is the one containing pos.
     */
    public static void printAt(BreakIterator boundary, int pos, String text) {
        int end = boundary.following(pos);
        int start = boundary.previous();
        Logger.d(TAG, "printAt: " + text.substring(start, end));
    }

    /**
     * From the first boundary after pos, returns the start of the first segment that holds a
     * letter, or -1 if none does. For "hi, there" and pos 0 the boundaries are 0, 2, 3, 4, 9, and
     * "," and " " hold no letter, so the result is 4.
     */
    public static int nextWordStartAfter(int pos, String text) {
        BreakIterator wordBoundary = BreakIterator.getWordInstance();
        wordBoundary.setText(text);
        int last = wordBoundary.following(pos);
        int current = wordBoundary.next();
        while (current != BreakIterator.DONE) {
            for (int p = last; p < current; p++) {
                int cp = text.codePointAt(p);
                if (Character.isLetter(cp)) {
                    return last;
                }
            }
            last = current;
            current = wordBoundary.next();
        }
        return -1;
    }

    public static void setTextWithUniform(final CharSequence input,
                                          final TextView textView) {
        textView.setText(input);
        if (isNotEmpty(input)) {
            // The text is set at once; the rest is posted to the view's queue, where the line
            // count and width are read, and on any exception the text stays as first set.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Single-line text, and text no wider than the view, is left as set.
                        if (textView.getLineCount() > 1) {
                            // The paint copies the view's size, color and typeface, so
                            // measurements match what the view draws.
                            Paint paint = new Paint();
                            paint.setTextSize(textView.getTextSize());
                            paint.setColor(textView.getCurrentTextColor());
                            paint.setStyle(Paint.Style.FILL);
                            try {
                                paint.setTypeface(textView.getTypeface());
                            } catch (Exception e) {
                                Logger.e(TAG, "setTextWithUniform: setTypeface: ", e);
                            }
                            final int numOfChars = input.length();
                            float pixelOfText = paint.measureText(input, 0, input.length());
                            final float pixelsOfView = textView.getMeasuredWidth();
                            if (pixelOfText > pixelsOfView) {
                                StringBuilder newTextBuilder = new StringBuilder();
                                int lastIndex = 0;
                                // subText grows one character at a time from lastIndex, and the
                                // appended "- " is measured along with it, so each line keeps room
                                // for a trailing hyphen and space.
                                for (int i = 0; i <= numOfChars; i++) {
                                    CharSequence subText = input.subSequence(lastIndex, i);
                                    if (paint.measureText(subText.toString() + "- ")
                                            > pixelsOfView) {
                                        // break position relative to the start of subText
                                        int breakIndex = subText.length();
                                        // The line breaks after the last hyphen or space in the
                                        // piece that overflowed; if there is neither, the whole
                                        // piece is kept before the newline.
                                        for (int k = breakIndex - 1; k >= 0; k--) {
                                            char c = subText.charAt(k);
                                            if (c == '-' || c == ' ') {
                                                breakIndex = k + 1;
                                                break;
                                            }
                                        }
                                        newTextBuilder.append(subText.subSequence(0, breakIndex));
                                        newTextBuilder.append("\n");
                                        lastIndex += breakIndex;
                                        // When the overflow happens at the last character, the
                                        // remainder after the break is appended too.
                                        if (i == numOfChars) {
                                            newTextBuilder.append(input.subSequence(lastIndex, numOfChars));
                                        }
                                    } else if (i == numOfChars) {
                                        // The final piece that fits is appended as it is.
                                        newTextBuilder.append(subText);
                                        lastIndex = i - 1;
                                    }
                                }
                                // The builder is a plain StringBuilder, so spans in a styled input
                                // are not carried over.
                                textView.setText(newTextBuilder);
                            }
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "setTextWithUniform run: ", e);
                    }
                }
            });
        }
    }
}
