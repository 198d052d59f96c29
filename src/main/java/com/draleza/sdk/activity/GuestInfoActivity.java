/*
 * Shows the guest-account notice layout, captures its root view as a bitmap in onStart, saves it
 * through ScreenShot under the name "GuestInfo", then finishes at once, so the activity exists
 * only to produce that image.
 */
package com.draleza.sdk.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.draleza.sdk.R;
import com.draleza.sdk.activity.internal.DraleZaActivity;
import com.draleza.sdk.core.screenshot.ScreenShot;

public class GuestInfoActivity extends DraleZaActivity {
    // 创建显示游客账号提示的界面
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draleza_sdk_guestinfo);
    }

    // 创建显示游客账号提示的界面，截屏
    @Override
    protected void onStart() {
        super.onStart();
        Bitmap map = ScreenShot.Take(findViewById(R.id.guestinfo_root));
        ScreenShot.Save(this, map, "GuestInfo");
        finish();
    }
}
