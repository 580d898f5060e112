/*
 * Base activity that sets up the window for its subclasses and wraps runtime permission requests.
 * onCreate clears fullscreen, applies the notch-aware immersive mode, and then colours the status
 * bar: the splash colour for the guide screen, white with dark icons for every other screen.
 * requestRunTimePermission asks only for the permissions not yet granted under request code 1. The
 * answer comes back through onRequestPermissionsResult to the listener stored in mlistener.
 */
package com.peltadex.tianqi.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.peltadex.tianqi.R;
import com.peltadex.tianqi.util.PermissionListener;
import com.peltadex.tianqi.utils.notch.NotchUtil;
import com.peltadex.tianqi.utils.notch.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * Only one listener is held, so a second request made before the first answer arrives takes
     * over the callback.
     */
    private PermissionListener mlistener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        NotchUtil.setImmersiveWithNotch(this, true, 2);
        // getLocalClassName is relative to the app package, so this matches the guide activity in
        // the activity subpackage.
        if(getLocalClassName().contains("activity.GuideActivity")){
            StatusBarUtil.setStatusBarColor(this,R.color.splashColor);
        }else {
            StatusBarUtil.setStatusBarColor(this,R.color.white);
            StatusBarUtil.statusBarLightMode(this);
        }

    }

    protected void requestRunTimePermission(String[] permissions, PermissionListener listener){
        mlistener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions){
            if(ContextCompat.checkSelfPermission(this,permission)
                    != PackageManager.PERMISSION_GRANTED){
                permissionList.add(permission);
            }
        }

        if(!permissionList.isEmpty()){
            // Request code 1 is the only case onRequestPermissionsResult handles; other codes fall
            // through after super.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]),
                    1);
        }else{
            // When every permission is already granted, onGranted runs at once with no system
            // dialog.
            listener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1:
                // An empty result, as when the request is interrupted, calls neither onGranted nor
                // onDenied.
                if(grantResults.length > 0){
                    List<String> deniedPermissions = new ArrayList<>();
                    List<String> grantPermissions = new ArrayList<>();
                    for(int i = 0;i< grantResults.length;i++){
                        int grantResult = grantResults[i];
                        if(grantResult != PackageManager.PERMISSION_GRANTED){
                            String permission = permissions[i];
                            deniedPermissions.add(permission);
                        }else{
                            String permission = permissions[i];
                            grantPermissions.add(permission);
                        }
                    }
                    if(deniedPermissions.isEmpty()){
                        mlistener.onGranted();
                    }else {
                        // On a mixed answer the listener gets the denied list first, then the
                        // granted list.
                        mlistener.onDenied(deniedPermissions);
                        mlistener.onGranted(grantPermissions);
                    }
                }
                break;
        }
    }
}
