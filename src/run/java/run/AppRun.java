package run;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bean.AppInfo;
import utils.AppPrefs;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a user would (run by ./run.sh, not by mvn test).
 * A broadcast receiver given instead of an activity gets the extras as an explicit broadcast.
 * Arguments come from target/run-args.txt, one per line: "--pref key=value" settings first,
 * then optionally an activity class and key=value string extras (key:int=value for an int
 * extra, key:appinfo=package for a bean.AppInfo of an installed package, key:book=gid[,name] for a
 * novel reader's readerapi.BookInfo; {name} in a string extra is the app setting name, e.g.
 * {novelHost}). Without a class it starts the manifest's launcher activity. It grants the permissions
 * the manifest asks for, mounts shared storage, follows every activity started, prints "started: <class>" for each and
 * saves a PNG of each screen under target/screens/; a screen that asks for landscape is turned
 * first, as a device turns it. The app's settings are kept in target/run-prefs.json between
 * runs, as a device keeps them between starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi", shadows = BitmapSurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    private static final File TARGET = new File("target");
    private static final File PREFS_FILE = new File(TARGET, "run-prefs.json");

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> args = new ArrayList<>();
        File argsFile = new File(TARGET, "run-args.txt");
        if (argsFile.exists()) {
            for (String line : Files.readAllLines(argsFile.toPath(), StandardCharsets.UTF_8)) {
                if (!line.isEmpty()) {
                    args.add(line);
                }
            }
        }
        SharedPreferences prefs = AppPrefs.getInstance().getPrefs();
        loadPrefs(prefs);
        while (args.size() >= 2 && args.get(0).equals("--pref")) {
            String[] kv = args.get(1).split("=", 2);
            if (kv[1].equals("true") || kv[1].equals("false")) {
                prefs.edit().putBoolean(kv[0], Boolean.parseBoolean(kv[1])).commit();
            } else {
                prefs.edit().putString(kv[0], kv[1]).commit();
            }
            args.remove(0);
            args.remove(0);
        }
        StandServers.start();

        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        // Shared storage is mounted, as on a phone; Robolectric reports it removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        Intent intent;
        if (args.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent(app, Class.forName(args.get(0)));
            for (String extra : args.subList(1, args.size())) {
                String[] kv = extra.split("=", 2);
                if (kv[0].endsWith(":int")) {
                    intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(kv[1]));
                } else if (kv[0].endsWith(":appinfo")) {
                    intent.putExtra(kv[0].substring(0, kv[0].length() - 8), appInfo(app, kv[1]));
                } else if (kv[0].endsWith(":book")) {
                    // The novel reader's book (readerapi.BookInfo) as the shelf hands it: "gid" or "gid,name".
                    String[] book = kv[1].split(",", 2);
                    intent.putExtra(kv[0].substring(0, kv[0].length() - 5), new readerapi.BookInfo(book[0],
                            book.length > 1 ? book[1] : null, readerapi.BookInfo.TYPE_ONLINE, null, -1, null, 0f, null, null));
                } else {
                    intent.putExtra(kv[0], kv.length > 1 ? withSettings(prefs, kv[1]) : "");
                }
            }
        }
        File screens = new File(TARGET, "screens");
        screens.mkdirs();
        // A broadcast receiver given as the class gets the extras as an explicit broadcast.
        if (intent != null && BroadcastReceiver.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()))) {
            app.sendBroadcast(intent);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("broadcast: " + intent.getComponent().getClassName());
            intent = shadowOf(app).getNextStartedActivity();
        }
        for (int i = 0; intent != null && i < 10; i++) {
            String name = intent.getComponent().getClassName();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), intent).setup();
            System.out.println("started: " + name);
            Activity activity = controller.get();
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                RuntimeEnvironment.setQualifiers("+land");
                controller.configurationChange();
            }
            settle();
            save(activity, new File(screens, i + "-" + activity.getClass().getSimpleName() + ".png"));
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("intent for another app: " + intent);
                intent = null;
            }
        }
        savePrefs(prefs);
    }

    /** A string extra's {name} parts become the app setting name (e.g. {novelHost}, the novel server). */
    private static String withSettings(SharedPreferences prefs, String value) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(\\w+)\\}").matcher(value);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Object setting = prefs.getAll().get(m.group(1));
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(setting != null ? setting.toString() : m.group()));
        }
        return m.appendTail(out).toString();
    }

    private static AppInfo appInfo(Application app, String packageName) throws Exception {
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        if (info.signatures == null) {
            sign(app, info);
        }
        ApplicationInfo ai = info.applicationInfo;
        return new AppInfo(String.valueOf(pm.getApplicationLabel(ai)), packageName, ai.sourceDir,
                info.versionName, info.getLongVersionCode(), null,
                (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Robolectric installs packages unsigned, where a device's always carry their signing
     * certificate: such a package gets a debug certificate that keytool makes once, as a debug
     * build is signed.
     */
    private static void sign(Application app, PackageInfo info) throws Exception {
        File store = new File(TARGET, "run-debug.p12");
        if (!store.exists()) {
            new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
                    "-storepass", "android", "-alias", "debug", "-keyalg", "RSA",
                    "-dname", "CN=Android Debug,O=Android,C=US", "-validity", "10000")
                    .inheritIO().start().waitFor();
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "android".toCharArray());
        }
        info.signatures = new Signature[] {new Signature(keys.getCertificate("debug").getEncoded())};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Lets two seconds pass, on the main looper's clock and the real one for background work. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(Activity activity, File file) throws Exception {
        View view = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        drawSurfaces(view, canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }

    /** Puts what each SurfaceView drew on its surface where the view sits in the window. */
    private static void drawSurfaces(View view, Canvas canvas) {
        if (view instanceof SurfaceView) {
            Bitmap surface = ((BitmapSurfaceShadow) Shadow.extract(view)).getBitmap();
            if (surface != null) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                canvas.drawBitmap(surface, at[0], at[1], null);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                drawSurfaces(group.getChildAt(i), canvas);
            }
        }
    }

    private static void loadPrefs(SharedPreferences prefs) throws Exception {
        if (!PREFS_FILE.exists()) {
            return;
        }
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(PREFS_FILE.toPath()), StandardCharsets.UTF_8));
        SharedPreferences.Editor editor = prefs.edit();
        for (java.util.Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each value is saved as [type, value], so that it comes back as the same type.
            org.json.JSONArray typed = saved.getJSONArray(key);
            switch (typed.getString(0)) {
                case "Boolean": editor.putBoolean(key, typed.getBoolean(1)); break;
                case "Integer": editor.putInt(key, typed.getInt(1)); break;
                case "Long": editor.putLong(key, typed.getLong(1)); break;
                case "Float": editor.putFloat(key, (float) typed.getDouble(1)); break;
                default: editor.putString(key, typed.getString(1));
            }
        }
        editor.commit();
    }

    private static void savePrefs(SharedPreferences prefs) throws Exception {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            json.put(entry.getKey(), new org.json.JSONArray()
                    .put(entry.getValue().getClass().getSimpleName()).put(entry.getValue()));
        }
        Files.write(PREFS_FILE.toPath(), json.toString(2).getBytes(StandardCharsets.UTF_8));
    }
}
