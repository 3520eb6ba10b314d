/*
 * Starts a StringBuilder with the given text for chained appends.
 */
package com.bramerel.frame.ads;

public final class TextBuilder {

    public static StringBuilder create(String text){
        return new StringBuilder().append(text);
    }

}
