package com.a.c;

import android.view.View;

/**
 * Stand-in for an obfuscated view helper that can't be had here: each method hands on to the
 * View's own position and scale setters and getters.
 */
public class a_2 {
    public static float k(View view) {
        return view.getX();
    }

    public static float l(View view) {
        return view.getY();
    }

    public static void i(View view, float x) {
        view.setX(x);
    }

    public static void j(View view, float y) {
        view.setY(y);
    }

    public static void g(View view, float scaleX) {
        view.setScaleX(scaleX);
    }

    public static void h(View view, float scaleY) {
        view.setScaleY(scaleY);
    }
}
