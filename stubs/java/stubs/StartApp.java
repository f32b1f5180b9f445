package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.teltania.bmw.LoginPage.LoginActivity;
import com.teltania.bmw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Starts the app in its host, Robolectric, from the launcher activity, against the stand-in server
 * (BmwServer) on 127.0.0.1, and prints the screen that shows. With -Dbmw.user and -Dbmw.password
 * it logs in and prints Home. Not part of the tests: README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BmwServer server = new BmwServer(0);
        System.setProperty("bmw.base_url", server.baseUrl());
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println(dump(screen));
        String user = System.getProperty("bmw.user");
        if (user != null) {
            ((EditText) screen.findViewById(R.id.et_username)).setText(user);
            ((EditText) screen.findViewById(R.id.et_password)).setText(System.getProperty("bmw.password", ""));
            screen.findViewById(R.id.btn_login).performClick();
            Activity login = screen;
            if (waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 10000)) {
                System.out.println(dump(start(shadowOf(login).getNextStartedActivity())));
            } else {
                System.out.println("Login refused: " + ShadowToast.getTextOfLatestToast());
            }
        }
        server.stop();
    }

    /** Starts the activity that an intent names and lets its first requests finish. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> false, 1500);
        return activity;
    }

    /** Runs the main looper until the condition holds or the time is up; says whether it held. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** The shown texts of a screen, one view a line. */
    public static String dump(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " ==\n");
        dump(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void dump(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                out.append(view.getClass().getSimpleName()).append(": ").append(shown).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
