/*
 * Checks that the QR code page, opened through FragmentLoaderActivity by its registered key, draws
 * a code image and shows the description as the group name.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cn.zalvelio.www.ezonrunning.R;
import stubserver.TestHost;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QRCodeGenFragmentTest {
    @Test
    public void qrCodePageShowsTheCode() throws Exception {
        TestHost.start();
        // As a team page opens it: the fragment key the Application registers, and the code's text.
        Bundle args = new Bundle();
        // The text to encode; only the image's presence is checked, not its content.
        args.putString("KEY_FRAGMENT_GEN_QRCODE_TEXT", "https://127.0.0.1/group?id=42");
        args.putString("KEY_FRAGMENT_GEN_QRCODE_DES", "Morning runners");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This records a start intent on the host, which the next statement builds into the
        // activity.
        FragmentLoaderActivity.show(host, "FRAGMENT_GEN_QRCODE", args);

        FragmentLoaderActivity activity = Robolectric.buildActivity(FragmentLoaderActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // A drawable set on the view means an image was made from the text.
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable());
        assertEquals("Morning runners", ((TextView) activity.findViewById(R.id.tv_group_name)).getText().toString());
    }
}
