package com.bumptech.glide.o.k;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * Stateless, so one shared instance serves every result type R.
 */
public class a<R> implements Transition<R> {
  static final a<?> a_4 = new a<>();

  private static final TransitionFactory<?> b = new a_2<>();

  /**
   * The unchecked cast holds because the factory keeps nothing typed by R.
   */
  public static <R> TransitionFactory<R> b() {
    return (TransitionFactory<R>) b;
  }

  @Override
  public boolean transition(Object data, Transition.ViewAdapter adapter) {
    return false;
  }

  public static class a_2<R> implements TransitionFactory<R> {

    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
      // Every call returns the same shared instance, whatever the source or first-resource flag.
      return (Transition<R>) a.a_4;
    }
  }
}
