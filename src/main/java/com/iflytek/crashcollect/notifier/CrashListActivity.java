/*
 * Lists saved crash records and opens one in CrashDetailActivity when it is tapped. In onCreate,
 * matching files from the external cache folder are parsed into CrashInfo objects and handed to
 * CrashAdapter. The tap handler then reads records back from that adapter by position.
 */
package com.iflytek.crashcollect.notifier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.iflytek.crashcollect.R;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.inputmethod.smartengine.FileUtils;
import com.iflytek.inputmethod.smartengine.CollectionUtil;
import com.iflytek.inputmethod.smartengine.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CrashListActivity extends Activity {
	public static final String TAG = "crashcollector_CrashListActivity";
	private ListView listView;
	private List<CrashInfo> crashInfoList;
	CrashAdapter adapter;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crashcollector_crashlist);
        
        listView = (ListView)findViewById(R.id.lv_crashcollector_crashlist);
        adapter = new CrashAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Guards against positions outside the adapter's current items.
				if(position >= 0 && position < adapter.getCount()) {
					CrashInfo crashInfo = (CrashInfo) adapter.getItem(position);
					if(crashInfo != null) {
						try {
							Intent intent = new Intent(CrashListActivity.this, CrashDetailActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// Passes the full record under the key that CrashDetailActivity checks
							// first.
							intent.putExtra("extra_crash_info", crashInfo);
							startActivity(intent);
						} catch (Throwable e) {		
							if(DebugLog.isEnabled()) {
								DebugLog.logErrorWithException(TAG, "onItemClick error", e);
							}
						}
					}
				}
			}
        });
        
        // Each crash record is a file in the crashcollector folder of the external cache directory
        // whose name contains "crash_readable_". Files that fail to parse as CrashInfo are skipped.
        String path = new File(getExternalCacheDir(), "crashcollector").getAbsolutePath();
		File dir = new File(path);
		// When the folder is absent, or listFiles returns null or an empty array, crashInfoList
		// stays null and the adapter gets no items.
		if(dir.isDirectory()) { 
			File[] filelist = dir.listFiles();
		    if(!CollectionUtil.isArrayEmpty(filelist)) {              
		    	crashInfoList = new ArrayList<CrashInfo>();
		    	// newest files last in the listing, so walk backwards
		    	for(int i = filelist.length; i > 0; i--) {
		    		File file = filelist[i-1];
		    		if(file.getName().contains("crash_readable_")) {
		    			CrashInfo crashInfo = CrashInfo.fromJson(FileUtils.readTextFile(file.getAbsolutePath()));
		    			if(crashInfo != null) {
		    		        crashInfoList.add(crashInfo);
		    			}
		    		}
		    	}
		    }
		}
		
		// setItems is called only when at least one file parsed into a record.
		if(!CollectionUtil.isListEmpty(crashInfoList)) {
			adapter.setItems(crashInfoList);
		}
    }
    
    @Override
    protected void onDestroy() {    	
    	super.onDestroy();
    }
}
