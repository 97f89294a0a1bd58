// Stand-in for the behaviour-biometrics vendor SDK: the client's states.
package com.biocatch.client.android.sdk.contract

enum class State { STOPPED, STARTED, PAUSED }
