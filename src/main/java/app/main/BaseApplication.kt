/*
 * Application base that registers itself as a global singleton from its constructor and reports
 * its version name. On termination it drops all EventBus listeners before clearing the singleton.
 */
package app.main

import android.app.Application
import android.content.Context
import app.event.EventBus

abstract class BaseApplication : Application() {
    init {
        instance = this
    }

    companion object {
        var instance: BaseApplication? = null
            private set

        /**
         * Throws if read before construction or after onTerminate, because instance is null then.
         */
        val context: Context
            get() = instance!!.applicationContext
    }

    /**
     * 获取app版本名称
     */
    open fun getVersionName(): String {
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            return packageInfo.versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Returned when the package lookup throws.
        return ""
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onTerminate() {
        try {
            EventBus.listeners.clear()
            // 获取并释放 EventBus 的类锁
            synchronized(EventBus::class.java) {
            }
        } catch (e: Exception) {
        }

        instance = null
        super.onTerminate()
    }
}
