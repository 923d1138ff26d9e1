/*
 * Gives each fragment one progress dialog that it can show with a message and then dismiss.
 */
package com.app.tchwyyj.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: the progress dialog the subclasses show while they load.
 */
public class BaseFragment extends Fragment {
    private ProgressDialog progressDialog;

    protected void showProgressDialog(String msg) {
        if (progressDialog == null) {
            // Made on first use from getActivity(), so call this only while attached; later calls
            // reuse it and change only the message.
            progressDialog = new ProgressDialog(getActivity());
            // The back button cannot close it, so every path that shows it must reach
            // dismissProgressDialog.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        // Does nothing if the dialog was never made or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
