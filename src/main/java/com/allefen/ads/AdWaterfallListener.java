/*
 * Declares no methods; AdWaterfallLoader only stores an instance from setAdListener.
 */
package com.allefen.ads;

public interface AdWaterfallListener {
}
