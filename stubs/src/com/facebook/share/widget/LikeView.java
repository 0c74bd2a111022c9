// Stand-in for the Facebook SDK's share.widget.LikeView: a FrameLayout holding a LinearLayout
// whose child 0 is the LikeButton; it keeps the style and object it is given.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.share.internal.LikeButton;

public class LikeView extends FrameLayout {

    public enum Style { STANDARD, BUTTON, BOX_COUNT }

    public enum ObjectType { UNKNOWN, OPEN_GRAPH, PAGE }

    private Style likeViewStyle = Style.STANDARD;
    private String objectId;
    private ObjectType objectType = ObjectType.UNKNOWN;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout container = new LinearLayout(context);
        container.addView(new LikeButton(context));
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * This only stores the style, whereas the SDK view lays itself out again for it.
     */
    public void setLikeViewStyle(Style likeViewStyle) {
        this.likeViewStyle = likeViewStyle;
    }

    /**
     * This only stores the object, whereas the SDK loads its like state. Here the button starts
     * unliked.
     */
    public void setObjectIdAndType(String objectId, ObjectType objectType) {
        this.objectId = objectId;
        this.objectType = objectType;
    }

    public Style getLikeViewStyle() {
        return likeViewStyle;
    }

    public String getObjectId() {
        return objectId;
    }

    public ObjectType getObjectType() {
        return objectType;
    }
}
