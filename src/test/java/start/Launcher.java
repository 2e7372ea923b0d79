/*
 * Drives an Android app under Robolectric from a script of steps: main runs the single JUnit test,
 * which builds a Host, launches the app, then reads the steps file line by line and dispatches
 * each line on its first word. Steps find views by resource id (find) or by shown text (tap),
 * searching windows() from the topmost popup down to the activity's screen. They act through
 * clicks, typed text, synthesized touch streams or list-row calls, and most end with
 * host.settle(). print, shot and held report state: the texts of each window, a PNG of the stacked
 * windows, and what the watch holds that changed since the last held step. The watch field is null
 * until a "watch ID" step, so that step must come before "watch find", "watch shutter" or "held".
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.UnknownFieldSet;
import com.zalvelio.protocbuf.entity.Agps;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import watchsim.WatchStandIn;

/**
 * The start: runs the app in Robolectric, its host, as Android would ({@link Host} does the system's part):
 * the manifest's Application, then the launcher activity from the MAIN/LAUNCHER intent, then what the app
 * starts. A person's steps come from a text file, one a line (see the README).
 * Usage: mvn -q test-compile exec:java@start -Dsteps=FILE
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PhoneCamera.class) // a phone-sized screen: the whole of each screen shows in a shot
public class Launcher {
    private Host host;
    /**
     * The last toast already printed, so print reports each toast once even though ShadowToast
     * keeps returning the latest one.
     */
    private Toast shown;
    private WatchStandIn watch;
    /**
     * Each key and value reported at the last held step; held prints only entries whose value
     * differs from the one stored here.
     */
    private final Map<String, String> held = new HashMap<>();
    /**
     * Used by the "read" step; input typed at the console becomes the text of a view.
     */
    private final BufferedReader console = new BufferedReader(new InputStreamReader(System.in));

    /**
     * An optional first argument overrides the steps property before JUnitCore runs the class;
     * failures are printed with their stack traces, and the exit code is 0 only when the test
     * passed.
     */
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("steps", args[0]);
        Result r = new JUnitCore().run(Launcher.class);
        r.getFailures().forEach(f -> { System.err.println(f.getMessage()); f.getException().printStackTrace(); });
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        host = new Host();
        System.out.println("== application " + host.app.getClass().getName());
        host.launch();
        String file = System.getProperty("steps");
        // With no steps property, no steps run and only the final print happens.
        List<String> steps = file == null ? new ArrayList<>() : Files.readAllLines(new File(file).toPath());
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // Splits into at most three parts, so the third keeps its spaces: "type name Jo Ann
            // Lee" gives p[2] = "Jo Ann Lee". The steps that need the whole tail (pick, tap, row)
            // read line again instead.
            String[] p = line.split("\\s+", 3);
            switch (p[0]) {
                // Builds an explicit intent for class p[1] in the app's package, with string
                // extras taken from the rest of the line.
                case "start": host.open(extras(new Intent().setClassName(host.app, p[1]), p.length > 2 ? p[2] : ""), -1); break;
                case "click": find(p[1]).performClick(); host.settle(); break;
                case "type": ((TextView) find(p[1])).setText(p.length > 2 ? p[2] : ""); host.settle(); break;
                case "read":
                    System.out.println("?? " + (p.length > 2 ? p[2] : p[1]) + ":");
                    // Polls console.ready instead of blocking in readLine, advancing the app by
                    // 100 ms each pass until a line can be read.
                    while (!console.ready()) {
                        host.waitFor(100); // the app runs on while the person looks (a late answer still comes)
                    }
                    ((TextView) find(p[1])).setText(console.readLine().trim());
                    host.settle();
                    break;
                case "back": host.back(); break;
                case "wait": host.waitFor(Long.parseLong(p[1])); break;
                case "print": print(); break;
                case "shot": shot(p[1]); break;
                case "hold": hold(find(p[1]), Long.parseLong(p[2])); break;
                case "press": press(find(p[1]), Integer.parseInt(p[2])); break;
                case "wheel": wheel(find(p[1]), p[2]); break;
                case "screen": host.screen("on".equals(p[1])); break;
                case "swipe": swipe(find(p[1]), p[2]); break;
                // substring(5) drops "pick", and trim removes the following spaces, so the file
                // path may itself contain spaces.
                case "pick": host.pick(new File(line.substring(5).trim())); break;
                case "tap": tap(line.substring(4).trim()); break;
                // row gets the whole line split on whitespace, so p[2] is the row number and p[3]
                // the optional child id.
                case "row": row(find(p[1]), line.split("\\s+")); break;
                case "watch":
                    if (p.length > 1 && p[1].equals("find")) host.fromWatch(watch.findPhoneRequest());
                    else if (p.length > 1 && p[1].equals("shutter")) host.fromWatch(watch.shutterPress());
                    else watch = host.watch(p.length > 1 ? p[1] : "E2_0A1B2C");
                    break;
                case "held": held(); break;
                case "fix": host.fix(Double.parseDouble(p[1]), Double.parseDouble(p[2])); break;
                case "steps": host.walk(Integer.parseInt(p[1])); break;
                case "scale": watchsim.ScaleLink.step(p.length > 1 ? p[1] : ""); host.settle(); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
        }
        // One last report of the screen after every step has run.
        print();
    }

    /** String extras KEY=VALUE, as a shell's activity start gives them. */
    private static Intent extras(Intent intent, String pairs) {
        // Each whitespace token holding '=' is split at its first '=', so "a=b=c" gives key "a"
        // and value "b=c". Tokens without '=' are skipped, so an empty pairs string adds nothing.
        for (String pair : pairs.split("\\s+")) {
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return intent;
    }

    /** The windows shown, the top one first: popup windows, the dialogs over the screen, then the screen. */
    private List<View> windows() throws Exception {
        List<View> shown = new ArrayList<>();
        // WindowManagerGlobal is not public API, so it is reached by reflection to get every
        // window's root view.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        for (Object w : (List<?>) global.getClass().getMethod("getWindowViews").invoke(global)) {
            View v = (View) w;
            // Each visible, attached popup is inserted at index 0, so the popup added last comes
            // first.
            if (v.getClass().getName().endsWith("PopupDecorView") && v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) shown.add(0, v);
        }
        int popups = shown.size();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs go in at index popups, after the popups, and each insert at that index puts
            // later dialogs ahead of earlier ones; only dialogs with no owner, or owned by the top
            // activity, are kept.
            if (d.isShowing() && (d.getOwnerActivity() == null || d.getOwnerActivity() == host.top())) shown.add(popups, d.getWindow().getDecorView());
        }
        // The top activity's screen is always last, which print and shot rely on.
        shown.add(host.top().getWindow().getDecorView());
        return shown;
    }

    private View find(String idName) throws Exception {
        Activity a = host.top();
        // getIdentifier returns 0 when the app has no id resource by that name.
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id named " + idName);
        View v = null;
        for (View w : windows()) {
            // Windows are searched top first: a shown view with the id is preferred, then any view
            // from findViewById. Once v is set, lower windows are skipped, so a hidden match in a
            // higher window wins over a shown one below it.
            if (v == null) v = shownWithId(w, id);
            if (v == null) v = w.findViewById(id);
        }
        if (v == null) throw new IllegalStateException("no view " + idName + " on " + a.getClass().getName());
        return v;
    }

    /** The first view with the id that shows (a pager's other pages hold the same ids). */
    private static View shownWithId(View v, int id) {
        // A view that is not shown prunes its whole subtree, so a pager's off-screen pages are
        // never searched.
        if (!shown(v)) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownWithId(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Presses the view down, keeps it down for ms, lets go. */
    private void hold(View v, long ms) throws Exception {
        long down = SystemClock.uptimeMillis();
        // DOWN at the view's centre in its own coordinates, with the event time equal to the down
        // time.
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        host.waitFor(ms);
        // UP reuses the same down time so the two events form one gesture, and its event time
        // falls after the wait.
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        host.settle();
    }

    /** Taps the shown text (with " #N", its N-th showing, from 0): the nearest clickable view that holds it. */
    private void tap(String text) throws Exception {
        // "OK #1" gives n = 1 and the text "OK"; "OK" alone gives n = 0. A '#' not followed only
        // by digits stays part of the text.
        int n = text.matches(".* #\\d+") ? Integer.parseInt(text.substring(text.lastIndexOf('#') + 1)) : 0;
        if (text.matches(".* #\\d+")) text = text.substring(0, text.lastIndexOf('#')).trim();
        List<View> all = new ArrayList<>();
        for (View w : windows()) withText(w, text, all);
        // With n = 1 and one match the message reads "no text OK shown 2 times".
        if (all.size() <= n) throw new IllegalStateException("no text " + text + " shown" + (n > 0 ? " " + (n + 1) + " times" : ""));
        View v = all.get(n);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        host.settle();
    }

    private static void withText(View v, String text, List<View> found) {
        if (!shown(v)) return;
        // The match is exact after trimming, and the search still goes into children, so matches
        // are collected in depth-first order.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withText(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    /** The view of the list's row n (from 0), scrolled into view. */
    private View rowView(View list, int n) throws Exception {
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(n);
            host.settle();
            RecyclerView.ViewHolder row = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            if (row == null) throw new IllegalStateException("no row " + n + " in the list: it has " + ((RecyclerView) list).getAdapter().getItemCount());
            return row.itemView;
        }
        // For any other ViewGroup, child n is taken directly with no scrolling; getChildAt gives
        // null when n is out of range.
        if (!(list instanceof AdapterView)) return ((ViewGroup) list).getChildAt(n); // a layout of rows
        AdapterView<?> a = (AdapterView<?>) list;
        a.setSelection(n);
        host.settle();
        // Children of an AdapterView are counted from the first visible position: for n = 12 with
        // position 10 first visible, child 2 is returned.
        return a.getChildAt(n - a.getFirstVisiblePosition());
    }

    /** The row's own view, or the first view inside it that listens (for a click, or a long click). */
    private static View listening(View v, boolean longClick) {
        // A long click looks for isLongClickable, a click for hasOnClickListeners; the search is
        // depth first and returns the first view that matches.
        if (longClick ? v.isLongClickable() : v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = listening(((ViewGroup) v).getChildAt(i), longClick);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** row ID N [CHILD]: taps the list's row n (from 0), where its listener sits, or the view CHILD inside it. */
    private void row(View list, String[] p) throws Exception {
        int n = Integer.parseInt(p[2]);
        View row = rowView(list, n);
        if (p.length > 3) {
            // The child id is looked up in the top activity's package, and that child is clicked.
            row.findViewById(row.getResources().getIdentifier(p[3], "id", host.top().getPackageName())).performClick();
        } else if (!(list instanceof AdapterView)) {
            View v = listening(row, false);
            (v != null ? v : row).performClick();
        } else {
            AdapterView<?> a = (AdapterView<?>) list;
            // performItemClick calls the AdapterView's item click listener with the row, its
            // position and its item id.
            a.performItemClick(row, n, a.getItemIdAtPosition(n));
        }
        host.settle();
    }

    /** A long press on the list's row n (from 0): where the row, or a view inside it, listens for one. */
    private void press(View list, int n) throws Exception {
        View row = rowView(list, n);
        // When an item long-click listener is set it is called directly; performLongClick on the
        // row would not reach it.
        if (list instanceof AdapterView && ((AdapterView<?>) list).getOnItemLongClickListener() != null) {
            AdapterView<?> a = (AdapterView<?>) list;
            a.getOnItemLongClickListener().onItemLongClick(a, row, n, a.getItemIdAtPosition(n));
        } else {
            View v = listening(row, true);
            (v != null ? v : row).performLongClick();
        }
        host.settle();
    }

    /** A finger drawn across the view, up, down, left or right, over four fifths of it. */
    private void swipe(View v, String way) throws Exception {
        float w = v.getWidth(), h = v.getHeight();
        // The start is at 90% or 10% along the swipe's axis and at the middle of the other axis; a
        // word other than the four directions leaves the start at the centre.
        float x0 = way.equals("left") ? w * .9f : way.equals("right") ? w * .1f : w / 2, y0 = way.equals("up") ? h * .9f : way.equals("down") ? h * .1f : h / 2;
        // The end mirrors the start: with w = 300 and "left", x0 = 270 and x1 = 30, so the finger
        // crosses 80% of the width. For an unknown word the end equals the start.
        float x1 = way.equals("left") || way.equals("right") ? w - x0 : x0, y1 = way.equals("up") || way.equals("down") ? h - y0 : y0;
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten MOVE events at even steps, 20 ms apart in event time, then UP at 220 ms, give the
        // view a velocity to measure.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x1, y1, 0));
        host.settle();
    }

    /** Swipes the picker wheel, as a finger drags it, until the item VALUE (or +N/-N items on) is in its middle. */
    private void wheel(View v, String value) throws Exception {
        cn.zalvelio.www.ezonrunning.view.wheel.WheelView wheel = (cn.zalvelio.www.ezonrunning.view.wheel.WheelView) v;
        // Integer.MIN_VALUE marks that no delta has been found yet.
        int count = wheel.getViewAdapter().getItemsCount(), delta = Integer.MIN_VALUE;
        // "+3" gives a delta of 3 and "-2" a delta of -2, counted in items from the current one.
        if (value.matches("[+-]\\d+")) delta = Integer.parseInt(value.replace("+", ""));
        for (int i = 0; i < count && delta == Integer.MIN_VALUE; i++) {
            List<View> texts = new ArrayList<>();
            // Each item's view is built by the adapter with no convert view and no parent, then
            // searched for the exact text; the first matching index minus the current item gives
            // the delta.
            withText(wheel.getViewAdapter().getItem(i, null, null), value, texts);
            if (!texts.isEmpty()) delta = i - wheel.getCurrentItem();
        }
        if (delta == Integer.MIN_VALUE) throw new IllegalStateException("no item " + value + " on the wheel");
        // A cyclic wheel wraps: with count 12, current 10 and delta +5 the target is 3. Otherwise
        // the target is clamped to 0 through count - 1.
        int target = wheel.isCyclic() ? Math.floorMod(wheel.getCurrentItem() + delta, count) : Math.max(0, Math.min(count - 1, wheel.getCurrentItem() + delta));
        // Each move drags by a tenth of the view's height, and never less than 10 px.
        float h = Math.max(10, v.getHeight() / 10f), x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The guard stops after 10000 moves if the current item never reaches the target; no error
        // is raised then. With delta 0 no move is sent.
        for (int guard = 0; wheel.getCurrentItem() != target && guard < 10000; guard++) {
            y += delta > 0 ? -h : h; // dragged up, the later items come to the middle
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        host.settle();
    }

    private void print() throws Exception {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            // Windows print from the screen (the last index) upward, so the top window comes last;
            // popups and dialogs are told apart by class name.
            System.out.println(i == windows.size() - 1 ? "== screen " + host.top().getClass().getName() : w.getClass().getName().endsWith("PopupDecorView") ? "== popup" : "== dialog");
            texts(w, "  ");
        }
        Toast t = ShadowToast.getLatestToast();
        // Only a toast other than the one printed last is shown, so one toast is not reported
        // again at the next print.
        if (t != null && t != shown) {
            shown = t;
            System.out.println("== toast " + (ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast() : ""));
            if (t.getView() != null) texts(t.getView(), "  ");
        }
    }

    /** Visible and at least partly on the screen (a pager's other pages are not). */
    private static boolean shown(View v) {
        // A detached but visible view counts as shown, so the adapter-built wheel items in wheel
        // pass; an attached view must have some rectangle on screen.
        return v.getVisibility() == View.VISIBLE && (!v.isAttachedToWindow() || v.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    private void texts(View v, String indent) {
        if (!shown(v)) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Ids above 0xffffff are taken as resource ids and printed with their entry name;
            // smaller ones are printed without a name.
            String id = v.getId() > 0xffffff ? v.getResources().getResourceEntryName(v.getId()) : ""; // ids set in code have no name
            System.out.println(indent + (id.isEmpty() ? "" : "[" + id + "] ") + ((TextView) v).getText());
        }
        // Children share the parent's indent, so output is flat whatever the nesting.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
    }

    /** What the stand-in watch holds that is new since the last look: each setting command's fields, the AGPS and calendar files' sizes, the files sent to it. */
    private void held() throws Exception {
        Map<String, String> now = new TreeMap<>();
        // Every command byte from 0 to 255 is polled. Each body is parsed as a protobuf
        // UnknownFieldSet, which prints field numbers and values without a schema, then collapsed
        // onto one line.
        for (int command = 0; command < 256; command++) {
            byte[] body = watch.getPushed(command);
            if (body != null) now.put(String.format("0x%02X", command), UnknownFieldSet.parseFrom(body).toString().replaceAll("\\s+", " ").trim());
        }
        for (Agps.AgpsFileType type : Agps.AgpsFileType.values()) {
            // UNRECOGNIZED is the generated enum constant with no wire value, so it is skipped.
            if (type != Agps.AgpsFileType.UNRECOGNIZED) now.put(type.name(), watch.getAgpsFile(type).length + " bytes");
        }
        for (String name : watch.getFileNames()) {
            now.put("file " + name, watch.getFile(name).length + " bytes");
        }
        System.out.println("== the watch holds (new since the last look)");
        // The TreeMap keeps keys sorted. held.put returns the previous value, so an entry prints
        // when it is new or changed and is remembered either way; values over 150 characters are
        // cut.
        now.forEach((k, v) -> { if (!v.equals(held.put(k, v))) System.out.println("  " + k + " " + (v.length() > 150 ? v.substring(0, 150) + " ..." : v)); });
    }

    private void shot(String file) throws Exception {
        List<View> windows = windows();
        // The last window is the activity's screen, and its size sets the bitmap's size;
        // Math.max(1, ...) keeps createBitmap from getting a zero size before layout.
        View root = windows.get(windows.size() - 1);
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // Windows are drawn from the screen upward, each centred on it: a 600 px wide dialog over
        // a 720 px screen is shifted 60 px right. Popups are centred the same way.
        for (int i = windows.size() - 1; i >= 0; i--) { // a dialog drawn over the middle of the screen
            View w = windows.get(i);
            canvas.save();
            canvas.translate((root.getWidth() - w.getWidth()) / 2f, (root.getHeight() - w.getHeight()) / 2f);
            w.draw(canvas);
            canvas.restore();
        }
        // PNG is lossless, so the quality of 100 does not change the file.
        try (FileOutputStream out = new FileOutputStream(file)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("== saved " + file);
    }
}
