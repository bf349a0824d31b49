/*
 * Exposes one shared empty string, built with new String so it is a separate object from the
 * literal.
 */
package dormerix.board;

public final class Strings
{
    public static String EMPTY = new String("");
}
