package com.talvavia.dysdk.annotation;

/**
 * toString returns the short value, so printing a constant gives "view", not "VIEW".
 */
public enum ResInjectType {

    /**
     * find view by id. default
     */
    VIEW("view"),

    /**
     * get string value by id
     */
    STRING("string"),

    /**
     * get style resource id by name
     */
    STYLE("style"),

    /**
     * get layout id by resource id
     */
    LAYOUT_ID("layoutId"),

    /**
     * get dimen by id
     */
    DIMEN_ID("dimenId"),

    /**
     * get drawable by id
     */
    DRAWABLE_ID("drawableId");

    private String value;

    public String value() {
        return value;
    }

    ResInjectType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

}
