// Stand-in for libGDX's Application (the engine is not part of this project): only postRunnable.
package com.badlogic.gdx;

public interface Application {
    /** Runs the runnable on the game's thread. */
    void postRunnable(Runnable runnable);
}
