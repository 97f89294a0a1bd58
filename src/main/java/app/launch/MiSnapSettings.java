/*
 * Builds the MiSnap check-capture job settings as a JSON string extra on an Intent, adjusts them
 * later, and stores the choices the capture screen hands back. configureMiSnapIntent probes the
 * camera for a 1920x1080 or 1280x720 preview size and a usable focus mode, and allows auto capture
 * only if that probe passes and the per-user preference agrees. setAutoCaptureMode and
 * setManualCaptureMode then rewrite the capture and torch keys inside settings an Intent already
 * carries. saveMiSnapPreferences writes the returned flags to the stores that the next
 * configureMiSnapIntent call reads from.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import androidx.camera.core.e1_2;
import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.utils.Utils;
import com.miteksystems.misnap.analyzer.MiSnapAnalyzerResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings used in the MiSnap Job
 */
public final class MiSnapSettings {
    /**
     * Holds the capture mode last written into job settings by any of the three setters: 2 for
     * auto, 1 for manual, and 0 until one of them has run. It is volatile so that a read on
     * another thread sees the latest write.
     */
    public static volatile int captureMode;
    public static boolean isAutoCaptureMode() { return captureMode == 2; }

    /**
     * The intent must already hold valid JSON under the job settings key, as configureMiSnapIntent
     * leaves it. If parsing or any put throws JSONException, both the extra and captureMode stay
     * unchanged, because they are only assigned after the JSON has been rebuilt.
     */
    public static void setAutoCaptureMode(Intent intent, boolean torchNeeded) {
        int torchMode;
        try {
            // Set the MiSnap as Auto Mode
            JSONObject misnapJobSettings = new JSONObject(intent.getStringExtra("misnap.miteksystems.com.JobSettings"));
            misnapJobSettings.remove("MiSnapCaptureMode");
            misnapJobSettings.put("MiSnapCaptureMode", 2);
            misnapJobSettings.remove("MiSnapTorchMode");

            // Only the values 2 and 0 come out of this mapping, so torch mode 1 is never set here.
            if (torchNeeded) {
                torchMode = 2;
            } else {
                torchMode = 0;
            }
            misnapJobSettings.put("MiSnapTorchMode", torchMode);

            // captureMode is updated together with the extra. That keeps isAutoCaptureMode in line
            // with the settings the intent now carries.
            MiSnapSettings.captureMode = 2;
            // Writes the edited object back over the old extra. Every other key from the original
            // settings is kept.
            intent.putExtra("misnap.miteksystems.com.JobSettings", misnapJobSettings.toString());

        } catch (JSONException e) {
            Utils.handleException();
        }

    }

    /**
     * Does the same as setAutoCaptureMode, with the same precondition and the same failure
     * behaviour, except that it writes capture mode 1 (manual).
     */
    public static void setManualCaptureMode(Intent intent, boolean torchNeeded) {
        int torchMode;
        try {
            // Set the MiSnap as Manual Mode
            JSONObject misnapJobSettings = new JSONObject(intent.getStringExtra("misnap.miteksystems.com.JobSettings"));
            misnapJobSettings.remove("MiSnapCaptureMode");
            misnapJobSettings.put("MiSnapCaptureMode", 1);
            misnapJobSettings.remove("MiSnapTorchMode");

            if (torchNeeded) {
                torchMode = 2;
            } else {
                torchMode = 0;
            }
            misnapJobSettings.put("MiSnapTorchMode", torchMode);

            MiSnapSettings.captureMode = 1;
            intent.putExtra("misnap.miteksystems.com.JobSettings", misnapJobSettings.toString());

        } catch (JSONException e) {
            Utils.handleException();
        }
    }


