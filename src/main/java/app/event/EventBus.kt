package app.event

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.Hashtable
import java.util.concurrent.CopyOnWriteArrayList

// 使用类型别名，增加可读性
typealias EventCallback = (Context, Intent) -> Unit
/**
 * Copy-on-write lets callbacks be added or removed while another thread iterates the list without
 * a concurrent modification error.
 */
typealias CallbackList = CopyOnWriteArrayList<EventCallback>

/**如果注册到eventbus的类执行了销毁操作，比如Activity被销毁了，那就必须手动调用unregister()解除注册操作
 * 否则回调会一直被持有，哪怕当前的Activity已被销毁，这样就容易导致内存泄露。
 */
object EventBus {

    val intentFilter = IntentFilter()

    // 事件名 -> 回调列表
    val listeners = Hashtable<String, CallbackList>()

    /**
     * 注册一个事件监听器。
     *
     * 此函数已声明为 @Synchronized，以确保在多线程环境下向 listeners 写入时是线程安全的。
     *
     * @param event 要注册的自定义事件字符串。
     * @param callBack [EventCallback] 类型的回调函数，事件触发时执行。
     *
     */
    @Synchronized
    fun register(event: String, callBack: EventCallback) {
        // The lookup and the insert of a new list run under the object lock, so two threads
        // registering one event share a single list.
        val actions = listeners.run {

            get(event) ?: CallbackList().also {
                put(event, it)
            }
        }

        // The same callback can be added twice; each unregister call removes only one copy.
        actions.add(callBack)
    }

    /**
     * 注销一个事件监听器。
     *
     * 从监听器列表中移除指定的回调函数。
     *
     * @param event 要注销的事件字符串。
     * @param callBack 要移除的回调函数实例。
     * @return 成功移除返回 true，否则返回 false；该事件没有监听器列表时返回 null。
     *
     */
    @Synchronized
    fun unregister(event: String, callBack: EventCallback): Boolean? {
        // Removal matches by equality, so the same lambda instance passed to register must be
        // passed here.
        return listeners[event]?.remove(callBack)
    }
}
