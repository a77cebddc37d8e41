/*
 * Base for references that carry a value, an owner class, a name and a descriptor, and build a
 * resolved Reference lazily through the subclass hook createResolved. The resolved result is
 * cached in a transient field, so it is not serialized and is rebuilt on first use after
 * deserialization. getOwner turns the owner class into TypeInfo, and the flag picks which
 * TypeFactory lookup is used.
 */
package app.resources;

import java.io.Serializable;

/**
 * Reference implementation base class.
 */
public abstract class AbstractRef implements Reference, Serializable {
  /**
   * Shared singleton Sentinel instance, exposed here under the name NULL_MARKER.
   */
  public static final Object NULL_MARKER = Sentinel.getInstance();

  public final Object value;

  /**
   * Transient cache filled by resolve; null after construction or deserialization.
   */
  public transient Reference resolved;

  public final boolean flag;

  public final Class owner;

  public final String name;

  public final String descriptor;

  public AbstractRef(Object value, Class owner, String name, String descriptor, boolean flag) {
    this.value = value;
    this.owner = owner;
    this.name = name;
    this.descriptor = descriptor;
    this.flag = flag;
  }

  public abstract Reference createResolved();

  public Object getValue() {
    return value;
  }

  // 延迟创建并缓存解析结果
  public Reference resolve() {
    // The field is read once into a local and written back without locking, so two threads that
    // both see null may each call createResolved, and the last write stays.
    Reference resolved = this.resolved;
    if (resolved == null) {
      resolved = createResolved();
      this.resolved = resolved;
    }
    return resolved;
  }

  public String getName() {
    return name;
  }

  public TypeInfo getOwner() {
    // A null owner gives null without consulting TypeFactory; otherwise flag true selects
    // forFlaggedClass and false selects forClass.
    return owner == null ? null : flag ? TypeFactory.forFlaggedClass(owner) : TypeFactory.forClass(owner);
  }

  public String getDescriptor() {
    return descriptor;
  }

  /**
   * Serializable singleton holder; getInstance returns the same INSTANCE each time.
   */
  public static class Sentinel implements Serializable {
    public static final Sentinel INSTANCE = new Sentinel();

    public static Sentinel getInstance()
    {
      return INSTANCE;
    }
  }
}
