/*
 * Abstract base that adds no members of its own to the Holder contract.
 */
package app.resources;

public abstract class AbstractHolder implements Holder {}
