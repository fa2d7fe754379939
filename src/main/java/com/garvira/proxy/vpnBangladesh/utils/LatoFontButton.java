/*
 * Button that draws its text in the Lato Regular face loaded from the app's assets. The two
 * constructors that take an AttributeSet go through init(attrs), which reads fontType from the
 * LatoTextFont styleable. The context-only constructor uses init(), which reads no attributes.
 * Every fontType value, including none, gets the same asset.
 */
package com.garvira.proxy.vpnBangladesh.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.garvira.proxy.vpnBangladesh.R;

public class LatoFontButton extends AppCompatButton {

    public LatoFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public LatoFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LatoFontButton(Context context) {
        super(context);
        init();
    }

    /**
     * Holds the fontType read from XML; stays null if the attribute is absent or only init() ran.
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
            // "Regular", any other string and the null branch all load one file, so a new face
            // needs its own case and asset path.
            switch (style)
            {
                case "Regular":
                    setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fontfamily/Lato-Regular.ttf"),Typeface.NORMAL);
                    break;
                default:
                    setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fontfamily/Lato-Regular.ttf"),Typeface.NORMAL);
            }
        }
        else
            setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fontfamily/Lato-Regular.ttf"),Typeface.NORMAL);
        // Recycled only after style has been read; the array must not be used afterwards.
        array.recycle();
    }
    public void init()
    {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fontfamily/Lato-Regular.ttf"),Typeface.NORMAL);

    }
}
