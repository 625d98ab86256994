/*
 * Runs the SDK's whole player flow under Robolectric against a local GameServer: init, language,
 * login, bind, pay and exit, in that order. The host activity and status listener are set on
 * FREContext before the extension context is created. After each extension function opens an SDK
 * screen, the test builds that screen from the started intent, acts as the player on it, and waits
 * for one more status event. The helper methods are public and static, and ObvoviaExtensionTest
 * reuses them.
 */
package com.obvovia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.obvovia.ane.ObvoviaExtension;
import com.obvovia.sdk.Bound;
import com.obvovia.sdk.CustomR;
import com.obvovia.sdk.Index;
import com.obvovia.sdk.WebVisit;

import gameserver.GameServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays AIR's part (the activity, the extension, its functions) and the game's (it prints each status
 * event), with the player's taps on the SDK's screens, against the game server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * The same key goes to the server and to initFunction, which stores it as Config.GAME_SECURIT;
     * PubFunClass.groupParameter hashes each request body with it to make the token.
     */
    public static final String GAME_KEY = "example-game-key";

    @Test
    public void run() throws Exception {
        GameServer server = GameServer.start(GAME_KEY);
        // Network state is put in place before any extension function runs.
        device();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FREContext.activity = game;
        // Copy-on-write, so waitFor on the test thread can read the list while the listener
        // appends to it, even if the listener runs on another thread.
        List<String> events = new CopyOnWriteArrayList<>();
        FREContext.statusListener = (code, level) -> {
            System.out.println("status event " + code + " " + level);
            // Each step below waits on this count, so it must rise by exactly one per step: 1
            // after login, 2 after bind, 3 after pay.
            events.add(code);
        };
        FREContext context = new ObvoviaExtension().createContext("");
        Map<String, FREFunction> functions = context.getFunctions();
        call(context, "initFunction", "channel1", "game1", GAME_KEY, "1.0");
        // Language index 0; ObvoviaExtensionTest shows that index 1 gives Thai texts.
        functions.get("setLanguageFunction").call(context, new FREObject[] { FREObject.newObject(0) });

        call(context, "loginFunction");
        // open takes the intent that loginFunction just started, so it must follow the call that
        // launches the screen.
        Index index = open(game, Index.class);
        touch(index.findViewById(CustomR.id.btnRegisterFast));
        waitFor(() -> events.size() == 1);

        call(context, "bindFunction");
        Bound bound = open(game, Bound.class);
        type(bound, CustomR.id.etAccount, "player@mail.example");
        type(bound, CustomR.id.etPassword, "secret12");
        touch(bound.findViewById(CustomR.id.btnBound));
        waitFor(() -> events.size() == 2);

        call(context, "payFunction", "item1", "1", "");
        WebVisit pay = open(game, WebVisit.class);
        // The back key on the pay page ends it without paying, which sends the third event
        // (PAY_BACK, status -1 in the tests).
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> events.size() == 3);

        call(context, "exitFunction");
        // server.calls lists the request names the server received, in order.
        System.out.println("server received " + server.calls);
        server.stop();
    }

    /** Gives Robolectric's device the named networks that a phone reports, Wi-Fi connected. */
    public static void device() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Two networks: WIFI is marked CONNECTED and MOBILE DISCONNECTED, both with subtype 0 and
        // flagged available.
        for (String name : new String[] { "WIFI", "MOBILE" }) {
            int type = name.equals("WIFI") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
            NetworkInfo info = ShadowNetworkInfo.newInstance(name.equals("WIFI") ? DetailedState.CONNECTED
                    : DetailedState.DISCONNECTED, type, 0, true, name.equals("WIFI") ? State.CONNECTED : State.DISCONNECTED);
            // newInstance leaves the type name unset, so it is written by reflection to make
            // getTypeName return "WIFI" or "MOBILE".
            ReflectionHelpers.setField(info, "mTypeName", name);
            shadowOf(cm).setNetworkInfo(type, info);
        }
    }

    /**
     * Wraps each string argument as an FREObject and invokes the named function as AIR would. A
     * name that is not registered gives null from the map, so the call throws.
     */
    public static FREObject call(FREContext context, String name, String... args) {
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            objects[i] = FREObject.newObject(args[i]);
        }
        return context.getFunctions().get(name).call(context, objects);
    }

    /** Builds the activity that the last function started, as Android would. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call builds the next
        // screen that was started.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    public static void touch(View view) {
        // Sends only an ACTION_DOWN at (0, 0) with zero times and meta state; no ACTION_UP
        // follows.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /**
     * The id must belong to an EditText, or the cast throws.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up silently after 10 s; callers that must fail check the condition again
        // afterwards.
        long until = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            // Runs the tasks posted to the main looper, then sleeps 10 ms so background request
            // threads can make progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
