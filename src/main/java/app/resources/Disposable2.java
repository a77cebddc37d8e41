/*
 * Marker interface that joins Handle and Reference without adding members.
 */
package app.resources;

public interface Disposable2 extends Handle, Reference {
}
