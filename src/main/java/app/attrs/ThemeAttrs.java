/*
 * Holds one shared static array of eleven integer attribute ids and nothing else.
 */
package app.attrs;

/**
 * Attribute ids of a styleable.
 */
public abstract class ThemeAttrs {

    public static final int[] attrIds = new int[] {16842948, 16842993, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808,
            2130968891, 2130969085, 2130969115, 2130969131};
}
