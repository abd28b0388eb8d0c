package com.bumptech.glide.o.k;

/**
 * Stateless, so one shared instance serves every result type R.
 */
public class a<R> implements b<R> {
  static final a<?> a_4 = new a<>();

  private static final c_2<?> b = new a_2<>();

  /**
   * The unchecked cast holds because the factory keeps nothing typed by R.
   */
  public static <R> c_2<R> b() {
    return (c_2<R>) b;
  }

  @Override
  public boolean a(Object data, b.a adapter) {
    return false;
  }

  public static class a_2<R> implements c_2<R> {

    @Override
    public b<R> a(com.bumptech.glide.load.a dataSource, boolean isFirstResource) {
      // Every call returns the same shared instance, whatever the source or first-resource flag.
      return (b<R>) a.a_4;
    }
  }
}
