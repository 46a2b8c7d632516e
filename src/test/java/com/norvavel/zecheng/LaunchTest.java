/*
 * Tests the launch path from the splash screen: with no saved sign-in it leads to login, and with
 * a saved user it signs in again by itself and opens the home tab. Both tests save a screenshot of
 * the screen they reach.
 */
package com.norvavel.zecheng;

import com.norvavel.zecheng.activity.LaunchActivity;
import com.norvavel.zecheng.activity.LoginActivity;
import com.norvavel.zecheng.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The start: the launcher activity, then the screen it leads to. README's start command runs this
 * class and leaves target/start.png.
 */
public class LaunchTest extends AppTest {

    @Test
    public void notSignedIn_splashLeadsToLogin() throws Exception {
        start(LaunchActivity.class);
        // The splash waits before it starts the next screen, so 2000 ms of idle time is let pass
        // first.
        idleFor(2000);
        LoginActivity login = start(LoginActivity.class, nextStarted(LoginActivity.class));
        screenshot(login, "start");
    }

    @Test
    public void signedInBefore_autoLoginOpensHome() throws Exception {
        signIn();
        // Blanking the saved token means that a non-empty token afterwards can only come from the
        // launcher's own fresh login.
        prefs().saveResultString("token", "");
        start(LaunchActivity.class);
        idleFor(2000);
        waitFor(() -> !prefs().getResultString("token", "").isEmpty());
        MainActivity main = start(MainActivity.class, nextStarted(MainActivity.class));
        // Home must be the checked tab in the bottom radio group.
        assertEquals(R.id.btn_main_home, ((android.widget.RadioGroup) main.findViewById(R.id.radio_main)).getCheckedRadioButtonId());
        screenshot(main, "home");
    }
}
