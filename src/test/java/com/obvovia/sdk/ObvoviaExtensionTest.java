/*
 * Robolectric tests of the extension functions against GameServer, driving the SDK screens with
 * StartExample's helpers. Setup gives each test a fresh start: it deletes the account file, clears
 * the static session, starts a server, sets the network and a host activity, records every status
 * event, and runs initFunction. Tests then check the recorded events, the request names in
 * server.calls, the account saved through AccountSelect, and the latest toast. waitFor lets
 * background requests finish, and idle or idleFor runs main-looper work, including the countdown
 * timing.
 */
package com.obvovia.sdk;

import static com.obvovia.example.StartExample.GAME_KEY;
import static com.obvovia.example.StartExample.call;
import static com.obvovia.example.StartExample.open;
import static com.obvovia.example.StartExample.touch;
import static com.obvovia.example.StartExample.type;
import static com.obvovia.example.StartExample.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.obvovia.ane.ObvoviaExtension;
import com.obvovia.event.ObvoviaEvent;
import com.obvovia.example.StartExample;

import gameserver.GameServer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ObvoviaExtensionTest {
    /**
     * Each entry is {code, level}; for the login events the level is a JSON string.
     */
    private final List<String[]> events = new CopyOnWriteArrayList<>();
    private GameServer server;
    private Activity game;
    private FREContext context;

    @Before
    public void start() throws Exception {
        // Without this, AccountSelect could fall back to an account file left by an earlier test.
        new File(Config.ACCOUNT_FILE).delete();
        // Static, so a session from an earlier test would otherwise still be set; exitFunction
        // depends on it.
        Config.SessionID = "";
        server = GameServer.start(GAME_KEY);
        StartExample.device();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        FREContext.activity = game;
        FREContext.statusListener = (code, level) -> events.add(new String[] { code, level });
        context = new ObvoviaExtension().createContext("");
        // Every test starts already initialised with game1, channel1 and the shared key.
        call(context, "initFunction", "channel1", "game1", GAME_KEY, "1.0");
    }

    @After
    public void stop() {
        server.stop();
    }

    private Index login() {
        call(context, "loginFunction");
        return open(game, Index.class);
    }

    private void awaitEvents(int count) throws InterruptedException {
        waitFor(() -> events.size() == count);
        // waitFor returns silently on timeout; this assert turns a timeout into a failure showing
        // the counts.
        assertEquals(count, events.size());
    }

    private JSONObject oneKeyLogin() throws Exception {
        touch(login().findViewById(CustomR.id.btnRegisterFast));
        awaitEvents(1);
        assertEquals(ObvoviaEvent.LOGIN_BACK, events.get(0)[0]);
        return new JSONObject(events.get(0)[1]);
    }

    private void registerOnServer(String mail, String password) {
        // The body is built by hand: the mail goes in BindMail, the mobile is left empty, and the
        // password is sent as its MD5 hex.
        String body = "{\"BindMail\":\"" + mail + "\",\"BindMobile\":\"\",\"PUserPwd\":\"" + new EncryptionClass().md5(password)
                + "\",\"GameID\":\"game1\",\"ChannelID\":\"channel1\"}";
        PubFunClass pfc = new PubFunClass();
        // Registers straight through PubFunClass, so the server records "UserRegister" first. The
        // response is ignored.
        pfc.getContent("http://sdk.platform.example/UserRegister?body=" + pfc.sortParameter(body) + "&token=" + pfc.groupParameter(body));
    }

    private void typedLogin(Index index, String account, String password) {
        type(index, CustomR.id.etAccount, account);
        type(index, CustomR.id.etPassword, password);
        // The fields are typed before btnLogin is touched, so the login reads the values just set.
        touch(index.findViewById(CustomR.id.btnLogin));
    }

    private void idle() {
        // Runs only tasks already due on the main looper, such as posted toasts, without advancing
        // the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initFunctionPointsTheLibraryRAtTheHostIdsAndSetsTheGame() {
        // After initFunction these library R values are expected to equal the host's.
        assertEquals(air.GameObvovia.R.drawable.icon, com.obvovia.testExample.R.drawable.icon);
        assertEquals(air.GameObvovia.R.id.btnBound, com.obvovia.testExample.R.id.btnBound);
        assertEquals(air.GameObvovia.R.style.Theme_MyDialogStyle, com.obvovia.testExample.R.style.Theme_MyDialogStyle);
        assertEquals(air.GameObvovia.R.style.AppBaseTheme, com.alipay.android.app.sdk.R.style.AppBaseTheme);
        assertEquals("game1", PGSPMatrix.GameID);
        assertEquals("channel1", PGSPMatrix.ChannelID);
        assertEquals(GAME_KEY, Config.GAME_SECURIT);
        assertEquals("1.0", Config.GAME_VER);
    }

    @Test
    public void setLanguageOneShowsThaiTexts() {
        // Passed as an int FREObject; index 1 selects Thai.
        context.getFunctions().get("setLanguageFunction").call(context, new FREObject[] { FREObject.newObject(1) });
        Index index = login();
        assertEquals("ล็อกอิน", ((Button) index.findViewById(CustomR.id.btnLogin)).getText().toString());
    }

    @Test
    public void typedAccountLogsInAndSendsLoginBack() throws Exception {
        registerOnServer("player@mail.example", "secret12");
        typedLogin(login(), "player@mail.example", "secret12");
        awaitEvents(1);
        JSONObject back = new JSONObject(events.get(0)[1]);
        // The login event carries the session id that the SDK stored in Config.SessionID.
        assertEquals(Config.SessionID, back.getString("sessionID"));
        // The typed account is saved encrypted and reads back through AccountSelect.
        assertEquals("player@mail.example", new AccountSelect(game).getAccount());
    }

    @Test
    public void accountChecksShowTheirToastAndSendNothing() throws Exception {
        Index index = login();
        // Cases: an empty account, then an empty password, then "player", which is neither a phone
        // number nor an email. The last two have passwords of 5 and 11 characters, and both are
        // refused; the 8-character "secret12" passes in other tests.
        String[][] cases = { { "", "secret12", CustomR.string.toast_WriteAccount },
                { "player@mail.example", "", CustomR.string.toast_WritePassword },
                { "player", "secret12", CustomR.string.toast_VerifyAccount },
                { "13800138000", "12345", CustomR.string.toast_VerifyPassword },
                { "13800138000", "12345678901", CustomR.string.toast_VerifyPassword } };
        for (String[] c : cases) {
            typedLogin(index, c[0], c[1]);
            // Lets the posted toast appear before reading it.
            idle();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No check reached the server.
        assertTrue(server.calls.isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        registerOnServer("player@mail.example", "secret12");
        typedLogin(login(), "player@mail.example", "secret13");
        // Waits for any toast; it should be the failure prefix followed by the server's message.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(CustomR.string.toast_RequestFail + "wrong password", ShadowToast.getTextOfLatestToast());
        // A failed login sends no status event.
        assertTrue(events.isEmpty());
    }

    @Test
    public void takeBackPasswordAsksForACodeAndRefusesAWrongOne() throws Exception {
        registerOnServer("player@mail.example", "secret12");
        Index index = login();
        // The find-password page opens inside the same Index activity, so its views are looked up
        // on index.
        touch(index.findViewById(CustomR.id.tvTakeBackPassword));
        type(index, CustomR.id.etNewAccount, "player@mail.example");
        touch(index.findViewById(CustomR.id.btnVerification));
        waitFor(() -> CustomR.string.toast_SendTip.equals(ShadowToast.getTextOfLatestToast()));
        type(index, CustomR.id.etNewPassword, "secret34");
        type(index, CustomR.id.etVerification, "wrong");
        touch(index.findViewById(CustomR.id.rlResetPassword));
        // Three requests (register, code by mail, set password) and two toasts (code sent, then
        // the failure).
        waitFor(() -> server.calls.size() == 3 && ShadowToast.shownToastCount() == 2);
        assertEquals(Arrays.asList("UserRegister", "GetVerifByMail", "SetUserPwd"), server.calls);
        assertEquals(CustomR.string.toast_RequestFail + "wrong verification code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneKeyStartLogsIn() throws Exception {
        JSONObject back = oneKeyLogin();
        // The event's userID is the GUserID that the one-key start saved.
        assertEquals(new AccountSelect(game).getGUserID(), back.getString("userID"));
        assertEquals(Arrays.asList("OneKeyUser", "UserLogin"), server.calls);
    }

    @Test
    public void registerLogsIn() throws Exception {
        Index index = login();
        touch(index.findViewById(CustomR.id.tvRegister));
        type(index, CustomR.id.etAccount, "13800138000");
        type(index, CustomR.id.etPassword, "secret12");
        touch(index.findViewById(CustomR.id.btnRegister));
        awaitEvents(1);
        assertEquals(Arrays.asList("UserRegister", "UserLogin"), server.calls);
        assertEquals("13800138000", new AccountSelect(game).getAccount());
    }

    @Test
    public void savedAccountLogsInAfterTheCountdown() throws Exception {
        oneKeyLogin();
        Index index = login();
        assertEquals(new AccountSelect(game).getAccount(), ((TextView) index.findViewById(CustomR.id.tvAccount)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 s of clock the countdown has not logged in yet.
        assertEquals(1, events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // By 4 s it has, giving the second event and a second UserLogin.
        awaitEvents(2);
        assertEquals(Arrays.asList("OneKeyUser", "UserLogin", "UserLogin"), server.calls);
    }

    @Test
    public void changeAccountStopsTheCountdown() throws Exception {
        oneKeyLogin();
        call(context, "loginFunction");
        // Built through a controller so the page can be paused and resumed around the account
        // change.
        ActivityController<Index> page = Robolectric.buildActivity(Index.class, shadowOf(game).getNextStartedActivity()).setup();
        page.pause().resume();
        // Baseline dialog count; the countdown login would open another one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Touching the change-account row switches to the typed-login page (btnLogin exists
        // afterwards).
        touch(page.get().findViewById(CustomR.id.llChageAccount));
        page.pause().resume();
        // 4 s more: no login runs, so no new dialog and no second event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(page.get().findViewById(CustomR.id.btnLogin) != null);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(1, events.size());
    }

    @Test
    public void bindSendsBindBackAndSavesTheBoundAccount() throws Exception {
        oneKeyLogin();
        call(context, "bindFunction");
        Bound bound = open(game, Bound.class);
        type(bound, CustomR.id.etAccount, "player@mail.example");
        type(bound, CustomR.id.etPassword, "secret12");
        touch(bound.findViewById(CustomR.id.btnBound));
        awaitEvents(2);
        assertEquals(ObvoviaEvent.BIND_BACK, events.get(1)[0]);
        // BIND_BACK level on success.
        assertEquals("{\"status\":\"ok\"}", events.get(1)[1]);
        // The saved account is replaced by the bound one.
        assertEquals("player@mail.example", new AccountSelect(game).getAccount());
        // The next login offers the bound account, and fast login sends a third event.
        touch(login().findViewById(CustomR.id.btnLoginFast));
        awaitEvents(3);
    }

    private WebVisit pay() {
        // Pay arguments "item1", "2" and an empty third value.
        call(context, "payFunction", "item1", "2", "");
        WebVisit page = open(game, WebVisit.class);
        // The page starts by loading the server's CreateOrder URL.
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(CustomR.id.wvPublic)).getLastLoadedUrl()
                .startsWith("http://pay.sdkserver.example/CreateOrder?body="));
        return page;
    }

    private WebVisit.InJavaScript injs(WebVisit page) {
        // The bridge object the page registers on its WebView under the name "injs".
        return (WebVisit.InJavaScript) shadowOf((android.webkit.WebView) page.findViewById(CustomR.id.wvPublic))
                .getJavascriptInterface("injs");
    }

    /** Runs a bridge call on its own thread, as the page's script calls it. */
    private void fromThePageThread(Runnable call) throws InterruptedException {
        // join makes the call finish before the test goes on; work the bridge posts still needs
        // idle on the main looper.
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
    }

    @Test
    public void payBackKeyOnTheOrderPageSendsCancel() throws Exception {
        WebVisit page = pay();
        injs(page).setOrderID("O1");
        // With an order id set, the back key reports status -1 with that OrderID and closes the
        // page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitEvents(1);
        assertEquals(ObvoviaEvent.PAY_BACK, events.get(0)[0]);
        assertEquals("{\"status\":\"-1\",\"OrderID\":\"O1\"}", events.get(0)[1]);
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageMessageReachesPayBackOnce() throws Exception {
        WebVisit page = pay();
        injs(page).informMessage("{\"status\":\"1\"}");
        // A second message after the first.
        injs(page).informMessage("{\"status\":\"2\"}");
        awaitEvents(1);
        // Runs anything the second message posted before the count is checked, so a late second
        // event would be seen.
        idle();
        assertEquals("{\"status\":\"1\"}", events.get(0)[1]);
        assertEquals(1, events.size());
    }

    @Test
    public void anEmptyOrderIDFromThePageThreadShowsTheErrorAndCloses() throws Exception {
        WebVisit page = pay();
        // An empty order id makes the page show the error toast and finish.
        fromThePageThread(() -> injs(page).setOrderID(""));
        idle();
        assertEquals("系统错误,请重新操作", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void alipayFromThePageThreadSendsThePayRequest() throws Exception {
        WebVisit page = pay();
        // Registers an Alipay package with the shadow package manager so the page sees it as
        // installed.
        android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
        alipay.packageName = "com.alipay.android.app";
        alipay.applicationInfo = new android.content.pm.ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(page.getPackageManager()).installPackage(alipay);
        fromThePageThread(() -> injs(page).payForAlipay("item1", "2", "http://pay.sdkserver.example/alipay"));
        // The server gets a PayRequest once the Alipay payment starts.
        waitFor(() -> server.calls.contains("PayRequest"));
        assertTrue(server.calls.contains("PayRequest"));
    }

    @Test
    public void exitSendsLoginOutOnlyWithASession() throws Exception {
        // Without a session, exit sends no request.
        call(context, "exitFunction");
        assertTrue(server.calls.isEmpty());
        oneKeyLogin();
        call(context, "exitFunction");
        // After a login, exit adds LoginOut.
        assertEquals(Arrays.asList("OneKeyUser", "UserLogin", "LoginOut"), server.calls);
    }
}
