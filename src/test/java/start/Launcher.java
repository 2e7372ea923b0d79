package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric, its host, as Android would. The manifest's Application is created,
 * then the launcher activity from the MAIN/LAUNCHER intent; the activities and services the app starts are
 * created and driven as the system would. Steps come from a text file, one a line:
 * start CLASS | click ID_NAME | type ID_NAME TEXT | back | wait MS | print | shot FILE.png
 * Usage: mvn -q test-compile exec:java@start -Dsteps=FILE
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<String, Service> services = new HashMap<>();
    private Application app;

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("steps", args[0]);
        Result r = new JUnitCore().run(Launcher.class);
        r.getFailures().forEach(f -> { System.err.println(f.getMessage()); f.getException().printStackTrace(); });
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open(launcher);
        String file = System.getProperty("steps");
        List<String> steps = file == null ? new ArrayList<>() : Files.readAllLines(new File(file).toPath());
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] p = line.split("\\s+", 3);
            switch (p[0]) {
                case "start": open(new Intent().setClassName(app, p[1])); break;
                case "click": find(p[1]).performClick(); settle(); break;
                case "type": ((TextView) find(p[1])).setText(p.length > 2 ? p[2] : ""); settle(); break;
                case "back": top().get().onBackPressed(); settle(); break;
                case "wait": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(p[1]))); settle(); break;
                case "print": print(); break;
                case "shot": shot(p[1]); break;
                case "scale": watchsim.ScaleLink.step(p.length > 1 ? p[1] : ""); settle(); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
        }
        print();
    }

    private ActivityController<? extends Activity> top() { return stack.peek(); }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> previous = top();
        if (previous != null && !previous.get().isFinishing()) previous.pause();
        ActivityController<? extends Activity> ac = Robolectric.buildActivity(c, intent);
        stack.push(ac);
        ac.setup();
        if (previous != null && !previous.get().isFinishing()) previous.stop();
        System.out.println("== activity " + c.getName());
        settle();
    }

    /** The system's part: runs what is posted, then starts what the app asked for and closes what finished. */
    private void settle() throws Exception {
        ShadowApplication sa = shadowOf(app);
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = sa.getNextStartedService();
            if (service != null) { startService(service); continue; }
            Intent next = sa.getNextStartedActivity();
            if (next != null) { resolve(next); open(next); continue; }
            ActivityController<? extends Activity> t = top();
            if (t != null && t.get().isFinishing()) {
                stack.pop();
                t.pause().stop().destroy();
                System.out.println("== finished " + t.get().getClass().getName());
                if (top() != null) { top().restart().resume(); System.out.println("== activity " + top().get().getClass().getName()); }
                continue;
            }
            return;
        }
    }

    private void resolve(Intent intent) {
        if (intent.getComponent() != null) return;
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) throw new IllegalStateException("no activity for " + intent);
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        if (intent.getComponent() == null) return;
        String name = intent.getComponent().getClassName();
        Service s = services.get(name);
        if (s == null) {
            s = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().get();
            services.put(name, s);
            System.out.println("== service " + name);
            IBinder binder = s.onBind(intent);
            if (binder != null) shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        }
        s.onStartCommand(intent, 0, 0);
    }

    private View find(String idName) {
        Activity a = top().get();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id named " + idName);
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? d.findViewById(id) : null;
        if (v == null) v = a.findViewById(id);
        if (v == null) throw new IllegalStateException("no view " + idName + " on " + a.getClass().getName());
        return v;
    }

    private void print() {
        Activity a = top().get();
        System.out.println("== screen " + a.getClass().getName());
        texts(a.getWindow().getDecorView(), "  ");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) { System.out.println("== dialog"); texts(d.getWindow().getDecorView(), "  "); }
    }

    private void texts(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
            System.out.println(indent + (id.isEmpty() ? "" : "[" + id + "] ") + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
    }

    private void shot(String file) throws Exception {
        View root = top().get().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("== saved " + file);
    }
}
