/*
 * Hosts the bottom tab bar and swaps a fragment into the fgt_content container for each tab,
 * starting on IndexFgt. On revival it loads the user profile through a chain of three requests:
 * getUserInfo, then getUserDetailInfo, then getUserpositionInfo. Each request is sent from
 * onHttpSucceed only after the previous one returns code "0", and each merges its fields into the
 * shared userBody, which is then stored with User.put and announced by the ACTION_MAIN_MSG
 * broadcast. Push is set up after the first profile response, and location tracking starts after a
 * one-entry permission grant. Each location fix is saved to DataStorage and broadcast as
 * ACTION_LOCATION_DATA.
 */
package com.selvovel.shang.dai.main;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.amap.api.location.AMapLocationListener;
import com.android.annotation.ViewInject;
import com.android.jpush.JPush;
import com.android.jpush.OnJPushAliasTagsListener;
import com.android.jpush.OnJPushMessageListener;
import com.android.json.JsonParser;
import com.android.net.HttpResponse;
import com.android.net.NetworkUtils;
import com.android.utils.DataStorage;
import com.android.utils.Null;
import com.android.utils.StatusBar;
import com.selvovel.shang.dai.R;
import com.selvovel.shang.dai.api.JpushApi;
import com.selvovel.shang.dai.api.LoginApi;
import com.selvovel.shang.dai.app.BaseAty;
import com.selvovel.shang.dai.app.Constants;
import com.selvovel.shang.dai.app.User;
import com.selvovel.shang.dai.app.XSD;
import com.selvovel.shang.dai.body.Body;
import com.selvovel.shang.dai.body.UserBody;
import com.selvovel.shang.dai.body.UserInfoBody;
import com.selvovel.shang.dai.body.UserPositionBody;
import com.selvovel.shang.dai.crm.CRMFgt;
import com.selvovel.shang.dai.index.IndexFgt;
import com.selvovel.shang.dai.message.MessageFgt;
import com.selvovel.shang.dai.mine.MineFgt;
import com.selvovel.shang.dai.utils.AMapLocation;

import java.util.List;

/****************************************
 * 功能说明: 首页
 */

public class MainAty extends BaseAty implements RadioGroup.OnCheckedChangeListener , OnJPushMessageListener , OnJPushAliasTagsListener , AMapLocationListener {

    /**
     * Tab bar. Push-related paths select a tab by clicking its child at index 1.
     */
    @ViewInject(R.id.rg_menu)
    private RadioGroup rg_menu;

    private LoginApi loginApi;
    private JpushApi jpushApi;

    /**
     * Created from the getUserInfo response and filled in by the two later responses. The later
     * handlers dereference it, so they depend on getUserInfo having succeeded first in the chain.
     */
    private UserBody userBody;


    @Override
    protected int setContentLayoutById() {
        return R.layout.aty_main;
    }

