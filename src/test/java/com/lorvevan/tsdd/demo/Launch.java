/*
 * Runs the app's launcher screen end to end against a local server for the race node endpoints,
 * and prints what happens instead of asserting it. Saved state is seeded first, with the agreement
 * off, a signed-in token and boot id a1, so that start-up goes straight to the server race. The
 * launch intent comes from the package manager; the screen is printed after the 1500 ms launcher
 * wait and again once it finishes or gains a popup. The output also lists the saved boot info, the
 * next started screen with its from extra, and the emoji pattern loaded during start-up.
 */
package com.lorvevan.tsdd.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.base.config.AppConfig;
import com.chat.base.config.PreferencesStore;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.racing.models.BootInfo;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import emoji.EmojiHolder;
import racestub.NodeInfoStandIn;

/** The start: mvn -q -B -o test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // NodeInfoStandIn serves the nodes file on the port that start returns; the race takes its
        // node URL template, with %s as the placeholder, from this system property.
        NodeInfoStandIn standIn = new NodeInfoStandIn(Paths.get("stubs/racestub/nodes.txt"));
        System.setProperty("race.node.urls", "http://127.0.0.1:" + standIn.start(0, 0) + "/%s");
        PreferencesStore.getInstance().putBoolean("show_agreement_dialog", false);
        UserInfoEntity user = new UserInfoEntity();
        user.token = "token";
        UserConfig.saveUserInfo(user);
        BootInfo saved = new BootInfo();
        saved.setId("a1");
        AppConfig.saveBootInfo(saved);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.yyu.acrg.module");
        System.out.println("launcher intent: " + launch);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        show("screen after 1500 ms", activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Polls up to 200 times at 50 ms, about 10 seconds, while the screen neither finishes nor
        // gains a second content child such as a popup; the sleep gives background threads time
        // and the idle runs whatever they posted.
        for (int i = 0; i < 200 && !activity.isFinishing() && content.getChildCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The server is stopped before the results are read, since the race is over by then or has
        // timed out.
        standIn.stop();
        show("screen after the race", activity);
        BootInfo info = AppConfig.getBootInfo();
        System.out.println("saved boot info: id " + info.getId() + ", API " + info.getApiUrl() + ", TCP " + info.getTcpAddress());
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("starts: " + (next == null ? "nothing" : next.getComponent().getClassName()
                + " (from " + next.getIntExtra("from", -1) + ")") + "; launcher finishing: " + activity.isFinishing());
        System.out.println("start-up work: emoji pattern " + EmojiHolder.manager.pattern);
    }

    /**
     * Prints the visible content tree and, if the latest dialog is still showing, its decor tree
     * after a dialog: marker; if nothing was added, it prints (blank).
     */
    private static void show(String when, Activity activity) {
        StringBuilder screen = new StringBuilder();
        describe(activity.findViewById(android.R.id.content), screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            describe(dialog.getWindow().getDecorView(), screen.append(" dialog:"));
        }
        System.out.println(when + ":" + (screen.length() == 0 ? " (blank)" : screen));
    }

    /**
     * Walks the tree depth first and skips any view that is not visible, together with its
     * children; text views print their text, which also covers buttons, groups recurse, and other
     * leaves print their class name.
     */
    private static void describe(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            screen.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), screen);
            }
        } else {
            screen.append(" [").append(view.getClass().getSimpleName()).append(']');
        }
    }
}
