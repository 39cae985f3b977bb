/*
 * Declares an empty package-private class; it has no fields or methods.
 */
package com.mitetro.mplus.ui.widget;

class EmptyHolder {
}
