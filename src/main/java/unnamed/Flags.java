/*
 * Holds one public static string, marker, that any code may reassign.
 */
package unnamed;

public final class Flags {

    public static String marker = "!3";
}
