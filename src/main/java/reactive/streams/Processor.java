/*
 * Declares a stage that consumes items of type T and publishes items of type R, combining
 * Subscriber and Publisher with no members of its own.
 */
package reactive.streams;

public abstract interface Processor<T, R>
  extends Subscriber<T>, Publisher<R>
{}
