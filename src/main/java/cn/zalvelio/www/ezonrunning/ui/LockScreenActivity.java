/*
 * Shows live sport data in a window placed over the lock screen, with at most one instance held in
 * the static current field. start closes any existing instance and launches a fresh one. onCreate
 * registers a broadcast receiver, seeds a LiveData from the launch extra, observes it and binds
 * SportService; onDestroy undoes the receiver and the binding. The static finishRequested flag
 * lets finishExisting cancel an instance that is still being created, because onCreate checks it
 * before any setup.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants;
import cn.zalvelio.www.ezonrunning.manager.sport.SportService;
import cn.zalvelio.www.ezonrunning.ui.sportpanel.DistancePanel;
import cn.zalvelio.www.ezonrunning.ui.sportpanel.MainUnitPanel;
import cn.zalvelio.www.ezonrunning.ui.sportpanel.PaceTimePanel;
import cn.zalvelio.www.ezonrunning.ui.sportpanel.SportDataPanel;

public class LockScreenActivity extends FragmentActivity{
    private SportDataPanel sportPanel;
    MutableLiveData<AppSportDataInfo> sportDataLiveData = new MutableLiveData<AppSportDataInfo>();
    private ServiceConnection serviceConnection;
    /**
     * Set by finishExisting and reset by start just before launching. An onCreate that finds it
     * set finishes at once, so a close request made before creation completes still takes effect.
     */
    private static boolean finishRequested=false;
    private BroadcastReceiver screenReceiver;

    public static void start(Context context,AppSportDataInfo sportDataInfo){
        finishExisting();
        finishRequested=false;
        if (current==null){
            Intent intent=new Intent(context,LockScreenActivity.class);
            // NEW_TASK allows the launch from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("KEY_EXTRA_APP_SPORT_DATA",sportDataInfo);
            context.startActivity(intent);
        }
    }

    final void showSportData(AppSportDataInfo sportData){
        if (sportData==null)return;
        // The panel is chosen once, from the first non-null data: either distance type gets
        // DistancePanel, the main-unit type gets MainUnitPanel, and any other type gets
        // PaceTimePanel. Later data only rebinds that same panel.
        if (sportPanel==null){
            if (sportData.getSportType()==SportConstants.SPORT_TYPE_DISTANCE_1||sportData.getSportType()==SportConstants.SPORT_TYPE_DISTANCE_2){
                sportPanel=new DistancePanel(this,findViewById(R.id.filingframelayout));
            }else if (sportData.getSportType()==SportConstants.SPORT_TYPE_MAIN_UNIT){
                sportPanel=new MainUnitPanel(this,findViewById(R.id.filingframelayout));
            }else {
                sportPanel=new PaceTimePanel(this,findViewById(R.id.filingframelayout));
            }
        }
        sportPanel.bind(sportData);
    }
    /**
     * The one live instance, set in onCreate after the finishRequested check and cleared in
     * onDestroy or finishExisting.
     */
    private static LockScreenActivity current;
    public static void finishExisting(){
        finishRequested=true;
        if (current!=null){
            current.finish();
            current=null;
        }
    }

    private void bindSportService(){
        if (serviceConnection==null){
            createServiceConnection();
        }
        Intent service=new Intent(this,SportService.class);
        bindService(service,serviceConnection,Context.BIND_IMPORTANT|Context.BIND_AUTO_CREATE);
    }

    private void createServiceConnection() {
        serviceConnection=new LockScreenServiceConnection(this);
    }

    private void registerUnlockReceiver() {
        IntentFilter filter=new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(SportConstants.ACTION_SPORT_DATA_NOTIFICATION);
        filter.addAction(SportConstants.ACTION_SPORT_STOP);
        filter.addAction(SportConstants.ACTION_SPORT_STOP_EXIT);
        registerReceiver(screenReceiver,filter);
    }

    final void unbindSportService(){
        if (serviceConnection!=null){
            // Clearing the field turns a second call into a no-op rather than another
            // unbindService on a connection that is no longer bound.
            unbindService(serviceConnection);
            serviceConnection=null;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set on the window so the activity shows above the keyguard and dismisses it when it is
        // not secure.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
        // Returning here skips the receiver and the service binding, which is why onDestroy checks
        // for null before undoing them.
        if (finishRequested){
            finish();
            return;
        }
        current=this;
        setContentView(R.layout.activity_lock_screen);
        screenReceiver=new LockScreenReceiver(this);
        registerUnlockReceiver();

        AppSportDataInfo sportDataInfo=getIntent().getParcelableExtra("KEY_EXTRA_APP_SPORT_DATA");
        if (sportDataInfo!=null){
            // Set before observing, so the observer receives the launch data once the activity
            // starts.
            this.sportDataLiveData.setValue(sportDataInfo);
        }
        this.sportDataLiveData.observe(this,new LockScreenDataObserver(this));
        bindSportService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (screenReceiver!=null){
            unregisterReceiver(screenReceiver);
        }
        unbindSportService();
        current=null;
    }

    // Swallow every key press while the lock screen is shown.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }


}
