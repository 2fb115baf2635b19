package com.sadfxg.fasg;

import android.app.Application;

/**
 * Stand-in for the base Application that ApplicationClass extends; the real one is not to be had
 * here. It takes the constructor's value and adds nothing to Application.
 */
public class App extends Application {

    public App(int mode) {
    }
}
