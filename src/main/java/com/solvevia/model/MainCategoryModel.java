/*
 * Immutable description of one main category: a name, two more strings, seven boolean flags and
 * two int colors. All of them are fixed in the constructor and exposed through getters only. It is
 * Serializable, so an instance can be put into an Intent extra or a Bundle.
 */
package com.solvevia.model;

import java.io.Serializable;

public class MainCategoryModel implements Serializable {
    private final boolean isShape;
    private final boolean isText;
    private final boolean isBorder;
    private final boolean isSticker;
    private final boolean isWreath;
    private final boolean isPatch;
    private final boolean isWhiteTint;
    private final String CategoryName;
    private final String fromBackground;
    private final String whichSticker;
    /**
     * Both colors are stored as plain ints with no range check.
     */
    private final int borderColor;
    private final int textColor;

    public int getBorderColor() {
        return borderColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isBorder() {
        return isBorder;
    }

    public boolean isShape() {
        return isShape;
    }

    public boolean isPatch() {
        return isPatch;
    }


    public boolean isWhiteTint() {
        return isWhiteTint;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getFromBackground() {
        return fromBackground;
    }

    public String getWhichSticker() {
        return whichSticker;
    }

    public boolean isWreath() {
        return isWreath;
    }

    public boolean isSticker() {
        return isSticker;
    }

    public boolean isText() {
        return isText;
    }

    /**
     * Callers pass the seven booleans by position in the order isShape, isPatch, isBorder,
     * isWhiteTint, isWreath, isSticker, isText, which differs from the field declaration order. A
     * swapped argument compiles without error and sets the wrong flag.
     */
    public MainCategoryModel(String CategoryName, String fromBackground, String whichSticker, boolean isShape, boolean isPatch, boolean isBorder, boolean isWhiteTint, boolean isWreath, boolean isSticker, boolean isText, int borderColor, int textColor) {
        this.isShape = isShape;
        this.isBorder = isBorder;
        this.isPatch = isPatch;
        this.CategoryName = CategoryName;
        this.isWhiteTint = isWhiteTint;
        this.fromBackground = fromBackground;
        this.whichSticker = whichSticker;
        this.isWreath = isWreath;
        this.isSticker = isSticker;
        this.isText = isText;
        this.borderColor = borderColor;
        this.textColor = textColor;
    }

}
