/*
 * Single-method sink for writing any object to a log.
 */
package com.ralbevel.cslyric.lyric.widget.interfaces;

public interface LogPrint {
    void log(Object object);
}
