/** Stand-in for Brigadier's Suggestion: a small working replacement written from the project's calls. */
package com.mojang.brigadier.suggestion;

public class Suggestion {
    private final int start;
    private final String text;

    public Suggestion(int start, String text) {
        this.start = start;
        this.text = text;
    }

    /** Where in the input the replaced word starts. */
    public int getStart() {
        return start;
    }

    public String getText() {
        return text;
    }
}
