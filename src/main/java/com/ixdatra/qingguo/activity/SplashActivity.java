/*
 * A fullscreen splash screen that makes sure three runtime permissions are granted and then opens
 * MainActivity and finishes itself. If all are held, it navigates straight from onCreate;
 * otherwise it requests the missing ones and navigates from the result callback. The canJump flag,
 * set in onResume and cleared in onPause, makes a second onResume without an onPause in between
 * navigate as well.
 */
package com.ixdatra.qingguo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.wenyang.rd.R;

public class SplashActivity extends Activity {

  public boolean canJump = false;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.getWindow().setBackgroundDrawable(null);
    // The window feature must be requested before setContentView.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.activity_splash);
    FrameLayout container=this.findViewById(R.id.container);

    // 权限校验和拉取
    if(checkPermissions()){
      navigateToMain();
    }
  }

  // 针对Android6.0进行权限校验
  public final boolean checkPermissions(){
    // Below API 23 permissions are granted at install time, so nothing needs checking.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }
    List<String> needList=new ArrayList<>();

    if(checkSelfPermission(Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
      needList.add(Manifest.permission.READ_PHONE_STATE);
    }
    if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
      needList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
      needList.add(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    if(needList.isEmpty()){
      return true;
    }

    String[] deniedPermissions=new String[needList.size()];
    needList.toArray(deniedPermissions);
    // Request code 1; the result callback does not read it.
    requestPermissions(deniedPermissions, 1);

    return false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Navigation happens whatever the outcome; if permissions are still missing, checkPermissions
    // sends another request just before the activity finishes.
    checkPermissions();
    navigateToMain();
  }

  @Override
  public void onResume() {
    super.onResume();
    // 若上次暂停后未清除标记，则直接进入首页
    if (canJump) {
      navigateToMain();
    }
    canJump = true;
  }

  @Override
  public void onPause() {
    super.onPause();
    canJump = false;
  }

  public final void navigateToMain() {
    Intent mainIntent = new Intent(this, MainActivity.class);
    startActivity(mainIntent);
    // Finishing removes the splash so going back does not return to it.
    finish();
  }
}
