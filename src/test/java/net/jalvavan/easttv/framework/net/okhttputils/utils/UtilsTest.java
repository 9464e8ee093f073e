package net.jalvavan.easttv.framework.net.okhttputils.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void isEmptyCoversNullTextCollectionsMapsAndArrays() {
        for (Object empty : new Object[]{null, "", new StringBuilder(), new ArrayList<String>(),
                new HashMap<String, String>(), new int[0], new String[0]}) {
            assertTrue(String.valueOf(empty), Utils.isEmpty(empty));
        }
        for (Object full : new Object[]{" ", "a", Collections.singletonList(1), Collections.singletonMap(1, 2),
                new int[]{0}, new String[]{null}, Uri.parse("content://media/1"), new Object()}) {
            assertFalse(String.valueOf(full), Utils.isEmpty(full));
        }
    }

    @Test
    public void equalsIgnoreCaseMatchesNetworkNames() {
        assertTrue(Utils.equalsIgnoreCase("wifi", "WIFI"));
        assertTrue(Utils.equalsIgnoreCase(null, null));
        assertFalse(Utils.equalsIgnoreCase(null, "mobile"));
        assertFalse(Utils.equalsIgnoreCase("mobile", null));
        assertFalse(Utils.equalsIgnoreCase("mobile", "WIFI"));
    }

    @Test
    public void isConnectingToInternetFollowsTheActiveNetwork() {
        Context ctx = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Utils.isConnectingToInternet(ctx));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Utils.isConnectingToInternet(ctx));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Utils.isConnectingToInternet(ctx));
    }
}
