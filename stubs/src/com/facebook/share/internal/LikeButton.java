// Stand-in for the Facebook SDK's share.internal.LikeButton: a plain "Like" button; each click
// toggles its selected state, which stands for liked.
package com.facebook.share.internal;

import android.content.Context;
import android.widget.Button;

public class LikeButton extends Button {

    public LikeButton(Context context) {
        super(context);
        setText("Like");
    }

    /** Toggles liked before the usual click handling, so it works with any listeners set. */
    @Override
    public boolean performClick() {
        setSelected(!isSelected());
        return super.performClick();
    }
}
