/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package com.mitetro.mplus.service;

public interface ServiceTag {
}
