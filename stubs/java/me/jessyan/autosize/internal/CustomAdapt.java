// Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan:autosize, not served by any registry).
package me.jessyan.autosize.internal;

/**
 * Implemented by a screen that gives its own design size: the size in dp of its design, measured
 * along the width when isBaseOnWidth() is true, else along the height.
 */
public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
