/*
 * Stand-in for an Android device: the host that runs the app here. Not a test of the app.
 * Robolectric starts the manifest's Application and its LAUNCHER activity, this launcher runs the
 * looper, follows every started activity and shown dialog, and plays the user steps of the script
 * file named by -Dhost.script, one a line:
 *   wait MS | tap ID|TEXT | item ID N | pull ID | scroll ID | type ID TEXT | back | shot NAME | dump
 *   install PACKAGE (plays Android's part: records the package as installed, sends PACKAGE_ADDED)
 *   home MS (the app goes to the background for MS, then comes back)
 * An intent for another app, the browser or the installer sends the app to the background until
 * the next "back" (or "install", which then comes back too).
 * After each step it prints the top activity or dialog and its visible views; shot saves
 * <host.out>/NAME.png. The stub server (stubs/server) is started first, on the port of the app's
 * assets/server.properties.
 */
package stub.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.shadows.ShadowGifViewUtils;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the script against Robolectric in place of a device. run reads the steps and the server
 * port, starts the stub server and opens the launch activity, then hands each step to step. After
 * each step, settle advances the main looper in 50 ms slices and sends every activity the app
 * started to open. It also starts queued services and closes finishing activities through close,
 * which passes results back along requesters. The stack list stands in for Android's task, with
 * its top entry as the foreground activity, and leave and comeBack pause and resume that top entry
 * while outside is set.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class HostLauncher {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    /** Activities started for a result, with the activity that asked for it. */
    private final java.util.Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> requesters = new java.util.HashMap<>();
    private Application app;
    private int toasts;
    /** What the device shows outside the app (another app, the installer, the home screen), or null. */
    private String outside;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("host.script", "");
        List<String> steps = script.isEmpty() ? new ArrayList<String>()
                : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
        app = RuntimeEnvironment.getApplication();
        java.util.Properties setting = new java.util.Properties();
        try (java.io.InputStream in = app.getAssets().open("server.properties")) {
            setting.load(in);
        }
        int port = Uri.parse(setting.getProperty("base_url")).getPort();
        // The device's own id, as a phone has one.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        StubServer server = StubServer.start(port, new File(System.getProperty("server.data", "stubs/server/data")));
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
                launch.setComponent(new ComponentName(app, app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name));
            }
            open(launch, false);
            settle(300);
            print("start");
            for (String line : steps) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                try {
                    step(line);
                } catch (Throwable t) {
                    System.out.println("!! step failed: " + line + ": " + t);
                    t.printStackTrace(System.out);
                }
                settle(200);
                print(line);
            }
        } finally {
            server.stop();
        }
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        String arg = w.length > 1 ? line.substring(line.indexOf(' ') + 1).trim() : "";
        switch (w[0]) {
            case "wait":
                settle(Long.parseLong(arg));
                break;
            case "tap": {
                View v = find(arg);
                if (v == null) throw new IllegalStateException("no visible view " + arg);
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                break;
            }
            case "item":
                item(w[1], Integer.parseInt(w[2]));
                break;
            case "pull": {
                SwipeRefreshLayout s = (SwipeRefreshLayout) find(arg);
                Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
                f.setAccessible(true);
                s.setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
                break;
            }
            case "scroll": {
                View v = find(w[1]);
                if (v instanceof RecyclerView) {
                    RecyclerView rv = (RecyclerView) v;
                    int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
                    rv.scrollToPosition(Math.max(0, n - 1));
                    rv.scrollBy(0, 10000);
                } else {
                    v.scrollBy(0, w.length > 2 ? Integer.parseInt(w[2]) : 10000);
                }
                break;
            }
            case "type":
                ((EditText) find(w[1])).setText(w[2]);
                break;
            case "back": {
                if (outside != null) {
                    comeBack();
                    break;
                }
                Dialog d = topDialog();
                if (d != null) d.onBackPressed();
                else if (!stack.isEmpty()) top().onBackPressed();
                break;
            }
            case "shot":
                shot(arg);
                break;
            case "dump":
                dump(root(), "", true);
                break;
            case "install":
                install(arg);
                break;
            case "home":
                leave("home screen");
                settle(Long.parseLong(arg));
                comeBack();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + w[0]);
        }
    }

    // ---- activities and dialogs ----

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            android.content.Context c = d.getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            // a dialog of an activity that another one now covers is not on top
            if (d.isShowing() && d.getWindow() != null && (stack.isEmpty() || c == top())) return d;
        }
        return null;
    }

    private View root() {
        Dialog d = topDialog();
        if (d != null) return d.getWindow().getDecorView();
        return stack.isEmpty() ? null : top().getWindow().getDecorView();
    }

    private void open(Intent intent, boolean forResult) throws Exception {
        ComponentName c = intent.getComponent();
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()) && !stack.isEmpty()) {
            // The system's permission dialog: the user allows.
            ShadowActivity.PermissionsRequest r = shadowOf(top()).getLastRequestedPermission();
            // On a device the system shows a permission dialog and the user chooses; here every
            // requested permission is granted without any prompt, and the result array is left all
            // zeros, which is PERMISSION_GRANTED for each entry.
            shadowOf(app).grantPermissions(r.requestedPermissions);
            int[] granted = new int[r.requestedPermissions.length];
            System.out.println("-> permissions allowed: " + java.util.Arrays.toString(r.requestedPermissions));
            top().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
            return;
        }
        // Android would start the other app's activity; here nothing is started, and the app is
        // only paused and stopped as if covered.
        if (c == null || !c.getPackageName().equals(app.getPackageName())) {
            // Another app, the browser or the system installer: the app goes to the background.
            leave(intent.toString());
            return;
        }
        Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        ActivityInfo info = app.getPackageManager().getActivityInfo(c, 0);
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        boolean reuse = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) close(stack.remove(stack.size() - 1), false);
        }
        // Launch modes are matched against this one stack only; no separate tasks or task
        // affinities are kept, so singleTask and singleInstance only pop back to an existing
        // instance here.
        for (int i = stack.size() - 1; i >= 0 && (reuse || (singleTop && i == stack.size() - 1)); i--) {
            if (stack.get(i).get().getClass() == cls) {
                while (stack.size() > i + 1) close(stack.remove(stack.size() - 1), false);
                ActivityController<? extends Activity> ctl = stack.get(i);
                ctl.newIntent(intent);
                if (!ctl.get().isFinishing()) ctl.restart().resume();
                System.out.println("-> new intent " + cls.getSimpleName());
                return;
            }
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        ActivityController<? extends Activity> ctl = Robolectric.buildActivity(cls, intent);
        if (forResult && !stack.isEmpty()) requesters.put(ctl, stack.get(stack.size() - 1));
        stack.add(ctl);
        System.out.println("-> start " + cls.getSimpleName() + extras(intent));
        ctl.setup();
        if (stack.size() > 1) stack.get(stack.size() - 2).stop();
    }

    private void close(ActivityController<? extends Activity> ctl, boolean resumeBelow) {
        System.out.println("-> finish " + ctl.get().getClass().getSimpleName());
        try {
            ctl.pause();
            ActivityController<? extends Activity> requester = requesters.remove(ctl);
            if (requester != null && stack.contains(requester)) {
                // Android hands the result to the activity that asked for it, before that one resumes.
                ShadowActivity finished = shadowOf(ctl.get());
                System.out.println("-> result " + finished.getResultCode() + " to " + requester.get().getClass().getSimpleName());
                shadowOf(requester.get()).receiveResult(ctl.get().getIntent(), finished.getResultCode(), finished.getResultIntent());
            }
            if (resumeBelow && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
            ctl.stop().destroy();
        } catch (RuntimeException e) {
            System.out.println("!! while closing: " + e);
        }
    }

    private void leave(String what) {
        System.out.println("-> outside the app: " + what);
        if (outside == null && !stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        outside = what;
    }

    private void comeBack() {
        System.out.println("-> back to the app");
        if (outside != null && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
        outside = null;
    }

    private static String extras(Intent i) {
        if (i.getExtras() == null) return "";
        String s = " " + i.getExtras().toString().replace("Bundle", "");
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    /** Runs the main looper for about ms of app time, following started and finished activities. */
    private void settle(long ms) throws Exception {
        long done = 0, start = System.currentTimeMillis();
        do {
            // Only the main looper is advanced here; other threads run on their own, so this loop
            // also sleeps to keep app time close to the wall clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            done += 50;
            // the app's clock and the wall clock (which the app reads too) go on together
            long ahead = start + done - System.currentTimeMillis();
            if (ahead > 0) Thread.sleep(ahead);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // the same start with its request code (-1 for a plain start)
                ShadowActivity.IntentForResult asked = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
                open(next, asked != null && asked.requestCode >= 0);
            }
            while ((next = shadowOf(app).getNextStartedService()) != null) startService(next);
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing() || stack.get(i).get().isDestroyed()) {
                    boolean wasTop = i == stack.size() - 1;
                    ActivityController<? extends Activity> ctl = stack.remove(i);
                    if (!ctl.get().isDestroyed()) close(ctl, wasTop);
                }
            }
        } while (done < ms);
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Starts a service of the app as Android does: created once, then each start command. */
    private void startService(Intent intent) throws Exception {
        if (intent.getComponent() == null) return;
        String name = intent.getComponent().getClassName();
        org.robolectric.android.controller.ServiceController<? extends android.app.Service> ctl = services.get(name);
        if (ctl == null) {
            ctl = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create();
            services.put(name, ctl);
            System.out.println("-> service " + name);
        }
        ctl.withIntent(intent).startCommand(0, services.size());
    }

    // ---- views ----

    private String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() < 0x01000000) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private View find(String key) {
        View r = root();
        View v = find(r, key, true);
        return v != null ? v : find(r, key, false);
    }

    private View find(View v, String key, boolean exact) {
        if (v == null || !v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (exact && key.equals(idName(v))) return v;
        if (v instanceof TextView) {
            String t = String.valueOf(((TextView) v).getText()).trim();
            if (exact ? t.equals(key) : t.contains(key)) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), key, exact);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void item(String id, int n) throws Exception {
        View v = find(id);
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.scrollToPosition(n);
            settle(100);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) throw new IllegalStateException("no item " + n + " in " + id);
            h.itemView.performClick();
        } else if (v instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) v;
            a.performItemClick(a.getChildAt(n - a.getFirstVisiblePosition()), n, a.getItemIdAtPosition(n));
        } else {
            throw new IllegalStateException("no list " + id);
        }
    }

    private void print(String step) {
        String where = stack.isEmpty() ? "(no activity)" : top().getClass().getSimpleName();
        Dialog d = topDialog();
        if (d != null) where += " + dialog " + d.getClass().getSimpleName();
        System.out.println("== " + step + " | " + where);
        dump(root(), "  ", false);
    }

    private void dump(View v, String indent, boolean all) {
        // Robolectric's WebView measures 0x0, where a device gives it its frame: it counts as visible when shown.
        boolean visible = v != null && v.isShown() && (v instanceof android.webkit.WebView || v.getGlobalVisibleRect(new android.graphics.Rect()));
        if (v == null || (!all && !visible)) return;
        String id = idName(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()).replace('\n', ' ')
                : v instanceof android.webkit.WebView ? shadowOf((android.webkit.WebView) v).getLastLoadedUrl() : null;
        if (all || id != null || (text != null && !text.isEmpty())) {
            System.out.println(indent + (id == null ? "-" : id) + " " + v.getClass().getSimpleName()
                    + (text == null ? "" : " \"" + text + "\""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + " ", all);
        }
    }

    private void shot(String name) throws Exception {
        if (stack.isEmpty()) return;
        View main = top().getWindow().getDecorView();
        int w = Math.max(1, main.getWidth()), h = Math.max(1, main.getHeight());
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        c.drawColor(Color.WHITE);
        main.draw(c);
        Dialog d = topDialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            c.drawColor(0x88000000);
            c.save();
            int gravity = d.getWindow().getAttributes().gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
            float top = gravity == android.view.Gravity.BOTTOM ? h - dv.getHeight()
                    : gravity == android.view.Gravity.TOP ? 0 : (h - dv.getHeight()) / 2f;
            c.translate((w - dv.getWidth()) / 2f, top);
            dv.draw(c);
            c.restore();
        }
        File dir = new File(System.getProperty("host.out", "target/host"));
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot: " + f);
    }

    private void install(String pkg) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new android.content.pm.ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(p);
        // A real install registers the package's own activities; here the package gets only one
        // launcher activity, named after the package plus ".MainActivity", so launch-intent
        // lookups for it resolve to that name.
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.out.println("-> installed " + pkg);
        // The broadcast is delivered by idling the main looper right away, instead of waiting for
        // the next settle.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
        if (outside != null) comeBack();
    }
}