    /**
     * Fills the MiSnap job and workflow settings of the intent, depending on what the device camera supports.
     */
    public static void configureMiSnapIntent(FragmentActivity activity, Intent intent, int requestCode) {
        JSONObject misnapJobSettings = new JSONObject();
        // Stays 0 unless AppPreferences holds an RDC_flash_mode of 0, 1 or 2.
        int torchMode = 0;

        boolean supported = false;
        boolean supportsFlash = false;

        // Any exception in the camera probe, including the two thrown here, lands in the outer
        // catch, which sets both supported and supportsFlash to false.
        try {
            PackageManager pm = activity.getPackageManager();
            if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                throw new Exception("MiSnap: Camera Hardware does not exits");
            }

            Camera cam = null;
            try {
                cam = Camera.open();
            }
            catch (Exception exception) {
                exception.printStackTrace();
                throw new Exception("MiSnap: Trouble starting native Camera");
            }

            // If Camera.open returned null because there is no back-facing camera, this call
            // throws and the outer catch marks the camera unsupported.
            final Camera.Parameters params = cam.getParameters();
            boolean twoMPSupport = false;
            if(params!=null){
                List<Camera.Size> supportedSizes = params.getSupportedPreviewSizes();
                if (supportedSizes != null && !supportedSizes.isEmpty()) {
                    // Camera.Size compares by width and height, so contains matches by value. For
                    // example, a preview list that holds only 1280x720 sets twoMPSupport to true.
                    Camera.Size size2MPFullHD = cam.new Size(1920, 1080);
                    Camera.Size size2MPHD = cam.new Size(1280, 720);
                    twoMPSupport |= supportedSizes.contains(size2MPFullHD);
                    twoMPSupport |= supportedSizes.contains(size2MPHD);
                }
            }

            if(twoMPSupport){
                boolean autoSupport = false;
                final Camera.Parameters params2 = cam.getParameters();
                if(params2!=null){
                    List<String> modes = params2.getSupportedFocusModes();
                    if(modes!=null){
                        autoSupport |= modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
                        // The system autofocus feature is consulted only when FOCUS_MODE_AUTO is
                        // not listed. The continuous modes are accepted either way; for example,
                        // the modes [fixed, continuous-picture] give true. A null mode list leaves
                        // autoSupport false.
                        if(!autoSupport)
                            autoSupport |= pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
                        autoSupport |= modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        autoSupport |= modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }
                }
                supported = autoSupport;
            }
            else{
                supported = false;
            }

            Camera.Parameters param = cam.getParameters();
            // A null current flash mode means there is no flash. A list holding only "off" also
            // counts as no flash. For example, ["off"] gives false and ["off","torch"] gives true.
            if(param.getFlashMode()!=null){
                List<String> flashModes = param.getSupportedFlashModes();
                supportsFlash = true;
                if (flashModes == null || flashModes.isEmpty() || (flashModes.size() == 1 && flashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))){
                    supportsFlash = false;
                }
            } else {
                supportsFlash = false;
            }

