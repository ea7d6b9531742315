// Stand-in for libGDX's Gdx (the engine is not part of this project): only the application the
// game runs in, which the ad controllers post to.
package com.badlogic.gdx;

public final class Gdx {
    public static Application app;
}