    @Override
    protected int setFragmentContainerViewById() {
        return R.id.fgt_content;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

        loginApi = new LoginApi();
        jpushApi = new JpushApi();
        StatusBar.setTranslucent(this,null);
        setNavigationBarVisibility( View.GONE);

        rg_menu.setOnCheckedChangeListener( this );
        // The first screen shown is the same fragment that rb_work selects.
        addFragment(IndexFgt.class);

        // Foreground permissions are requested in one batch, and background location is requested
        // in a second, separate call.
        checkRunTimePermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        });

        checkRunTimePermissions(
                new String[]{ Manifest.permission.ACCESS_BACKGROUND_LOCATION  }
        );

        // Only a toast is shown here; nothing is retried when the network comes back.
        if (! NetworkUtils.isAvailable( this )) {
            showToast("联网失败");
        }
    }

    @Override
    protected boolean setTranslucent() {
        return true;
    }

    @Override
    protected void onRelive() {
        super.onRelive();
        // Starts the profile request chain each time the activity is revived.
        this.onHttpRequest();
    }

    @Override
    public void onRequestPermissionsSucceed(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsSucceed(requestCode, permissions, grantResults);

        // Location starts only when the grant result has exactly one entry. If the results mirror
        // the request, only the single-permission background-location request passes, while the
        // seven-permission batch does not.
        if ( grantResults.length == 1){
            Log.i("RRL" , "->开始定位");
            // Continuous updates every 2000 ms, delivered to onLocationChanged. They are stopped
            // in onDestroy.
            AMapLocation.with( this )
                    .onceLocation( false )
                    .interval(2000)
                    .listener( this )
                    .start();
        }
    }

    @Override
    public void onLocationChanged(com.amap.api.location.AMapLocation aMapLocation) {
        if (aMapLocation == null){
            return;
        }
        String address = aMapLocation.getAddress();
        // Coordinates become strings by concatenation, for example 31.23 becomes "31.23".
        String lat = aMapLocation.getLatitude()+"";
        String lng = aMapLocation.getLongitude()+"";

        // A fix whose address Null.isNull reports as missing is dropped entirely, coordinates
        // included, so the stored values change only when an address is present.
        if ( Null.isNull( address )){
            return;
        }
        DataStorage.with( getApplicationContext() ).put( "address",address );
        DataStorage.with( getApplicationContext() ).put( "lat",lat );
        DataStorage.with( getApplicationContext() ).put( "lng",lng );

        Log.i("RRL" , "->onLocationChanged address="+address+",lat="+lat+",lng="+lng);
        Intent intent = new Intent( "ACTION_LOCATION_DATA");
        // Limits delivery of the broadcast to receivers in this app's package.
        intent.setPackage( getPackageName() );
        intent.putExtra( "address",address );
        intent.putExtra( "lat",lat );
        intent.putExtra( "lng",lng );
        sendBroadcast ( intent );
    }

    @Override
    public void onHttpRequest() {
        super.onHttpRequest();
        // Without a network, neither push resumption nor the profile fetch happens.
        if (! NetworkUtils.isAvailable(this)){
            return;
        }
        /**恢复极光APP推送**/
        if (Constants.INSTALLMENT_VERSION > 1){
            JPush.resumePush( this );
        }
        // First link of the profile chain. Its response is handled in onHttpSucceed.
        loginApi.getUserInfo( this );

    }

    @Override
    protected void onResume() {
        super.onResume();

        /**恢复极光APP推送**/
        if (Constants.INSTALLMENT_VERSION > 1){
            JPush.resumePush( this );
        }

    }

    @Override
    public void onHttpSucceed(HttpResponse response) {
        super.onHttpSucceed(response);
        // Every response is parsed into Body and routed by a substring of its URL. Code "0" means
        // success, and any other code shows the server's msg as a toast.
        Body body = JsonParser.parseJSONObject( Body.class , response.body() );
        if (body.getCode().equals("0")){

            if (response.url().contains( "getUserInfo")){
                // Push is registered only after this first profile response. The alias is set to
                // the user number, and the result is reported in onAliasOperatorResult.
                userBody = JsonParser.parseJSONObject( UserBody.class , body.getData() );
                loginApi.getUserDetailInfo( this );

                /**推送初始化**/
                JPush.init( this );
                JPush.setDebugMode( true );
                JPush.addJPushListener( this , this ,this);
                JPush.initAliasTag( this , userBody.getUserNo());
            }
            if (response.url().contains( "IsJpush")){
               if (body.getDataMap() != null){
                   String jpushId = (String) body.getDataMap().get("jpushId");
               }
            }

            if (response.url().contains( "getUserDetailInfo")){
               UserInfoBody userInfoBody = JsonParser.parseJSONObject( UserInfoBody.class , body.getData() );
                // Copies the head URL and phone into userBody, then requests the position info
                // that completes the chain.
                userBody.setHeadUrl( userInfoBody.getHeadUrl() );
                userBody.setPhone( userInfoBody.getPhone() );

                loginApi.getUserpositionInfo( this );
            }
            if (response.url().contains( "getUserpositionInfo")){
                UserPositionBody userPositionBody = JsonParser.parseJSONObject( UserPositionBody.class , body.getData() );
                userBody.setIsProjectHead( userPositionBody.getIsProjectHead() );
                userBody.setIsLeader( userPositionBody.getIsLeader() );
                userBody.setPosition( userPositionBody.getPosition() );

                // Last link of the chain: publishes the user type globally, saves the merged
                // profile, and broadcasts isGotUserInfo=true to announce that the profile is
                // complete.
                XSD.userType = userBody.getType();
                Log.i("RRL" , "->MainAty type = "+userBody.getType()+", role = "+userBody.getRole()+", IsProjectHead = "+userBody.getIsProjectHead()+" , IsLeader = "+userBody.getIsLeader());
                User.put( userBody );
                Intent intent = new Intent( "ACTION_MAIN_MSG" );
                intent.putExtra("isGotUserInfo" , true);
                sendBroadcast ( intent );
            }


        }else {
            showToast( body.getMsg() );
            Log.i("RRL" , "----[onHttpSucceed]---->");
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of finishing the activity, so the
        // activity stays in its task.
        Intent intent = new Intent( Intent.ACTION_MAIN );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.addCategory( Intent.CATEGORY_HOME );
        startActivity( intent );
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch ( checkedId ){
            case R.id.rb_crm:
                addFragment( CRMFgt.class );
                break;
            case R.id.rb_mine:
                addFragment( MineFgt.class );
                break;
            case R.id.rb_msg:

                // When INSTALLMENT_VERSION is 1, the message tab shows a toast and returns without
                // swapping fragments.
                if(Constants.INSTALLMENT_VERSION == 1){
                    showToast("功能正在开发");
                    return;
                }

                addFragment( MessageFgt.class );
                break;
            case R.id.rb_work:
                addFragment( IndexFgt.class );
                break;
        }
    }

    /** 推送 **/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down push and stops the location updates started in onRequestPermissionsSucceed.
        JPush.logout(this);
        JPush.destroy(this);

        AMapLocation.with( this ).stop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null){
            // isJpush is set by onNotificationOpened. When it is true, the tab at index 1 is
            // clicked, which fires onCheckedChanged for that button.
            boolean isJpush = intent.getBooleanExtra("isJpush",false);
            if (isJpush){
                RadioButton rb  = (RadioButton) rg_menu.getChildAt(1);
                rb.performClick();
            }
        }
    }

    @Override
    public void onHttpFailure(HttpResponse response) {
        super.onHttpFailure(response);
        Log.i("RRL" , "----[onHttpFailure]---->");
    }

    @Override
    public void onRegistrationId(Bundle bundle, String id) {
        Log.i("RRL" , "->onRegistrationId id="+id);
    }

    @Override
    public void onMessageReceived(Bundle bundle, String messageId, String title, String message) {
    }

    @Override
    public void onNotificationReceived(Bundle bundle, String messageId, String title, String message) {
    }

    @Override
    public void onNotificationOpened(Bundle bundle) {
        // REORDER_TO_FRONT brings an existing instance forward, and that instance receives the
        // intent in onNewIntent. The tab is also clicked directly here on the current instance.
        Intent intent =  new Intent( this , MainAty.class);
        /**FLAG_ACTIVITY_NEW_TASK 创建模式task*/
        /**已有此Activity时移到前台，不在则重新创建**/
        intent.putExtra( "isJpush" , true );
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT   );
        startActivity( intent );
        RadioButton rb  = (RadioButton) rg_menu.getChildAt(1);
        rb.performClick();
    }

    @Override
    public void onRichPushCallback(Bundle bundle) {

    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {

    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {

    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Error code 0 means the alias operation succeeded. Only then is the registration ID
        // logged.
        if(jPushMessage.getErrorCode() == 0){
            Log.i("RRL", "->registrationID="+JPushInterface.getRegistrationID( this ));
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {

    }

    @Override
    public void onConnectionChange(Bundle bundle, boolean b) {

    }


    /**
     * Finds the running process whose name equals the package name and returns true when its
     * importance is anything other than foreground. It returns false when that process is
     * foreground or is not in the list.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

}
