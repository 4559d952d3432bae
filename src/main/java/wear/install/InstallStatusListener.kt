/*
 * Maps the three install-check outcomes onto BaseActivity's two flags: no devices clears both, a
 * missing app sets only connected, and an installed app sets both.
 */
package wear.install

import melletix.neonlightwatch.neonsignwatchfaces.activity.BaseActivity

class InstallStatusListener(private val activity: BaseActivity) {
    fun onNoDevices() {
        activity.isWatchConnected = false
        activity.isAppInstalled = false
    }

    fun onAppMissing() {
        activity.isWatchConnected = true
        activity.isAppInstalled = false
    }

    fun onAppInstalled() {
        activity.isWatchConnected = true
        activity.isAppInstalled = true
    }
}
