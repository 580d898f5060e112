/*
 * Robolectric tests for MainActivity's weather cards: places are seeded, the activity is launched,
 * and each test waits for the local provider server's replies before checking a card's fields, its
 * nested rows, the device-location rules, an unknown place and the background chosen by weather
 * and hour. The hour is controlled by changing the default time zone, which tearDown restores.
 */
package com.peltadex.tianqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltadex.tianqi.activity.AddressActivity;
import com.peltadex.tianqi.bean.AddressBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

/** Job 4: the weather cards. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the instance is created so tearDown can undo the time zone that background()
     * sets.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        Provider.start();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void cardsShowTheOwnPlaceByCoordinatesThenANamedCity() throws Exception {
        Provider.savePlaces("116.30,39.96", "上海");
        RecyclerView cards = weatherCards(Robolectric.setupActivity(MainActivity.class));
        // The own place's card takes its name from the reply for its coordinates, 海淀 here.
        Provider.waitFor(() -> text(cards, 0, R.id.address_name).equals("海淀"));
        // That name is also written back into the saved own place.
        assertEquals("海淀", Provider.savedNames().get(0));
        // tv_sx is hidden on a filled card; compare the unfilled card, where it stays visible.
        assertEquals(View.GONE, cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sx).getVisibility());
        // Two cards bound before their replies arrive: each reply fills its own card.
        RecyclerView.ViewHolder first = cards.getAdapter().createViewHolder(cards, 0);
        RecyclerView.ViewHolder second = cards.getAdapter().createViewHolder(cards, 0);
        // Both holders are bound before either reply has arrived, so this checks that a late reply
        // fills the card it was requested for and not the other one.
        cards.getAdapter().bindViewHolder(first, 0);
        cards.getAdapter().bindViewHolder(second, 1);
        Provider.waitFor(() -> ((TextView) first.itemView.findViewById(R.id.address_name)).getText().toString().equals("海淀")
                && ((TextView) second.itemView.findViewById(R.id.address_name)).getText().toString().equals("上海"));

        // Card 1 has to be scrolled into view before its holder exists.
        cards.scrollToPosition(1);
        Provider.waitFor(() -> cards.findViewHolderForAdapterPosition(1) != null
                && text(cards, 1, R.id.address_name).equals("上海"));
        // A weather text with 转 means the day's two weather codes differ.
        assertEquals("多云转小雨", text(cards, 1, R.id.tv_zt));
        assertEquals("风力：3级", text(cards, 1, R.id.tv_fl));
        assertEquals("风向：东风", text(cards, 1, R.id.tv_fx));
        assertEquals("68%", text(cards, 1, R.id.tv_sd));
        // tv_wd shows the current temperature and tv_wds shows the day's low~high range.
        assertEquals("11", text(cards, 1, R.id.tv_wd));
        assertEquals("7℃~13℃", text(cards, 1, R.id.tv_wds));

        RecyclerView rows = cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_list);
        // Positions 5 to 10, the last six rows, hold the index entries, from the dressing advice
        // (5) to the drying index (10).
        assertEquals(5 + 6, rows.getAdapter().getItemCount());
        assertEquals("天气较凉，建议着夹克、毛衣。", row(rows, 5, R.id.tv_right));
        assertEquals("干燥指数", row(rows, 10, R.id.tv_left));
        assertEquals("不宜晾晒", row(rows, 10, R.id.tv_right));

        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.city_img).performClick();
        assertEquals(AddressActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunSavesTheDevicePlaceOnlyWithThePermission() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(121.5);
        here.setLatitude(31.2);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Without the location permission, the known location is not saved.
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(Provider.saved().getDataList("list").isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RecyclerView cards = weatherCards(Robolectric.setupActivity(MainActivity.class));
        AddressBean own = Provider.saved().getDataList("list").get(0);
        // The coordinates are saved as the strings of the location's doubles.
        assertEquals("121.5", own.getLon());
        assertEquals("31.2", own.getLat());
        Provider.waitFor(() -> text(cards, 0, R.id.address_name).equals("上海"));
    }

    @Test
    public void anUnknownPlaceLeavesItsCardUnfilled() throws Exception {
        Provider.savePlaces("火星");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView cards = weatherCards(main);
        // No change is expected, so there is nothing to poll for: the test waits a fixed time,
        // then runs the main looper once.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", text(cards, 0, R.id.address_name));
        assertEquals(View.VISIBLE, cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sx).getVisibility());
        // An error reply must not close the activity.
        assertFalse(main.isFinishing());
    }

    @Test
    public void backgroundFollowsTheWeatherAfter转AndTheHour() throws Exception {
        assertEquals(R.mipmap.t4, background("上海", 10));
        assertEquals(R.mipmap.h4, background("上海", 18));
        assertEquals(R.mipmap.r_bg1, background("北京", 17));
        assertEquals(R.mipmap.h1, background("北京", 23));
    }

    /** The card background for a place, at half past the hour (set through the time zone). */
    private int background(String place, int hour) throws Exception {
        // The offset is worked out from the current UTC time so that the local clock reads
        // hour:30.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int now = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
        // The result stays within -720..719 minutes, a valid GMT offset. Example: at 08:00 UTC
        // (now 480) with hour 18, 1110 - 480 + 720 = 1350, and 1350 - 720 = 630, so GMT+10:30
        // gives 18:30 local. Using half past leaves thirty minutes before the hour can change
        // during the test.
        int offset = Math.floorMod(hour * 60 + 30 - now + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        Provider.savePlaces(place);
        RecyclerView cards = weatherCards(Robolectric.setupActivity(MainActivity.class));
        Provider.waitFor(() -> text(cards, 0, R.id.address_name).equals(place));
        View card = cards.findViewHolderForAdapterPosition(0).itemView;
        // getCreatedFromResId returns the resource id the background drawable was loaded from.
        return shadowOf(card.findViewById(R.id.weather_layout).getBackground()).getCreatedFromResId();
    }

    private static RecyclerView weatherCards(MainActivity main) {
        return main.findViewById(R.id.weather_list);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String row(RecyclerView rows, int position, int id) {
        // The holder is bound directly, so any row can be read even when the nested list has not
        // laid it out.
        RecyclerView.ViewHolder holder = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
