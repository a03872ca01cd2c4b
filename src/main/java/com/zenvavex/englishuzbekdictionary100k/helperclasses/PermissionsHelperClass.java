/*
 * Checks the record-audio permission and remembers a granted result in the shared instance, so
 * later checks skip the system query. When the permission is missing it starts the system request
 * and returns false; the answer arrives later in the activity's permission callback under request
 * code 1. finish discards the instance, and the next getInstance starts again from not permitted.
 */
package com.zenvavex.englishuzbekdictionary100k.helperclasses;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsHelperClass {


    private static PermissionsHelperClass instance;
    /**
     * Changes only from false to true; only finish, by replacing the instance, brings back a fresh
     * false.
     */
    private boolean permitted;
    private PermissionsHelperClass(){
        permitted = false;
    }


    public static PermissionsHelperClass getInstance(){
        if(instance == null)
            instance = new PermissionsHelperClass();

        return instance;
    }


    public boolean isMicrophonePermitted(Activity activity){
        if(permitted){
            return true;
        }else if( ContextCompat.checkSelfPermission(activity, android.Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED){
            permitted = true;
            return true;
        }
        else{
            // The request is asynchronous, so false here means "not yet granted", not "denied".
            ActivityCompat.requestPermissions( activity,
                    new String[] {android.Manifest.permission.RECORD_AUDIO},
                    1);
            //permission->and requestCode = 1-> on request permission
            return false;
        }
    }

    public static void finish(){
        instance = null;
    }
}
