package v.xinyi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import v.xinyi.ui.base.ui.ActivityFragmentContainer;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.JsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: the request sign and the answers that the app reads. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void setUp() throws Exception {
        Screens.host();
        DataUtils.TOKEN_ACCESSKEY = "0";
        DataUtils.TOKEN_SECRT = "";
        DataUtils.TOKEN_CITY = "1";
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void aGetIsSignedOverItsSortedLowerCasedPairsWithTheToken() throws Exception {
        DataUtils.TOKEN_ACCESSKEY = "Key9";
        DataUtils.TOKEN_SECRT = "Sec";
        DataUtils.TOKEN_CITY = "2";
        DataUtils.EncryptionGet("pageIndex=2&Type=B");
        assertEquals(md5("type=b&accesskey=key9&channel=3&cityid=2&pageindex=2&secret=sec"), DataUtils.TOKEN_SIGN_GET);
    }

    @Test
    public void answersAreReadOnlyWithCode100AndADeadLoginSignsTheUserOut() {
        assertEquals("1.0", JsonUtils.getJsonData("{\"Code\":100,\"Data\":{\"VerionNum\":\"1.0\"}}").optString("VerionNum"));
        assertNull(JsonUtils.getJsonData("{\"Code\":300,\"Data\":{\"VerionNum\":\"1.0\"}}"));
        assertNull(JsonUtils.getJsonData("not json"));

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(2, new JsonUtils().getJsonDataListarr(screen, "{\"Code\":100,\"Data\":{\"List\":[1,2]}}").length());
        DataUtils.TOKEN_ACCESSKEY = "u10001";
        screen.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("accesskey", "u10001").commit();
        assertNull(new JsonUtils().getJsonDataListarr(screen, "{\"Code\":211,\"Data\":null}"));
        Screens.settle(0);
        Intent login = Screens.nextStarted();
        assertEquals(ActivityFragmentContainer.class.getName(), login.getComponent().getClassName());
        assertEquals("0", DataUtils.TOKEN_ACCESSKEY);
        assertEquals("", screen.getSharedPreferences("token", Context.MODE_PRIVATE).getString("accesskey", null));
        assertTrue(DataUtils.IS_UPDATE);
    }
}