            try {
                // Frees the camera opened for the probe. A failure here is ignored and does not
                // change the flags already worked out.
                cam.release();
            } catch (Exception e) {
                // nothing to do here
            }

        } catch (Exception e) {
            Utils.handleException();
            supported = false;
            supportsFlash = false;
        }

        try {
            // A request code of 1001 selects the check front; any other code selects the back.
            misnapJobSettings.put("MiSnapDocumentType", 1001 == requestCode
                    ? "CheckFront" : "CheckBack");
            // default is manual capture
            int captureModeToSet = 1;

            // Auto capture (2) needs both a passing camera probe and the per-user
            // KEY_MISNAP_MISNAP_AUTO_MODE preference, which defaults to true. For example, a
            // supported camera with the preference unset gives 2, and an unsupported camera gives
            // 1 whatever the preference says.
            if(supported) {
                boolean checkAuto = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(e1_2.currentUserKey()), Context.MODE_PRIVATE)
                        .getBoolean("KEY_MISNAP_MISNAP_AUTO_MODE", true);
                captureModeToSet = checkAuto ? 2 : 1;
            }
            // The static mode is set here, before the intent extras are attached below.
            captureMode = captureModeToSet;
            misnapJobSettings.put("MiSnapCaptureMode", captureMode);

            if (AppPreferences.contains("RDC_flash_mode")) {
                int flashMode = AppPreferences.getInt("RDC_flash_mode");
                // A stored value outside 0 to 2, such as 5, matches no case and leaves torchMode
                // at 0.
                switch (flashMode) {
                    case 0:
                        torchMode = 0;
                        break;
                    case 1:
                        torchMode = 1;
                        break;
                    case 2:
                        torchMode = 2;
                        break;
                }
            }

            misnapJobSettings.put("MiSnapTorchMode", torchMode);
            misnapJobSettings.put("MiSnapAllowScreenshots", 1);

        } catch (JSONException e) {
            Utils.handleException();
        }

        JSONObject misnapWorkflowSettings = new JSONObject();
        try {
            misnapWorkflowSettings.put("MiSnapTrackGlare", 1);
        } catch (JSONException e) {
            Utils.handleException();
        }

        // These extras are written even after a JSONException. In that case the settings carry
        // only the keys put before the failure.
        intent.putExtra("misnap.miteksystems.com.JobSettings", misnapJobSettings.toString());
        intent.putExtra("MiSnapWorkflowSettings", misnapWorkflowSettings.toString());
        // Flash support is passed apart from the torch mode, so the torch mode can be nonzero
        // while supportsFlash is false.
        intent.putExtra("KEY_MISNAP_SUPPORTS_FLASH", supportsFlash);
        // Each tutorial flag defaults to true when the per-user preference has never been saved.
        intent.putExtra("KEY_MISNAP_AUTO_TUTORIAL", Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(e1_2.currentUserKey()), Context.MODE_PRIVATE)
                .getBoolean("KEY_MISNAP_AUTO_TUTORIAL", true));
        intent.putExtra("KEY_MISNAP_MANUAL_TUTORIAL", Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(e1_2.currentUserKey()), Context.MODE_PRIVATE)
                .getBoolean("KEY_MISNAP_MANUAL_TUTORIAL", true));
        intent.putExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL", Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(e1_2.currentUserKey()), Context.MODE_PRIVATE)
                .getBoolean("KEY_MISNAP_CHECK_BACK_TUTORIAL", true));
    }


    /**
     * Null data is ignored. Each value is written only when its extra is present, so an absent
     * extra keeps the value stored before. Each commit writes synchronously.
     */
    public static void saveMiSnapPreferences(Intent data){
        if(data != null){
            if(data.hasExtra("KEY_MISNAP_MISNAP_AUTO_MODE")){
                boolean autoMode = data.getBooleanExtra("KEY_MISNAP_MISNAP_AUTO_MODE", true);
                SharedPreferences.Editor editor = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(e1_2.currentUserKey()), Context.MODE_PRIVATE).edit();
                editor.putBoolean("KEY_MISNAP_MISNAP_AUTO_MODE", autoMode);
                editor.commit();
            }

            if(data.hasExtra("KEY_MISNAP_AUTO_TUTORIAL")){
                boolean by = data.getBooleanExtra("KEY_MISNAP_AUTO_TUTORIAL", true);
                SharedPreferences.Editor editor = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(e1_2.currentUserKey()), Context.MODE_PRIVATE).edit();
                editor.putBoolean("KEY_MISNAP_AUTO_TUTORIAL", by);
                editor.commit();
            }

            if(data.hasExtra("KEY_MISNAP_MANUAL_TUTORIAL")){
                boolean by = data.getBooleanExtra("KEY_MISNAP_MANUAL_TUTORIAL", true);
                SharedPreferences.Editor editor = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(e1_2.currentUserKey()), Context.MODE_PRIVATE).edit();
                editor.putBoolean("KEY_MISNAP_MANUAL_TUTORIAL", by);
                editor.commit();
            }

            if(data.hasExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL")){
                boolean by = data.getBooleanExtra("KEY_MISNAP_CHECK_BACK_TUTORIAL", true);
                SharedPreferences.Editor editor = Utils.appContext.getSharedPreferences(Utils.getPrefsFileName(e1_2.currentUserKey()), Context.MODE_PRIVATE).edit();
                editor.putBoolean("KEY_MISNAP_CHECK_BACK_TUTORIAL", by);
                editor.commit();
            }
            if(data.hasExtra("KEY_MISNAP_FLASH_MODE")){
                int flashMode = data.getIntExtra("KEY_MISNAP_FLASH_MODE", 0);
                int prevMode = 0;
                // Returned flash modes other than 0, 1 or 2 are stored as 0. For example, 7 saves
                // 0.
                switch (flashMode){
                    case 0:
                        prevMode = 0;
                        break;
                    case 1:
                        prevMode = 1;
                        break;
                    case 2:
                        prevMode = 2;
                        break;
                }
                // AppPreferences.putInt takes the value first and the key second.
                // configureMiSnapIntent reads this key back to choose the torch mode.
                AppPreferences.putInt(prevMode, "RDC_flash_mode");
            }

        }
    }

    /**
     * Immutable holder for one analyzer frame result, its brightness and glare levels, and whether
     * the frame is ready. Every field is set once in the constructor.
     */
    public static final class FrameCheckState {

        public final MiSnapAnalyzerResult.FrameChecks frameChecks;
        public final int brightnessLevel;
        public final int glareLevel;
        public final boolean isReady;

        public FrameCheckState(MiSnapAnalyzerResult.FrameChecks frameChecks, int brightnessLevel, int glareLevel, boolean isReady) {
            this.frameChecks = frameChecks;
            this.brightnessLevel = brightnessLevel;
            this.glareLevel = glareLevel;
            this.isReady = isReady;
        }
    }
}
