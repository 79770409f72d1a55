/*
 * Six ascending size limits in a public static array, whose elements any caller can overwrite.
 */
package au.com.pribetia.jumblee.prefs;

public abstract class GameSizeLimits
{

    public static final int sizeLimits[] = {
        23, 35, 49, 67, 95, 999
    };

}
