/*
 * A TextInputLayout whose character counter shows the entered number instead of the text length,
 * with the maxNum XML attribute as its limit. The constructor reads maxNum before init configures
 * the counter. onFinishInflate then locates the inner TextInputEditText that isCounterOverflowed
 * checks.
 */
package com.ralbevel.cslyric.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralbevel.cslyric.app.R;

public class NumberTextInputLayout extends TextInputLayout {
    /**
     * Read from XML and set to 0 when the attribute is absent; with a limit of 0, any positive
     * entry counts as over the limit.
     */
    int maxNum;
    private TextInputEditText textInputEditText;

    public NumberTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        try (TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberTextInputLayout)){
            maxNum = a.getInt(R.styleable.NumberTextInputLayout_maxNum, 0);
        }
        init();
    }

    private static int parseNumberValue(Editable editable) {
        if (editable != null) {
            try {
                // The text is parsed as a float and truncated toward zero, so "12.9" counts as 12
                // and "-3.5" as -3; null or non-numeric text counts as 0.
                return (int) Float.parseFloat(editable.toString());
            } catch (Exception ignore) {
            }
        }
        return 0;
    }

    private void init() {
        setCounterEnabled(true);
        setCounterMaxLength(maxNum);
        // the counter shows the entered number itself instead of the text length
        setLengthCounter(editable -> {
            return parseNumberValue(editable);
        });
    }

    public boolean isCounterOverflowed() {
        // Returns false until onFinishInflate has found the edit text; after that, 150 against a
        // maxNum of 100 is overflowed while 100 is not.
        if (textInputEditText != null && getLengthCounter().countLength(textInputEditText.getText()) > getCounterMaxLength()) {
            return true;
        }
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        textInputEditText = findTextInputEditText(this);
    }

    /**
     * Searches depth-first in child order and returns null when the subtree holds no
     * TextInputEditText.
     */
    private TextInputEditText findTextInputEditText(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextInputEditText) {
                return (TextInputEditText) child;
            } else if (parent.getChildAt(i) instanceof ViewGroup) {
                // The search descends into each child ViewGroup it meets and returns the first
                // match found in its subtree.
                TextInputEditText found = findTextInputEditText((ViewGroup) parent.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
