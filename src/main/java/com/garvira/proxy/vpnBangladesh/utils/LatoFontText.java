/*
 * Text view that renders in Lato Regular taken from the app's assets. Constructors receiving an
 * AttributeSet call init(attrs), which looks up fontType in the LatoTextFont styleable. The
 * context-only constructor calls init() and parses nothing. The face is the same for every
 * fontType value and when none is set.
 */
package com.garvira.proxy.vpnBangladesh.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.garvira.proxy.vpnBangladesh.R;

public class LatoFontText extends AppCompatTextView {

    public LatoFontText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public LatoFontText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LatoFontText(Context context) {
        super(context);
        init();
    }

    /**
     * fontType string from XML, or null when it is missing or init() was used.
     */
    @Nullable
    String style;
    public void init(AttributeSet attrs)
    {
        TypedArray array=getContext()
                .obtainStyledAttributes(attrs,R.styleable.LatoTextFont);

        style= array.getString(R.styleable.LatoTextFont_fontType);
        if (style!=null)
        {
            // Any value, "Regular" or otherwise, and the null case below all set the same face.
            switch (style)
            {
                case "Regular":
                    setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fontfamily/Lato-Regular.ttf"),Typeface.NORMAL);
                    break;
                default:
                    setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fontfamily/Lato-Regular.ttf"),Typeface.NORMAL);
            }
        }
        else {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontfamily/Lato-Regular.ttf"), Typeface.NORMAL);
        }
        // Recycling comes after the read; touching the array later is not allowed.
        array.recycle();
    }
    public void init()
    {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fontfamily/Lato-Regular.ttf"),Typeface.NORMAL);

    }
}
