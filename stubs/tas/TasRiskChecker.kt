// Stand-in for the risk-check vendor SDK's checker (Trusteer-style device risk), which is not to be had here: the
// app asks it for the device's risks; this one knows of none.
package tas

object TasRiskChecker
