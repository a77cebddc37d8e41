/*
 * A MaterialTextView subclass that adds nothing beyond the constructor used for XML inflation.
 */
package com.ralbevel.cslyric.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

public class ForceText extends MaterialTextView {
    public ForceText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
