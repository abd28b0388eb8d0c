/*
 * Masks password text by wrapping the field's text in a CharSequence that keeps its length but
 * answers '*' for every character. One shared instance is created on the first getInstance call
 * and returned after that.
 */
package com.ixvator.zx.widget;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Hides a password as one '*' per character.
 */
public class PasswordTransformations extends PasswordTransformationMethod {

    private static PasswordTransformations instance;

    public static PasswordTransformations getInstance() {
        if (instance == null) {
            instance = new PasswordTransformations();
        }
        return instance;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // The wrapper holds the source reference instead of a copy, so length reads the source
        // each time it is asked.
        return new Masked(source);
    }

    private static class Masked implements CharSequence {
        private final CharSequence source;

        Masked(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // A part of the text stays masked too, so no sub-range shows the real characters.
            return new Masked(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            // String conversion also gives only stars: a source of length 3 gives "***".
            char[] chars = new char[length()];
            java.util.Arrays.fill(chars, '*');
            return new String(chars);
        }
    }
}
