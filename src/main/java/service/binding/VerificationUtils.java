/*
 * Holds one shared static logger constant built with a fixed tag.
 */
package service.binding;

public abstract class VerificationUtils {

    public static final W8.c_2 LOGGER = new W8.c_2("PhoneskyVerificationUtils");
}
