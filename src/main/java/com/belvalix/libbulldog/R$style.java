/*
 * Holds integer identifiers for two style resources, read statically.
 */
package com.belvalix.libbulldog;

public final class R$style {

    public static int Theme_DefaultFullScreenAppTheme = 0x7f1402b3;

    public static int AppTheme = 0x7f14000c;

    private R$style() {
    }

}
