/*
 * A timed piece of text: startTime, duration, bottomType, and its text in tx.
 */
package com.ralbevel.cslyric.getter.app.netease.honor.model;

public class Element {
    public int bottomType;
    public int duration;
    public int startTime;
    public String tx;
}
