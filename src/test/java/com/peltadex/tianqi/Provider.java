package com.peltadex.tianqi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltadex.tianqi.bean.AddressBean;
import com.peltadex.tianqi.utils.SaveArrayListUtil;
import com.peltadex.tianqi.utils.UserUtis;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import provider.ProviderServer;

/** The tests' side of the provider's stand-in, and waits for its replies. */
final class Provider {
    private static int port;

    /** Starts the stand-in once and points the JVM's HTTP proxy at it. */
    static void start() throws Exception {
        if (port == 0) {
            port = ProviderServer.start(0).getAddress().getPort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Lets the main looper run until the condition holds (replies come from another thread). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static void firstLaunchDaysAgo(int days) {
        UserUtis.setTime(String.valueOf(System.currentTimeMillis() - days * 86_400_000L - 60_000));
    }

    /** Saves places under "list": a name, or "lon,lat" for the device's own place. */
    static void savePlaces(String... places) {
        List<AddressBean> list = new ArrayList<>();
        for (String place : places) {
            AddressBean bean = new AddressBean();
            bean.setAddress(place.contains(",") ? "" : place);
            if (place.contains(",")) {
                bean.setLon(place.split(",")[0]);
                bean.setLat(place.split(",")[1]);
            }
            list.add(bean);
        }
        saved().setDataList("list", list);
    }

    static SaveArrayListUtil saved() {
        return new SaveArrayListUtil(RuntimeEnvironment.getApplication(), "list");
    }

    static List<String> savedNames() {
        List<String> names = new ArrayList<>();
        for (AddressBean bean : saved().getDataList("list")) {
            names.add(bean.getAddress());
        }
        return names;
    }
}
