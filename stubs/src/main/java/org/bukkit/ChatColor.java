// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit;

public enum ChatColor {

    GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'),
    WHITE('f'), BOLD('l'), ITALIC('o');

    private final char code;

    ChatColor( char code ) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

}
