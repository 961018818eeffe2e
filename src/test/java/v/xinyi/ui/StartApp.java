package v.xinyi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start (README): the host's part under Robolectric. It starts the backend stand-in, launches the manifest's
 * launcher activity as the phone would, follows each Activity the app starts, and for each screen prints its class
 * and the texts on it and writes a PNG of it under target/screens/. Where the app waits for the user on its first
 * start (the privacy dialog, the intro slides), it presses what a user presses to go on, and says so.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private int shot;

    @Test
    public void start() throws Exception {
        Screens.host();
        Deque<ActivityController<? extends Activity>> task = new ArrayDeque<>();
        task.push(Screens.controller(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("v.xinyi.ui", launcher())));
        Activity shown = null;
        for (int steps = 0; !task.isEmpty() && steps < 12; steps++) {
            Activity top = task.peek().get();
            Screens.settle(0);
            if (top != shown) {
                show(top.getWindow().getDecorView(), top.getClass().getName());
                shown = top;
            }
            Dialog dialog = Screens.dialog();
            if (dialog != null) {
                show(dialog.getWindow().getDecorView(), "dialog on " + top.getClass().getSimpleName());
                if (press(dialog.getWindow().getDecorView(), "同意")) {
                    continue;
                }
            }
            // the launch delay and the advert's countdown run on the app's clock
            List<String> before = Screens.texts(top.getWindow().getDecorView());
            Intent next = null;
            for (int second = 1; second <= 12 && next == null && !top.isFinishing(); second++) {
                Screens.settle(1000);
                next = Screens.nextStarted();
                if (second == 3 && next == null && !before.equals(Screens.texts(top.getWindow().getDecorView()))) {
                    show(top.getWindow().getDecorView(), top.getClass().getName());
                }
            }
            if (next != null) {
                task.peek().pause().stop();
                task.push(Screens.controller(next));
            } else if (top.isFinishing()) {
                task.pop().destroy();
                if (!task.isEmpty()) {
                    task.peek().restart().resume();
                }
            } else if (!leaveIntro(top)) {
                break;
            }
        }
    }

    /** The intro slides wait for the user: they page to the last slide and tap its way out (tv_out). */
    private static boolean leaveIntro(Activity top) {
        ViewPager pager = Screens.find(top.getWindow().getDecorView(), ViewPager.class);
        if (pager == null || pager.getAdapter() == null || top.findViewById(R.id.tv_out) == null
                && pager.getCurrentItem() == pager.getAdapter().getCount() - 1) {
            return false;
        }
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Screens.settle(0);
        View out = top.findViewById(R.id.tv_out);
        if (out == null) {
            return false;
        }
        System.out.println("   [the user pages to the last slide and taps it]");
        out.performClick();
        return true;
    }

    private void show(View root, String title) throws Exception {
        System.out.println("== screen: " + title);
        for (String text : Screens.texts(root)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        File png = new File("target/screens", String.format("%02d-%s.png", ++shot, title.replaceAll("[^A-Za-z0-9.]+", "_")));
        Screens.png(root, png);
        System.out.println("   (" + png + ")");
    }

    private static boolean press(View root, String... labels) {
        for (String label : labels) {
            View v = Screens.withText(root, label);
            if (v != null) {
                System.out.println("   [the user presses \"" + label + "\"]");
                v.performClick();
                return true;
            }
        }
        return false;
    }

    private static String launcher() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<activity android:name=\"([^\"]+)\">\\s*<intent-filter>\\s*"
                + "<action android:name=\"android.intent.action.MAIN\" />\\s*"
                + "<category android:name=\"android.intent.category.LAUNCHER\" />").matcher(manifest);
        if (!m.find()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        String name = m.group(1);
        return name.startsWith(".") ? "v.xinyi.ui" + name : name;
    }
}
