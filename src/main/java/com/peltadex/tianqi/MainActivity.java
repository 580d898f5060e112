/*
 * Builds the home screen: a ViewPager paired with a tab bar whose layout depends on how long ago
 * the stored launch time was recorded. Fewer than four whole days since that time gives one page
 * with the tab bar hidden; after that, two pages with visible tabs. Two listeners keep the
 * selected tab and page in step and switch the status bar style per page. Runtime permissions are
 * requested once setup ends.
 */
package com.peltadex.tianqi;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.peltadex.tianqi.adapter.MainTabFragmentAdapter;
import com.peltadex.tianqi.base.BaseActivity;
import com.peltadex.tianqi.util.PermissionListener;
import com.peltadex.tianqi.utils.StatusBarUtil;
import com.peltadex.tianqi.utils.UserUtis;
import com.peltadex.tianqi.view.FragmentTabHost;

import java.util.List;

public class MainActivity extends BaseActivity {
    private ViewPager mViewPager;
    private FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mViewPager = findViewById(R.id.main_container);
        mTabHost = findViewById(R.id.tabhost);
        initView();
    }


    /**
     * 初始化数据
     */
    public void initView() {
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //如果 API level 大于等于 21(5.0)
            Window window = getWindow();
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //取消透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {//低版本使用透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        StatusBarUtil.setLightStatusBar(MainActivity.this, false);

        // Reads the time LoveAppcation stored when none was set, in milliseconds as a decimal
        // string, and turns it into whole days elapsed.
        String time = UserUtis.getTime();
        long applicationStartTime = Long.parseLong(time);
        long currentTime = System.currentTimeMillis();
        //相差的毫秒数
        long differentMillisecond = currentTime - applicationStartTime;
        //相差的天数
        long differentDays = differentMillisecond / (1000 * 60 * 60 * 24);
        // Integer division floors the day count. 3.9 days elapsed (336,960,000 ms) gives 3 and
        // keeps the single-page layout, while exactly 4 days (345,600,000 ms) gives 4 and switches
        // to two pages with tabs.
        MainTabFragmentAdapter adapter;

        //如果应用第一次启动
        if (time.equals("")) {
            adapter = new MainTabFragmentAdapter(getSupportFragmentManager(), 1);
            mTabHost.setVisibility(View.GONE);
        } else if (differentDays < 4) {//四天内
            adapter = new MainTabFragmentAdapter(getSupportFragmentManager(), 1);
            mTabHost.setVisibility(View.GONE);
        } else {
            adapter = new MainTabFragmentAdapter(getSupportFragmentManager(), 2);
            mTabHost.setVisibility(View.VISIBLE);
        }

        mViewPager.setAdapter(adapter);
        // 设置缓存的页面数量
        mViewPager.setOffscreenPageLimit(4);

        // 初始化TabHost完成Tab切换的效果
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_container);
        // Adds one tab per adapter page with the index as the tab id, so tab i stands for page i;
        // with one page, the hidden bar still gets a single tab.
        for (int i = 0; i < adapter.getCount(); i++) {
            mTabHost.addTab(
                    mTabHost.newTabSpec(String.valueOf(i)).setIndicator(getTabView(i)),
                    Fragment.class, null);
        }

        // Each listener forwards the new index to the other view, so tapping a tab moves the pager
        // and swiping moves the tab highlight.
        mTabHost.setOnTabChangedListener(mOnTabChangeListener);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // Starts on page 0, which matches the status bar setting applied above.
        mViewPager.setCurrentItem(0);
        requestPermission();
    }

    private TabHost.OnTabChangeListener mOnTabChangeListener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            if (mViewPager != null) {
                // Tab indices equal page indices because the tabs were added in adapter order.
                mViewPager.setCurrentItem(mTabHost.getCurrentTab());
            }
        }
    };

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (mTabHost != null) {
                mTabHost.setCurrentTab(position);
            }
            // Page 0 keeps the startup status bar setting (false); every other page passes true to
            // setLightStatusBar.
            if (position == 0) {
                StatusBarUtil.setLightStatusBar(MainActivity.this, false);
            } else {
                StatusBarUtil.setLightStatusBar(MainActivity.this, true);
            }
        }
    };

    /**
     * 获取Tab显示的内容
     */
    private View getTabView(int index) {
        // Inflates a fresh tab view with no parent. Index 0 gets the weather label and icon, index
        // 1 the headlines ones, and any other index keeps the layout's defaults.
        View view = getLayoutInflater().inflate(R.layout.main_tab_item, null);

        TextView name = view.findViewById(R.id.tab_name);
        ImageView icon = view.findViewById(R.id.tab_icon);

        switch (index) {
            case 0:
                icon.setImageResource(R.drawable.main_tab_brand_selector);
                name.setText("天气");
                break;
            case 1:
                icon.setImageResource(R.drawable.main_tab_coupon_selector);
                name.setText("头条");
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * 请求运行时权限
     */
    private void requestPermission() {
        // Asks for phone state, storage and both location permissions; all three callbacks are
        // empty, so granting or denying changes nothing on this screen.
        requestRunTimePermission(new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION

                },
                new PermissionListener() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onGranted(List<String> grantedPermission) {

                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }
                });

    }
}
