package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvelio.health.android.R;

/**
 * Looks up the RecyclerView by id and stores it in the fragment's rv field, throwing if it is
 * absent or of another type. unbind sets the field back to null and throws on a second call,
 * because the stored target is nulled first.
 */
public class AlarmDateSelectFragment_ViewBinding implements Unbinder {
  private AlarmDateSelectFragment target;

  @UiThread
  public AlarmDateSelectFragment_ViewBinding(AlarmDateSelectFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmDateSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
