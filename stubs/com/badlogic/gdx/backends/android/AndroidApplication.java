// Stand-in for libGDX's Android backend, whose real AndroidApplication needs EGL and OpenGL: an
// Activity that becomes Gdx.app when created and runs posted runnables on the main looper, where
// the real one runs them on the game's thread before the next frame.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class AndroidApplication extends Activity implements Application {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gdx.app = this;
    }

    @Override
    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }
}
