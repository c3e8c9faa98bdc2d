/*
 * Stand-in for the PlaceHolderView library's SwipeDirectionalOption (not served).
 */
package com.mindorks.placeholderview;

public class SwipeDirectionalOption extends SwipePlaceHolderView.SwipeOption {
}
