/*
 * Shows a message passed in at creation in a simple alert with a single confirm button.
 */
package com.gx.dfttsdk.videooperate.common.weidget.mediapicker.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.gx.dfttsdk.videooperate.R;

/**
 * 所选视频不合法时的提示框
 */
public class MediaPickerErrorDialog extends DialogFragment {

    private static final String KEY_MESSAGE = "message";

    public static MediaPickerErrorDialog newInstance(String message) {
        Bundle args = new Bundle();
        // The message travels in the fragment arguments rather than a field, so it is still there
        // when the fragment is recreated, for example after rotation.
        args.putString(KEY_MESSAGE, message);
        MediaPickerErrorDialog dialog = new MediaPickerErrorDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button has no listener, so tapping it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(KEY_MESSAGE))
                .setPositiveButton(R.string.shvow_picker_dialog_ok, null)
                .create();
    }
}
