/*
 * Drives the DreamGlassSDK singleton under Robolectric and checks which broadcasts each call sends
 * and what it reports to an IResult. Command calls are checked by reading the application's
 * recorded broadcasts. Replies from the glasses are simulated either by registering
 * GlassSystemStandIn or by sending the reply broadcast directly, then idling the main looper so
 * the receivers run. init runs before every test and destory after it. Property queries are
 * compared with stubs/build.prop, which is read relative to the working directory.
 */
package com.milador.dreamglasssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.milador.dreamglasssdk.sdk.DGData;
import com.milador.dreamglasssdk.sdk.IResult;

import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DreamGlassSDKTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * getInstance hands back the same object to every test, so each test relies on setUp and
     * tearDown to pair init with destory.
     */
    private final DreamGlassSDK sdk = DreamGlassSDK.getInstance();
    private final Answer answer = new Answer();

    static class Answer implements IResult {
        /**
         * Boxed, so null means no callback arrived at all, which is distinct from a reported
         * failure; destoryStopsAnswers depends on this.
         */
        Boolean success;
        DGData dgData;

        @Override
        public void onResult(boolean isSuccess, DGData dgData) {
            success = isSuccess;
            this.dgData = dgData;
        }
    }

    @Before
    public void setUp() {
        sdk.init(app);
    }

    @After
    public void tearDown() {
        sdk.destory();
    }

    /**
     * Counts back from the newest recorded broadcast: 0 is the latest and 1 the one before it. For
     * example, setDisableDistortion records two broadcasts, so sent(1) is the first of them.
     */
    private Intent sent(int fromLast) {
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        return intents.get(intents.size() - 1 - fromLast);
    }

    /**
     * Without this receiver, captureScreen and installApp requests get no reply and the callback
     * never runs.
     */
    private void answersFromGlasses() {
        IntentFilter filter = new IntentFilter("com.milador.capture.screen");
        filter.addAction("com.milador.install.app");
        app.registerReceiver(new GlassSystemStandIn(), filter);
    }

    private static String buildProp(String name) throws Exception {
        Properties props = new Properties();
        try (FileReader reader = new FileReader("stubs/build.prop")) {
            props.load(reader);
        }
        return props.getProperty(name);
    }

    @Test
    public void shutdownRebootsOrShutsDown() {
        sdk.shutdown(app, true, answer);
        assertEquals("com.milador.os.reboot", sent(0).getAction());
        assertTrue(answer.success);
        sdk.shutdown(app, false, answer);
        assertEquals("com.milador.os.shutdown", sent(0).getAction());
    }

    @Test
    public void setPupilLevelSendsLevel() {
        sdk.setPupilLevel(app, 3, answer);
        assertEquals("com.milador.dw.jibian.level", sent(0).getAction());
        // The default of -1 makes a missing extra fail the check instead of matching.
        assertEquals(3, sent(0).getIntExtra("level", -1));
        assertTrue(answer.success);
    }

    @Test
    public void set3DScreenModeSendsMode() {
        sdk.set3DScreenMode(app, 2, answer);
        assertEquals("com.milador.screen.mode", sent(0).getAction());
        assertEquals(2, sent(0).getIntExtra("mode", -1));
        assertTrue(answer.success);
    }

    @Test
    public void setHomeKeyDisableSendsOneOrZero() {
        sdk.setHomeKeyDisable(app, true, answer);
        assertEquals("com.milador.home.key.enable", sent(0).getAction());
        assertEquals(1, sent(0).getIntExtra("enable", -1));
        assertTrue(answer.success);
        sdk.setHomeKeyDisable(app, false, answer);
        assertEquals(0, sent(0).getIntExtra("enable", -1));
    }

    @Test
    public void setDisableDistortionSendsJiBianAndOffset() {
        // One call sends two broadcasts in this order: the jibian action, then the offset action
        // carrying the boolean as its enable extra.
        sdk.setDisableDistortion(app, true, answer);
        assertEquals("com.milador.button.jibian.disable", sent(1).getAction());
        assertEquals("com.milador.disable.offset", sent(0).getAction());
        assertTrue(sent(0).getBooleanExtra("enable", false));
        assertTrue(answer.success);
        sdk.setDisableDistortion(app, false, answer);
        assertEquals("com.milador.button.jibian.enable", sent(1).getAction());
        assertFalse(sent(0).getBooleanExtra("enable", true));
    }

    @Test
    public void callWithoutResultStillSends() {
        // A null IResult must not stop the broadcast or throw.
        sdk.shutdown(app, true, null);
        assertEquals("com.milador.os.reboot", sent(0).getAction());
    }

    @Test
    public void propertiesComeFromGetprop() throws Exception {
        sdk.getSN(app, answer);
        // Checked without idling the looper, so these property results must reach the callback
        // before the call returns.
        assertTrue(answer.success);
        assertEquals(buildProp("sys.serialno"), answer.dgData.getData());
        sdk.getSoftVersion(app, answer);
        assertEquals(buildProp("ro.product.version"), answer.dgData.getData());
        sdk.getKeyBoardSoftVersion(app, answer);
        assertEquals(buildProp("dw.keyboard.version"), answer.dgData.getData());
    }

    @Test
    public void captureScreenAnswersWithScreenshotPath() {
        answersFromGlasses();
        sdk.captureScreen(app, answer);
        // Robolectric delivers broadcasts through the main looper. Idling runs the request
        // receiver and then the SDK's receiver for the reply.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer.success);
        assertTrue(new File(answer.dgData.getData()).isFile());
    }

    @Test
    public void emptyCaptureAnswerIsFailure() {
        sdk.captureScreen(app, answer);
        // An empty result path must be reported as failure with no DGData.
        app.sendBroadcast(new Intent("com.milador.capture").putExtra("result", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(answer.success);
        assertNull(answer.dgData);
    }

    @Test
    public void installAppAnswersWhetherPackageExists() throws Exception {
        answersFromGlasses();
        // The file is created so that the reply's existence check passes. The ".missing" path
        // below never exists, so that call must report false.
        File apk = File.createTempFile("app", ".apk", app.getCacheDir());
        sdk.installApp(app, apk.getPath(), answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answer.success);
        sdk.installApp(app, apk.getPath() + ".missing", answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(answer.success);
    }

    @Test
    public void destoryStopsAnswers() {
        sdk.captureScreen(app, answer);
        // The second call checks that a repeated destory is tolerated; tearDown calls it yet
        // again.
        sdk.destory();
        sdk.destory();
        app.sendBroadcast(new Intent("com.milador.capture").putExtra("result", "/sdcard/shot.png"));
        shadowOf(Looper.getMainLooper()).idle();
        // The reply sent after destory must not reach the callback, so success stays null.
        assertNull(answer.success);
    }
}
