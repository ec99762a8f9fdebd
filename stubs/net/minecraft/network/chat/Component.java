// Stand-in for Minecraft's net.minecraft.network.chat.Component (plain, for running the mod here).
package net.minecraft.network.chat;

/**
 * A piece of text: a literal string or a translation key, with a style and appended parts.
 */
public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }

    static MutableComponent empty() {
        return literal("");
    }

    Style getStyle();

    /** The text with translation keys left as keys (there is no language here). */
    String getString();
}
