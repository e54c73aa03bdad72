package concurrent

/**
 * Gets the value for the current thread of this `ThreadLocal` variable,
 * invoking the [default] function for the initial value if none was yet set on this thread.
 */
internal inline fun <T> ThreadLocal<T>.getOrPut(default: () -> T): T {
    // A stored null counts as unset, so default runs again on each call while it keeps returning
    // null.
    val value = get()
    return if (value != null){
        value
    }else{
        val answer = default.invoke()
        set(answer)
        answer
    }
}



/**
 * Creates a new thread.
 * @param start if `true` (by default) - thread is immediately started.
 * @param isDaemon if `true` -  thread is created as a daemon thread.
 * @param contextClassLoader the context ClassLoader to use.
 * @param name name of a thread.
 * @param priority priority of a thread.
 * @param block function to execute.
 */
public fun thread(
    start: Boolean = true,
    isDaemon: Boolean = false,
    contextClassLoader: ClassLoader? = null,
    name: String? = null,
    priority: Int = -1,
    block:() ->Unit
): Thread{
    val thread = object :Thread(){
        override fun run(){
            block.invoke()
        }
    }
    // Daemon status can only be set before start(), so every setting comes before it.
    if (isDaemon){
        thread.isDaemon = true
    }
    // Zero or below, including the default -1, keeps the inherited priority. Values above
    // Thread.MAX_PRIORITY make the setter throw.
    if (priority > 0){
        thread.priority = priority
    }
    if (name != null){
        thread.name = name
    }
    if (contextClassLoader != null){
        thread.setContextClassLoader(contextClassLoader)
    }
    if (start) thread.start()
    return thread
}
