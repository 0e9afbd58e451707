package base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import bus.RxBus
import com.zalreria.traditional.data.model.home.AppFrontAndBackSwitchModel
import java.util.Stack

/**
 * The app's living activities, oldest first, kept by the lifecycle callbacks BasicApplication
 * registers. Counts started activities to tell foreground from background and posts an
 * AppFrontAndBackSwitchModel on RxBus at each switch.
 */
class ActivityStack private constructor() : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0

    val isInBackground: Boolean
        get() = startedCount == 0

    /** The most recently created activity still alive. */
    fun peekActivity(): Activity? = if (activities.isEmpty()) null else activities.peek()

    /** The activity leaves the stack when it is destroyed. */
    fun finishActivity(activity: Activity) {
        activity.finish()
    }

    fun finishAll() {
        getActivityStack().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.push(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) RxBus.getInstance().post(AppFrontAndBackSwitchModel(true))
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0) RxBus.getInstance().post(AppFrontAndBackSwitchModel(false))
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val activities = Stack<Activity>()
        private val instance = ActivityStack()

        fun getInstance(): ActivityStack = instance

        /**
         * True when another activity lives besides the one asking (the one being created); one
         * that is finishing (as the main screen at a forced logout) does not count.
         */
        fun hasRunningActivities(): Boolean = activities.count { !it.isFinishing } > 1

        /** A copy, so callers may finish activities while iterating it. */
        fun getActivityStack(): Stack<Activity> = Stack<Activity>().apply { addAll(activities) }
    }
}
