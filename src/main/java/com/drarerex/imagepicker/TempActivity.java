package com.drarerex.imagepicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts one pick-and-crop flow for the shared PickerManager. Request codes: 200 picker, 69 crop,
 * 201 permission.
 */
public class TempActivity extends AppCompatActivity {
    private PickerManager pickerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Retreive picker manager
        pickerManager = GlobalHolder.getInstance().getPickerManager();

        // Without a manager there is nothing to deliver results to, so the activity closes before
        // starting any flow.
        if (pickerManager == null) {

            //If picker manager is null then there is nothing to do
            finish();

            return;
        }

        //Use current activity to handle results
        pickerManager.setActivity(this);

        //Start picking a photo, asking for permission if needed
        pickerManager.pickPhotoWithPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Every non-OK result, including a cancelled pick or crop, finishes the activity and never
        // reaches the switch.
        if (resultCode != RESULT_OK) {

            //Something gone wrong or user cancelled operation. Kill activity.
            finish();

            return;
        }

        switch (requestCode) {
            // When the picker returns no intent data, the manager's own image file is used as the
            // target uri.
            case 200:

                //A picker intent returned, get target uri
                Uri uri = data != null ? data.getData() : pickerManager.getImageFile();

                //Set target uri on pickerManager
                pickerManager.setUri(uri);

                //Start crop activity
                pickerManager.startCropActivity();

                break;
            // A crop result with no data closes the activity instead of being passed on.
            case 69:

                //Crop operation is completed
                if(data != null) {

                    //If it was success pass the result to pickerManager to handle
                    pickerManager.handleCropResult(data);

                } else finish();

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Permission results with any other request code finish the activity.
        if (requestCode == 201) {

            //Pass the result to pickerManager to handle
            pickerManager.handlePermissionResult(grantResults);

        } else finish();
    }
}
