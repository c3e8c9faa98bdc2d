/*
 * Stand-in for the PlaceHolderView library's SwipeDirection (not served).
 */
package com.mindorks.placeholderview;

public enum SwipeDirection {
    LEFT, RIGHT, TOP, BOTTOM
}
