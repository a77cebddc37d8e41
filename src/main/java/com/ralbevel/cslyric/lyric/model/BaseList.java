package com.ralbevel.cslyric.lyric.model;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * List of the lyric model, safe to read while the getter's thread replaces it.
 */
public class BaseList<T> extends CopyOnWriteArrayList<T> {
}
