// Stand-in for Brigadier's com.mojang.brigadier.builder.LiteralArgumentBuilder (small replacement, written for this project).
package com.mojang.brigadier.builder;

/**
 * A node matching one fixed word, e.g. the command name {@code givepaint}.
 */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public String getLiteral() {
        return literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }
}
