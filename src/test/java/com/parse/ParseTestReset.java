package com.parse;

/** Clears Parse's static state, which outlives a test's Application. */
public final class ParseTestReset {
    public static void reset() {
        ParseUser.disableAutomaticUser();
        Parse.destroy();
    }
}
