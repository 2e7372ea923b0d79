/*
 * Declares the two controls a Subscriber is given over its source: cancel, and request with a long
 * count.
 */
package reactive.streams;

public abstract interface Subscription
{
  public abstract void cancel();
  
  public abstract void request(long count);
}
