package com.obravia.exmuseum.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Password field, hidden by default. setShow/setHide switch between plain and masked text;
 * isHidden holds the current state.
 */
public class ShowHideEditText extends EditText {
    public boolean isHidden = true;

    public ShowHideEditText(Context context) {
        this(context, null);
    }

    public ShowHideEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ShowHideEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHide();
    }

    public void setShow() {
        isHidden = false;
        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // The cursor stays at the end after switching.
        setSelection(getText().length());
    }

    public void setHide() {
        isHidden = true;
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        setSelection(getText().length());
    }
}
