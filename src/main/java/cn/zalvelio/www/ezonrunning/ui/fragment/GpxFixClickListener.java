/*
 * On click, opens TestGpxFixActivity with the fragment's entire log-file list under the "file"
 * extra.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.zalvelio.www.ezonrunning.ui.TestGpxFixActivity;

final class GpxFixClickListener implements View.OnClickListener {
    final TestGpsFragment fragment;

    GpxFixClickListener(TestGpsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.getContext(), TestGpxFixActivity.class);
        // Passes all collected paths, so an empty list starts the activity with nothing to
        // process.
        intent.putExtra("file", this.fragment.getLogFiles());
        this.fragment.startActivity(intent);
    }
}
