package com.syrivo.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image a house ad is shown in. */
public class MaskImageView extends ImageView {
    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
