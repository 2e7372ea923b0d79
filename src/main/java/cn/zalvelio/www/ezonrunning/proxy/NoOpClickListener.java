/*
 * Shared click listener that does nothing; one static instance serves all callers.
 */
package cn.zalvelio.www.ezonrunning.proxy;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

  public static final NoOpClickListener instance = new NoOpClickListener();

  @Override
  public final void onClick(View view) {
  }
}
