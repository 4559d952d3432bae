@file:JvmName("ContextExtensions")

package melletix.neonlightwatch.neonsignwatchfaces

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

fun log(context: Context, tag: String, msg: String) {
    Log.d(tag, context.javaClass.simpleName + ": " + msg)
}

@JvmName("logFrom")
fun Context.log(tag: String, msg: String) = log(this, tag, msg)

/** Shows the toast on the main thread, so worker threads may call it too. */
fun toast(context: Context, msg: String) {
    Handler(Looper.getMainLooper()).post { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
}

@JvmName("showToast")
fun Context.toast(msg: String) = toast(this, msg)
