package com.peltadex.tianqi.util;

import java.util.List;

/**
 * Result of BaseActivity.requestRunTimePermission.
 */
public interface PermissionListener {
    /** Every permission asked for is granted. */
    void onGranted();

    /** The ones granted, when some others were denied. */
    void onGranted(List<String> grantedPermission);

    void onDenied(List<String> deniedPermission);
}
