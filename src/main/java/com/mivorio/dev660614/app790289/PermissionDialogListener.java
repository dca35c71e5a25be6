package com.mivorio.dev660614.app790289;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * Handles the rationale dialog shown before asking for WRITE_EXTERNAL_STORAGE.
 */
final class PermissionDialogListener implements DialogInterface.OnClickListener
{
	final Gallery148488 activity;
	
	PermissionDialogListener (Gallery148488 gallery)
	{
		activity = gallery;
	}
	
    // The callback method implementations are invoked after the user makes a selection.
    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        switch (which) 
        {
        case DialogInterface.BUTTON_POSITIVE:
            // User clicked OK button
            ActivityCompat.requestPermissions(activity,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                activity.permissionRequestCode);
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            // User cancelled the dialog
        	break;
        }
    }
}
