// Stand-in for Minecraft's net.minecraft.resources.Identifier (plain, for running the mod here).
package net.minecraft.resources;

import com.mojang.serialization.Codec;

/**
 * A namespaced id such as {@code minecraft:white_wool}; keys every stand-in registry.
 */
public final class Identifier implements Comparable<Identifier> {
    public static final String DEFAULT_NAMESPACE = "minecraft";
    public static final Codec<Identifier> CODEC = Codec.STRING.xmap(Identifier::parse, Identifier::toString);

    private final String namespace;
    private final String path;

    private Identifier(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // Neither this nor parse checks the characters of namespace or path here, unlike
        // Minecraft, which rejects invalid ones with an exception.
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier(DEFAULT_NAMESPACE, path);
    }

    /** Parses {@code ns:path}; an id without a colon gets the {@code minecraft} namespace. */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        if (colon < 0) {
            return new Identifier(DEFAULT_NAMESPACE, id);
        }
        String ns = colon == 0 ? DEFAULT_NAMESPACE : id.substring(0, colon);
        return new Identifier(ns, id.substring(colon + 1));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public int compareTo(Identifier o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
