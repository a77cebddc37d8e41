/*
 * Turns a request and its options into a resolution through one method.
 */
package app.resources;

public interface Resolver {

  Resolution resolve(Request request, Options options);

}
