package cn.zalvelio.www.ezonrunning.archmvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.ui.base.FragmentLoaderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.zalvelio.www.ezonrunning.R;

@RunWith(RobolectricTestRunner.class)
public class QRCodeGenFragmentTest {
    @Test
    public void qrCodePageShowsTheCode() {
        LibAppHelper.INSTANCE.watch(RuntimeEnvironment.getApplication());
        FragmentLoaderManager.putFragment("FRAGMENT_GEN_QRCODE", QRCodeGenFragment.class);
        Bundle args = new Bundle();
        args.putString("KEY_FRAGMENT_GEN_QRCODE_TEXT", "https://127.0.0.1/group?id=42");
        args.putString("KEY_FRAGMENT_GEN_QRCODE_DES", "Morning runners");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra(FragmentLoaderActivity.KEY_FRAGMENT, "FRAGMENT_GEN_QRCODE")
                .putExtra(FragmentLoaderActivity.KEY_BUNDLE, args);

        FragmentLoaderActivity activity = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();

        assertNotNull(((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable());
        assertEquals("Morning runners", ((TextView) activity.findViewById(R.id.tv_group_name)).getText().toString());
    }
}
