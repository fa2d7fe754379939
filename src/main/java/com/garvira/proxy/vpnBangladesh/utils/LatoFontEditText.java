/*
 * Edit field that shows Lato Regular loaded from the app's assets. Every constructor calls the
 * no-argument init, so the layout's fontType attribute does not change the face. init(attrs) can
 * still be called directly to read fontType from the LatoTextFont styleable. It applies the same
 * asset for every value, null included.
 */
package com.garvira.proxy.vpnBangladesh.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.garvira.proxy.vpnBangladesh.R;

public class LatoFontEditText extends AppCompatEditText {

    public LatoFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LatoFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LatoFontEditText(Context context) {
        super(context);
        init();
    }

    /**
     * Set only by init(attrs); stays null when just the constructors have run.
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
            // The "Regular" case, the default case and the else branch all load the identical
            // asset path.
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
        // The array is released only after fontType has been copied into style, since it must not
        // be read after recycling.
        array.recycle();
    }
    /**
     * Each call builds a new Typeface from the asset.
     */
    public void init()
    {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fontfamily/Lato-Regular.ttf"),Typeface.NORMAL);

    }
}
