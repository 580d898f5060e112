/*
 * Fills a RecyclerView from one WeatherBean: the first rows show each forecast day's date,
 * weekday, temperature and a weather icon, and six rows after them show fields of today's data.
 * getItemCount sets the row total to the forecast size plus six. onBindViewHolder picks what a row
 * shows by comparing its position with that size. Every row uses the same list_item layout, and
 * its three views are found once in Holder and then reused. Icons come from two image sets, and
 * the current hour of the device decides which set is used.
 */
package com.peltadex.tianqi.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltadex.tianqi.R;
import com.peltadex.tianqi.bean.WeatherBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter is used without a type argument, so onBindViewHolder receives a plain ViewHolder and
 * casts it to Holder before each view access.
 */
public class ItemListAdapter extends RecyclerView.Adapter {
    private RecyclerView.ViewHolder weatherholder;
    private int Pos=0;
    private LayoutInflater mLayoutInflater;
    /**
     * Source of every row; getItemCount returns 0 while it is null, so no row is bound in that
     * state.
     */
    private WeatherBean list;
    private Context mContext;
    private Handler mHandler;
    /**
     * The inflater is built once from the context so that onCreateViewHolder can inflate rows
     * without looking it up each time.
     */
    public ItemListAdapter(Context context, WeatherBean list) {
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        mContext=context;
    }
    private OnItemClickListener mOnItemClickListener;
    private WeatherBean weatherBean;

