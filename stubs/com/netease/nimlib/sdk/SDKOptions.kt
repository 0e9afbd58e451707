// Stand-in for the NIM SDK's init options (the in-process IM has no wake-up or process priority to set).
package com.netease.nimlib.sdk

class SDKOptions {
    var disableAwake = false
    var improveSDKProcessPriority = true
}
