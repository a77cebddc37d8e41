/*
 * Abstract base holding a ResourceOwner parent; it passes null to ResourceBase, and the
 * two-argument constructor ignores its marker.
 */
package app.resources;

public abstract class ResourceWrapper extends ResourceBase {
  public final ResourceOwner parent;

  public ResourceWrapper(ResourceOwner parent) {
    super(null);
    this.parent = parent;
  }

  public ResourceWrapper(ResourceOwner parent, DefaultArgsMarker defaultArgsMarker) {
    this(parent);
  }
}