    /**
     * Stores the callback; a later call replaces the earlier listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;

    }

    /**
     * Each row is inflated with attachToRoot false, because RecyclerView adds the returned view to
     * the parent itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_item, parent, false);
        return new Holder(view);
    }

    /**
     * Holders are recycled between forecast rows and detail rows, so each branch sets the image
     * visibility itself: VISIBLE for forecast rows and GONE for detail rows.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With n forecast days, positions 0 to n-1 are forecast rows and positions n to n+5 are
        // detail rows; with n = 5, positions 0 to 4 are days and 5 to 10 are details, 11 rows in
        // all.
        if (position<list.getResult().getFuture().size()){
            // The month is read from characters 4 and 5 of the date string and the day from its
            // last two, so the string must hold at least six characters; Integer.valueOf drops a
            // leading zero, so "06" and "05" give 6月5日 followed by the weekday.
            int month=Integer.valueOf(list.getResult().getFuture().get(position).getDate().substring(4,6));
            int day=Integer.valueOf(list.getResult().getFuture().get(position).getDate().substring(list.getResult().getFuture().get(position).getDate().length()-2,list.getResult().getFuture().get(position).getDate().length()));
            ((Holder) holder).tv_left.setText(month+"月"+day+"日"+list.getResult().getFuture().get(position).getWeek());
            ((Holder) holder).tv_right.setText(list.getResult().getFuture().get(position).getTemperature());
            ((Holder) holder).iv_img.setVisibility(View.VISIBLE);
            // The "HH" pattern gives the hour of the day on the device clock, from 0 to 23, in the
            // default locale.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH", Locale.getDefault());
            Date date=new Date();
            int time=Integer.valueOf(simpleDateFormat.format(date));
            // Hours 0 to 17 use the b_ images and hours 18 to 23 use the h_ images; at 17:59 the
            // b_ set is used, and from 18:00 the h_ set.
            if (time<18){
            // Each code from "00" to "31", and "53", maps to the image with the same suffix; any
            // other code matches no case and leaves whatever image the recycled view last showed.
            switch (list.getResult().getFuture().get(position).getWeather_id().getFb()){
                case "00":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_00);
                    break;
                case "01":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_01);
                    break;
                case "02":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_02);
                    break;
                case "03":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_03);
                    break;

                case "04":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_04);
                    break;

                case "05":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_05);
                    break;

                case "06":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_06);
                    break;

                case "07":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_07);
                    break;

                case "08":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_08);
                    break;

                case "09":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_09);
                    break;

                case "10":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_10);
                    break;
                case "11":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_11);
                    break;
                case "12":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_12);
                    break;
                case "13":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_13);
                    break;


                case "14":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_14);
                    break;
                case "15":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_15);
                    break;
                case "16":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_16);
                    break;
                case "17":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_17);
                    break;
                case "18":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_18);
                    break;
                case "19":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_19);
                    break;


                case "20":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_20);
                    break;
                case "21":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_21);
                    break;
                case "22":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_22);
                    break;
                case "23":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_23);
                    break;
                case "24":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_24);
                    break;
                case "25":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_25);
                    break;
                case "26":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_26);
                    break;
                case "27":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_27);
                    break;
                case "28":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_28);
                    break;
                case "29":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_29);
                    break;
                case "30":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_30);
                    break;
                case "31":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_31);
                    break;
                case "53":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.b_53);
                    break;
            }}

            else {switch (list.getResult().getFuture().get(position).getWeather_id().getFb()){
                // Same code-to-image mapping as the branch above, but drawn from the h_ set.
                case "00":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_00);
                    break;
                case "01":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_01);
                    break;
                case "02":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_02);
                    break;
                case "03":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_03);
                    break;

                case "04":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_04);
                    break;

                case "05":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_05);
                    break;

                case "06":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_06);
                    break;

                case "07":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_07);
                    break;

                case "08":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_08);
                    break;

                case "09":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_09);
                    break;

                case "10":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_10);
                    break;
                case "11":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_11);
                    break;
                case "12":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_12);
                    break;
                case "13":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_13);
                    break;


                case "14":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_14);
                    break;
                case "15":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_15);
                    break;
                case "16":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_16);
                    break;
                case "17":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_17);
                    break;
                case "18":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_18);
                    break;
                case "19":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_19);
                    break;


                case "20":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_20);
                    break;
                case "21":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_21);
                    break;
                case "22":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_22);
                    break;
                case "23":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_23);
                    break;
                case "24":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_24);
                    break;
                case "25":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_25);
                    break;
                case "26":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_26);
                    break;
                case "27":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_27);
                    break;
                case "28":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_28);
                    break;
                case "29":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_29);
                    break;
                case "30":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_30);
                    break;
                case "31":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_31);
                    break;
                case "53":
                    ((Holder) holder).iv_img.setImageResource(R.mipmap.h_53);
                    break;
            }}
        }else {
            ((Holder) holder).iv_img.setVisibility(View.GONE);
            // The offset past the forecast count chooses the field: n shows dressing advice, n+1
            // the UV index, and n+2 to n+5 comfort, wash, travel and drying.
            if (position==list.getResult().getFuture().size()){
                ((Holder) holder).tv_left.setText("穿着");
                ((Holder) holder).tv_right.setText(list.getResult().getToday().getDressing_advice());
            }
            else if (position==list.getResult().getFuture().size()+1){
                ((Holder) holder).tv_left.setText("紫外线强度");
                ((Holder) holder).tv_right.setText(list.getResult().getToday().getUv_index());
            }
            else if (position==list.getResult().getFuture().size()+2){
                ((Holder) holder).tv_left.setText("舒适度");
                // Unlike the dressing and UV rows, which show their text unchanged, the comfort
                // row shows the "- -" placeholder when its value is an empty string.
                if (list.getResult().getToday().getComfort_index().equals("")){
                    ((Holder) holder).tv_right.setText("- -");
                }else {
                    ((Holder) holder).tv_right.setText(list.getResult().getToday().getComfort_index());

                }
            }
            else if (position==list.getResult().getFuture().size()+3){
                ((Holder) holder).tv_left.setText("洗车指数");
                // The wash row uses the same empty-string placeholder rule as the comfort row.
                if (list.getResult().getToday().getWash_index().equals("")){
                    ((Holder) holder).tv_right.setText("- -");
                }else {
                    ((Holder) holder).tv_right.setText(list.getResult().getToday().getWash_index());
                }
            }
            else if (position==list.getResult().getFuture().size()+4){
                ((Holder) holder).tv_left.setText("旅游指数");
                // The travel row uses the same empty-string placeholder rule.
                if (list.getResult().getToday().getTravel_index().equals("")){
                    ((Holder) holder).tv_right.setText("- -");
                }else {
                    ((Holder) holder).tv_right.setText(list.getResult().getToday().getTravel_index());
                }
            }else if (position==list.getResult().getFuture().size()+5){
                ((Holder) holder).tv_left.setText("干燥指数");
                // An empty value shows "- -".
                if (list.getResult().getToday().getDrying_index().equals("")){
                    ((Holder) holder).tv_right.setText("- -");
                }else {
                    ((Holder) holder).tv_right.setText(list.getResult().getToday().getDrying_index());
                }
            }
        }
    }

    /**
     * 返回 RecyclerView Item 个数
     *
     * @return RecyclerView Item 个数
     */
    @Override
    public int getItemCount() {
        // The added 6 matches the six detail branches in onBindViewHolder, from position n to n+5,
        // so every position it reports has a branch that fills it.
        return list != null ? list.getResult().getFuture().size()+6 : 0;
    }

    /**
     * Callback that receives the holder and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * RecyclerView Item 中的控件
     */
    private class Holder extends RecyclerView.ViewHolder {
        /**
         * Left and right text hold the label and value of a row; the image is shown only on
         * forecast rows.
         */
        private TextView tv_left,tv_right;
        private ImageView iv_img;

        /**
         * The views are looked up once here, so that binding a recycled row does not search the
         * view tree again.
         */
        public Holder(View view) {
            super(view);
            tv_left = view.findViewById(R.id.tv_left);
            tv_right = view.findViewById(R.id.tv_right);
            iv_img = view.findViewById(R.id.iv_img);
        }
    }
}
