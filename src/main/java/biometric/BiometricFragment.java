package biometric;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.LoginBaseFragment;
import com.banking.bankinglibrary.epoxylogin.BiometricUtils;

/**
 * The Epoxy log-in screen's biometric part, under the log-in form: shown only when biometric log-in is on.
 */
public class BiometricFragment extends LoginBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getThemedInflater(inflater).inflate(R.layout.fingerprint_login_layout, container, false);
        rootView.setVisibility(BiometricUtils.isBiometricLoginEnabled(requireContext()) ? View.VISIBLE : View.GONE);
        return rootView;
    }
}
