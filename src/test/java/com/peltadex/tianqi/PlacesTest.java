/*
 * Robolectric tests for the places screen (AddressActivity) and the city picker (CityActivity),
 * driven through their RecyclerViews, with results checked against the places saved under "list"
 * through Provider. Each test seeds the saved places first. The city picker's rows come from the
 * local provider server, so those tests wait for the adapter before reading rows. Screens launched
 * by a click are read back from the application's shadow as the next started activity.
 */
package com.peltadex.tianqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltadex.tianqi.activity.AddressActivity;
import com.peltadex.tianqi.activity.CityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 5 and 6: the places screen and adding a city. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    /**
     * The application's shadow records every activity started in it, which is how the tests check
     * which screen a click opens.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The HTTP proxy must point at the local server before any activity sends a request.
        Provider.start();
    }

    @Test
    public void placesMarkTheOwnPlaceAndDeleteOthersFromTheWeatherPage() {
        // The "lon,lat" entry is saved with an empty name and those coordinates, so position 0 is
        // the device's own place and three places are saved.
        Provider.savePlaces("116.30,39.96", "上海", "广州");
        // MainActivity is set up and paused now, and resumed after the deletion, to check that its
        // card list follows the saved places.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause();
        AddressActivity places = Robolectric.setupActivity(AddressActivity.class);
        RecyclerView list = places.findViewById(R.id.address_list);
        // Only the own place's row shows address_img.
        assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.address_img).getVisibility());
        assertEquals(View.GONE, item(list, 1).findViewById(R.id.address_img).getVisibility());
        // A row recycled from a deletable place for the own place deletes nothing.
        RecyclerView.ViewHolder recycled = list.getAdapter().createViewHolder(list, 0);
        // Binding position 1 and then position 0 on one holder imitates a recycled row, so the
        // delete click must act on the own place, which is not deletable.
        list.getAdapter().bindViewHolder(recycled, 1);
        list.getAdapter().bindViewHolder(recycled, 0);
        recycled.itemView.findViewById(R.id.tv_delete).performClick();
        assertEquals(3, Provider.savedNames().size());

        // Deleting row 1 (上海) leaves the own place and 广州.
        item(list, 1).findViewById(R.id.tv_delete).performClick();
        assertEquals(Arrays.asList("广州"), Provider.savedNames().subList(1, 2));
        assertEquals(2, Provider.savedNames().size());
        main.resume();
        // After resume, the cards follow the two remaining places.
        assertEquals(2, ((RecyclerView) main.get().findViewById(R.id.weather_list)).getAdapter().getItemCount());

        places.findViewById(R.id.add_city).performClick();
        assertEquals(CityActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCityListFiltersAsYouTypeAndATapAddsTheDistrict() throws Exception {
        Provider.savePlaces("上海");
        CityActivity city = Robolectric.setupActivity(CityActivity.class);
        RecyclerView list = city.findViewById(R.id.city_list);
        // The adapter is only set once the city table reply arrives on another thread, so the test
        // polls for it.
        Provider.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        EditText edit = city.findViewById(R.id.city_edit);
        assertEquals(Arrays.asList("北京", "海淀", "上海", "浦东", "广州", "深圳"), shown(list));
        edit.setText("海");
        // "海" keeps both 海淀 and 上海, so the filter matches the typed text anywhere in the name, not
        // just at its start.
        assertEquals(Arrays.asList("海淀", "上海"), shown(list));
        edit.setText("");
        assertEquals(Arrays.asList("北京", "海淀", "上海", "浦东", "广州", "深圳"), shown(list));

        // Row 3 is 浦东; tapping it appends it after the saved 上海.
        item(list, 3).performClick();
        assertEquals(Arrays.asList("上海", "浦东"), Provider.savedNames());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is started with FLAG_ACTIVITY_CLEAR_TASK, so the task is reset rather than
        // pushed onto.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aCityAlreadySavedIsRefused() throws Exception {
        // Row 2 (上海) is refused whether it is the only saved place or the first of two.
        for (String[] saved : new String[][]{{"上海"}, {"上海", "广州"}}) {
            Provider.savePlaces(saved);
            // Cleared so that the toast read below comes from this pass.
            ShadowToast.reset();
            CityActivity city = Robolectric.setupActivity(CityActivity.class);
            RecyclerView list = city.findViewById(R.id.city_list);
            Provider.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
            item(list, 2).performClick();
            assertEquals("已添加过该城市", ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.asList(saved), Provider.savedNames());
            // A refused tap starts no activity.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    private static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // only rows on screen can be used.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names of the rows laid out and visible, after the list has been laid out again. */
    private static List<String> shown(RecyclerView list) {
        // Runs the pending main-thread work, such as delivering the filter results, before the
        // list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // Measures and lays the list out again at its current size so its children reflect the
        // adapter's latest data.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows that are hidden, have zero height or start below the list's bottom are not
            // counted as shown.
            if (row.getVisibility() == View.VISIBLE && row.getHeight() > 0 && row.getTop() < list.getHeight()) {
                names.add(((TextView) row.findViewById(R.id.city_name)).getText().toString());
            }
        }
        return names;
    }
}
