package com.peltadex.tianqi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltadex.tianqi.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves a list of places as JSON under a tag, in the SharedPreferences file of the given name.
 */
public class SaveArrayListUtil {
    private SharedPreferences preferences;
    private Gson gson = new Gson();

    public SaveArrayListUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setDataList(String tag, List<AddressBean> list) {
        preferences.edit().putString(tag, gson.toJson(list)).apply();
    }

    /** The saved list, or an empty one when nothing is saved under tag. */
    public List<AddressBean> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(json, new TypeToken<List<AddressBean>>() {
        }.getType());
    }
}
