// Stand-in for the root-detection helper, which reads the device: here the device is Robolectric's, so the answer
// comes from a setting, the system property "device.rooted" (true or false, false when unset).
package helpers

object RootDetector {
    @JvmStatic
    fun isDeviceRooted(): Boolean = java.lang.Boolean.getBoolean("device.rooted")
}
