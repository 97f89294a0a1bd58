// Stand-in for the behaviour-biometrics vendor SDK: the options a session starts with (the app sets none).
package com.biocatch.client.android.sdk.contract

class ExtendedOptions
