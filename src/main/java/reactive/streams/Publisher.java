/*
 * Declares a source of T items that Subscribers attach to through subscribe, which accepts
 * subscribers of any supertype of T.
 */
package reactive.streams;

public abstract interface Publisher<T>
{
  public abstract void subscribe(Subscriber<? super T> subscriber);
}
