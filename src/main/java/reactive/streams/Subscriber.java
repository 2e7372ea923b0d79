/*
 * Declares the callbacks a consumer of T items receives: its Subscription, each item, an error,
 * and completion.
 */
package reactive.streams;

public abstract interface Subscriber<T>
{
  public abstract void onComplete();
  
  public abstract void onError(Throwable error);
  
  public abstract void onNext(T item);
  
  public abstract void onSubscribe(Subscription subscription);
}
