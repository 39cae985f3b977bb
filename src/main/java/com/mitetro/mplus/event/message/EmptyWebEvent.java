/*
 * A WebEvent subclass that adds no fields or methods of its own.
 */
package com.mitetro.mplus.event.message;

public class EmptyWebEvent extends WebEvent {
}
