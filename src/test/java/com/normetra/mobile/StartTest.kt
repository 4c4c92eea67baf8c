package com.normetra.mobile

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.normetra.mobile.core.App
import com.normetra.mobile.features.dashboard.DashboardActivity
import com.normetra.mobile.features.login.auth0.LoginLandingActivity
import com.normetra.mobile.services.BluetoothLeService
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start in its host (Robolectric), the README's start command: `mvn -q test -Dtest=StartTest`.
 * It creates core.App, starts the launcher DashboardActivity, follows the activities that it starts
 * (signed out: the sign-in landing), prints the texts of each screen and writes target/start.png
 * (launcher) and target/start-<Activity>.png (each screen it follows); then checks that it reached the landing
 * and that the landing shows its get-started page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTest.StartApplication::class, sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    /**
     * core.App as a device starts it: there FirebaseInitProvider (a library manifest's provider,
     * not merged here) creates the default FirebaseApp before Application.onCreate, from the
     * placeholder values in res/values/firebase_options.xml; androidx.startup's provider initialises
     * WorkManager the same way, in the app's default process, online; Firebase Sessions and the app's BluetoothLeService
     * are bound with their own binders; Retrofit calls back on the main thread. HostKeyStore stands in for the device's AndroidKeyStore.
     */
    class StartApplication : App() {
        override fun onCreate() {
            HostKeyStore.install()
            // as on a device, Retrofit takes its Android platform, which calls back on the main thread
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            Class.forName("retrofit2.Platform")
            System.setProperty("java.vm.name", vm)
            // as a device binds Firebase Sessions' SessionLifecycleService (Robolectric hands a null binder otherwise)
            val sessions = Class.forName("com.google.firebase.sessions.SessionLifecycleService").asSubclass(Service::class.java)
            val bind = Intent(this, sessions).setAction(Process.myPid().toString()).setPackage(packageName)
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(this, sessions),
                Robolectric.setupService(sessions).onBind(bind))
            // the app's own Bluetooth service, which base-station setup and the lock update bind
            val ble = Intent(this, BluetoothLeService::class.java)
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(ble, ComponentName(this, BluetoothLeService::class.java),
                Robolectric.setupService(BluetoothLeService::class.java).onBind(ble))
            FirebaseApp.initializeApp(this)
            // a device runs the app in its default process, named as the package (WorkManager runs work only there)
            applicationInfo.processName = packageName
            // and is online: its default network reaches the Internet (Robolectric's has a transport only)
            val cm = getSystemService(ConnectivityManager::class.java)!!
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, NetworkCapabilities(cm.getNetworkCapabilities(cm.activeNetwork)).also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
            // as androidx.startup's InitializationProvider does on a device
            if (!WorkManager.isInitialized()) WorkManager.initialize(this, Configuration.Builder().build())
            // and as its ProcessLifecycleInitializer does (internal API): the process lifecycle follows the activities
            Class.forName("androidx.lifecycle.LifecycleDispatcher").getMethod("init", Context::class.java).invoke(null, this)
            ProcessLifecycleOwner::class.java.getMethod("init\$lifecycle_process", Context::class.java).invoke(null, this)
            super.onCreate()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as App
        val launcher = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        show(launcher, File("target/start.png"))

        // Follows what the launcher started, at most a few hops (signed out: the sign-in landing).
        var landing: Activity? = null
        var next: Intent? = shadowOf(app).nextStartedActivity
        var hops = 0
        while (next != null && hops < 3) {
            val className = next.component?.className ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, next).setup().get()
            show(activity, File("target/start-${type.simpleName}.png"))
            landing = activity
            next = shadowOf(app).nextStartedActivity
            hops++
        }

        // Signed out, the start ends on the sign-in landing, its get-started page with the sign-in choices.
        assertTrue("the start reaches the sign-in landing, not $landing", landing is LoginLandingActivity)
        val page = landing!!
        val shown = texts(page)
        assertTrue("the landing shows its get-started page: $shown", page.findViewById<View>(R.id.signin_button)?.isShown == true)
        assertTrue(page.findViewById<View>(R.id.create_account_button)?.isShown == true)
        assertTrue(shown.contains(page.getString(R.string.view_open_source_licenses)))
    }

    private fun show(activity: Activity, png: File) {
        shadowOf(Looper.getMainLooper()).idle()
        val bmp = capture(activity, png)
        println("== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        texts(activity).forEach { println("   $it") }
        println("   screenshot: ${png.path} (${bmp.width}x${bmp.height})")
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Texts of shown TextViews and of Compose Text nodes, in tree order. */
    private fun texts(activity: Activity): List<String> {
        val all = views(activity.window.decorView)
        val viewTexts = all.filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        val composeTexts = all.filterIsInstance<ViewRootForTest>()
            .flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
        return viewTexts + composeTexts
    }

    /** Draws the window's root view into a bitmap and writes it as PNG. */
    private fun capture(activity: Activity, file: File): Bitmap {
        val root = activity.window.decorView
        if (root.isLayoutRequested) {
            root.measure(
                View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY),
            )
            root.layout(root.left, root.top, root.right, root.bottom)
        }
        val bmp = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        file.parentFile?.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bmp
    }
}
