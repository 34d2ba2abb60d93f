/*
 * Reads single theme attributes into colours, colour state lists, strings, gravity values,
 * drawables, pixel dimensions and booleans. Each resolver asks the theme for a one-element
 * attribute array, reads index 0 with a fallback, and recycles the array in a finally block.
 * Disabled and action-text colours are derived from the theme's primary text colour using the
 * luminance test in isColorDark and the alpha scaling in adjustAlpha. The keyboard helpers cast
 * the dialog to MaterialDialog and act only when it has an input field.
 */
package com.afollestad.materialdialogs.a;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class DialogUtils {
    /**
     * A light primary text colour yields white, otherwise black, both at 30% of full alpha: white
     * text gives isColorDark false, so the result is Color.WHITE with alpha round(255 * 0.3) = 77.
     */
    public static int getDisabledColor(Context context) {
        return adjustAlpha(!isColorDark(resolveColor(context, android.R.attr.textColorPrimary)) ? Color.WHITE : Color.BLACK, 0.3f);
    }

    /**
     * Scales the colour's existing alpha rather than replacing it and leaves RGB untouched; an
     * opaque colour at 0.4 gets alpha round(255 * 0.4) = 102, and one already at 128 gets
     * round(51.2) = 51.
     */
    public static int adjustAlpha(int baseColor, float alphaValue) {
        return Color.argb(Math.round(Color.alpha(baseColor) * alphaValue), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
    }

    /**
     * The fallback is 0, so an unresolved attribute cannot be told apart from a theme colour that
     * is fully transparent black.
     */
    public static int resolveColor(Context context, int attr) {
        return resolveColor(context, attr, 0);
    }

    public static int resolveColor(Context context, int attr, int fallback) {
        // The attribute array has one entry, so every read uses index 0; recycling in finally
        // releases the array even when the read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList resolveActionTextColorStateList(Context context, int attr, ColorStateList fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            TypedValue value = a.peekValue(0);
            if (value == null) {
                return fallback;
            }
            // Types 28 to 31 are TypedValue's color-integer types. Such a value is built into a
            // state list by getActionTextStateList rather than read as a resource.
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return getActionTextStateList(context, value.data);
            }
            // Reached for values that are not colour integers, such as references to colour state
            // list resources; if nothing can be read, the fallback is returned.
            ColorStateList stateList = a.getColorStateList(0);
            if (stateList != null) {
                return stateList;
            }
            return fallback;
        } finally {
            a.recycle();
        }
    }

    /**
     * The argument is a colour resource id, not a colour integer; the call resolves it against the
     * context.
     */
    public static int getColor(Context context, int color) {
        return androidx.core.content.ContextCompat.getColor(context, color);
    }

    public static String resolveString(Context context, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed to the final value; when no string
        // results, value.string stays null and null is returned.
        context.getTheme().resolveAttribute(attr, value, true);
        return (String) value.string;
    }

    /**
     * Encodes the enum as the integer the gravity attribute stores: CENTER 1, END 2, and START or
     * any other constant 0.
     */
    private static int gravityEnumToAttrInt(GravityEnum gravity) {
        switch (gravity) {
            case CENTER:
                return 1;
            case END:
                return 2;
            default:
                return 0;
        }
    }

    public static GravityEnum resolveGravityEnum(Context context, int attr, GravityEnum fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // The fallback is encoded so that an absent attribute decodes back to it; a fallback
            // of END becomes default 2 and returns END. Any stored value other than 1 or 2 gives
            // START, not the fallback.
            int index = a.getInt(0, gravityEnumToAttrInt(fallback));
            if (index != 1) {
                return index != 2 ? GravityEnum.START : GravityEnum.END;
            }
            return GravityEnum.CENTER;
        } finally {
            a.recycle();
        }
    }

    public static Drawable resolveDrawable(Context context, int attr) {
        // Passing null means an unresolved attribute yields null rather than a default drawable.
        return resolveDrawable(context, attr, (Drawable) null);
    }

    private static Drawable resolveDrawable(Context context, int attr, Drawable fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            Drawable drawable = a.getDrawable(0);
            // With a null fallback, as resolveDrawable(context, attr) passes, an unresolved attribute returns null.
            if (drawable == null && fallback != null) {
                return fallback;
            }
            return drawable;
        } finally {
            a.recycle();
        }
    }

    public static int resolveDimension(Context context, int attr) {
        // Returns -1 when the attribute does not resolve, so callers can test for -1 before using
        // the size.
        return resolveDimension(context, attr, -1);
    }

    private static int resolveDimension(Context context, int attr, int fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // The dimension is converted to whole pixels for the theme's display metrics.
            return a.getDimensionPixelSize(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public static boolean resolveBoolean(Context context, int attr, boolean fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public static boolean resolveBoolean(Context context, int attr) {
        // An absent attribute reads as false.
        return resolveBoolean(context, attr, false);
    }

    public static boolean isColorDark(int color) {
        // Uses the weighted luminance 0.299 R + 0.587 G + 0.114 B, ignoring alpha. Pure red gives
        // 76.2 / 255 = 0.299, darkness 0.701, so dark; grey 128 gives darkness 0.498, so light.
        double darkness = 1.0d - (((Color.red(color) * 0.299d) + (Color.green(color) * 0.587d)) + (Color.blue(color) * 0.114d)) / 255.0d;
        return darkness >= 0.5d;
    }

    public static void setBackgroundCompat(View view, Drawable background) {
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(background);
        } else {
            view.setBackground(background);
        }
    }

    public static void showKeyboard(DialogInterface dialog, MaterialDialog.Builder builder) {
        // The dialog must be a MaterialDialog; any other DialogInterface throws ClassCastException.
        MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (materialDialog.getInputEditText() == null) {
            return;
        }
        // Posting defers focus and the keyboard request to the view's message queue, after the
        // current layout pass, so the field can take focus.
        materialDialog.getInputEditText().post(new Runnable() {
            @Override
            public void run() {
                materialDialog.getInputEditText().requestFocus();
                InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(materialDialog.getInputEditText(), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * Like showKeyboard, it casts the dialog to MaterialDialog and does nothing when the dialog
     * has no input field.
     */
    public static void hideKeyboard(DialogInterface dialog, MaterialDialog.Builder builder) {
        View findFocus;
        MaterialDialog materialDialog = (MaterialDialog) dialog;
        if (materialDialog.getInputEditText() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) builder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With no focused view, getView() is used instead, and the keyboard is hidden only when a
            // window token exists.
            if (materialDialog.getCurrentFocus() != null) {
                findFocus = materialDialog.getCurrentFocus();
            } else {
                findFocus = materialDialog.getView();
            }
            IBinder windowToken = findFocus != null ? findFocus.getWindowToken() : null;
            if (windowToken != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    public static ColorStateList getActionTextStateList(Context context, int color) {
        // A colour of 0 is treated as unset and replaced by the theme's primary text colour.
        if (color == 0) {
            color = resolveColor(context, android.R.attr.textColorPrimary);
        }
        // State lists match in order, so the disabled entry must precede the empty catch-all set;
        // the disabled colour is the base at 40% alpha, an opaque colour giving alpha 102.
        int[][] states = {new int[]{-android.R.attr.state_enabled}, new int[0]};
        int[] colors = {adjustAlpha(color, 0.4f), color};
        return new ColorStateList(states, colors);
    }

    /**
     * A linear scan with child.equals(needle): a null or empty haystack returns false, a null
     * needle matches no non-null element, and a null element throws NullPointerException.
     */
    public static <T> boolean isIn(T needle, T[] haystack) {
        if (haystack == null || haystack.length == 0) {
            return false;
        }
        for (T child : haystack) {
            if (child.equals(needle)) {
                return true;
            }
        }
        return false;
    }
}
