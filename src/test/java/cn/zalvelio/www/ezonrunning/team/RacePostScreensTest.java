/*
 * Walks the marathon post screens against the test host's server with the TeamSteps helpers. The
 * tests open a race's post list and compose a post with two pictures, checking their order in the
 * editor, the preview and the stored files. They then like and unlike the post and comment on it.
 * Screens are started through their Companion show methods, picked up with next, and awaited with
 * until. After each test, closeAll runs.
 */
package cn.zalvelio.www.ezonrunning.team;

import static cn.zalvelio.www.ezonrunning.team.TeamSteps.becomeNewUser;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.clickItem;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.count;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.next;
import static cn.zalvelio.www.ezonrunning.team.TeamSteps.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostDetailActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostEditActivity;
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostListActivity;
import cn.zalvelio.www.ezonrunning.proxy.PickHostActivity;
import cn.zalvelio.www.ezonrunning.ui.common.ImagePreviewActivity;
import cn.zalvelio.www.ezonrunning.ui.common.ImagePreviewItem;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TestHost;

/** A runner's posts on a marathon, opened as the sport-end dialog opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.Config(instrumentedPackages = "cn.zalvelio.www.ezonrunning.team.racepost") // a sandbox of its own: singletons of earlier tests
public class RacePostScreensTest {
    @After
    public void close() {
        // Runs after every test, whether it passed or failed.
        TeamSteps.closeAll();
    }


    /**
     * Returns only once iv_post_new is visible, so callers can rely on the list having finished
     * loading that state.
     */
    private static MaraPostListActivity openList(FragmentActivity host, long calenderId) throws Exception {
        MaraPostListActivity.Companion.show(host, calenderId);
        MaraPostListActivity list = next(host, MaraPostListActivity.class);
        until(() -> list.findViewById(R.id.iv_post_new).getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * Writes a 40 by 30 PNG filled with one colour. PNG is lossless, so a stored copy can be
     * matched by the colour of its first pixel.
     */
    private static File picture(int color) throws Exception {
        File picture = File.createTempFile("finish", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** A tap on the picture picked in the post editor previews it: the picture spans the preview's page. */
    @Test
    public void pickedPictureIsPreviewedAcrossThePage() throws Exception {
        TestHost.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An unfilled ARGB_8888 bitmap is transparent; only its 40 by 30 size matters for the span
        // check.
        File picture = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Passes the picture's path in a list, the way picked pictures are handed to the editor,
        // with calendar id 1.
        MaraPostEditActivity.Companion.show(host, 1, new ArrayList<>(Collections.singletonList(picture.getPath())), false, true);
        MaraPostEditActivity edit = next(host, MaraPostEditActivity.class);
        // Position 0 is the picked picture; tapping it starts the preview from the editor.
        clickItem(edit, R.id.recyclerView, 0);
        ImagePreviewActivity preview = next(edit, ImagePreviewActivity.class);
        until(() -> preview.findViewById(R.id.image_view) != null
                && ((ImageView) preview.findViewById(R.id.image_view)).getDrawable() instanceof BitmapDrawable);
        ImageView shown = preview.findViewById(R.id.image_view);
        // The drawable's bounds mapped through the image matrix give the drawn rectangle. Its
        // width must match the pager's within 1 pixel, so the 40-pixel picture is scaled to the
        // page width.
        RectF drawn = new RectF(shown.getDrawable().getBounds());
        shown.getImageMatrix().mapRect(drawn);
        assertEquals(preview.findViewById(R.id.view_pager).getWidth(), drawn.width(), 1);
    }

    @Test
    public void postAThoughtWithAPictureLikeItCommentAndListPosts() throws Exception {
        TestHost.start();
        // The race is dated with today's date in yyyyMMdd, the same day as the run from todayEarly
        // uploaded below.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        long calenderId = TestHost.server().addRaceCalender(today, "Harbour Marathon", "Ningbo", "",
                new String[]{"Half"}, new int[]{21097});
        // A fresh account starts with no posts of its own, so the list later counts just the
        // header and this one post.
        becomeNewUser("poster@example.org");
        TeamSteps.uploadRun(TeamSteps.todayEarly(), 21_200, 6400);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // a finisher may post: the list shows its new-post button
        openList(host, calenderId);

        // Red is picked first and green second, so the stored order can be told by colour.
        File picture = picture(Color.RED), green = picture(Color.GREEN);
        // what the list does once pictures are picked
        MaraPostEditActivity.Companion.show(host, calenderId, new ArrayList<>(Collections.singletonList(picture.getPath())), false, true);
        MaraPostEditActivity edit = next(host, MaraPostEditActivity.class);
        // a second picture from the editor's add entry (the gallery) goes after the first: in the editor, its preview and the post
        clickItem(edit, R.id.recyclerView, 1); // laid out: its picture is the button
        ((RecyclerView) edit.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_img).performClick();
        // The picker first shows a dialog, and tv_positive accepts it. The pending
        // start-for-result is then answered with RESULT_OK and the green file's URI, as a gallery
        // would return it.
        PickHostActivity pick = next(edit, PickHostActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(green)));
        // Three rows: the two pictures and the add entry after them.
        until(() -> count(edit, R.id.recyclerView) == 3);
        // Position 1 is now the green picture. Its preview's args_items extra must hold both paths
        // in editor order, red then green.
        clickItem(edit, R.id.recyclerView, 1);
        ArrayList<ImagePreviewItem> previewed = shadowOf(edit).getNextStartedActivity().getParcelableArrayListExtra("args_items");
        assertEquals(Arrays.asList(picture.getPath(), green.getPath()), Arrays.asList(previewed.get(0).getImagePath(), previewed.get(1).getImagePath()));
        ((EditText) edit.findViewById(R.id.et_post_text)).setText("Crossed the line!");
        // The right-hand text of the title bar submits the post, and the editor finishing marks
        // the end of the upload. Its ids come from R classes of other modules.
        edit.findViewById(cn.zalvelio.www.http.R.id.title_bar).findViewById(com.cyrorio.lib.base.R.id.base_top_bar_right_text).performClick();
        until(edit::isFinishing);
        java.nio.file.Path posted = TestHost.server().files().resolve("post");
        try (java.util.stream.Stream<java.nio.file.Path> kept = java.nio.file.Files.list(posted)) {
            // Stored names have a number before the first underscore and end in _<index>.png. The
            // largest number among the _0 files picks this post's first picture, and _1 is its
            // second.
            String first = kept.map(f -> f.getFileName().toString()).filter(f -> f.endsWith("_0.png"))
                    .max(java.util.Comparator.comparingLong(f -> Long.parseLong(f.substring(0, f.indexOf('_'))))).get(); // this post's
            assertEquals(Color.RED, javax.imageio.ImageIO.read(posted.resolve(first).toFile()).getRGB(0, 0)); // then green
            assertEquals(Color.GREEN, javax.imageio.ImageIO.read(posted.resolve(first.replace("_0", "_1")).toFile()).getRGB(0, 0));
        }

        // Opened again so the list loads the post just made.
        MaraPostListActivity list = openList(host, calenderId);
        until(() -> count(list, R.id.recyclerView) == 2); // the header and the post
        // clickItem lays row 1 out, so findViewHolderForAdapterPosition(1) below finds a holder.
        clickItem(list, R.id.recyclerView, 1);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_like).performClick();
        // The like count changes asynchronously. Each round clicks the header row, then reads
        // tv_like_num on row 1 until it shows 1.
        until(() -> {
            clickItem(list, R.id.recyclerView, 0);
            return "1".equals(((TextView) rows.findViewHolderForAdapterPosition(1).itemView
                    .findViewById(com.zalvelio.health.android.R.id.tv_like_num)).getText().toString());
        });
        // a second tap takes the thumb back (the app sends only the thumb's id)
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_like).performClick();
        until(() -> {
            clickItem(list, R.id.recyclerView, 0);
            return "0".equals(((TextView) rows.findViewHolderForAdapterPosition(1).itemView
                    .findViewById(com.zalvelio.health.android.R.id.tv_like_num)).getText().toString());
        });

        // Tapping the post's row opens its detail screen.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        MaraPostDetailActivity detail = next(list, MaraPostDetailActivity.class);
        // tv_comment opens an input dialog; the text typed in et_input is sent from its tv_send.
        detail.findViewById(R.id.tv_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("Well run");
        input.findViewById(R.id.tv_send).performClick();
        until(() -> count(detail, R.id.rv_comments) == 1);
        // the comment is kept: the post opened again lists it
        MaraPostDetailActivity again = TeamSteps.open(MaraPostDetailActivity.class, detail.getIntent());
        until(() -> count(again, R.id.rv_comments) == 1);
    }
}
