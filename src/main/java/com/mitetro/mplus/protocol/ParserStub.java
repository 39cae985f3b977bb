/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.mitetro.mplus.protocol;

class ParserStub {
}
